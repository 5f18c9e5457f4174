/*
 * Builds the chart data, body scores and composite body images for a DXA report from the scans
 * served by a data manager chosen at construction. loadAllData must run first: it fills the
 * per-region series map, the T-score, Z-score, visceral and image lists and the statistics map,
 * and creates the PdfReportBuilder that receives this builder. A BodyTargetCalculator, set by
 * initScoreData or initScoreCalc, supplies targets and score conversions; without it several
 * values fall back to native-manager peer averages or stay unconverted. Each chart method turns
 * one series into a ChartSet of value lines, flat goal or average lines spanning the series' x
 * range, and optional left-minus-right symmetry lines. The companion computeScore maps the native
 * body-composition score to a 0–10 grade with colour and label resources.
 */
package app.quadevio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.quadevio.BodyScoreFactory
import app.chart.ChartConfigurator
import app.colour.PaletteLoader
import app.colour.Rgba
import app.colour.blend
import app.colour.recolor
import app.colour.toImageData
import logging.ErrorLogger
import app.resources2.ColorRes
import app.resources2.ResourceIds2
import app.body.score.BodyTargetCalculator
import app.storage.StorageService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.obranor.core.managers.ClientDataManager
import com.obranor.core.managers.ObraNorDataManager
import com.obranor.core.managers.GeneralManager
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.AppointmentModel
import com.obranor.core.models.BMDModel
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.DXAImagesModel
import com.obranor.core.models.LocationModel
import com.obranor.core.models.StatisticModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.VisceralFatModel
import com.obranor.core.models.graphs.GEntry
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.ScoreData
import com.obranor.core.models.view.getStatKey
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * isClient only picks ClientDataManager or UserDataManager, and that one manager then serves every
 * scan, statistics, user and appointment lookup below.
 */
