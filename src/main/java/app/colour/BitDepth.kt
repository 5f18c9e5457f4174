package app.colour

/**
 * Width of a palette's index: 8-bit palettes are looked up by the red value alone, 16-bit ones by
 * the comparison red as high byte and the red value as low byte.
 */
enum class BitDepth {
    BIT8,
    BIT16
}
