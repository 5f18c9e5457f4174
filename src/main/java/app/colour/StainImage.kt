/*
 * Turns a width × height grid of RGBA values into recoloured bitmaps, treating the colour that
 * dominates the top-left corner as the selected background colour. render and tintWithColors first
 * flood-fill from the border seeds and the traced edge points to mark every connected pixel of the
 * selected colour in filled. They then recolour the pixels through a palette or hue tinting and
 * make the filled pixels transparent before building the Bitmap. computeStainMap instead combines
 * four aligned images into a new false-colour StainImage. Boundary tracing finds lines in a
 * background colour, which fillOutline blends into their neighbours; the traced end points become
 * leftEdge, rightEdge and topEdge, which floodFromBorders uses as extra seeds.
 */
package app.colour

import android.graphics.Bitmap
import android.graphics.Color
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max

/**
 * Pixel index and position are linked row-major as index = y * width + x, so width is the row
 * stride in every fill, blend and trace below.
 */
class StainImage(private val width: Int, private val height: Int) {

    /**
     * Starts as Rgba() and is set to the dominant corner colour when pixels load; recolorSelection
     * and recolorPixels replace it, so after render or tintWithColors it is the transparent colour
     * that the next fill or match compares against.
     */
    var selectedColor: Rgba = Rgba()
        private set

    /**
     * Filled only by selectDominantRegion; recolorSelection paints these indices, and
     * computeStainMap reads them on the tissue and comp images to find the shared background.
     */
    private val selectedIndices = mutableListOf<Int>()
    /**
     * Holds one Rgba per pixel in row-major order; toBitmap returns null unless it holds exactly
     * width * height entries.
     */
    private var pixels: MutableList<Rgba> = mutableListOf()

    // rendering state
    // set hue with RGB values
    private var hue1: Float = 0f
    /**
     * Hue used for the green intensity in buildColor (red when flipped); it stays 120 until a
     * colour is supplied.
     */
    private var hue2: Float = 120f
    /**
     * Indices reached by floodFill; render and tintWithColors turn every index in it transparent
     * at the end.
     */
    private var filled: HashSet<Int> = hashSetOf()

    /**
     * Work stack for floodFill, kept as a field so render can clear a companion image's stack
     * before flooding it.
     */
    private val stack = mutableListOf<Int>()
    /**
     * Every index popped by floodFill, matching or not; it persists across fills so later seeds
     * skip pixels already checked, and the top-edge walk in floodFromBorders uses it to avoid
     * re-flooding.
     */
    private val visited = HashSet<Int>()

    /**
     * An edge at the origin counts as unset: render copies edges between images only while
     * isOrigin holds, and traceBoundary sets them from the ends of its seed runs.
     */
    private var leftEdge: DoublePoint = DoublePoint(0.0, 0.0)
    private var rightEdge: DoublePoint = DoublePoint(0.0, 0.0)
    private var topEdge: DoublePoint = DoublePoint(0.0, 0.0)

    /**
     * Reads the flat list in groups of four as red, green, blue, alpha; e.g. [10, 20, 30, 255, 40,
     * 50, 60, 255] gives two pixels, and a trailing group of fewer than four values is dropped.
     */
    fun loadPixels(pixelValues: List<Int>) {
        val rgba: MutableList<Int> = mutableListOf(0, 0, 0, 0)
        var index = 0
        for (pixelVal in pixelValues) {
            rgba[index] = pixelVal
            // The fourth channel has just been stored, so the group is complete.
            if (index == 3) {
                // set index back to red in RGBA
                index = 0
                // add rgba array to pixels
                pixels.add(Rgba(rgba))
                continue
            }
            ++index
        }
        // The selection depends on the pixels just added, so it must run after the loop.
        selectDominantRegion()
    }

    // selects every pixel matching the dominant color of the top left corner
    private fun selectDominantRegion() {
        // With a zero width or height there is no corner to sample, so nothing is selected and
        // selectedColor keeps its previous value.
        val dominantColor = findDominantColor() ?: return
        for ((index, pixel) in pixels.withIndex()) {
            if (pixel.matches(dominantColor)) {
                selectedIndices.add(index)
            }
        }
        selectedColor = dominantColor
    }

    /**
     * Order matters: hues are set, the fill region is computed (shared with the companion image
     * when one is given), the selection is repainted with stainColor, one palette mode recolours
     * the pixels, and only then are filled pixels made transparent. Returns null when the pixel
     * count does not match the size.
     */
    fun render(
        paletteLoader: PaletteLoader,
        stainColor: Rgba,
        tissueCompColor: Color?,
        stainCompColor: Color?,
        replaceWhite: Boolean,
        compImageData: StainImage?,
        paletteIntensity: Boolean,
        paletteSaturation: Boolean,
        compCutoff: Int,
        compOffset: Int,
    ): Bitmap? {
        val hasTissueCompColor = tissueCompColor != null
        val hasStainCompColor = stainCompColor != null
        // A null colour leaves the matching hue as it was.
        setHueFromColors(tissueCompColor, stainCompColor)

        if (compImageData != null) {
            // Only the companion's fill state is reset here, so its flood starts from nothing.
            compImageData.stack.clear()
            compImageData.visited.clear()
            compImageData.filled.clear()

            if (replaceWhite) {
                // set fill points for both images
                val newLines = computeSeeds(compImageData)
                fillOutline(newLines)
                compImageData.fillOutline(newLines)
            }

            // on load, maintain the same edges on both graphs
            if (compImageData.leftEdge.isOrigin()) {
                compImageData.leftEdge = leftEdge
            }

            if (compImageData.rightEdge.isOrigin()) {
                compImageData.rightEdge = rightEdge
            }

            if (compImageData.topEdge.isOrigin()) {
                compImageData.topEdge = topEdge
            }

            compImageData.floodFromBorders()

            if (leftEdge.isOrigin()) {
                leftEdge = compImageData.leftEdge
            }

            if (rightEdge.isOrigin()) {
                rightEdge = compImageData.rightEdge
            }

            if (topEdge.isOrigin()) {
                topEdge = compImageData.topEdge
            }

            this.floodFromBorders()
            // A pixel ends up transparent only if both images' fills reached it.
            this.filled = filled.intersect(compImageData.filled).toHashSet()

        } else {
            this.floodFromBorders()
        }

        // The selection is repainted before the palette step, so the palette functions see
        // stainColor at background pixels.
        recolorSelection(stainColor)

        // Intensity wins over saturation and saturation over overlay; each mode returns without
        // changing pixels when compImageData is null.
        if (paletteIntensity) {
            // use compImageData for intensity pixels
            applyPaletteIntensity(paletteLoader, hasTissueCompColor, hasStainCompColor, compImageData)
        } else {
            if (paletteSaturation) {
                applyPaletteSaturation(paletteLoader, hasTissueCompColor, hasStainCompColor, compImageData)
            } else {
                applyPaletteOverlay(
                    paletteLoader,
                    hasTissueCompColor,
                    hasStainCompColor,
                    compImageData,
                    compCutoff,
                    compOffset
                )
            }

        }

        // make shaded area transparent
        this.recolorPixels(Rgba(0, 0, 0, 0), filled)
        // The recolorPixels call above also sets selectedColor to the transparent colour.
        return toBitmap()
    }

