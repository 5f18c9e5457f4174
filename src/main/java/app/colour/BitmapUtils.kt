/*
 * Extension functions that turn an Android Bitmap into a recoloured result. recolor takes one of
 * two paths. Large colour images are shrunk, median-denoised and tinted. Other images are
 * classified into one of the ScannerProfiles by their red-channel histogram and rendered through
 * the PaletteLoader matched to that profile. classify relies on buildHistograms and the Stats
 * helpers, and denoise relies on medianFilter. Pixels reach a StainImage through toPixelList as
 * interleaved RGBA values. When a step yields null, the untouched input bitmap is returned
 * instead.
 */
package app.colour

import android.graphics.Bitmap
import android.graphics.Color

fun Bitmap.recolor(
    palettes: HashMap<String, PaletteLoader>, bg: Rgba,
    tissueColor: Color?, immuneColor: Color?, pdl1Image: StainImage?
): Bitmap {
    // Bitmaps wider than they are tall are returned unchanged; square and portrait ones continue.
    if (this.width > this.height) {
        return this
    }
    // Colour images wider than 240 pixels are halved in each dimension with integer division, so
    // 481x600 becomes 240x300. classify tests this same condition, so from here it never reaches
    // its hologic branch.
    if (this.width > 240 && !this.isGrayscale) {
        return this.scale(this.width / 2, this.height / 2).denoise(0.11)
            .toImageData()
            .tintWithColors(tissueColor, immuneColor) ?: this
    }

    val image = this.toImageData()

    val profile = this.classify()
    val isPdl1 = pdl1Image != null

    // A missing palette falls back to the dallas profile's palette; if that is missing too, the
    // input is returned without recolouring.
    val palette = palettes[profile.paletteKey] ?: palettes[ScannerProfiles.dallasProfile().paletteKey] ?: return this
    // The seattle, tissue and highland park profiles are recognised by comparing ids with the
    // shared instances from ScannerProfiles, and each one changes a single render argument.
    val isSeattle = profile.id == ScannerProfiles.seattleProfile().id
    val isTissue = profile.id == ScannerProfiles.tissueProfile().id
    val offset = if (profile.id == ScannerProfiles.highlandParkProfile().id) 29 else 0
    return image.render(palette, bg, tissueColor, immuneColor, isPdl1, pdl1Image, isSeattle, isTissue, profile.level, offset) ?: this
}

/**
 * Picks a profile from the red histogram, which is histograms[1] because index 0 holds alpha. The
 * checks run in order and the first match wins: tissue, GE and philly depend on largest, then
 * seattle on width and smallest, then highland park on largest, and otherwise dallas.
 */
fun Bitmap.classify(): ScannerProfile {
    if (this.width > 240 && !this.isGrayscale) return ScannerProfiles.hologicProfile()
    val histograms = this.buildHistograms()
    // smallest is the number of red levels used by more than 10 pixels, from 0 to 256.
    val smallest = Stats.Calculator.countAbove(histograms[1], 10)

    // indicesAboveMeanFraction sorts the counts, so it returns three consecutive 1-based sorted
    // positions. The last one equals 3 plus the number of levels whose count is at most 20% of the
    // mean count; with 27 such sparse levels, largest becomes 30. The result is null only when
    // fewer than three levels exceed that cutoff.
    val largestIndices = Stats.Calculator.indicesAboveMeanFraction(histograms[1], 0.2, 3)
    var largest = 0
    if (largestIndices != null) {
        val arrayList = arrayListOf<Double>()
        for (bin in histograms[1]) {
            arrayList.add(bin.toDouble())
        }
        // Averages the 256 counts without the two smallest and two largest; it is never null here
        // because the list always holds 256 entries.
        val mean = Stats.Calculator.trimmedMean(arrayList)
        var num = 0
        if (mean != null) {
            // counts every other bin from index 2 to 31 that lies above the trimmed mean
            for ((i,a) in arrayList.drop(2).withIndex()) {
                // withIndex runs after drop(2), so i maps to level i + 2. The even i from 0 to 28
                // test levels 2, 4, ..., 30, fifteen levels in all, and the loop stops at i == 29,
                // which keeps num between 0 and 15.
                if (i % 2 == 0 && a > mean) {
                    num++
                }
                if (i == 29) {
                    break
                }
            }
        }
        val last = largestIndices.lastOrNull()
        if (last != null) {
            largest = last
            // Tissue needs both fewer sparse levels and fewer than 4 tested levels above the
            // trimmed mean. A largest of 30, for instance, skips tissue and yields GE because 30 <
            // 55.
            if (largest < 30 && num < 4) return ScannerProfiles.tissueProfile()
            if (largest < 55) {
                return ScannerProfiles.geProfile()
            }
            if (largest < 70) {
                return ScannerProfiles.phillyProfile()
            }
        }
    }

    // Reached with largest 0 when no indices were found, or with largest 70 or more. Bitmaps
    // narrower than 130 pixels with fewer than 70 red levels holding more than 10 pixels become
    // seattle.
    if (this.width < 130 && smallest < 70) {
        return ScannerProfiles.seattleProfile()
    }
    if (largest > 112) {
        return ScannerProfiles.highlandParkProfile()
    }
    return ScannerProfiles.dallasProfile()
}

/**
 * Counts each channel over all pixels into 256 bins, returned in the order alpha, red, green,
 * blue; each list sums to width × height.
 */
