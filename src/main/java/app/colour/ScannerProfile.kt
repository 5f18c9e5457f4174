package app.colour

/**
 * paletteKey names the palette in the map handed to recolor, id tells the profiles apart, and
 * level is the red value above which render takes the comparison pixel instead of the palette.
 */
class ScannerProfile(val paletteKey: String, val id: Int, val level: Int)