    /**
     * Returns null when any percentile argument is exactly zero, when no non-background pixel
     * contributes, or when a sum is zero. Otherwise it builds a new image in which each channel is
     * a product of luminances scaled so the 95th percentile reaches the top of the 0–255 range.
     */
    fun computeStainMap(
        compImageData: StainImage,
        tissueImageData: StainImage,
        tissueCompImageData: StainImage,
        percentileTissueVal: Double,
        perncentileStainVal: Double,
        percentileCompVal: Double,
        tissueStainMap: Boolean,
        tissueCompMap: Boolean,
        compStainMap: Boolean
    ): StainImage? {
        val newImageData: StainImage?

        if (percentileTissueVal == 0.0 || perncentileStainVal == 0.0 || percentileCompVal == 0.0) {
            return null
        }

        // The seed lines are traced once on this image and blended into all four images, so pixel
        // i refers to the same place in each.
        val newImageLines: List<List<DoublePoint>> = this.computeSeeds(this)
        fillOutline(newImageLines)
        compImageData.fillOutline(newImageLines)
        tissueImageData.fillOutline(newImageLines)
        tissueCompImageData.fillOutline(newImageLines)

        // The cutoff comes from the comp image's red histogram and is compared against comp blue
        // values in both passes.
        val compCutoffIndex: Int = compImageData.findCutoffIndex()

        val tissueCompressedList = mutableListOf<Double>()
        val stainCompressedList = mutableListOf<Double>()
        val compSelected = mutableListOf<Double>()

        // zip stops at the shortest list, so images of different sizes are cut to the smallest.
        for ((stainPixel, stainCompared) in this.pixels
            .zip(compImageData.pixels
                .zip(tissueImageData.pixels
                    .zip(tissueCompImageData.pixels)))) {
            val compPixel = stainCompared.first
            val tissuePixel = stainCompared.second.first
            val tissueImageCompPixel = stainCompared.second.second

            // Only pixels that differ from this image's selected colour enter the statistics; the
            // second pass does not apply this test.
            if (!stainPixel.matches(selectedColor)) {
                // consider blue pixels for the limiting blue density threshold on comp stain
                if (compPixel.blue > compCutoffIndex || stainPixel.blue > 64) {
                    compSelected.add(stainPixel.luminance())
                }

                val tissueIntensity = tissuePixel.luminance()
                val tissueCompositeIntensity = tissueImageCompPixel.luminance()

                // The two lists split the tissue luminance by the tissue-comp luminance: its
                // product with it and its product with one minus it.
                tissueCompressedList.add(tissueIntensity * tissueCompositeIntensity)
                stainCompressedList.add(tissueIntensity * (1 - tissueCompositeIntensity))
            }
        }

        // An empty list would leave no percentile to scale by.
        if (tissueCompressedList.size == 0 ||
            stainCompressedList.size == 0 ||
            compSelected.size == 0
        ) {
            return null
        }

        val tissueCompressed = tissueCompressedList.sum()
        val stainCompressed = stainCompressedList.sum()
        val compApplied = compSelected.sum()

        if (tissueCompressed == 0.0 || stainCompressed == 0.0 || compApplied == 0.0) {
            return null
        }

        // Each divisor maps its 95th percentile to 256; e.g. a limit of 0.5 gives a divisor of
        // 512, so a value of 0.25 becomes 128 and anything above the limit clamps at 255. A
        // non-positive limit falls back to a divisor of 256.
        val tissueCompLimit = Stats.Calculator.percentile(0.95, tissueCompressedList)
        val stainCompLimit = Stats.Calculator.percentile(0.95, stainCompressedList)
        val compLimit = Stats.Calculator.percentile(0.95, compSelected)

        val tissueStainDivisor = if (tissueCompLimit > 0) 256.0 / tissueCompLimit else 256.0
        val compStainDivisor = if (stainCompLimit > 0) 256.0 / stainCompLimit else 256.0
        val compDivisor = if (compLimit > 0) 256.0 / compLimit else 256.0

        val newImage = ArrayList<Rgba>()
        var i = 0
        // A pixel is background here only if it was selected in both the tissue and the comp
        // image; i keeps the pixel index because the zip gives no index.
        val tissueImageIndices = tissueImageData.selectedIndices.toHashSet()
        val compImageIndices = compImageData.selectedIndices.toHashSet()
        for ((stainPixel, stainCompared) in this.pixels
            .zip(compImageData.pixels)
            .zip(
                tissueImageData.pixels
                    .zip(tissueCompImageData.pixels)
            )
        ) {

            val stainImagePixel = stainPixel.first
            val compImagePixel = stainPixel.second
            val tissuePixel = stainCompared.first
            val tissueImageCompPixel = stainCompared.second

            // set background pixels transparent
            if (tissueImageIndices.contains(i) && compImageIndices.contains(i)) {
                newImage.add(Rgba(0, 0, 0, 0))
                i++
                continue
            }

            var blue = 0
            var red = 0
            var green = 0
            var alpha = 255

            // Red uses the same blue test as the first pass, so only pixels that could enter
            // compSelected get a comp value.
            if (compStainMap && (compImagePixel.blue > compCutoffIndex || stainImagePixel.blue > 64)) {
                red =  minOf(255, (stainImagePixel.luminance() * compDivisor).toInt())
                red = maxOf(0, red)
            }

            val tissuePixelIntensity = tissuePixel.luminance()
            val tissueCompInstensity = tissueImageCompPixel.luminance()

            // This product is the one that fed tissueCompressedList, so it is scaled by
            // tissueStainDivisor.
            val stainPixelIntensity = tissuePixelIntensity * tissueCompInstensity

            if (tissueStainMap) {
                green = maxOf(0, minOf(255, (stainPixelIntensity * tissueStainDivisor).toInt()))
            }

            // This product matches stainCompressedList and is scaled by compStainDivisor.
            val compIntensity = tissuePixelIntensity * (1 - tissueCompInstensity)

            if (tissueCompMap) {
                blue = maxOf(0, minOf(255, (compIntensity * compStainDivisor).toInt()))
            }

            // without tissue values the comp value becomes grey, or the pixel turns transparent
            val outRed: Int
            val outGreen: Int
            val outBlue: Int
            // Green and blue are computed before they are placed in the output, so this test
            // checks the tissue channels only.
            if (green == 0 && blue == 0) {
                if (red == 0) {
                    alpha = 0
                    outRed = 0
                    outGreen = 0
                    outBlue = 0
                } else {
                    outRed = red
                    outGreen = red
                    outBlue = red
                }
            } else {
                // The tissue values shift down one channel: the green value is written as red and
                // the blue value as green, with blue left at 0; e.g. green 200 and blue 50 give
                // (200, 50, 0).
                outRed = green
                outGreen = blue
                outBlue = 0
            }

            // The comp map keeps raw channels; otherwise buildColor tints red with hue1 and green
            // with hue2 and adds blue.
            if (compStainMap) {
                newImage.add(
                    Rgba(outRed, outGreen, outBlue, alpha)
                )
            } else {
                newImage.add(
                    buildColor(
                        listOf(
                            outRed,
                            outGreen,
                            outBlue,
                            alpha
                        )
                    )
                )
            }

            i++
        }
        // The new image gets this image's size and selects its own dominant corner colour.
        newImageData = createSelected(newImage, width, height)

        return newImageData
    }

    /**
     * Sets the hues like setHueFromColors, floods from the four border seeds only (no edge
     * points), recolours each non-bluish pixel, and turns black and filled pixels transparent.
     */
    fun tintWithColors(
        srcColor: Color?,
        positiveColor: Color?,
    ): Bitmap? {

        val hasSrcColor = srcColor != null
        val hasPosColor = positiveColor != null
        if (srcColor != null) {
            val hsvFloats = FloatArray(3)
            Color.colorToHSV(srcColor.toArgb(), hsvFloats)
            this.hue1 = hsvFloats[0]
        }

        if (positiveColor != null) {
            val hsvFloats = FloatArray(3)
            Color.colorToHSV(positiveColor.toArgb(), hsvFloats)
            this.hue2 = hsvFloats[0]
        }

        // The fill runs before recolouring, while pixels still hold their loaded colours.
        this.floodEdges()
        val newImage = mutableListOf<Rgba>()

        for (pixel in pixels) {
            // Channel fields are assigned on the Rgba taken from pixels. With no colours red and
            // green are zeroed; with only the positive colour red loses green and green is zeroed;
            // with only the source colour red is zeroed; with both red loses green, e.g. red 200
            // and green 50 give red 150.
            var currentPixel = pixel
            // we are only recoloring the nucleuses that are not bluish
            // all blue nucleuses are already correctly colored
            if (!currentPixel.isBluish()) {
                // remove green from red, since new color is
                // composite of the src pixel and the color
                if (!hasSrcColor && !hasPosColor) {
                    currentPixel.green = 0
                    currentPixel.red = 0
                } else if (!hasSrcColor) {
                    currentPixel.red = maxOf(0, currentPixel.red - currentPixel.green)
                    currentPixel.green = 0
                } else if (!hasPosColor) {
                    currentPixel.red = 0
                } else {
                    currentPixel.red = maxOf(0, currentPixel.red - currentPixel.green)
                }

                // A pixel with no red and green left is made fully black, which the isBlack test
                // below then makes transparent.
                if (currentPixel.red == 0 && currentPixel.green == 0) {
                    currentPixel.blue = 0
                } else {
                    // flipped swaps the hues, so here red is tinted with hue2 and green with hue1.
                    currentPixel = buildColor(
                        listOf(
                            currentPixel.red,
                            currentPixel.green,
                            currentPixel.blue,
                            currentPixel.alpha
                        ),
                        true
                    )
                }
            }

            // Any black pixel, whether produced above or already black, gets alpha 0.
            if (currentPixel.isBlack) {
                currentPixel.alpha = 0
            }

            newImage.add(currentPixel)
        }

        // The list is replaced before the filled pixels are cleared, so recolorPixels writes into
        // the new list.
        this.pixels = newImage

        // make shaded area transparent
        this.recolorPixels(Rgba(0, 0, 0, 0), filled)

        return toBitmap()

    }

