package app.colour

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLegacyBitmap
import java.io.File
import kotlin.math.abs

/**
 * Robolectric's legacy Bitmap answers getColor (API 29, the path toPixelList and isGrayscale take)
 * with zeros, and its native graphics runtime is not built for Linux on Arm: this shadow reads the
 * colour from the stored pixel, as an ARGB_8888 sRGB bitmap does on a device.
 */
@Implements(Bitmap::class)
class PixelColorBitmap : ShadowLegacyBitmap() {
    @Implementation
    protected fun getColor(x: Int, y: Int): Color = Color.valueOf(getPixel(x, y))
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PixelColorBitmap::class])
class RecolourTest {
    private val black = Color.rgb(0, 0, 0)

    private fun grey(v: Int) = Color.rgb(v, v, v)

    private fun bitmap(width: Int, height: Int, pixel: (x: Int, y: Int) -> Int): Bitmap {
        val colors = IntArray(width * height) { pixel(it % width, it / width) }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888)
    }

    /** A grey bitmap whose pixels cycle through `distinct` red values, each used equally often. */
    private fun histogram(width: Int, height: Int, distinct: Int) =
        bitmap(width, height) { x, y -> grey((y * width + x) % distinct) }

    /** The palette the app ships in its assets, read the way the screens hand it to recolor. */
    private fun palette(asset: String): PaletteLoader {
        val file = File.createTempFile("palette", ".csv")
        file.deleteOnExit()
        RuntimeEnvironment.getApplication().assets.open(asset).use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return PaletteLoader(file)
    }

    private fun palettes() = hashMapOf(
        "GE" to palette("newStylePalette.csv"),
        "dallasGE" to palette("dallasPalette5b.csv"),
        "seattleGE" to palette("seattleRedGreenPalette.csv"),
        "phillyGE" to palette("phillyPalette.csv"),
        "tissueGE" to palette("tissuePalette.csv"),
    )

    private fun assertPixel(expected: List<Int>, actual: Int, where: String) {
        val channels = listOf(Color.red(actual), Color.green(actual), Color.blue(actual), Color.alpha(actual))
        for (i in 0..3) {
            if (abs(expected[i] - channels[i]) > 1) {
                throw AssertionError("$where: expected $expected, was $channels")
            }
        }
    }

    // body rectangle shared by the recolour and blend images
    private val width = 24
    private val height = 40
    private fun inBody(x: Int, y: Int) = x in 6..17 && y in 8..31

    @Test
    fun scannerProfileFollowsTheRedHistogram() {
        // all 256 red values equally often
        assertSame(ScannerProfiles.tissueProfile(), histogram(32, 40, 256).classify())
        // 220 values: 36 empty bins
        assertSame(ScannerProfiles.geProfile(), histogram(33, 40, 220).classify())
        // 195 values
        assertSame(ScannerProfiles.phillyProfile(), histogram(39, 40, 195).classify())
        // 160 values with more than 10 pixels each
        assertSame(ScannerProfiles.dallasProfile(), histogram(40, 48, 160).classify())
        // 100 well filled values
        assertSame(ScannerProfiles.highlandParkProfile(), histogram(30, 40, 100).classify())
        // a narrow image with few values
        assertSame(ScannerProfiles.seattleProfile(), histogram(24, 40, 4).classify())
        // a wide colour image skips the histogram
        assertSame(ScannerProfiles.hologicProfile(), bitmap(250, 10) { x, _ -> Color.rgb(x, 0, 255 - x) }.classify())
    }

    @Test
    fun recolourLooksUpThePaletteTintsAndClearsTheBackground() {
        val palettes = palettes()
        assertEquals(BitDepth.BIT8, palettes["GE"]!!.getBitDepth())
        assertEquals(BitDepth.BIT16, palettes["seattleGE"]!!.getBitDepth())
        assertEquals(BitDepth.BIT16, palettes["tissueGE"]!!.getBitDepth())

        // composition image: black background, body in four bands of grey; the skeleton image
        // gives the high byte of the palette index
        val bands = listOf(12, 40, 64, 100)
        fun composition() = bitmap(width, height) { x, y -> if (inBody(x, y)) grey(bands[(y - 8) / 6]) else black }
        fun skeleton() = bitmap(width, height) { x, y -> if (inBody(x, y)) grey(120) else black }
        assertSame(ScannerProfiles.seattleProfile(), composition().classify())

        val seattle = palettes["seattleGE"]!!
        val background = Rgba(252, 252, 252, 255)
        // fat blue (hue 240) tints the palette's first channel, lean yellow (hue 60) the second
        val fat = Color.valueOf(Color.BLUE)
        val lean = Color.valueOf(Color.YELLOW)

        val out = composition().recolor(palettes, background, fat, lean, skeleton().toImageData())
        val leanOnly = composition().recolor(palettes, background, null, lean, skeleton().toImageData())
        for (y in 0 until height) {
            for (x in 0 until width) {
                if (!inBody(x, y)) {
                    assertPixel(listOf(0, 0, 0, 0), out.getPixel(x, y), "background ($x,$y)")
                    continue
                }
                val row = seattle.getInterpolated((120 shl 8) + bands[(y - 8) / 6])
                assertPixel(listOf(row[1], row[1], row[0], 255), out.getPixel(x, y), "body ($x,$y)")
                // without a fat colour the first channel is dropped
                assertPixel(listOf(row[1], row[1], 0, 255), leanOnly.getPixel(x, y), "lean only ($x,$y)")
            }
        }
    }

    @Test
    fun blendSplitsFatAndLeanOverFourLayers() {
        val base = bitmap(width, height) { x, y -> if (inBody(x, y)) grey(128) else black }
        val comp = bitmap(width, height) { x, y -> if (inBody(x, y)) grey(128) else black }.toImageData()
        val tissue = bitmap(width, height) { x, y -> if (inBody(x, y)) grey(255) else black }.toImageData()
        // left half of the body all tissue (fat side), right half none (lean side)
        val tissueComp = bitmap(width, height) { x, y -> if (inBody(x, y) && x < 12) grey(255) else black }.toImageData()

        val out = base.blend(
            comp, tissue, tissueComp, 20.0, 50.0, 3.0,
            Color.valueOf(Color.BLUE), Color.valueOf(Color.YELLOW)
        )
        assertNotNull(out)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val expected = when {
                    !inBody(x, y) -> listOf(0, 0, 0, 0)
                    x < 12 -> listOf(0, 0, 255, 255)
                    else -> listOf(255, 255, 0, 255)
                }
                assertPixel(expected, out!!.getPixel(x, y), "($x,$y)")
            }
        }
    }

    @Test
    fun denoiseKeepsTheOriginalPixelsWhereTheirMedianIsBright() {
        // a grey square on black, with one lighter pixel that the median smooths away
        val image = bitmap(8, 8) { x, y -> if (x == 3 && y == 3) grey(250) else if (x in 2..5 && y in 2..5) grey(200) else black }
        assertPixel(listOf(250, 250, 250, 255), image.denoise(0.11).getPixel(3, 3), "(3,3)")
    }
}