fun Bitmap.buildHistograms(): List<List<Int>> {
    val arrayC = MutableList(256) { 0 }
    val arrayR = MutableList(256) { 0 }
    val arrayG = MutableList(256) { 0 }
    val arrayB = MutableList(256) { 0 }
    for (y in 0..<this.height) {
        for (x in 0..<this.width) {
            val pixel = this.getPixel(x, y)
            val r = Color.red(pixel)
            val g = Color.green(pixel)
            val b = Color.blue(pixel)
            val c = Color.alpha(pixel)
            arrayC[c]++
            arrayR[r]++
            arrayG[g]++
            arrayB[b]++
        }
    }
    return listOf(arrayC, arrayR, arrayG, arrayB)
}

/**
 * Uses getColor on API 29 and later; otherwise it unpacks the packed int from getPixel.
 */
fun Bitmap.getColorAt(x: Int, y: Int) =
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) getColor(x, y)
    else Color.valueOf(getPixel(x, y))

fun Bitmap.toImageData(): StainImage {
    return StainImage.create(this.toPixelList(), this.width, this.height)
}

/**
 * Filtering is enabled, so downscaled pixels are smoothed rather than picked by nearest neighbour.
 */
fun Bitmap.scale(newWidth: Int, newHeight: Int): Bitmap {
    return Bitmap.createScaledBitmap(this, newWidth, newHeight, true)
}

/**
 * True only for ARGB_8888 bitmaps in which every pixel has equal red, green and blue. The loop
 * stops at the first differing pixel, but a grey image is scanned in full on every call. y walks
 * columns and x walks rows, so getColorAt(y, x) still receives (column, row).
 */
val Bitmap.isGrayscale: Boolean
    get() {
        if (this.config != Bitmap.Config.ARGB_8888) {
            return false
        }
        for (y in 0..<this.width) {
            for (x in 0..<this.height) {
                val pixel = this.getColorAt(y, x)
                if (pixel.red() != pixel.green() || pixel.green() != pixel.blue()) {
                    return false
                }
            }
        }
        return true
    }

/**
 * setHueFromColors runs before computeStainMap, so its setting is in place when the map is
 * computed. PDL1 display is chosen only when neither a tissue nor an immune colour is given, and a
 * null stain map gives a null result.
 */
fun Bitmap.blend(
    compImageData: StainImage,
    tissueImageData: StainImage,
    tissueCompImageData: StainImage,
    strongDevelopedValue: Double,
    faintlyDevelopedValue: Double,
    blue: Double,
    tissueColor: Color?,
    immuneColor: Color?,
): Bitmap? {
    val imageData = this.toImageData()

    val showTissue = tissueColor != null
    val showImmune = immuneColor != null
    val showPdl1 = !showTissue && !showImmune

    imageData.setHueFromColors(tissueColor, immuneColor)
    return imageData.computeStainMap(
        compImageData, tissueImageData, tissueCompImageData, strongDevelopedValue, faintlyDevelopedValue,
        blue, showTissue, showImmune, showPdl1
    )?.toBitmap()
}

/**
 * Runs the median filter, then combines the original and filtered pixels through
 * maskWithThreshold; a null result keeps the input.
 */
fun Bitmap.denoise(threshold: Double): Bitmap {
    val filtered = this.medianFilter()
    return this.toImageData().maskWithThreshold(threshold, filtered.toImageData()) ?: this
}

/**
 * Returns a filtered copy, whose edge rows and columns keep their pixels. Each inner pixel takes
 * the 5th of 9 neighbours in this bitmap, sorted by Rec. 709 luma.
 */
fun Bitmap.medianFilter(): Bitmap {
    // Reads come only from this bitmap and writes go to the mutable copy, so filtered pixels never
    // feed later windows. A bitmap under 3 pixels wide or tall leaves the loops empty and is
    // returned as an unchanged copy.
    val filtered = this.copy(this.config, true)
    val k = 3
    val neighbors = Array(k * k) { Color.BLACK }

    val luminance: (Color) -> Double = {
        it.red() * 0.2126+ it.green() * 0.7152 + it.blue() * 0.0722
    }

    for (x in 1..<this.width - 1) {
        for (y in 1..<this.height - 1) {
            var i = 0
            for (x2 in 0..<k) {
                for (y2 in 0..<k) {
                    neighbors[i] = this.getPixel(x + x2 - 1, y + y2 - 1)
                    i++
                }
            }
            // The sort uses Color.valueOf float components, so alpha has no effect on the order;
            // index (3*3)/2 = 4 is the middle of the nine.
            neighbors.sortBy { luminance(Color.valueOf(it)) }
            filtered.setPixel(x, y, neighbors[(k * k) / 2])
        }
    }
    return filtered
}

/**
 * Emits four ints per pixel, row by row, in the order red, green, blue, alpha, so the list holds 4
 * × width × height values. On API 29 and later, the float components are multiplied by 255 and
 * truncated by toInt.
 */
fun Bitmap.toPixelList(): MutableList<Int> {
    val out = mutableListOf<Int>()
    for (y in 0 until this.height) {
        for (x in 0 until this.width) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                val color = this.getColor(x, y)
                out.add((color.red() * 255f).toInt())
                out.add((color.green() * 255f).toInt())
                out.add((color.blue() * 255f).toInt())
                out.add((color.alpha() * 255f).toInt())
            } else {
                val pixel = this.getPixel(x, y)
                out.add(Color.red(pixel))
                out.add(Color.green(pixel))
                out.add(Color.blue(pixel))
                out.add(Color.alpha(pixel))
            }
        }
    }
    return out
}