    fun toBitmap(): Bitmap? {
        return createBitmap(this.pixels, this.width, this.height)
    }

    /**
     * Returns null for a non-positive size or when the list length differs from width * height;
     * e.g. a 2 × 2 bitmap needs exactly 4 pixels.
     */
    private fun createBitmap(pixels: List<Rgba>, width: Int, height: Int): Bitmap? {
        if (width > 0 && height > 0) {
            if (pixels.size != width * height) {
                return null
            }
            // Color.argb packs each pixel into one int in the order ARGB_8888 expects.
            val colors = pixels.map { Color.argb(it.alpha, it.red, it.green, it.blue) }
            return Bitmap.createBitmap(colors.toIntArray(), width, height, Bitmap.Config.ARGB_8888)
        }
        return null
    }

    /**
     * Keeps each pixel whose mask pixel has luminance above threshold and puts the selected colour
     * everywhere else; the result has the length of the shorter of the two lists.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun maskWithThreshold(threshold: Double, maskImage: StainImage): Bitmap? {
        val newPixels = mutableListOf<Rgba>()
        for (p in pixels.zip(maskImage.pixels)) {
            val originalPixel = p.first
            val pixel = p.second
            if (pixel.luminance() > threshold) {
                newPixels.add(originalPixel)
            } else {
                // replace masked pixels with the selected color
                newPixels.add(selectedColor)
            }
        }

        pixels = newPixels
        return toBitmap()
    }

    /**
     * Scans the red histogram from 0 upward: first it needs more than 5 bins in a row with counts
     * above 2, then it ends at the first run of more than 5 bins with counts of 10 or less. E.g.
     * bins 20–25 above 2, 26–40 above 10 and 41–46 at most 10 give a cutoff of 40, the bin just
     * before the low run.
     */
    private fun findCutoffIndex(): Int {
        val histograms = computeHistograms()
        // computeHistograms returns alpha, red, green and blue in that order, so index 1 is red.
        val redMap = histograms[1]

        var totalAbove = 0
        var totalBelow = 0
        var i = 0
        var cutoff = 0
        var passedLimitCheck = false
        for (intensity in redMap) {
            if (passedLimitCheck) {
                if (intensity > 10) {
                    totalBelow = 0
                } else {
                    totalBelow++
                    if (totalBelow > 5) {
                        // With totalBelow at 6 the low run started at i - 5, so i - totalBelow is
                        // the bin just before it.
                        cutoff = i - totalBelow
                        break
                    }
                    totalAbove = 0
                }
            } else if (intensity > 2) {
                totalAbove++
                if (totalAbove > 5) {
                    passedLimitCheck = true
                }
            } else {
                totalAbove = 0
            }

            ++i
        }

        // Used when no such run is found, and also when the computed cutoff is 0.
        if (cutoff == 0) {
            cutoff = 84
        }

        return cutoff
    }

    /**
     * Skips the work when the new colour is within tolerance of the current one; otherwise each
     * selected pixel is changed in place with copyFrom and the new colour becomes selectedColor.
     */
    private fun recolorSelection(newColor: Rgba) {
        if (selectedColor.isWithinTolerance(newColor)) {
            return
        }
        val iter = selectedIndices.iterator()
        while (iter.hasNext()) {
            pixels[iter.next()].copyFrom(newColor)
        }
        selectedColor = newColor
    }

    /**
     * selectedColor becomes newColor even when whitelist is empty.
     */
    private fun recolorPixels(newColor: Rgba, whitelist: HashSet<Int>) {
        for (pixelIndex in whitelist) {
            pixels[pixelIndex].copyFrom(newColor)
        }
        selectedColor = newColor
    }

    /**
     * Returns index when it already matches the selected colour. Otherwise it scans a window of
     * rows -xRange..xRange and columns xRange down to -xRange around it and returns the first
     * pixel that matches and has at least yRange matches among its 3 × 3 block, itself included;
     * null when none qualifies. index itself must be inside pixels.
     */
    private fun findNearestMatch(index: Int, xRange: Int = 6, yRange: Int = 4): Int? {

        // Check the starting point first
        if (pixels[index].matches(selectedColor)) {
            return index
        }

        // Calculate starting x and y coordinates
        val startX = index % width
        val startY = index / width

        // Rows are scanned from the top of the window down, and rows are clamped to 1..height-2 so
        // the 3 × 3 count stays inside the grid.
        for (y in -xRange..xRange) {
            // Calculate the index in the pixel array
            val yIndex = minOf(height - 2, maxOf(1, startY + y)) * width

            // Columns go right to left and are clamped to 1..width-2; near an edge the clamp can
            // make the same pixel a candidate more than once.
            for (x in xRange downTo -xRange) {
                // Skip the starting point
                if (x == 0 && y == 0) {
                    continue
                }

                // Calculate the index in the pixel array
                val xIndex = minOf(width - 2, maxOf(1, startX + x))
                val curIndex = yIndex + xIndex

                // yRange is the minimum number of matching neighbors
                if (pixels[curIndex].matches(selectedColor)
                    && countMatchingNeighbors(
                        xIndex,
                        yIndex / width,
                        selectedColor
                    ) >= yRange
                ) {
                    // E.g. with width 100 and index 1005 the first candidate tried is row 4,
                    // column 11.
                    return curIndex
                }
            }
        }

        return null
    }

    /**
     * Groups the pixels of the top-left block of up to 5 × 5 by indexOfMatch against the first
     * pixel of each group and returns that pixel of the largest group; on a tie the group seen
     * first wins.
     */
    private fun findDominantColor(): Rgba? {
        // we added a counter to the selected colors list
        val selectedColors = mutableListOf<Rgba>()
        val selectedColorCounts = mutableListOf<Int>()
        var startingIndex = 0
        // Images narrower or shorter than 5 sample only what exists; zero gives no block.
        val rowLen = 5.coerceAtMost(width)
        val colLen = 5.coerceAtMost(height)

        if (rowLen == 0 || colLen == 0) {
            return null
        }

        for (y in 0 until colLen) {
            startingIndex = width * y
            for (x in 0 until rowLen) {
                val pixel = pixels[startingIndex + x]
                if (selectedColors.size == 0) {
                    selectedColors.add(pixel)
                    selectedColorCounts.add(1)
                    continue
                }

                // A pixel joins the group that indexOfMatch reports or starts a new one, so groups
                // form in scan order, row by row.
                val curIndex = pixel.indexOfMatch(selectedColors)
                if (curIndex != null) {
                    selectedColorCounts[curIndex] += 1
                } else {
                    selectedColors.add(pixel)
                    selectedColorCounts.add(1)
                }
            }
        }

        val maxCount: Int = selectedColorCounts.maxOrNull() ?: return null
        val maxIndex: Int = selectedColorCounts.indexOf(maxCount)

        return if (maxIndex >= 0) {
            selectedColors[maxIndex]
        } else {
            null
        }
    }

    /**
     * Finds the line colour with findBackgroundColor. For a near-black selection it traces on
     * image, which may be the companion and then gets that image's edges; otherwise it traces on
     * this image, adding the edge colour as a second line colour when findEdgeColor finds one that
     * differs from the first.
     */
    private fun computeSeeds(image: StainImage): List<List<DoublePoint>> {
        // Compute the fill points for the given source
        val sourceColor: Rgba = findBackgroundColor()

        val darkColor = Rgba(0, 0, 0, 255)

        if (selectedColor.isWithinTolerance(darkColor)) {
            return image.traceBoundary(sourceColor, null)
        }

        val bgrColor = findEdgeColor()
        if (bgrColor == null || bgrColor.matches(sourceColor)) {
            return traceBoundary(sourceColor, null)
        }

        return traceBoundary(
            sourceColor,
            bgrColor
        )
    }

    /**
     * True when there are at least spread points and the point spread places from the end shares
     * its x with the last point; points in between are not checked. E.g. with spread 10 it
     * compares points[size - 10] with the last point.
     */
    private fun isColumnStraight(points: List<DoublePoint>, spread: Int): Boolean {
        if (points.size < spread) {
            return false
        }
        val firstPoint = points.takeLast(spread).firstOrNull() ?: return false
        val lastPoint = points.takeLast(spread).lastOrNull() ?: return false

        return !(firstPoint.x != lastPoint.x)

    }