class DexaReportBuilder(
    private val context: Context,
    isClient: Boolean = false
) {
    /**
     * Assigned in loadAllData; applyDateSettings and the signature callback write into it, so
     * calling them earlier throws the lateinit access exception.
     */
    lateinit var pdfBuilder: PdfReportBuilder

    private val dataManager: ObraNorDataManager = if (isClient) ClientDataManager(context) else UserDataManager(context)
    private val session = SessionManager(context)
    private val general = GeneralManager(context)
    /**
     * Used only by applyDateSettings to fetch signature images into a temp file.
     */
    private var downloader = StorageService(context)

    // region body comp data
    private val bodyComposition = HashMap<String, List<BodyCompositionModel>>()
    /**
     * These four lists are set by loadAllData; reading them first, as buildChartConfig does with
     * tscore, throws because they are lateinit.
     */
    private lateinit var visceral: List<VisceralFatModel>
    private lateinit var tscore: List<BMDModel>
    private lateinit var zscore: List<BMDModel>
    private lateinit var images: List<DXAImagesModel>
    // endregion

    private val nativeManager = dataManager.nativeManager
    /**
     * Scan dates taken from the total series and then reversed; loadAllData treats the first
     * element as the latest scan for the 90-day count, and the lean and FFMI charts reverse it
     * again before plotting.
     */
    private var dates: List<Date> = listOf()
    /**
     * Six colours addressed by the saved body-image colour ids 0..5; getPaletteColor and
     * getColorObj return null for any other id.
     */
    private var colors = listOf("#E60004", "#E0E500", "#01E600", "#00E6E4", "#0000E6", "#E500E7")

    // region lean mass chart
    private val diff = ArrayList<Double>()
    // endregion

    // region misc
    private var stats: HashMap<String, StatisticModel> = HashMap()
    /**
     * Resolved once at construction, so gender and age below reflect the user as loaded then;
     * gender is 1 for female and 0 otherwise, and age falls to 0.0 with no user.
     */
    private val user = dataManager.getUser()
    private val gender = if (user?.gender == UserModel.Gender.FEMALE) 1 else 0
    private val age = user?.age ?: 0.0
    /**
     * Null until initScoreData or initScoreCalc runs; every use below checks for null and takes a
     * fallback.
     */
    private var scoreCalc: BodyTargetCalculator? = null
    /**
     * Keeps this starting value unless loadAllData finds that the latest scan's 90-day window is
     * still open.
     */
    private var daysRemaining: Int = 2
    /**
     * Fallback location for applyDateSettings when a scan date has no branded location of its own.
     */
    private val location = session.getCurrentScanLocation()
    /**
     * Palette loaders keyed by name, filled at the end of loadAllData and handed as a whole map to
     * recolor in composeImages.
     */
    private var defData = HashMap<String, PaletteLoader>()
    /**
     * Not a scan: it only carries the peer-average fat percent and lean mass set in init, which
     * getPeerAverage returns when statistics lack a key.
     */
    private var bodyCompModel = BodyCompositionModel()
    // endregion

    init {
        // peer averages used when no statistics are available
        bodyCompModel.regionFat = nativeManager.peerAverageForBodyComp("fatPct", gender, age.toInt())
        bodyCompModel.leanMass = nativeManager.peerAverageForBodyComp("leanMass", gender, age.toInt())
    }

    /**
     * Reads the x of the first and last entries, so the series must already be in ascending x
     * order. A single point at x 1000 gives 900..1100, so flat goal lines still have width; an
     * empty series gives 0..1.
     */
    private fun lineRange(series: List<GEntry>): Pair<Float, Float> {
        var lo = series.firstOrNull()?.x ?: 0f
        var hi = series.lastOrNull()?.x ?: 1f
        if (lo == hi) { lo *= 0.9f; hi *= 1.1f }
        return Pair(lo, hi)
    }

    /**
     * Makes a two-point dashed segment at x = sampleCount and sampleCount + 1, with y values
     * bandStart (0 when null) then bandWidth, so it continues the score line one step past its
     * last index.
     */
    private fun buildBandLine(sampleCount: Int, bandStart: Float?, bandWidth: Float): LineDataSet {
        val color = ContextCompat.getColor(context, ColorRes.gradeB)
        val pts = listOf(bandStart ?: 0f, bandWidth)
        return ChartConfigurator.styles.createLineDataSet(
            context,
            pts.mapIndexed { i, v -> GEntry(i + sampleCount, v) },
            "",
            color,
            color
        ).apply { enableDashedLine(10f, 5f, 1f) }
    }

    /**
     * Uses only the first and last values of the calculator range and splits the span into
     * quarters, returning the three inner cut points. For a range of 30..10: min 10, step 5,
     * result 15, 20, 25; fewer than two values or no calculator gives an empty list.
     */
    fun resolveReferenceThresholds(factor: com.obranor.core.models.view.Factor): List<Double> {
        val ranges = scoreCalc?.rangeFor(factor) ?: return emptyList()
        if (ranges.size < 2) return emptyList()
        val min = ranges.first().coerceAtMost(ranges.last())
        val step = abs(ranges.last() - ranges.first()) / 4
        return listOf(min + step, (min + step * 2), min + step * 3)
    }

    /**
     * Output of computeScore: score on a 0..10 scale, grade as its formatted text, colour and
     * label resources picked from its integer part, and the scan time in milliseconds used for
     * sorting.
     */
    class BodyScore(
        val colorRes: Int,
        val grade: String,
        val labelRes: Int,
        val score: Double,
        val timeMillis: Long
    )

    /**
     * goals is a list of lists so one goal can consist of several data sets, such as the two
     * filled lines that form the fat target band.
     */
    class ChartSet(
            val data: List<LineDataSet>,
            val goals: List<List<LineDataSet>>,
            val symmetry: List<LineDataSet>,
    )

    /**
     * Looks up the DXA record whose key is the date formatted as yyyy-MM-dd; if none matches, the
     * ScoreData is initialised with a null dxa and the calculator is still replaced.
     */
    fun initScoreData(date: Date) {
        val vo = ScoreData()

        vo.dxa = dataManager.getDexaData()[BodyScoreFactory.formatDate(date, "yyyy-MM-dd")]
        vo.user = user
        vo.initialize(nativeManager)

        scoreCalc = BodyTargetCalculator(context, gender, age.toInt(), vo)
    }


    /**
     * Glide decodes the URL into a bitmap and stores it on the current pdfBuilder signature; the
     * temp file is deleted on both success and failure.
     */
    private fun loadSignatureImage(url: String, file: File) {
        Glide.with(context)
            .load(url)
            .asBitmap()
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
                    // Reads pdfBuilder.signature when the image arrives, so a later
                    // applyDateSettings call may have replaced or cleared it by then.
                    pdfBuilder.signature?.signBitmap = resource
                    file.delete()
                }

                override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                    super.onLoadFailed(e, errorDrawable)
                    file.delete()
                }
            })
    }

    
    /**
     * Lean mass
     */

    private fun leanBmi(date: Date): Double {
        val gender = if (user?.gender == UserModel.Gender.FEMALE) 1 else 0

        val edate = BodyScoreFactory.formatDate(date, "yyyy-MM-dd")
        // Takes the first arms and legs entry for the date; a missing region counts as 0.0 lean
        // mass.
        val arms = dataManager.getBodyData("arms", null, edate).firstOrNull()?.leanMass ?: 0.0
        val legs = dataManager.getBodyData("legs", null, edate).firstOrNull()?.leanMass ?: 0.0
        // Height comes from the user metadata for that scan date, else the user's profile height,
        // and heightFor turns it into the value used with gender.
        val size = dataManager.getUserMeta(edate)?.sizeInMeters ?: user?.height
        val h = BodyScoreFactory.heightFor(size, gender)

        // Appendicular lean mass (arms plus legs) scaled by constants()[2] and divided by height
        // squared.
        return (arms + legs) * BodyScoreFactory.constants()[2] / (h * h)
    }

    /**
     * Converts through the calculator's toZScore; without a calculator the input is returned as
     * is.
     */
    private fun leanZscore(value: Double): Double {
        return scoreCalc?.toZScore(value) ?: value
    }

    /**
     * Difference between current arms-plus-legs lean mass and the ALMI target converted back to
     * mass with height squared and constants()[1]; returns 0.0 when there is no calculator.
     */
    fun leanDelta(date: Date): Double {
        val target = scoreCalc?.targetFor(Factor.ALMI, null) ?: return 0.0
        val gender = if (user?.gender == UserModel.Gender.FEMALE) 1 else 0

        val edate = BodyScoreFactory.formatDate(date, "yyyy-MM-dd")
        val arms = dataManager.getBodyData("arms", null, edate).firstOrNull()?.leanMass ?: 0.0
        val legs = dataManager.getBodyData("legs", null, edate).firstOrNull()?.leanMass ?: 0.0
        val size = dataManager.getUserMeta(edate)?.sizeInMeters ?: user?.height
        val h = BodyScoreFactory.heightFor(size, gender)

        return arms + legs - target * (h * h) * BodyScoreFactory.constants()[1]
    }

    /**
     * Fat free
     */

    private fun ffmi(date: Date): Double {
        val gender = if (user?.gender == UserModel.Gender.FEMALE) 1 else 0

        val edate = BodyScoreFactory.formatDate(date, "yyyy-MM-dd")
        val data = dataManager.getBodyData("total", null, edate).firstOrNull()
        val size = dataManager.getUserMeta(edate)?.sizeInMeters ?: user?.height

        // With no total entry for the date, mass 1.0 and fat 0.0 are used so the formula still
        // yields a number.
        val mass = data?.totalMass ?: 1.0
        val fat = data?.fatMass ?: 0.0
        val h = BodyScoreFactory.heightFor(size, gender)
        // Fat-free mass (total minus fat) scaled by constants()[2] over height squared.
        return (mass - fat) * BodyScoreFactory.constants()[2] / (h * h)
    }

    private fun ffmiZscore(value: Double): Double {
        // Converts through the calculator's percentileOf; without a calculator the input is
        // returned unchanged.
        return scoreCalc?.percentileOf(value) ?: value
    }

    /**
     * Entries of one region on or before the date, newest first; an unknown key gives an empty
     * list.
     */
    fun getDataUntil(type: String, date: Date): List<BodyCompositionModel> {
        return bodyComposition[type]
            ?.filter { it.parsedDate <= date }
            ?.sortedBy { it.parsedDate }
            ?.reversed()
            ?: emptyList()
    }

    /**
     * Sets the branding, location and signature on pdfBuilder for one scan date, so it must follow
     * loadAllData.
     */
    fun applyDateSettings(date: Date) {
        val scanDate = BodyScoreFactory.formatDate(date, "yyyy-MM-dd")
        val scanLocation = dataManager.loadLocationBranding(scanDate)

        pdfBuilder.location = scanLocation ?: location
        pdfBuilder.branding = scanLocation?.branding

        val dxa = dataManager.getDexaData()
        // Cleared first so a signature from a previously selected date cannot carry over to a scan
        // that has none.
        pdfBuilder.signature = null
        dxa[scanDate]?.metadata?.signature?.let {
            val signId = it.signById ?: ""
            val signUrl = it.signatureUrl ?: ""
            pdfBuilder.signature = it
            // Only URLs containing this substring are downloaded; other signatures keep their
            // metadata on the report but get no bitmap here.
            if (signUrl.contains("Pyshicians")) {
                // The temp file lives in the cache dir and is deleted on a download error or after
                // Glide finishes.
                val file = File.createTempFile("signature_$signId", ".png", context.cacheDir)
                downloader.download2(signUrl, file).subscribe(
                    { url -> loadSignatureImage(url!!, file) },
                        { err ->
                            file.delete()
                            ErrorLogger.log(err)
                        }
                )
            }
        }
    }

    fun releaseResources() {
        dataManager.release()
        general.release()
    }

    /**
     * Scores every DXA record, sorts by scan time and plots score times 10 against the sorted
     * index, so x is a position and y runs roughly 0..100.
     */
    fun buildChartConfig(isThreeMonth: Boolean = false): LineData {
        val list = dataManager.getDexaData().map {
            // The !! throws if any record lacks total-body data for its own date key.
            val body = it.value.getBodyData(BodyPart.TOTAL.key, it.key)!!
            val visceral = it.value.getVisceral(it.key)

            buildBodyScore(
                body,
                visceral?.estimatedAdipose,
                it.value.getBMDData("bmdTscore")?.value,
                it.value.getFFMI(user),
                body.parsedDate
            )
        }
        val res = list.sortedBy { it.timeMillis }
        val points = res.mapIndexed { i, v ->
            GEntry(i, v.score * 10.0)
        }
        val sets = ArrayList<LineDataSet>()
        // Keeps only the last ten points: with 14 points numPoints starts at 4 and the loop drops
        // the first four. The surviving entries keep their original indices as x.
        if (isThreeMonth) {
            var numPoints = points.count().toFloat() - 10f
            val pruneSet = ArrayList(points)

            while (numPoints > 0) {
                pruneSet.removeAt(0)
                numPoints--
            }

            sets.add(ChartConfigurator.styles.createLineDataSet(context,
                pruneSet.toList(), "", drawValues = true, drawCircles = true))
        } else {
            sets.add(ChartConfigurator.styles.createLineDataSet(context,
                points, "", drawValues = true, drawCircles = true))
        }

        // Same scores keyed by time; only its last y is read, as the start of the band line.
        val history = res.map { GEntry(it.timeMillis, it.score * 10.0) }
        val lastScore = history.lastOrNull()?.y ?: 0f
        // Index of the newest score, so the band segment starts exactly on the last plotted point
        // even after pruning.
        val lastIndex = res.size - 1

        // Latest total entry, latest T-score with a value and FFMI of the DXA record whose key
        // equals that entry's date feed the current-score band.
        val total = bodyComposition["total"]?.lastOrNull()
        val lastTscore = tscore.lastOrNull { it.value != null }
        val ffmiValue = dataManager.getDexaData()[total?.date ?: ""]?.getFFMI(user)

        // current score band, only when a score calculator is available
        if (scoreCalc != null) {
            // Each factor is converted to a target score by the calculator; missing inputs are
            // passed on as null.
            val leanScore = scoreCalc?.targetFor(Factor.LEAN_MASS, total?.leanMass)
            val massScore = scoreCalc?.targetFor(Factor.TOTAL, total?.totalMass)
            val fatScore = scoreCalc?.targetFor(Factor.FAT_PERCENT, total?.fatPercent())
            val tscoreScore = scoreCalc?.targetFor(Factor.T_SCORE, lastTscore?.value)
            val ffmiScore = scoreCalc?.targetFor(Factor.FFMI, ffmiValue)
            // The fat target is divided by 100 before scoring, so a fat score of 25 enters as
            // 0.25.
            val fatRatio = fatScore?.div(100.0)
            val visceralModel = total?.let { visceralFor(it.parsedDate) }
            val visceralScore = scoreCalc?.targetFor(Factor.VISCERAL, visceralModel?.estimatedAdipose)

            // -1.0 marks an absent factor for the native scorer.
            val score = nativeManager.calculateBodyCompScore(gender, age, fatRatio ?: -1.0,
                leanScore ?: -1.0, massScore ?: -1.0, visceralScore ?: -1.0, tscoreScore, ffmiScore)
            // The second point is capped at 100 to stay on the same 0..100 scale as the plotted
            // scores.
            sets.add(buildBandLine(lastIndex, lastScore, min(score.toFloat(), 100f)))
        }

        return LineData(sets.toList())
    }

    fun getBmdByType(date: Date): HashMap<String, BMDModel> {
        return dataManager.getBMDDataPerType(date)
    }

    /**
     * Initialize data and parse palette files
     */
    fun loadAllData() {
        // Order matters here: dates and daysRemaining must be known before the PdfReportBuilder is
        // created with this builder, and the region series must exist before the lean differences
        // are taken.
        dataManager.loadDexaData()

        val data = dataManager.getBodyData(BodyPart.TOTAL.key, null)
        images = dataManager.getImageData(null, null)

        tscore = dataManager.getBMDData("bmdTscore", null)
        zscore = dataManager.getBMDData("bmdZscore", null)

        stats = dataManager.getStats(true)
        visceral = dataManager.getVisceral()
        // Reversed so that dates.first() corresponds to the last element of the total series.
        dates = data.map { it.parsedDate }.reversed()

        bodyComposition["total"] = data
        if (dates.isNotEmpty()) {
            // days remaining
            val expiryDate = Calendar.getInstance()
            // Window ends 90 days after that scan; a scan 30 days ago leaves about 60 days.
            expiryDate.time = dates.first()
            expiryDate.add(Calendar.DAY_OF_MONTH, 90)
            val todayCal = Calendar.getInstance()
            val date = expiryDate.timeInMillis - todayCal.timeInMillis
            if (date > 0) {
                // Milliseconds over 86,400,000 truncated to whole days; 5.9 days becomes 5.
                daysRemaining = (date / (1000 * 60 * 60 * 24).toDouble()).toInt()
            }
        }
        pdfBuilder = PdfReportBuilder(context, "DXA.pdf", this)

        // Region keys follow the pattern used elsewhere: plain name for both sides, suffix L or R
        // for one side, as looked up by the symmetry code.
        bodyComposition["trunk"] = dataManager.getBodyData(BodyPart.TRUNK.key, null)
        bodyComposition["trunkL"] = dataManager.getBodyData(BodyPart.TRUNK.key, "Left")
        bodyComposition["trunkR"] = dataManager.getBodyData(BodyPart.TRUNK.key, "Right")
        bodyComposition["arms"] = dataManager.getBodyData(BodyPart.ARMS.key, null)
        bodyComposition["armsL"] = dataManager.getBodyData(BodyPart.ARM.key, "Left")
        bodyComposition["armsR"] = dataManager.getBodyData(BodyPart.ARM.key, "Right")
        bodyComposition["legs"] = dataManager.getBodyData(BodyPart.LEGS.key, null)
        bodyComposition["legsL"] = dataManager.getBodyData(BodyPart.LEG.key, "Left")
        bodyComposition["legsR"] = dataManager.getBodyData(BodyPart.LEG.key, "Right")
        bodyComposition["android"] = dataManager.getBodyData(BodyPart.ANDROID.key, null)
        bodyComposition["gynoid"] = dataManager.getBodyData(BodyPart.GYNOID.key, null)


        // get the lean mass differences
        val legsData = bodyComposition["legs"]!!
        val diffs = ArrayList<Double>()

        // Pairs arms and legs by index, so the arms series must be at least as long as the legs
        // series or this throws.
        for (n in legsData.indices) {
            val legsMass = legsData[n].leanMass ?: 0.0
            val armsMass = bodyComposition["arms"]!![n].leanMass ?: 0.0
            diffs.add(legsMass - armsMass)
        }

        diff.addAll(diffs)

        // Five palettes parsed from app assets under fixed keys, all passed to recolor together.
        defData["GE"] = PaletteLoader(BodyScoreFactory.assetFile(context, "newStylePalette.csv"))
        defData["dallasGE"] = PaletteLoader(BodyScoreFactory.assetFile(context, "dallasPalette5b.csv"))
        defData["seattleGE"] = PaletteLoader(BodyScoreFactory.assetFile(context, "seattleRedGreenPalette.csv"))
        defData["phillyGE"] = PaletteLoader(BodyScoreFactory.assetFile(context, "phillyPalette.csv"))
        defData["tissueGE"] = PaletteLoader(BodyScoreFactory.assetFile(context, "tissuePalette.csv"))
    }

    /**
     * Initialize a score calculator from the provided score data
     */
    fun initScoreCalc(vo: ScoreData) {
        // Same as initScoreData but with caller-built ScoreData, which is initialised here before
        // use.
        vo.initialize(nativeManager)
        scoreCalc = BodyTargetCalculator(context, gender, age.toInt(), vo)
    }

    /**
     * Returns the reversed date list described at the field.
     */
    fun getDates() = dates

    /**
     * The scan location captured at construction, not the per-date branded location set by
     * applyDateSettings.
     */
    fun getCurrentLocation(): LocationModel? {
        return location
    }

    /**
     * Returns null when the session has no current location. Otherwise builds the location line
     * and, if appointments exist, puts the upcoming-appointments heading and one formatted line
     * per dated appointment above it.
     */
    fun buildAppointmentString(): String? {
        val location = session.getCurrentLocation() ?: return null
        var result = context.getString(ResourceIds2.currentLocationInfo, location.name)
        val fmt : String = context.getString(ResourceIds2.appointmentDateFormat)
        val listView : List<AppointmentModel> = dataManager.getAppointments()

        if (listView.isNotEmpty()) {
            var text = context.getString(ResourceIds2.upcomingAppointments)
            for (item in listView) {
                if (item.date != null) {
                    // Appointment dates are parsed as yyyy-MM-dd'T'HH:mm:ss and reformatted with
                    // the localized format string; undated entries are skipped.
                    val rawData = BodyScoreFactory.parseDate(item.date!!, "yyyy-MM-dd'T'HH:mm:ss")
                    text += context.getString(
                        ResourceIds2.appointmentInfo,
                        BodyScoreFactory.formatDate(rawData, fmt),
                        item.location, item.type, item.trainer
                    )
                }
            }

            result = "$text\n$result"
        }

        return result
    }

    fun getUser(): UserModel? {
        return user
    }

    fun getGenderIndex(): Int {
        return gender
    }

    fun getStatisticsMap(): HashMap<String, StatisticModel> {
        return stats
    }

    fun getScoreCalc(): BodyTargetCalculator? {
        return scoreCalc
    }

    /**
     * Returns the saved colour id for fat or lean images, defaulting to id 0 for fat and 2 for
     * lean; the id indexes colors.
     */
    fun getImageColorFor(isFat: Boolean): Int {
        val defaultColor = if (isFat) 0 else 2
        val key = if (isFat) "fat_color" else "lean_color"
        return session.getBodyImageColor(key, defaultColor)
    }

    fun saveImageColorFor(isFat: Boolean, colorId: Int) {
        val key = if (isFat) "fat_color" else "lean_color"
        session.saveBodyImageColor(key, colorId)
    }

    /**
     * Only ALMI and FFMI have values computed here; every other factor yields null.
     */
    fun getFactorValueOn(
        factor: com.obranor.core.models.view.Factor,
        date: Date
    ): Double? {
        return when (factor) {
            com.obranor.core.models.view.Factor.ALMI -> leanBmi(date)

            com.obranor.core.models.view.Factor.FFMI -> ffmi(date)

            else -> null
        }
    }

    fun getDaysRemaining(): Int {
        return daysRemaining
    }

    /**
     * Requires an exact Date match on the scan date and the same item type.
     */
    fun getImagesOn(date: Date, type: String): DXAImagesModel? {
        return images.firstOrNull { it.parsedDate == date && it.item == type }
    }

    fun getDataOrEmpty(type: String): List<BodyCompositionModel> {
        return bodyComposition[type] ?: listOf()
    }

    /**
     * Looks up all twelve region keys for one exact date; a region without a scan that day maps to
     * null.
     */
    fun getDataOnDate(date: Date): HashMap<String, BodyCompositionModel?> {
        val result = HashMap<String, BodyCompositionModel?>()

        val keys = listOf("total", "trunk", "arms", "legs",
            "trunkL", "trunkR", "armsL", "armsR", "legsL", "legsR",
            "android", "gynoid"
        )

        keys.forEach {
            result[it] = bodyComposition[it]?.firstOrNull { it.parsedDate == date }
        }

        return result
    }

    /**
     * For non-lean use each channel is blended 20% toward black, so #E60004's red 230 becomes 184;
     * lean use keeps the colour as stored.
     */
    fun getPaletteColor(n: Int, isLean: Boolean): Int? {
        if (n !in 0 .. 5)
            return null

        val colorInt = Color.parseColor(colors[n])

        return if (!isLean) {
            val delta = 0.2f
            ColorUtils.blendARGB(colorInt, Color.BLACK, delta)
        } else colorInt
    }

    /**
     * Composite in the bottom and top layers
     * with the provided user's region colors and
     * apply a custom color filter to the source
     */
    fun composeImages(date: Date, recolorFat: Boolean, recolorLean: Boolean, imgs: List<Bitmap?>): Bitmap? {
        // Fewer than four layers means nothing to composite, so the first bitmap is returned
        // unchanged.
        if (imgs.size < 4)
            return imgs.firstOrNull()

        // Near-white passed to recolor as the colour to exclude.
        val exclude = Rgba(252, 252, 252, 255)

        val fatId = getImageColorFor(true)
        val leanId = getImageColorFor(false)
        // A colour is only resolved when its recolor flag is set; null tells recolor and blend to
        // leave that tissue as is.
        val fatColor = if (recolorFat) getColorObj(fatId, true) else null
        val leanColor = if (recolorLean) getColorObj(leanId, false) else null

        // First layer recoloured with the palettes, the chosen colours and the second layer's
        // pixel data.
        var result = imgs.firstOrNull()?.let {
            it.recolor(
                defData, exclude, fatColor, leanColor,
                imgs[1]?.toImageData()
            )
        }

        // The blend needs all four layers: contour from index 0, base from 1, x-ray from 2 and
        // overlay from 3, weighted by that day's total fat, lean and BMC (0.0 when absent).
        if (imgs.filterNotNull().size == 4) {
            val xray = imgs[2]?.toImageData()
            val overlay = imgs[3]?.toImageData()
            val contour = imgs[0]?.toImageData()
            val data = getDataOnDate(date)["total"]

            if (xray != null && overlay != null && contour != null) {
                val blended = imgs[1]?.let {
                    it.blend(
                        contour, xray, overlay,
                        data?.fatMass ?: 0.0,
                        data?.leanMass ?: 0.0,
                        data?.bmc ?: 0.0,
                        fatColor, leanColor)
                }

                // The blended image replaces the recoloured one only when blending produced a
                // bitmap.
                if (blended != null) {
                    result = blended
                }
            }
        }

        return result
    }

    /**
     * Note the darkening here applies to non-fat use, the opposite flag sense to getPaletteColor;
     * ids outside 0..5 give null.
     */
    fun getColorObj(n: Int, isFat: Boolean): Color? {
        if (n in 0 .. 5) {
            val colorInt = Color.parseColor(this.colors[n])
            val fatColor = if (!isFat) {
                ColorUtils.blendARGB(colorInt, Color.BLACK, 0.2f)
            } else {
                colorInt
            }
            return Color.valueOf(fatColor)
        }
        return null
    }

    /**
     * Keys are prefixed by the subpart unless it is "total", for example arms plus the factor's
     * stat key. With no statistic the construction-time peer averages are returned directly.
     */
    fun getPeerAverage(factor: Factor, subpart: String): Double? {
        var statKey = factor.getStatKey()
        var totalKey = Factor.TOTAL.getStatKey()
        if (subpart != "total") {
            statKey = "${subpart}_$statKey"
            totalKey = "${subpart}_$totalKey"
        }

        val average = stats[statKey]?.average
            ?: return if (factor == Factor.FAT_PERCENT) bodyCompModel.regionFat else bodyCompModel.leanMass

        if (factor == Factor.FAT_PERCENT) {
            // Fat-percent statistics are read as fractions, so 0.3 returns 30.0.
            return average * 100.0
        }

        // Other factors become a share of the region's total mass: lean average 20 over total
        // average 50 gives 40.0. Without a total statistic the region's last total mass, or 1.0,
        // is the divisor.
        val totalAverage = stats[totalKey]?.average
            ?: (bodyComposition[subpart]?.lastOrNull()?.totalMass ?: 1.0)
        return average / totalAverage * 100.0
    }

    /**
     * Get a chart data set for lean mass indicators
     * @return a ChartSet object to display on the category chart
     */
    fun buildLeanTrend(type: String): DexaReportBuilder.ChartSet {
        // First set is lean mass passed through computeBmi; second is lean as a percent of total
        // mass, where lean 50 and total 70 gives about 71.4.
        val chartData = bodyComposition[type]?.map {
            GEntry(it.parsedDate.time, BodyScoreFactory.computeBmi(it.leanMass))
        } ?: emptyList()
        val chartPercent = bodyComposition[type]?.map {
            GEntry(it.parsedDate.time, (it.leanMass ?: 0.0) / (it.totalMass ?: 1.0) * 100)
        } ?: emptyList()

        val chartSets = ArrayList<LineDataSet>()
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
            chartData, "", drawCircles = true))
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
            chartPercent, "", drawCircles = true))

        val total = "total"
        // Stat keys for regions carry a prefix, so arms reads arms_total_mass while total reads
        // total_mass.
        val keyPrefix = if (type == total) "" else "${type}_"
        val mass = stats["${keyPrefix}total_mass"]?.average ?: 1.0

        val totalMass = bodyComposition[total]?.lastOrNull()?.totalMass ?: 1.0
        // Base for the lean goal and average lines: the region's last total mass, else the
        // statistic average, else 1.0.
        val leanMass = BodyScoreFactory.computeBmi(bodyComposition[type]?.lastOrNull()?.totalMass ?: mass)
        val dateRange = lineRange(chartData)
        val goalIndicators = ArrayList<List<LineDataSet>>()

        val bmc = bodyComposition[type]?.lastOrNull()?.bmc ?: 0.0
        // Minimum lean ratio from the calculator, or from the native manager using the region's
        // BMC share of whole-body mass.
        val min = scoreCalc?.let {
            it.scoreRatio(totalMass)
        } ?: run {
            nativeManager.optimalMinimumLeanPercent(gender, bmc / totalMass)
        }

        // goal - lean mass
        val leanGoal = leanMass * min
        val color = ContextCompat.getColor(context, ColorRes.gradeB)

        // Goal order is fixed: lean mass goal, lean percent goal, lean mass average, lean percent
        // average; callers pick them by position.
        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
            listOf(
                GEntry(dateRange.first, leanGoal),
                GEntry(dateRange.second, leanGoal),
            ),
            "",
            color,
            color, false)))

        // goal - % lean
        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
            listOf(
                GEntry(dateRange.first, min * 100.0),
                GEntry(dateRange.second, min * 100.0),
            ),
            "",
            color,
            color, false)))

        // average - lean mass, from the statistics when available
        val popAverage = nativeManager.peerAverageForBodyComp("leanMass", gender, age.toInt())
        // A positive statistic is turned into a percent of average region mass, otherwise the
        // native peer average is used; a lean average of 40 over mass 80 gives 50, then
        // leanAverage is half of the base mass.
        val av = stats["${keyPrefix}lean_mass"]?.average ?: -1.0
        val average = if (av > 0.0) (av / mass * 100.0) else popAverage
        val leanAverage = average / 100f * leanMass
        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
            listOf(
                GEntry(dateRange.first, leanAverage),
                GEntry(dateRange.second, leanAverage),
            ),
            "",
            color,
            color, false)))

        // average - % lean
        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
            listOf(
                GEntry(dateRange.first, average),
                GEntry(dateRange.second, average),
            ),
            "",
            color,
            color, false)))

        // symmetry
        val symmetryData = ArrayList<LineDataSet>()

        val leftData = bodyComposition["${type}L"] ?: listOf()
        val rightData = bodyComposition["${type}R"] ?: listOf()

        // Left and right series are paired by index and only when their lengths match; the flat
        // line at zero marks perfect symmetry.
        if (leftData.size == rightData.size) {
            val trunkLeanDiff = leftData.mapIndexed { i, data ->
                GEntry(data.parsedDate.time,
                    BodyScoreFactory.computeBmi(data.leanMass) - BodyScoreFactory.computeBmi(rightData[i].leanMass))
            }
            symmetryData.add(ChartConfigurator.styles.createLineDataSet(context, trunkLeanDiff,
                "", drawCircles = true))
            val alignGoalLean = listOf(
                GEntry(dateRange.first, 0f),
                GEntry(dateRange.second, 0f)
            )
            symmetryData.add(ChartConfigurator.styles.createLineDataSet(context,
                alignGoalLean, "", color, color, false))
        }

        return ChartSet(chartSets, goalIndicators, symmetryData)
    }

    /**
     * Get a chart data set for fat mass indicators
     * @return a ChartSet object to display on the category chart
     */
    fun buildFatTrend(type: String): ChartSet {
        // fat mass, fat mass%, goal fat mass%, goal, average, symmetry
        val chartSeriesFm = bodyComposition[type]?.map {
            GEntry(it.parsedDate.time, BodyScoreFactory.computeBmi(it.fatMass))
        } ?: listOf()
        // Fat mass series and fat percent series share the x positions of the region's scan times.
        val chartSeriesFp = bodyComposition[type]?.map { GEntry(it.parsedDate.time, it.fatPercent()) } ?: listOf()
        val chartSets = ArrayList<LineDataSet>()
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
                chartSeriesFm, "", drawCircles = true))
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
                chartSeriesFp, "", drawCircles = true))

        val total = "total"
        val keyPrefix = if (type == total) "" else "${type}_"
        // Here the region's last total mass wins over the statistic, and with neither the value
        // passed to computeBmi is null.
        val mass = bodyComposition[type]?.lastOrNull()?.totalMass
            ?: stats["${keyPrefix}total_mass"]?.average
        val fatMassMax = BodyScoreFactory.computeBmi(mass)

        val goalIndicators = ArrayList<List<LineDataSet>>()

        // target fat percent
        val fatPercentGoal = nativeManager.optimalMaximumBodyFatPercent(gender)
        // Native optimal fat bounds are fractions; they scale the fat mass base directly and are
        // multiplied by 100 for the percent chart.
        val fatPercentGoalMin = nativeManager.optimalMinimumBodyFatPercent(gender)
        val fatMassGoal = fatPercentGoal * fatMassMax
        val fatMassGoalMin = fatPercentGoalMin * fatMassMax
        val dateRange = lineRange(chartSeriesFm)
        val color = ContextCompat.getColor(context, ColorRes.gradeB)

        // target band: the upper line is filled translucent, the lower line is filled white
        val targetFm = ChartConfigurator.styles.createLineDataSet(context,
            listOf(
                GEntry(dateRange.first, fatMassGoal),
                GEntry(dateRange.second, fatMassGoal)),
            "",
            color, color, false)
        val targetFmOutline = ChartConfigurator.styles.createLineDataSet(context,
            listOf(
                GEntry(dateRange.first, fatMassGoalMin),
                GEntry(dateRange.second, fatMassGoalMin)),
            "",
            color, color, false)

        // The upper target line is filled at alpha 30 of 255 and the lower one with opaque white,
        // so when the lower set draws after the upper the white hides the tint below the minimum,
        // leaving a shaded band between the two bounds.
        targetFm.setFillColor(color)
        targetFm.setDrawFilled(true)
        targetFm.setFillAlpha(30)
        targetFmOutline.setFillColor(-1)
        targetFmOutline.setDrawFilled(true)
        targetFmOutline.setFillAlpha(255)
        goalIndicators.add(mutableListOf(targetFm, targetFmOutline))

        val targetFp = ChartConfigurator.styles.createLineDataSet(context,
            listOf(
                GEntry(dateRange.first, fatPercentGoal * 100.0),
                GEntry(dateRange.second, fatPercentGoal * 100.0)),
            "",
            color, color, false)
        val targetFpOutline = ChartConfigurator.styles.createLineDataSet(context,
            listOf(
                GEntry(dateRange.first, fatPercentGoalMin * 100.0),
                GEntry(dateRange.second, fatPercentGoalMin * 100.0)),
            "",
            color, color, false)

        targetFp.setFillColor(color)
        targetFp.setDrawFilled(true)
        targetFp.setFillAlpha(30)
        targetFpOutline.setFillColor(-1)
        targetFpOutline.setDrawFilled(true)
        targetFpOutline.setFillAlpha(255)
        goalIndicators.add(mutableListOf(targetFp, targetFpOutline))

        // average
        val av = stats["${keyPrefix}pfat"]?.average
            ?: nativeManager.peerAverageForBodyComp("fatPct", gender, age.toInt())

        // Averages below 1.0 are taken as fractions: 0.28 becomes 28, while 28 stays 28.
        val avNormal = if (av < 1.0) av * 100.0 else av
        val averageMax = (avNormal / 100.0) * fatMassMax

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                        GEntry(dateRange.first, averageMax),
                        GEntry(dateRange.second, averageMax)),
                "",
                color,
                color, false)))

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                        GEntry(dateRange.first, avNormal),
                        GEntry(dateRange.second, avNormal)),
                "",
                color,
                color, false)))


        val symmetryData = ArrayList<LineDataSet>()

        val leftData = bodyComposition["${type}L"] ?: listOf()
        val rightData = bodyComposition["${type}R"] ?: listOf()

        // Same index pairing and equal-length rule as the lean symmetry, applied to fat mass.
        if (leftData.size == rightData.size) {
            val trunkLeanDiff = leftData.mapIndexed { i, data ->
                GEntry(data.parsedDate.time,
                    BodyScoreFactory.computeBmi(data.fatMass) - BodyScoreFactory.computeBmi(rightData[i].fatMass))
            }
            symmetryData.add(ChartConfigurator.styles.createLineDataSet(context, trunkLeanDiff,
                "", drawCircles = true))
            val alignGoalLean = listOf(
                GEntry(dateRange.first, 0f),
                GEntry(dateRange.second, 0f)
            )
            symmetryData.add(ChartConfigurator.styles.createLineDataSet(context,
                alignGoalLean, "", color, color, false))
        }

        return ChartSet(chartSets, goalIndicators, symmetryData)
    }

    /**
     * Get a chart data set for visceral tissue indicators (VAT, VAT%, android/gynoid ratio)
     * @return a ChartSet object to display on the category chart
     */
    fun buildVisceralChart(depth: Int = Int.MAX_VALUE): ChartSet {
        // depth keeps only the newest points of each series; the default keeps all.
        val chartData = visceral.map { GEntry(it.parsedDate.time, BodyScoreFactory.computeBmi(it.estimatedAdipose)) }
        val result = chartData.takeLast(depth)

        val percents = ArrayList<Double>()
        val total = bodyComposition["total"]?.lastOrNull()?.totalMass ?: 1.0
        val totalMassAll = bodyComposition["total"]?.map { it.totalMass ?: 1.0 } ?: listOf()

        percents.addAll(totalMassAll)
        // Pads the total-mass list with the latest total so every visceral index has a divisor:
        // three visceral entries and totals 80, 82 become 80, 82, 82, 82.
        while (percents.size < visceral.size + 1) { // fill missing entries
            percents.add(total)
        }
        // Visceral adipose as a percent of total mass, pairing visceral and total entries by
        // position rather than by date.
        val adiposeRatio = visceral.mapIndexed { i, it ->
            // % of total mass
            GEntry(it.parsedDate.time, 100.0 * (it.estimatedAdipose ?: 0.0) / percents[i])
        }
        val visceralPercentAll = adiposeRatio.takeLast(depth)

        // Android-to-gynoid fat ratio per index; a missing android value counts as 0.0 and a
        // missing gynoid value as 0.1.
        val trunkFat = bodyComposition["android"]?.map { it.regionFat ?: 0.0 } ?: listOf()
        val adipose = bodyComposition["gynoid"]?.mapIndexed { i, it ->
            GEntry(it.parsedDate.time, (trunkFat.getOrNull(i) ?: 0.0) / (it.regionFat ?: 0.1))
        } ?: listOf()
        val adiposeTR = adipose.takeLast(depth)

        val chartSets = ArrayList<LineDataSet>()
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
                result, "", drawCircles = true))
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
                visceralPercentAll, "", drawCircles = true))
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
                adiposeTR, "", drawCircles = true))

        val goalIndicators = ArrayList<List<LineDataSet>>()
        // static goal
        val dateRange = lineRange(result)
        val color = ContextCompat.getColor(context, ColorRes.gradeB)
        // Goal lines in fixed order: zero for visceral mass, zero for visceral percent, 0.80 for
        // the ratio, then the three averages.
        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                GEntry(dateRange.first, 0f),
                GEntry(dateRange.second, 0f)
                ),
            "",
            color,
            color, false)))

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                GEntry(dateRange.first, 0f),
                GEntry(dateRange.second, 0f)
                ),
            "",
            color,
            color, false)))


        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                GEntry(dateRange.first, 0.80f),
                GEntry(dateRange.second, 0.80f)
                ),
                "",
            color,
            color,
            false)))

        // average
        val visceralAverage = stats["visceralFat"]?.average
            ?: nativeManager.peerAverageForBodyComp("visceralFatMass", gender, age.toInt())
        // Visceral average as a percent of average total mass, falling back to the latest total
        // mass when there is no statistic.
        val averageTotal = stats["total_mass"]?.average ?: total
        val visceralPercAverage = (visceralAverage / averageTotal * 100)
        val visceralGoal = listOf(
            GEntry(dateRange.first, BodyScoreFactory.computeBmi(visceralAverage)),
            GEntry(dateRange.second, BodyScoreFactory.computeBmi(visceralAverage))
        )
        val visceralAvg = listOf(
            GEntry(dateRange.first, visceralPercAverage),
            GEntry(dateRange.second, visceralPercAverage)
        )
        val agRatio = nativeManager.peerAverageForBodyComp("agRatio", gender, age.toInt())
        val android = bodyComposition["android"]?.lastOrNull()?.totalMass ?: 1.0
        val gynoid = bodyComposition["gynoid"]?.lastOrNull()?.totalMass ?: 0.0

        // Fallback android fat average: gynoid over android mass (1.0 when absent) times the peer
        // ratio.
        val limitAverage = gynoid / android * agRatio
        val adiposeTrunkAvg = stats["android_pfat"]?.average ?: limitAverage
        val gynoidFatTotalAvg = stats["gynoid_pfat"]?.average ?: 1.0

        // Ratio of android to gynoid fat-percent averages, with the gynoid average defaulting to
        // 1.0.
        val visceralTRAvg = (adiposeTrunkAvg / gynoidFatTotalAvg)
        val adiposeGoal = listOf(
            GEntry(dateRange.first, visceralTRAvg),
            GEntry(dateRange.second, visceralTRAvg)
        )

        goalIndicators.add(mutableListOf(
            ChartConfigurator.styles.createLineDataSet(context,
                visceralGoal,
                "",
                color,
                color, false)))

        goalIndicators.add(mutableListOf(
            ChartConfigurator.styles.createLineDataSet(context,
                visceralAvg, "",
                color,
                color, false)))

        goalIndicators.add(mutableListOf(
            ChartConfigurator.styles.createLineDataSet(context, adiposeGoal,
                "",
                color,
                color, false)))

        return ChartSet(chartSets, goalIndicators, listOf())
    }

    /**
     * Get a chart data set for total body BMC
     * @return a ChartSet object to display on the category chart
     */
    fun buildBmcChart(depth: Int): ChartSet {
        // Only the newest depth points of total-body BMC are plotted, with no goal or symmetry
        // lines.
        val chartData = bodyComposition["total"]?.let { series ->
            val points = series.map { GEntry(it.parsedDate.time, BodyScoreFactory.computeBmi(it.bmc)) }
            points.takeLast(depth)
        } ?: listOf()

        val chartSets = ArrayList<LineDataSet>()
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
                chartData, "", drawCircles = true))
        return ChartSet(chartSets, listOf(), listOf())
    }


    /**
     * Get a chart data set for bone density T-scores
     * @return a ChartSet object to display on the category chart
     */
    fun buildBmdTrend(depth: Int = Int.MAX_VALUE): ChartSet {
        // Scans without a T-score value are dropped before plotting.
        val chartSeriesLocal = tscore.filter { it.value != null }

        val chartSeries = chartSeriesLocal.map {
            GEntry(it.parsedDate.time, it.value)
        }

        val chartData = chartSeries.takeLast(depth)
        val chartSets = ArrayList<LineDataSet>()
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
            chartData, "", drawCircles = true))

        // dashed projection from the latest score to its target
        val indicator = chartData.lastOrNull()?.let { scoreCalc?.targetFor(Factor.T_SCORE, it.y.toDouble()) }

        if (indicator != null) {
            // The dashed projection ends one fifth of the plotted span past the last point: points
            // from 0 to 1000 end it at 1200. A single point spans zero, so the step of 1 is used.
            val step = (chartData.last().x - chartData.first().x) / 5
            val dataSize = chartData.last().x + max(step, 1f)
            val color = ContextCompat.getColor(context, ColorRes.gradeB)

            val projection = ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                    chartData.last(),
                    GEntry(dataSize, indicator)
                ),
                "",
                color,
                color)
            projection.enableDashedLine(10f, 5f, 1f)
            chartSets.add(projection)
        }

        return ChartSet(chartSets, emptyList(), emptyList())
    }

    /**
     * Get a chart data set for bone density Z-scores
     * @return a ChartSet object to display on the category chart
     */
    fun buildZscoreChart(depth: Int = Int.MAX_VALUE): ChartSet {
        // Same filtering as the T-score chart but without a projection.
        val chartSeriesLocal = zscore.filter { it.value != null }

        val chartSeries = chartSeriesLocal.map {
            GEntry(it.parsedDate.time, it.value)
        }
        val chartData = chartSeries.takeLast(depth)
        val chartSets = ArrayList<LineDataSet>()
        chartSets.add(ChartConfigurator.styles.createLineDataSet(context,
            chartData, "", drawCircles = true))
        return ChartSet(chartSets, listOf(), listOf())
    }


    /**
     * Get a chart data set for a set of lean mass indicators (lean mass index, calculated zscore)
     * @return a ChartSet object to display on the category chart
     */
    fun buildLeanMassChart(depth: Int = Int.MAX_VALUE): ChartSet {
        // Newest scan date per the field's order, or now when there are no scans.
        val lastDate = dates.firstOrNull() ?: Date()

        // Reversing restores the total series order; each date queries the data manager again
        // through leanBmi.
        val leanBmi = dates.reversed().map { GEntry(it.time, leanBmi(it)) }
        val leanBmiTR = leanBmi.takeLast(depth)

        val leanScore = dates.reversed().map { GEntry(it.time, leanZscore(leanBmi(it))) }
        val leanZscoreTR = leanScore.takeLast(depth)

        // From here the local named dates, a list of line sets, shadows the field; the lines above
        // read the field.
        val dates = ArrayList<LineDataSet>()
        dates.add(ChartConfigurator.styles.createLineDataSet(context,
                leanBmiTR, "", drawCircles = true))
        dates.add(ChartConfigurator.styles.createLineDataSet(context,
                leanZscoreTR, "", drawCircles = true))

        // Fixed reference heights, 1.65 for female and 1.75 otherwise, used only for the average
        // lines.
        val scale = if (user?.gender == UserModel.Gender.FEMALE) 1.65f else 1.75f
        // Goal is the calculator's ALMI target, else the current index of the newest scan.
        val lastLeanInput: Double = scoreCalc?.targetFor(com.obranor.core.models.view.Factor.ALMI,
            null) ?: leanBmi(lastDate)
        val leanGoalPoint = leanZscore(lastLeanInput)

        // Average index from the arms and legs lean statistics, each 0.0 when missing.
        val leanAverageGoal =
            ((stats["arms_lean_mass"]?.average ?: 0.0) +
                    (stats["legs_lean_mass"]?.average ?: 0.0)) *
                    BodyScoreFactory.constants()[2] / (scale * scale)

        val leanAverageMin = leanZscore(leanAverageGoal)
        val range = lineRange(leanBmiTR)

        val goalIndicators = ArrayList<List<LineDataSet>>()
        val color = ContextCompat.getColor(context, ColorRes.gradeB)
        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                    GEntry(range.first, lastLeanInput),
                    GEntry(range.second, lastLeanInput)
                ),
                "",
                color,
                color, false)))

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                    GEntry(range.first, leanGoalPoint),
                    GEntry(range.second, leanGoalPoint)
                ),
                "",
                color,
                color, false)))

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                    GEntry(range.first, leanAverageGoal),
                    GEntry(range.second, leanAverageGoal)
                ),
                "",
                color,
                color, false)))

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                    GEntry(range.first, leanAverageMin),
                    GEntry(range.second, leanAverageMin)
                ),
                "",
                color,
                color, false)))

        return ChartSet(dates, goalIndicators, listOf())
    }

    /**
     * Get a chart data set for a set of lean mass indicators (fat free mass index, calculated zscore)
     * @return a ChartSet object to display on the category chart
     */
    fun buildFfmiChart(depth: Int = Int.MAX_VALUE): ChartSet {
        val lastDate = dates.firstOrNull() ?: Date()

        // FFMI per scan in series order, then the same values passed through ffmiZscore.
        val ffmi = dates.reversed().map { GEntry(it.time, ffmi(it)) }
        val ffmiTR = ffmi.takeLast(depth)

        val ffmiScore = dates.reversed().map { GEntry(it.time, ffmiZscore(ffmi(it))) }
        val ffmiZscoreTR = ffmiScore.takeLast(depth)

        // Local shadows the dates field from here on, as in buildLeanMassChart.
        val dates = ArrayList<LineDataSet>()
        dates.add(ChartConfigurator.styles.createLineDataSet(context,
                ffmiTR, "", drawCircles = true))
        dates.add(ChartConfigurator.styles.createLineDataSet(context,
                ffmiZscoreTR, "", drawCircles = true))

        val scale = if (user?.gender == UserModel.Gender.FEMALE) 1.65f else 1.75f

        // Goal is the calculator's FFMI target, else the newest scan's FFMI.
        val lastFfmiInput: Double = scoreCalc?.targetFor(com.obranor.core.models.view.Factor.FFMI,
            null) ?: ffmi(lastDate)
        val ffmiGoalZ = ffmiZscore(lastFfmiInput)

        // Average FFMI from total minus fat mass statistics over the reference height squared.
        val ffmiAvgList =
            ((stats["total_mass"]?.average ?: 0.0) -
                    (stats["fat_mass"]?.average ?: 0.0)) *
                    BodyScoreFactory.constants()[2] / (scale * scale)

        val dateRange = lineRange(ffmiTR)
        val ffmiAvgZ = ffmiZscore(ffmiAvgList)

        val goalIndicators = ArrayList<List<LineDataSet>>()
        val color = ContextCompat.getColor(context, ColorRes.gradeB)

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                    GEntry(dateRange.first, lastFfmiInput),
                    GEntry(dateRange.second, lastFfmiInput)
                ),
                "",
                color,
                color, false)))

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                    GEntry(dateRange.first, ffmiGoalZ),
                    GEntry(dateRange.second, ffmiGoalZ)
                ),
                "",
                color,
                color, false)))

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                    GEntry(dateRange.first, ffmiAvgList),
                    GEntry(dateRange.second, ffmiAvgList)
                ),
                "",
                color,
                color, false)))

        goalIndicators.add(mutableListOf(ChartConfigurator.styles.createLineDataSet(context,
                listOf(
                    GEntry(dateRange.first, ffmiAvgZ),
                    GEntry(dateRange.second, ffmiAvgZ)
                ),
                "",
                color,
                color, false)))

        return ChartSet(dates, goalIndicators, listOf())
    }

    /**
     * Exact Date match, so a visceral record logged at a different time on the same day is not
     * found.
     */
    fun visceralFor(date: Date): VisceralFatModel? = visceral.firstOrNull { it.parsedDate == date }

    fun buildBodyScore(
        data: BodyCompositionModel,
        vatVol: Double?,
        bmd: Double?,
        ffmi: Double?,
        date: Date?
    ): BodyScore {
        // age at the scan date when known
        val ageOnDate = if (date != null) user?.getByDate(date) else age
        // Age at the scan date when the user can give one, else the current age.
        return computeScore(nativeManager, gender, ageOnDate ?: age, data, vatVol, bmd, ffmi)
    }

    companion object {

        /**
         * Static so scores can be computed without a builder instance; missing region fat, lean,
         * total mass and VAT are passed as -1.0.
         */
        fun computeScore(
            nativeManager: NativeManager,
            gender: Int,
            age: Double,
            data: BodyCompositionModel,
            vatVol: Double?,
            bmd: Double?,
            ffmi: Double?
        ): BodyScore {
            val regionFat = data.regionFat ?: -1.0
            val leanMass = data.leanMass ?: -1.0
            val rawScore = nativeManager.calculateBodyCompScore(gender, age, regionFat, leanMass,
                data.totalMass ?: -1.0, vatVol ?: -1.0, bmd, ffmi)

            // scale to 0..10
            val score = if (rawScore > 100.0) 10.0 else rawScore / 10
            // Raw 87 becomes 8.7 and bucket 8; anything above 100 becomes 10.0 and bucket 10.
            val grade = BodyScoreFactory.formatDecimal(score)
            val bucket = score.toInt()

            // Branches are tried in order, so 9 and 10 map to A, 8 to B, 7 to C, 6 to D and the
            // rest, including negatives, to F.
            val colorRes = when (bucket) {
                in 9 until 11 -> ColorRes.gradeA
                in 8 until 10 -> ColorRes.gradeB
                in 7 until 9 -> ColorRes.gradeC
                in 6 until 8 -> ColorRes.gradeD
                else -> ColorRes.gradeF
            }
            // Labels use one grade fewer: 9–10 A, 8 B, 7 C, everything else D.
            val labelRes = when (bucket) {
                in 9 until 11 -> ResourceIds2.gradeLabelA
                in 8 until 10 -> ResourceIds2.gradeLabelB
                in 7 until 9 -> ResourceIds2.gradeLabelC
                else -> ResourceIds2.gradeLabelD
            }

            // Converts the scan date to milliseconds for BodyScore.timeMillis.
            val calendar = Calendar.getInstance()
            calendar.time = data.parsedDate
            return BodyScore(colorRes, grade, labelRes, score, calendar.timeInMillis)
        }
    }

}