    /**
     * Lists under 6 points come back unchanged. Otherwise the window over the tail grows from 5
     * while its first and last points share x, up to 10 points. If the 5-point window already
     * differs the list is unchanged; otherwise trimRange - 2 points are dropped.
     */
    private fun trimPoints(points: MutableList<DoublePoint>): List<DoublePoint> {
        if (points.size < 6) {
            return points
        }

        var newList = listOf<DoublePoint>()
        var trimRange = 5
        while (trimRange < 11) {
            newList = points.takeLast(trimRange)
            if (newList.firstOrNull() == null) {
                return points
            }
            if (newList.lastOrNull() == null) {
                return points
            }

            // E.g. when the last 7 points share x but the last 8 do not, trimRange stops at 8 and
            // 6 points are dropped.
            if (newList.first().x == newList.last().x) {
                trimRange++
                continue
            }

            break
        }

        return if (trimRange == 5) {
            points
        } else {
            points.toMutableList().dropLast(trimRange - 2)
        }

    }

    private fun findEdgeColor(): Rgba? {
        // Samples the row 30 from the bottom, so the image must be at least 30 rows tall.
        val rowIndex = (height - 30) * width
        val halfY = width / 2
        var foundColor: Rgba? = null
        var x = 2

        // Searches from column 2 rightward to the middle for the first pixel that is not the
        // selected colour.
        while (x < halfY) {
            if (!pixels[rowIndex + x].matches(selectedColor)) {
                foundColor = pixels[rowIndex + x]
                break
            }
            ++x
        }

        // A colour is returned only if the first non-selected pixel searched from column width-3
        // leftward to the middle matches it; otherwise the result is null.
        return if (foundColor != null) {
            x = width - 3
            while (x >= halfY) {
                if (!pixels[rowIndex + x].matches(selectedColor)) {
                    if (pixels[rowIndex + x].matches(foundColor)) {
                        return foundColor
                    }
                    return null
                }
                --x
            }
            return null
        } else {
            null
        }
    }

    /**
     * Every channel value must be 0..255 or the bin lookup throws.
     */
    private fun computeHistograms(): List<List<Int>> {
        val bgraHisto = MutableList(256) { 0 }
        val rhisto = MutableList(256) { 0 }
        val ghisto = MutableList(256) { 0 }
        val bhisto = MutableList(256) { 0 }

        for (currentPixel in pixels) {
            // The first histogram counts alpha values.
            bgraHisto[currentPixel.alpha] += 1
            rhisto[currentPixel.red] += 1
            ghisto[currentPixel.green] += 1
            bhisto[currentPixel.blue] += 1
        }

        return listOf(bgraHisto, rhisto, ghisto, bhisto)
    }

    /**
     * Follows a line of displayColor left from the baseline and then right. At each column it
     * tries the same row, then the row below, then the row above; the last two count only when
     * isWithinSlope accepts them relative to the baseline. Two misses in a row end a direction,
     * and the result is sorted by x.
     */
    private fun traceChannelPath(
        displayColor: Rgba,
        baseline: DoublePoint
    ): List<DoublePoint> {
        // The baseline is part of the path even though its own colour is never checked.
        val points: MutableList<DoublePoint> = mutableListOf(baseline)
        var startingX = baseline.x.toInt() - 1
        var y = baseline.y.toInt()
        var rejects = 0
        // Column 0 is never visited on the left walk.
        while (startingX > 0) {

            val matchFound: Boolean
            if (pixels[y * width + startingX].matches(displayColor)) {
                points.add(DoublePoint(startingX.toDouble(), y.toDouble()))
                matchFound = true
            } else {

                // Rows are clamped so the step below never leaves the grid.
                val lowerY = minOf(y + 1, height - 1)

                if (pixels[lowerY * width + startingX].matches(displayColor)) {
                    val point = DoublePoint(startingX.toDouble(), lowerY.toDouble())
                    // The slope is measured from the baseline, not from the last accepted point.
                    matchFound = if (isWithinSlope(baseline, point)) {
                        points.add(point)
                        y = lowerY
                        true
                    } else {
                        false
                    }

                } else {
                    // Clamped at row 0.
                    val upperY = maxOf(y - 1, 0)

                    if (pixels[upperY * width + startingX].matches(displayColor)) {
                        val point = DoublePoint(startingX.toDouble(), upperY.toDouble())

                        matchFound = if (isWithinSlope(baseline, point)) {
                            points.add(point)
                            y = upperY
                            true
                        } else {
                            false
                        }
                    } else {
                        matchFound = false
                    }
                }
            }

            // A hit resets the count, so a single missing pixel is bridged but two in a row are
            // not.
            if (matchFound) {
                rejects = 0
            } else {
                rejects++
                if (rejects > 1) break
            }

            --startingX
        }

        // the reject count carries over into the walk to the right
        startingX = baseline.x.toInt() + 1
        y = baseline.y.toInt()
        // The right walk can reach the last column.
        while (startingX < width) {
            val matchFound: Boolean
            if (pixels[y * width + startingX].matches(displayColor)) {
                points.add(DoublePoint(startingX.toDouble(), y.toDouble()))
                matchFound = true
            } else {

                val lowerY = minOf(y + 1, height - 1)

                if (pixels[lowerY * width + startingX].matches(displayColor)) {
                    val point = DoublePoint(startingX.toDouble(), lowerY.toDouble())
                    matchFound = if (isWithinSlope(baseline, point)) {
                        points.add(point)
                        y = lowerY
                        true
                    } else {
                        false
                    }

                } else {
                    val upperY = maxOf(y - 1, 0)

                    if (pixels[upperY * width + startingX].matches(displayColor)) {
                        val point = DoublePoint(startingX.toDouble(), upperY.toDouble())

                        matchFound = if (isWithinSlope(baseline, point)) {
                            points.add(point)
                            y = upperY
                            true
                        } else {
                            false
                        }
                    } else {
                        matchFound = false
                    }
                }
            }

            if (matchFound) {
                rejects = 0
            } else {
                rejects++
                if (rejects > 1) break
            }

            ++startingX
        }

        // return f(x) => y, aka ordered set on first axis
        return points.sortedBy { it.x }
    }

    /**
     * Returns up to two paths. The first is traced from column 2, scanning rows 2 to height/2
     * downward and keeping the first path longer than 75 points; the second is traced from column
     * width/2 - 15, scanning upward from height/2 and keeping the first path longer than 30
     * points.
     */
    private fun findPaths(displayColor: Rgba): MutableList<List<DoublePoint>> {
        // get baseline pixels
        var yIndex = 2
        // traceBoundary takes the last entry, so the middle-column path is used when it exists.
        val paths = mutableListOf<List<DoublePoint>>()
        while (yIndex < height / 2) {
            if (pixels[(yIndex * width) + 2].matches(displayColor)) {
                val path = traceChannelPath(displayColor, DoublePoint(2.0, yIndex.toDouble()))
                // Shorter traces are dropped and the scan moves to the next row.
                if (path.size > 75) {
                    paths.add(path)
                    break
                }
            }
            ++yIndex
        }

        yIndex = height / 2
        // Needs width of at least 30 for the start column to be positive.
        val startingX = (width / 2) - 15
        while (yIndex > 0) {
            if (pixels[(yIndex * width) + startingX].matches(displayColor)) {
                val path =
                    traceChannelPath(displayColor, DoublePoint(startingX.toDouble(), yIndex.toDouble()))
                if (path.size > 30) {
                    paths.add(path)
                    break
                }
            }
            --yIndex
        }

        return paths
    }

    /**
     * Combines the channel paths from findPaths, the two downward runs from the ends of the last
     * channel, and the segments from collectSegments into one list of lines. It also stores the
     * run ends as leftEdge, rightEdge and topEdge for floodFromBorders.
     */
    private fun traceBoundary(
        displayColor: Rgba,
        bgrColor: Rgba? = null
    ): List<List<DoublePoint>> {
        // Build a list of transition points within a complex boundary
        val channels: MutableList<List<DoublePoint>> = findPaths(displayColor)

        // Holds the left run first and the right run second when the last channel has points.
        val seeds = mutableListOf<MutableList<DoublePoint>>()

        val bottomChannel = channels.lastOrNull()

        if (bottomChannel != null) {
            // The runs follow the second colour when one is given.
            val seedList = buildPointList(bgrColor ?: displayColor, bottomChannel)
            if (seedList.isNotEmpty()) {
                seeds.addAll(seedList)
            }
        }

        // Each channel's mean y, truncated to an int, becomes a row at which collectSegments stops
        // walking.
        val lineDistances = mutableListOf<Int>()
        var maxDistance = 2

        // average y of each line segment
        for (path in channels) {
            val averageSegDistance = Stats.Calculator.mean(path.map { it.y }).toInt()

            if (averageSegDistance > maxDistance) {
                maxDistance = averageSegDistance
            }
            lineDistances.add(averageSegDistance)
        }
        // Stays at the origin when no seed run exists, which also puts topEdge at the origin.
        var terminatePoint = DoublePoint(0.0, 0.0)

        // The left run starts at the channel's left end, which becomes leftEdge; its lower end is
        // the point where segment walks stop.
        if (seeds.firstOrNull() != null) {
            if (seeds.first().lastOrNull() != null) {
                terminatePoint = seeds.first().last()
            }

            if (seeds.first().firstOrNull() != null) {
                leftEdge = seeds.first().first()
            }
        }

        // The right run starts at the channel's right end.
        if (seeds.lastOrNull() != null) {
            if (seeds.last().firstOrNull() != null) {
                rightEdge = seeds.last().first()
            }
        }

        topEdge = terminatePoint

        // Segments are collected for the main colour and, when given, for the second colour, with
        // the same stop rows and stop point.
        val builtPaths = collectSegments(displayColor, lineDistances, terminatePoint).toMutableList()
        if (bgrColor != null) {
            builtPaths.addAll(collectSegments(bgrColor, lineDistances, terminatePoint))
        }

        // add paths to lines
        return channels + seeds + builtPaths
    }

    /**
     * From each end of lastLine it steps down one row at a time, following displayColor, until the
     * last 10 points share a column, the colour runs out or the index passes the end. The left run
     * prefers the pixel one column right and the right run one column left, and each run is then
     * trimmed by trimPoints.
     */
    private fun buildPointList(
        displayColor: Rgba,
        lastLine: List<DoublePoint>
    ): MutableList<MutableList<DoublePoint>> {
        // follow both ends of the line downwards until they run straight

        val paths = mutableListOf<MutableList<DoublePoint>>()

        // An empty line gives no runs.
        val leftPoint = lastLine.firstOrNull()
        if (leftPoint == null) {
            return mutableListOf()
        }

        val points = mutableListOf(leftPoint)

        // The walk starts from the line's first point, which is always kept.
        var startingX = leftPoint.x.toInt()
        var startingY = leftPoint.y.toInt()
        // go down
        while (!isColumnStraight(
                points,
                10
            )
        ) {
            // Each step moves down one row before testing.
            startingY++
            if (startingY * width + startingX + 1 < pixels.size) {
                // Moving one column right is tried before going straight down.
                if (pixels[startingY * width + startingX + 1].matches(displayColor)) {
                    ++startingX

                    points.add(DoublePoint(startingX.toDouble(), startingY.toDouble()))
                } else if (pixels[startingY * width + startingX].matches(displayColor)) {
                    points.add(DoublePoint(startingX.toDouble(), startingY.toDouble()))
                } else {
                    break
                }
            } else {
                break
            }
        }

        // The left run is added before the right end is checked.
        paths.add(trimPoints(points).toMutableList())

        // If the line has a first point it has a last point, so this return only follows an empty
        // line, which was handled above.
        val rightPoint = lastLine.lastOrNull()
        if (rightPoint == null) {
            return mutableListOf()
        }

        val pointsRight = mutableListOf(rightPoint)

        // For a one-point line the right run starts where the left one did.
        startingX = rightPoint.x.toInt()
        startingY = rightPoint.y.toInt()

        // go down
        while (!isColumnStraight(
                pointsRight,
                10
            )
        ) {
            // Each step moves down one row; both candidate indexes are checked against the list
            // size before they are read.
            startingY++

            if ((startingY * width + (startingX - 1) < pixels.size)
                && pixels[startingY * width + (startingX - 1)].matches(displayColor)
            ) {

                // Moving one column left is tried before going straight down.
                --startingX
                pointsRight.add(
                    DoublePoint(
                        startingX.toDouble(),
                        startingY.toDouble()
                    )
                )

            } else if ((startingY * width + startingX) < pixels.size
                && pixels[startingY * width + startingX].matches(displayColor)
            ) {
                pointsRight.add(
                    DoublePoint(
                        startingX.toDouble(),
                        startingY.toDouble()
                    )
                )
            } else {
                break
            }
        }

        // The result holds the left run then the right run, the order traceBoundary relies on for
        // its edge points.
        paths.add(trimPoints(pointsRight).toMutableList())
        return paths
    }

    /**
     * Floods from four seeds one pixel in from the corners: (1, 1), (width-2, 1), (1, height-2)
     * and (width-2, height-2). A seed is skipped when an earlier fill already reached it.
     */
    private fun floodEdges() {
        val min = 0
        val max = width
        val maxHeight = height

        // Fills may use any index below width * height.
        val maxIndex = max * maxHeight
        // (width-2, 1), since 1 * width + width - 2 = 2 * width - 2.
        val topRightQuartile = max * 2 - 2
        val bottomRightQuartile = (maxHeight - 1) * max - 2
        val bottomLeftIndex = (maxHeight - 2) * max + 1
        // The first seed is (1, 1).
        floodFill(
            max + 1,
            maxIndex,
            min,
            max
        )

        // Skipping seeds already filled avoids refilling a region that reaches more than one
        // corner.
        if (!filled.contains(bottomLeftIndex)) {
            floodFill(
                bottomLeftIndex,
                maxIndex,
                min,
                max
            )
        }

        if (!filled.contains(topRightQuartile)) {
            floodFill(
                topRightQuartile,
                maxIndex,
                min,
                max
            )
        }

        if (!filled.contains(bottomRightQuartile)) {
            floodFill(
                bottomRightQuartile,
                maxIndex,
                min,
                max
            )
        }
    }

    /**
     * Floods from the same four corner seeds as floodEdges. It then floods from the nearest
     * selected-colour pixel left of leftEdge and right of rightEdge, and from every unvisited
     * selected-colour pixel in the column below topEdge.
     */
    private fun floodFromBorders() {
        val min = 0
        val max = width
        val maxHeight = height

        val maxIndex = max * maxHeight
        val topRightQuartile = max * 2 - 2
        val bottomRightQuartile = (maxHeight - 1) * max - 2
        val bottomLeftIndex = (maxHeight - 2) * max + 1
        // Corner seeds run first so their visits are recorded before the edge seeds.
        floodFill(
            max + 1,
            maxIndex,
            min,
            max
        )

        if (!filled.contains(bottomLeftIndex)) {
            floodFill(
                bottomLeftIndex,
                maxIndex,
                min,
                max
            )
        }

        if (!filled.contains(topRightQuartile)) {
            floodFill(
                topRightQuartile,
                maxIndex,
                min,
                max
            )
        }

        if (!filled.contains(bottomRightQuartile)) {
            floodFill(
                bottomRightQuartile,
                maxIndex,
                min,
                max
            )
        }

        // also fill left and right edge points

        // flood from the nearest match left of the left edge
        val leftPixel =
            (leftEdge.y.toInt()) * width + leftEdge.x.toInt() - 1

        // With leftEdge at the origin leftPixel is -1, so this seed is skipped; e.g. leftEdge (10,
        // 40) with width 100 gives 4009.
        if (leftPixel >= 0) {
            val floodPoint = findNearestMatch(leftPixel)
            if (floodPoint != null) {
                floodFill(
                    floodPoint,
                    maxIndex,
                    min,
                    max
                )
            }
        }

        // With rightEdge at the origin this is index 1 in the top row.
        val rightPixel =
            (rightEdge.y.toInt()) * width + rightEdge.x.toInt() + 1

        // Keeps findNearestMatch inside the pixel list.
        if (rightPixel < maxIndex) {
            val floodPoint = findNearestMatch(rightPixel)
            if (floodPoint != null) {
                floodFill(
                    floodPoint,
                    maxIndex,
                    min,
                    max
                )
            }
        }

        // An unset topEdge makes this walk run down column 0.
        var topPixel = (topEdge.y.toInt()) * width
        topPixel += topEdge.x.toInt()
        // walk down the column below the top edge
        while (topPixel < maxIndex) {
            // Seeds already visited are skipped so each pixel in the column starts at most one
            // fill.
            if (pixels[topPixel].matches(selectedColor) && !visited.contains(topPixel)) {
                floodFill(
                    topPixel,
                    maxIndex,
                    min,
                    max
                )

            }

            topPixel += width
        }
    }

    /**
     * A depth-first fill with an explicit stack over the four neighbours above, left, below and
     * right. A pixel is added to filled only when it matches selectedColor and is not already
     * filled. Neighbours are pushed only when inside [min, maxIndex) and not yet visited.
     */
    private fun floodFill(
        startingIndex: Int,
        maxIndex: Int,
        min: Int,
        max: Int
    ) {

        // The seed is pushed even when it does not match; the first pop then marks it visited and
        // rejects it.
        stack.add(startingIndex)

        while (stack.isNotEmpty()) {
            val index = stack.removeLastOrNull()
            if (index == null) {
                break
            }
            // Non-matching pixels are also marked visited, so no later fill pushes them again.
            visited.add(index)
            // A pixel can be pushed twice before it is popped; the filled check stops the second
            // pop.
            if (!pixels[index].matches(selectedColor) || filled.contains(index)) {
                continue
            }
            filled.add(index)

            // One row up is one width back.
            var temp = index - max

            if (temp >= min) {
                if (!visited.contains(temp)) {
                    stack.add(temp)
                }
            }

            temp = index - 1

            if (temp >= min) {
                if (!visited.contains(temp)) {
                    stack.add(temp)
                }
            }

            temp = index + max
            if (temp < maxIndex) {
                if (!visited.contains(temp)) {
                    stack.add(temp)
                }
            }

            temp = index + 1
            if (temp < maxIndex) {
                if (!visited.contains(temp)) {
                    stack.add(temp)
                }
            }
        }
    }

    /**
     * Looks for a grey line colour in rows 1 to 6, ignoring selected-colour pixels, by counting
     * pixels per red value and per column. The most frequent red value with more than 4 pixels
     * wins if it sits in one column or its two busiest columns are adjacent with more than 4
     * pixels between them.
     */
    private fun findBackgroundColor(): Rgba {
        // Used when no red value qualifies.
        var maxColor = Rgba(84, 84, 84, 255)

        // A near-black selection switches the fallback to a near-white grey.
        if (selectedColor.isWithinTolerance(Rgba(0, 0, 0, 255))) {
            maxColor = Rgba(252, 252, 252, 255)
        }

        // pixel count per red value
        val redCounts = hashMapOf<Int, Int>()

        // per red value: column -> pixel count
        val rgbLookup = hashMapOf<Int, HashMap<Int, Int>>()

        // Rows 1 through 6, so height must be at least 7.
        for (row in 1 until 7) {
            val topPixel = row * width

            // The first and last columns are skipped.
            for (x in 1 until width - 1) {
                val index = topPixel + x
                if (pixels[index].matches(selectedColor)) {
                    continue
                }

                // Only the red channel is counted; the result repeats it in all three channels.
                val redIndex = pixels[index].red

                val columns = rgbLookup[redIndex]
                if (columns != null) {
                    columns[x] = (columns[x] ?: 0) + 1
                    rgbLookup[redIndex] = columns
                } else {
                    rgbLookup[redIndex] = hashMapOf(x to 1)
                }

                // redCounts and rgbLookup describe the same pixels: one by total, one by column.
                redCounts[redIndex] = (redCounts[redIndex] ?: 0) + 1
            }
        }

        // Most frequent red values are tried first, so the first one that passes wins.
        for (entry in redCounts.entries.sortedByDescending { it.value }) {
            if (entry.value <= 4) {
                continue
            }

            val lines = entry.key
            val lookupLine = rgbLookup[lines] ?: continue

            // E.g. red 60 seen 5 times, all in column 30, gives Rgba(60, 60, 60, 255).
            if (lookupLine.entries.size == 1) {
                maxColor = Rgba(lines, lines, lines, 255)
                break
            }

            // Column keys are distinct, so the test below needs the two busiest columns to be
            // neighbours; e.g. 3 pixels in column 30 and 2 in column 31 pass.
            val sortedEntries = lookupLine.entries.sortedByDescending { it.value }
            if (abs(sortedEntries[0].key - sortedEntries[1].key) < 2
                && sortedEntries[0].value + sortedEntries[1].value > 4
            ) {
                maxColor = Rgba(lines, lines, lines, 255)
                break
            }
        }

        return maxColor

    }

    /**
     * Walks down (yUnit 1) and up (yUnit -1) from pixel and merges both walks sorted by y.
     */
    private fun walkRunBothDirections(
        displayColor: Rgba,
        pixel: DoublePoint,
        yCheckpoints: List<Int>,
        baseline: DoublePoint
    ): List<DoublePoint> {
        // Both walks begin with pixel itself, so it appears twice in the merged list and counts
        // twice toward its length.
        val upLine = walkRun(displayColor, pixel, 1, yCheckpoints, baseline)
        val downLine =
            walkRun(displayColor, pixel, -1, yCheckpoints, baseline).asSequence().toMutableList()

        downLine.reverse()

        val fullLine = upLine + downLine

        // After sorting, the first point has the smallest y and the last the largest.
        return fullLine.sortedBy { it.y }
    }

    /**
     * Steps one row per pass in the yUnit direction. It adds the pixel in the same column when it
     * matches, otherwise it tries one column right and then one column left, each accepted only if
     * isWithinAngle holds from the start pixel.
     */
    private fun walkRun(
        displayColor: Rgba,
        pixel: DoublePoint,
        yUnit: Int,
        yCheckpoints: List<Int>,
        baseline: DoublePoint
    ): MutableList<DoublePoint> {
        var startingX = pixel.x.toInt()
        var startingY = pixel.y.toInt()
        val points = mutableListOf(pixel)

        var lastCheckPoint: Boolean
        // step along the column in yUnit steps
        do {
            // The first step already moves off the start pixel, which is in the list.
            startingY += yUnit
            lastCheckPoint = false

            // Rows 0, 1 and height-1 are never added; reaching them returns what was found so far.
            if (startingY <= 1 || startingY >= height - 1) {
                return points
            }

            if (pixels[startingY * width + startingX].matches(displayColor)) {
                points.add(DoublePoint(startingX.toDouble(), startingY.toDouble()))
            } else {
                // max out x + 1 to make sure not out of bounds
                val leftOrRightLine = (startingX + 1).coerceAtMost(width - 2)

                // The left column is tried only when the right-hand pixel is not displayColor; a
                // right-hand match that fails the angle test ends the walk without trying the
                // left.
                if (pixels[startingY * width + leftOrRightLine].matches(displayColor)) {
                    val point = DoublePoint(leftOrRightLine.toDouble(), startingY.toDouble())
                    // The angle is measured from the start pixel, so the run can drift sideways
                    // only within a cone around its start column.
                    if (isWithinAngle(pixel, point)) {
                        points.add(point)
                        startingX = leftOrRightLine
                        continue
                    }
                } else {
                    val leftLine = (startingX - 1).coerceAtLeast(1)
                    if (pixels[startingY * width + leftLine].matches(displayColor)) {
                        val point = DoublePoint(leftLine.toDouble(), startingY.toDouble())
                        if (isWithinAngle(pixel, point)) {
                            points.add(point)
                            startingX = leftLine
                            continue
                        }
                    }
                }

                // No accepted pixel in this row ends the walk.
                lastCheckPoint = true
            }
        } while (!lastCheckPoint && !yCheckpoints.contains(startingY) && !(baseline.y.toInt() == startingY && baseline.x.toInt() == startingX))

        // Besides a miss, the walk ends after reaching a checkpoint row or the baseline point; a
        // continue also goes through that check.
        return points
    }

    /**
     * Scans columns 2 to width-2 and rows 2 to height-2 for pixels of displayColor not yet in a
     * found run. From each it walks both ways and keeps runs of more than 30 points, then moves y
     * past the run.
     */
    private fun collectSegments(
        displayColor: Rgba,
        yCheckpoints: List<Int>,
        baseline: DoublePoint
    ): MutableList<MutableList<DoublePoint>> {
        val segs = mutableListOf<MutableList<DoublePoint>>()
        // Points in kept runs are skipped as new starts, so each line is collected once.
        var found = hashSetOf<DoublePoint>()

        for (x in 2..<(width - 1)) {
            var y = 2
            while (y < height - 1) {
                val currentPoint = DoublePoint(x.toDouble(), y.toDouble())

                val colorIndex = y * width + x
                // Non-matching or already-found pixels just move one row down.
                if (found.contains(currentPoint) || !pixels[colorIndex].matches(displayColor)) {
                    ++y
                    continue
                }

                val runs = walkRunBothDirections(
                    displayColor,
                    currentPoint,
                    yCheckpoints,
                    baseline
                )

                // Short runs are discarded and their points stay eligible as starts.
                if (runs.size <= 30) {
                    ++y
                    continue
                }

                // Only kept runs mark their points as found.
                found = found.union(runs).toHashSet()
                segs.add(runs.toMutableList())

                val first = runs.firstOrNull() ?: continue
                val last = runs.lastOrNull() ?: continue
                // Because the run is sorted by y, last is its lowest point. E.g. a run from (50,
                // 10) to (55, 60) leans right, so y becomes 61 and the scan resumes at row 62; a
                // straight vertical run resumes just below its top, where found points are
                // skipped.
                y = if (last.x > first.x) {
                    // line to the right
                    if (last.y < first.y) {
                        (last.y.toInt()) - 3
                    } else {
                        (last.y.toInt()) + 1
                    }

                } else if (last.x < first.x) {
                    // line to the left
                    if (last.y > first.y) {
                        (first.y.toInt()) + 1
                    } else if (last.y < first.y) {
                        (first.y.toInt()) - 3
                    } else {
                        y
                    }

                } else {
                    first.y.toInt()
                }
                ++y
            }
        }

        return segs
    }

    /**
     * Accepts any point fewer than 4 columns right of coord, including points to its left, without
     * measuring. Further right the angle from coord (in radians, as atan2 returns) must be under
     * 0.381 below 6 columns and under 0.198 beyond.
     */
    private fun isWithinSlope(coord: DoublePoint, point: DoublePoint): Boolean {

        var xDist = point.x - coord.x
        if (xDist < 4) {
            return true
        }

        // E.g. 5 right and 1 down gives about 0.197 and passes; 10 right and 3 down gives about
        // 0.291 and fails.
        val angle = abs(atan2(point.y - coord.y, xDist))

        val match: Boolean

        // The limit tightens with distance, so a longer step may drift fewer rows per column.
        if (xDist < 6) {
            match = angle < 0.381
        } else {
            match = angle < 0.198
        }

        return match

    }

    /**
     * Measures the angle of point from vertical as seen from coord and accepts it under a limit
     * that tightens as the rows between them grow: 0.79 below 2 rows, 0.47 below 9, and 0.4267
     * beyond.
     */
    private fun isWithinAngle(coord: DoublePoint, point: DoublePoint): Boolean {

        var yDist = abs(point.y - coord.y)
        // Arguments are horizontal over vertical, so 0 means straight down the column; e.g. 1
        // across and 1 down gives about 0.785 and passes.
        val angle = atan2(
            abs(point.x - coord.x),
            yDist
        )

        val match: Boolean

        // E.g. 1 across and 2 down gives about 0.464 and passes, while 5 across and 10 down gives
        // the same angle and fails the farther limit.
        if (yDist < 2) {
            match = angle < 0.79
        } else if (yDist < 9) {
            match = angle < 0.47
        } else {
            match = angle < 0.4267
        }

        return match

    }

    /**
     * Expects at least four values (red, green, blue, alpha). Red and green each become a pure
     * colour whose brightness comes from the intensity and whose hue is replaced; the two are
     * summed per channel with blue added on top, clamping each channel at 1. E.g. hues 0 and 120
     * with (200, 100, 0) give about (200, 100, 0), since truncation can lose one.
     */
    private fun buildColor(colorValues: List<Int>, flipped: Boolean = false): Rgba {
        // the red and green intensities are each tinted with their hue
        // and then combined with the blue intensity
        val hue1: Float
        val hue2: Float

        // flipped swaps which hue tints which intensity.
        if (flipped) {
            hue1 = this.hue2
            hue2 = this.hue1
        } else {
            hue1 = this.hue1
            hue2 = this.hue2
        }

        val redIntensity = colorValues[0]
        val greenIntensity = colorValues[1]
        val blueIntensity = colorValues[2]
        val alphaIntensity = colorValues[3]

        val hsvColors1 = FloatArray(3)
        // A pure red colour has full saturation and value red/255, so only the hue changes; a zero
        // intensity stays black whatever the hue.
        Color.colorToHSV(Color.argb(alphaIntensity, redIntensity, 0, 0), hsvColors1)
        hsvColors1[0] = hue1
        // HSVToColor returns an opaque colour; alpha is taken from colorValues at the end instead.
        val color1 = Color.valueOf(Color.HSVToColor(hsvColors1))

        val hsvColors2 = FloatArray(3)
        Color.colorToHSV(Color.argb(alphaIntensity, 0, greenIntensity, 0), hsvColors2)
        hsvColors2[0] = hue2
        val color2 = Color.valueOf(Color.HSVToColor(hsvColors2))

        // add green to red to show intersection between color 1 and color 2
        val baseRed = color1.red() + color2.red()

        // Overlapping hues can push a channel past 1, so it is capped.
        val red = minOf(baseRed, 1f)
        val green = minOf(color1.green() + color2.green(), 1f)

        // add blue color here
        val blue = minOf(color1.blue() + color2.blue() + (blueIntensity / 255f), 1f)

        // toInt truncates, so a channel of 0.999 becomes 254.
        return Rgba(
            (red * 255f).toInt(),
            (green * 255f).toInt(),
            (blue * 255f).toInt(),
            colorValues[3]
        )
    }

    /**
     * Replaces each pixel on the given lines with the average of its two neighbours across the
     * line. It then scans the four rows from height-5 to height-2 and blends the last pixel of
     * each run of the first line point's colour.
     */
    private fun fillOutline(points: List<List<DoublePoint>>) {
        // blends the pixels on the given lines with their neighbors
        val min = 0
        val max = width
        val maxHeight = height - 1

        // Used when there are no points.
        val baseLineColor = Rgba(84, 84, 84, 255)

        val firstSeg = points.firstOrNull()
        val firstPoint = firstSeg?.firstOrNull()

        // baseColor is read before any blending; blends store new Rgba objects, so it keeps its
        // original value.
        val baseColor = if (firstPoint != null) {
            pixels[(firstPoint.y.toInt()) * width + (firstPoint.x.toInt())]
        } else {
            baseLineColor
        }

        // A mostly vertical line is blended from left and right, any other from above and below.
        for (lineSeg in points) {
            if (isVerticalRun(lineSeg)) {
                for (point in lineSeg) {
                    blendHorizontal(point.x.toInt(), point.y.toInt())
                }
            } else {
                for (point in lineSeg) {
                    blendVertical(point.x.toInt(), point.y.toInt())
                }
            }
        }

        // take the bottom 4 rows
        var y = maxHeight - 4
        // Rows height-5 through height-2.
        while (y < maxHeight) {
            val beginIndex = y * max
            var starByChar = 0
            var continuous = 0

            // The first and last columns are skipped.
            for (x in min + 1..<max - 1) {
                // suspect a background color found, check for two
                // continuous swaps
                if (pixels[beginIndex + x].matches(baseColor)) {
                    if (starByChar == 0) {
                        ++continuous
                        starByChar = 1
                    }
                    continue
                }

                // The first non-matching pixel after a run triggers the blend of the run's last
                // pixel; e.g. with columns 10–12 matching and 13 not, pixel 12 takes the average
                // of 11 and 13.
                if (starByChar != 0) {
                    if (continuous == 1) {
                        blendHorizontal(x - 1, y)
                    }
                    starByChar = 0
                    continuous = 0
                }
            }

            y++
        }
    }

    /**
     * A line counts as vertical when its end points differ more in y than in x; an empty line
     * counts as not vertical.
     */
    private fun isVerticalRun(pointSeq: List<DoublePoint>): Boolean {
        val startingPoint = pointSeq.firstOrNull() ?: return false
        val endingPoint = pointSeq.lastOrNull() ?: return false

        return abs(startingPoint.x - endingPoint.x) < abs(startingPoint.y - endingPoint.y)
    }

    /**
     * Counts matches in the 3 × 3 block centred on (x, y), centre included, so the result is 0..9;
     * x must be in 1..width-2 and y in 1..height-2.
     */
    private fun countMatchingNeighbors(
        x: Int,
        y: Int,
        matchBase: Rgba,
    ): Int {
        var count = 0
        var adjusterY: Int

        for (adjustY in -1..1) {
            adjusterY = (y + adjustY) * width

            for (adjustX in -1..1) {
                if (pixels[x + adjustX + adjusterY].matches(matchBase)) {
                    count++
                }
            }
        }

        return count
    }

    /**
     * Sets the pixel to the truncated average of the pixels just before and after it in the list,
     * with full alpha; e.g. (100, 50, 0) and (101, 51, 2) give (100, 50, 1).
     */
    private fun blendHorizontal(x: Int, y: Int) {
        val index = (y * width) + x

        // Points past the end are ignored.
        if (index >= pixels.size) {
            return
        }

        // Neighbour indexes are clamped to the list, so the first and last pixels reuse
        // themselves.
        val leftIndex = (index - 1).coerceAtMost(pixels.size - 1).coerceAtLeast(0)
        val rightIndex = (index + 1).coerceAtMost(pixels.size - 1).coerceAtLeast(0)

        val red = minOf(255.0, (pixels[leftIndex].red + pixels[rightIndex].red) / 2.0).toInt()
        val green = minOf(255.0, (pixels[leftIndex].green + pixels[rightIndex].green) / 2.0).toInt()
        val blue = minOf(255.0, (pixels[leftIndex].blue + pixels[rightIndex].blue) / 2.0).toInt()
        // set alpha to 255, for bitmap checks
        pixels[index] = Rgba(red, green, blue, 255)
    }

    /**
     * Averages the pixels directly above and below with full alpha; there is no bounds check, so y
     * must be in 1..height-2.
     */
    private fun blendVertical(x: Int, y: Int) {
        val index = (y * width) + x

        val red = minOf(255.0, (pixels[index - width].red + pixels[index + width].red) / 2.0).toInt()
        val green =
            minOf(255.0, (pixels[index - width].green + pixels[index + width].green) / 2.0)
                .toInt()
        val blue =
            minOf(255.0, (pixels[index - width].blue + pixels[index + width].blue) / 2.0)
                .toInt()
        // set alpha to 255, for bitmap checks
        pixels[index] = Rgba(red, green, blue, 255)
    }

    /**
     * Pixels whose red exceeds compCutoff are replaced by the companion pixel. Others are coloured
     * from the palette at red - compOffset (never below 0), plus the companion red as a high byte
     * when the palette is 16-bit. E.g. red 100, offset 20 and companion red 3 give 80 + 768 = 848.
     */
    private fun applyPaletteOverlay(
        interpolator: PaletteLoader,
        useSourceImageR: Boolean,
        usePositiveImageG: Boolean,
        compImageData: StainImage?,
        compCutoff: Int,
        compOffset: Int,
    ) {
        if (compImageData == null) {
            return
        }

        val newImage = mutableListOf<Rgba>()
        for (p in this.pixels.zip(compImageData.pixels)) {
            val pixel = p.first
            val pixelComp = p.second
            // Red above the cutoff skips the palette.
            if (pixel.red > compCutoff) {
                newImage.add(pixelComp)
            } else {
                var interpR = maxOf(pixel.red - compOffset, 0)

                if (interpolator.getBitDepth() == BitDepth.BIT16) {
                    // comp red is the high byte for 16 bit palettes
                    interpR += pixelComp.red shl 8
                }

                // The palette entry must hold at least four values because buildColor reads alpha
                // from index 3.
                val colorList = interpolator.getInterpolated(interpR).toMutableList()
                // Without a source colour the red palette channel is dropped.
                if (!useSourceImageR) {
                    colorList[0] = 0
                }

                // Without a positive colour green is dropped, and blue too when there is no source
                // colour either.
                if (!usePositiveImageG) {
                    colorList[1] = 0

                    if (!useSourceImageR) {
                        colorList[2] = 0
                    }
                }

                newImage.add(buildColor(colorList))
            }
        }
        this.pixels = newImage
    }

    /**
     * Keeps the companion pixel where it is reddish; elsewhere it reads the palette at companion
     * red × 256 + this pixel's red, whatever the palette's bit depth. E.g. companion red 2 and red
     * 10 give 522.
     */
    private fun applyPaletteSaturation(
        interpolator: PaletteLoader,
        useSourceImageR: Boolean,
        usePositiveImageG: Boolean,
        compImageData: StainImage?,
    ) {
        if (compImageData == null) {
            return
        }

        val newImage = mutableListOf<Rgba>()
        for (p in this.pixels.zip(compImageData.pixels)) {
            val pixel = p.first
            val pixelComp = p.second

            // The test looks at the companion pixel, unlike applyPaletteIntensity.
            if (pixelComp.isReddish()) {
                newImage.add(pixelComp)
            } else {
                val colorList = interpolator.getInterpolated(
                    (pixelComp.red shl 8) + pixel.red
                ).toMutableList()
                if (!useSourceImageR) {
                    colorList[0] = 0
                }

                // Without a positive colour green is removed: with a source colour it is first
                // subtracted from blue (never below 0), without one blue is zeroed as well.
                if (!usePositiveImageG) {
                    if (useSourceImageR) {
                        colorList[2] = max(0, colorList[2] - colorList[1])
                    } else {
                        colorList[2] = 0
                    }
                    colorList[1] = 0
                }

                newImage.add(buildColor(colorList))
            }
        }
        this.pixels = newImage
    }

    /**
     * Same palette lookup and channel rules as applyPaletteSaturation, but the pass-through test
     * is isStrongRed on this image's pixel.
     */
    private fun applyPaletteIntensity(
        interpolator: PaletteLoader,
        useSourceImageR: Boolean,
        usePositiveImageG: Boolean,
        compImageData: StainImage?,
    ) {
        if (compImageData == null) {
            return
        }

        val newImage = mutableListOf<Rgba>()
        for (p in this.pixels.zip(compImageData.pixels)) {
            val pixel = p.first
            val pixelComp = p.second

            // These pixels take the companion pixel unchanged.
            if (pixel.isStrongRed()) {
                newImage.add(pixelComp)
            } else {
                // comp red is the high byte of the palette index
                val bluePixel = pixelComp.red shl 8
                val colorList = interpolator.getInterpolated(
                    bluePixel + pixel.red
                ).toMutableList()

                if (!useSourceImageR) {
                    colorList[0] = 0
                }

                // Green is subtracted from blue before being zeroed, so it does not add to blue
                // later.
                if (!usePositiveImageG) {
                    if (useSourceImageR) {
                        colorList[2] = max(0, colorList[2] - colorList[1])
                    } else {
                        colorList[2] = 0
                    }
                    colorList[1] = 0
                }

                newImage.add(buildColor(colorList))
            }
        }

        this.pixels = newImage
    }

    /**
     * Stores the HSV hue in degrees of each given colour; a null argument keeps the existing hue.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun setHueFromColors(
        tissueCompColor: Color? = null,
        stainCompColor: Color? = null
    ) {
        if (tissueCompColor != null) {
            val hsvFloats = FloatArray(3)
            Color.colorToHSV(tissueCompColor.toArgb(), hsvFloats)
            hue1 = hsvFloats[0]
        }

        if (stainCompColor != null) {
            val hsvFloats = FloatArray(3)
            Color.colorToHSV(stainCompColor.toArgb(), hsvFloats)
            hue2 = hsvFloats[0]
        }
    }

    /**
     * Builds images either from a flat channel list or from ready Rgba pixels; both end with the
     * dominant corner colour selected.
     */
    companion object Factory {
        /**
         * Expects four ints per pixel in RGBA order.
         */
        fun create(
            pixels: List<Int>,
            width: Int,
            height: Int
        ): StainImage {
            val imageData = StainImage(width, height)
            imageData.loadPixels(pixels)
            return imageData
        }

        /**
         * Used by computeStainMap for its output image.
         */
        fun createSelected(
            pixels: ArrayList<Rgba>,
            width: Int,
            height: Int
        ): StainImage {
            val imageData = StainImage(width, height)
            // The pixels must be set before selection, since selectDominantRegion reads them.
            imageData.setPixels(pixels)
            imageData.autoSelect()
            return imageData
        }

        private fun StainImage.autoSelect() {
            this.selectDominantRegion()
        }

        /**
         * The given list itself becomes the pixel list, so changes made by the caller afterwards
         * show in the image.
         */
        private fun StainImage.setPixels(newPixels: ArrayList<Rgba>) {
            this.pixels = newPixels
        }
    }
}
