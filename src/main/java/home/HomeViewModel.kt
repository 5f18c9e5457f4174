/*
 * Backs the home screen by loading one user's or one client's measurements into a HomeData that
 * pairs the latest and previous score sets. From that HomeData it builds summary cards, chart
 * series with projected targets, z-scores and report output. Most public methods take or rebuild a
 * HomeData and store it in vo, and buildFactor and getVo2Rating read it afterwards, so a load,
 * computeFactorScore or buildSummaries call must come first. Body images are fetched through Glide
 * into BitmapCacheTarget, which writes them back into chartProvider's front or back maps. The data
 * manager is chosen by whether a clientId was given.
 */
package home

import app.quadevio.DexaReportBuilder

import app.vo2.history.TrendStore

import app.energy.Repository

import app.pelreto.charts.ReportPdf

import app.body.score.BodyTargetCalculator

import app.chart.ChartConfigurator
import app.chart.DialogHelper

import util.graphTimeOf
import util.toEpochDays

import app.resources2.ColorRes
import app.resources2.ResourceIds2

import rx.Observable
import rx.Subscriber

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy

import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel

import com.obranor.core.managers.ClientDataManager
import com.obranor.core.managers.ObraNorDataManager
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.DXAImagesModel
import com.obranor.core.models.DiseaseModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.dx.CADModel
import com.obranor.core.models.getGenderInt
import com.obranor.core.models.dx.score
import com.obranor.core.models.graphs.GEntry
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.HomeData
import com.obranor.core.models.view.ScoreData
import com.obranor.core.models.view.getStatKey

import java.util.Date

import kotlin.coroutines.resume
import kotlin.math.roundToInt

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * clientId decides which data manager serves the data, and a user passed here takes priority over
 * the session user in getCurrentUser.
 */
class HomeViewModel(
    private val context: Context,
    private val clientId: String? = null,
    private var user: UserModel? = null
) : ViewModel() {

    /**
     * Set by loadHomeData, computeFactorScore and buildSummaries, and read by buildFactor and
     * getVo2Rating; reading it before any of those has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vo: HomeData
    /**
     * Only initScoreCalculator assigns this, so it stays null until that call.
     */
    var scoreCalculator: BodyTargetCalculator? = null
        private set
    /**
     * hasDataFor reads this for the full-access tab, and it is set from outside this class.
     */
    var hasFullAccess = false

    /**
     * A null clientId reads the signed-in user's own data; otherwise data is read for that client,
     * with the passed user forwarded.
     */
    private val dataManager: ObraNorDataManager =
        if (clientId == null) UserDataManager(context)
        else ClientDataManager(context, clientId, user)

    private val sessionManager = SessionManager(context)
    private val nativeManager: NativeManager = dataManager.nativeManager

    /**
     * Receives this view model so BitmapCacheTarget can reach the front and back bitmap maps
     * through owner.chartProvider, which is why the field is internal.
     */
    internal val chartProvider: ReportPdf = ReportPdf(context, this)
    private val reportStore: DexaReportBuilder = DexaReportBuilder(context)
    private val trendStore: TrendStore = TrendStore(context)
    /**
     * Given true whenever a clientId is set.
     */
    private val repository: Repository = Repository(context, clientId != null)

    /**
     * The user passed to the constructor wins, and the session user is only the fallback.
     */
    fun getCurrentUser(): UserModel? = user ?: sessionManager.getUser()
    fun isPremium(): Boolean = sessionManager.isPremium()
    fun loadUserData() = dataManager.loadUserData()
    fun release() = dataManager.release()

    /**
     * A missing user falls back to sex 0 and age 18, and the age is truncated, so 39.9 becomes 39.
     */
    fun initScoreCalculator(vo: ScoreData) {
        val pos = getCurrentUser()
        val sex = if (pos != null) pos.getGenderInt() else 0
        val age = pos?.age ?: 18.0
        scoreCalculator = BodyTargetCalculator(context, sex, age.toInt(), vo)
    }

    /**
     * Unknown tab ids count as having data. A null HomeData answers false for the body, cardio and
     * RMR tabs, while the full-access tab ignores data entirely.
     */
    fun hasDataFor(tabType: Int, data: HomeData?): Boolean = when (tabType) {
        ResourceIds2.dataBodyTab -> data?.hasBody == true
        ResourceIds2.dataCardioTab -> data?.hasCardio == true
        ResourceIds2.dataRmrTab -> data?.hasRMR == true
        ResourceIds2.dataFullAccessTab -> hasFullAccess
        else -> true
    }

    /**
     * Always returns three slots in composition, skeleton, tissue order, keeping null where no
     * .png URL exists; the image data is fetched with both arguments null.
     */
    fun getSampleImageUrls(): List<String?> {
        val map = dataManager.getImageData(null, null)
        return listOf(findImageUrl(map, "composition"), findImageUrl(map, "skeleton"), findImageUrl(map, "tissue"))
    }

    /**
     * Starts one asynchronous Glide load for each image key that has a .png URL on the given date.
     * composition chooses the front map (true) or the back map (false) in chartProvider. A null
     * date does nothing, and keys without a URL are skipped.
     */
    private fun loadBodyImages(composition: Boolean, date: String?) {
        if (date == null) return
        val map = dataManager.getImageData(date, null)
        val keys = listOf("composition", "skeleton", "tissue", "tissue-comp")
        for (key in keys) {
            val imageUrl = findImageUrl(map, key) ?: continue
            val requestBuilder = Glide.with(context).load(imageUrl).asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888).dontAnimate()
            // Nothing is transformed or written to Glide's disk cache, and the target stores the
            // bitmap whenever Glide delivers it, which is after this method returns.
            requestBuilder.dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE).into(BitmapCacheTarget(composition, this, key))
        }
    }

    /**
     * Clamps value into [min, max] and returns its position as a fraction from 0 to 1; for
     * example, 40 within 20..60 gives 0.5 and 10 gives 0.0. An empty or inverted range returns
     * 0.0.
     */
    private fun ratioInRange(value: Double, min: Double, max: Double): Double {
        val range = max - min
        return if (range > 0.0) (maxOf(minOf(value, max), min) - min) / range else 0.0
    }

    /**
     * Takes the first URL ending in .png among entries whose item equals key; entries with a null
     * URL are dropped, and a null result means there is no match.
     */
    private fun findImageUrl(map: List<DXAImagesModel>, key: String): String? = map.filter { it.item == key }
        .mapNotNull { it.url }.filter { it.endsWith(".png") }.firstOrNull()

    /**
     * Builds a HomeData that pairs the newest body date (score) with the one before it (prev);
     * when there is no earlier date, both halves use the same date. It also starts image loads,
     * fills life-expectancy, stats and CAD flags, and saves the result in vo.
     */
    private fun loadHomeData(user: UserModel?): HomeData {
        val homeData = HomeData()
        val lastDate = dataManager.getLastDate(1)
        val previousDate = dataManager.getPreviousDate(1) ?: lastDate
        val dxaData = dataManager.getDexaData()
        val cadRisk = dataManager.getCadRisk()
        // The map is sorted by key, so lastKey below is the greatest date string, used when the
        // exact date has no CAD entry.
        val sortedCad = cadRisk.toSortedMap()
        val rmrData = dataManager.getRMRData()
        val vo2Data = dataManager.getCardioData("vo2")
        val sex = user.getGenderInt()
        loadBodyImages(true, lastDate)
        homeData.score.user = user
        homeData.prev.user = user
        homeData.score.dxa = dxaData[lastDate ?: ""]
        homeData.prev.dxa = dxaData[previousDate ?: ""]
        homeData.score.bodyDate = lastDate
        homeData.prev.bodyDate = previousDate
        if (!sortedCad.isEmpty()) {
            // When the date has no CAD entry, both halves fall back to the entry with the greatest
            // key, so either half gets CAD data whenever any exists.
            homeData.score.cadData = sortedCad[lastDate ?: ""] ?: sortedCad[sortedCad.lastKey() ?: ""]
            homeData.prev.cadData = sortedCad[previousDate ?: ""] ?: sortedCad[sortedCad.lastKey() ?: ""]
        }
        // Takes the newest RMR entry that has a reeMean and skips entries without one.
        homeData.score.rmrData = rmrData.lastOrNull { it.reeMean != null }
        homeData.score.vo2 = vo2Data.lastOrNull()
        // With a distinct previous date, prev takes the RMR and VO2 entries dated strictly before
        // lastDate. Dates are compared as strings, so the result follows date order only while all
        // dates share one format.
        if (previousDate != lastDate) {
            // Back images load only here, for the earlier body date.
            loadBodyImages(false, previousDate)
            homeData.prev.rmrData = rmrData.filter { (it.date ?: "") < (lastDate ?: "") }.lastOrNull { it.reeMean != null }
            homeData.prev.vo2 = vo2Data.lastOrNull { (it.date ?: "") < (lastDate ?: "") }
        } else {
            homeData.prev.rmrData = homeData.score.rmrData
            homeData.prev.vo2 = homeData.score.vo2
        }
        if (!sortedCad.isEmpty()) dataManager.loadProfiles()
        // score.ages is read below only after initialize has run on both halves.
        homeData.score.initialize(nativeManager)
        homeData.prev.initialize(nativeManager)
        homeData.hasActivity = dataManager.getLastDate(6) != null
        // score.ages is truncated for the lookup, so 44.7 becomes 44.
        homeData.likeYou = nativeManager.getLifeExpectancyForGenderAndAge(sex, homeData.score.ages.toInt())
        homeData.all = nativeManager.getLifeExpectancyForGender(sex)
        homeData.statsYou = dataManager.getStats(true)
        homeData.statsAll = dataManager.getStats(false)
        val cadData = dataManager.getAllCads()
        val filteredCad = mutableMapOf<String, CADModel>()
        // Only entitled CAD models count, and hasCad is true when at least one exists.
        for ((key, value) in cadData) {
            if (value.entitled) filteredCad[key] = value
        }
        homeData.hasCad = !filteredCad.isEmpty()
        // The prediction is keyed by the last RMR entry's date whether or not it has a reeMean; a
        // null date is passed as an empty string.
        homeData.predRMR = dataManager.getRMRPrediction(rmrData.lastOrNull()?.date ?: "")
        this.vo = homeData
        return homeData
    }

    /**
     * Turns one factor value into a summary card holding a progress fraction, a value label, a
     * detail label, the group and population averages, and purchase and PDF flags. A null value
     * gives progress 0.0 and the noValue label. The method reads vo, so vo must already be set.
     */
    private fun buildFactor(type: Factor, value: Double?, isCad: Boolean = false): PreventiveSummary {
        val progress = if (value == null) 0.0 else when (type) {
            Factor.VO2MAX -> ratioInRange(value, 20.0, 60.0)
            Factor.R360 -> minOf(value / 360.0, 360.0)
            // RMR progress places the value in a window of plus or minus 15% (3 times 0.05) around
            // the predicted RMR; a prediction of 1500 gives 1275..1725, so 1500 maps to 0.5.
            // Without a prediction the value is its own centre, which gives 0.5 for any positive
            // value.
            Factor.RMR -> {
                val pred = vo.predRMR ?: value
                val range = 0.05f * pred * 3
                ratioInRange(value, pred - range, pred + range)
            }
            else -> minOf(value, 100.0) / 100.0
        }
        val progressLabel = if (value == null) {
            context.getString(ResourceIds2.noValue)
        } else when (type) {
            // CMS and body scores are shown divided by ten, so 85 is formatted from 8.5.
            Factor.CMS, Factor.BODY_SCORE -> DialogHelper.formatValue(value / 10.0)
            Factor.CAD, Factor.T2D -> context.getString(DiseaseModel.INSTANCE.getRisk(value))
            else -> DialogHelper.formatMeasure(value)
        }
        val progressDetailLabel = when (type) {
            Factor.CMS -> context.getString(DialogHelper.gradeLabelRes(value))
            Factor.VO2MAX -> context.getString(getVo2Rating())
            // In the DXA-only layout (isCad), the body score detail shows the locked text instead
            // of a grade.
            Factor.BODY_SCORE -> if (isCad) context.getString(ResourceIds2.lockedText) else context.getString(DialogHelper.gradeLabelRes(value))
            // The R360 grade uses progress scaled back to the 0..100 range.
            Factor.R360 -> context.getString(DialogHelper.gradeLabelRes(100.0 * progress))
            // The RMR range is split into thirds: below 0.33 is low, above 0.66 is high, and
            // anything else is medium, so 0.5 reads as medium.
            Factor.RMR -> context.getString(if (progress < 0.33) ResourceIds2.lowLabel else if (progress > 0.66) ResourceIds2.highLabel else ResourceIds2.mediumLabel)
            // CAD and T2D details truncate the value, so 37.8 shows as 37 / 100.
            Factor.CAD, Factor.T2D -> if (value == null) "" else "${value.toInt()} / 100"
            else -> context.getString(type.unit)
        }
        // The group and population averages come from the stats maps under the factor's stat key,
        // and a missing entry leaves them null.
        val statsYouEntry = vo.statsYou[type.getStatKey()]
        val youValue = statsYouEntry?.average
        val statsAllEntry = vo.statsAll[type.getStatKey()]
        val allValue = statsAllEntry?.average
        val likeYouText = when (type) {
            // Longevity falls back to the life-expectancy value from loadHomeData when no stats
            // average exists.
            Factor.LONGEVITY -> (if (youValue != null) youValue.roundToInt() else vo.likeYou.toInt()).toString()
            Factor.CMS, Factor.BODY_SCORE -> DialogHelper.formatValue((youValue ?: 0.0) / 10.0)
            Factor.BIO_AGE -> {
                // Subtracts the current user's age from the bio age, both truncated; bio age 45.6
                // and age 40.2 give 5, which picks the older text with 5. A missing value counts
                // as 0.
                val bioDiff = (vo.score.bioAge?.toInt() ?: 0) - (dataManager.getUser()?.age?.toInt() ?: 0)
                val bioRes = if (bioDiff > 0) ResourceIds2.bioAgeOlder else if (bioDiff < 0) ResourceIds2.bioAgeYounger else ResourceIds2.bioAgeSame
                context.getString(bioRes, Math.abs(bioDiff))
            }
            Factor.RMR -> DialogHelper.formatMeasure(vo.predRMR)
            else -> if (youValue != null) youValue.roundToInt().toString() else "--"
        }
        val allText = when (type) {
            Factor.LONGEVITY -> (if (allValue != null) allValue.roundToInt() else vo.all.toInt()).toString()
            Factor.CMS, Factor.BODY_SCORE -> DialogHelper.formatValue((allValue ?: 0.0) / 10.0)
            else -> if (allValue != null) allValue.roundToInt().toString() else "--"
        }
        val showPurchase = when (type) {
            // The purchase prompt appears only for these four factors, and only when the user is
            // not premium, no entitled CAD exists and no client is being viewed.
            Factor.CMS, Factor.CAD, Factor.R360, Factor.T2D -> !isPremium() && !vo.hasCad && clientId == null
            else -> false
        }
        // Measurement factors offer a PDF when their data exists, and the rest need premium or an
        // entitled CAD.
        val pdf = when (type) {
            Factor.BODY_SCORE -> vo.hasBody
            Factor.VO2MAX -> vo.hasCardio
            Factor.RMR -> vo.hasRMR
            else -> isPremium() || vo.hasCad
        }
        return PreventiveSummary(progress, progressLabel, progressDetailLabel, likeYouText, allText, type, showPurchase, pdf)
    }

    /**
     * Rates the current VO2 max by its standard-deviation distance for the user's sex and age:
     * above 1 is high, below -1 is low, and anything else is average. No user or no VO2 value also
     * gives average. The method reads vo.
     */
    private fun getVo2Rating(): Int {
        val user = getCurrentUser()
        if (user != null) {
            val age = user.age
            val vo2Max = vo.score.vo2Max
            if (vo2Max != null) {
                val stdDev = nativeManager.getVo2MaxStdDev(user.getGenderInt(), age.toInt(), vo2Max)
                return when {
                    stdDev > 1.0 -> ResourceIds2.vo2RatingHigh
                    stdDev < -1.0 -> ResourceIds2.vo2RatingLow
                    else -> ResourceIds2.vo2RatingAverage
                }
            }
            return ResourceIds2.vo2RatingAverage
        }
        return ResourceIds2.vo2RatingAverage
    }

    /**
     * Projects a target value for a factor by passing each measurement through
     * BodyTargetCalculator.targetFor and then a native model, with missing inputs sent as -1.0. It
     * also stores vo for later buildFactor calls and returns null for factors without a
     * projection.
     */
    fun computeFactorScore(factor: Factor, vo: HomeData): Double? {
        this.vo = vo
        val scoreData = vo.score
        val user = getCurrentUser()
        // Sex is 1 for female and 0 otherwise, and a missing user gives age 1.0 and ethnicity
        // "other".
        val sex = if (user?.gender == UserModel.Gender.FEMALE) 1 else 0
        val age = user?.age ?: 1.0
        val ethnicity = user?.ethnicity ?: "other"
        val calculator = BodyTargetCalculator(context, sex, age.toInt(), scoreData)
        return when (factor) {
            Factor.LONGEVITY -> {
                // Fat goes into targetFor as a percentage and comes back as a fraction: 0.25
                // becomes 25 for the target, and the target is divided by 100.
                val fatRatio = calculator.targetFor(Factor.FAT_PERCENT, scoreData.regionFat?.times(100))?.div(100.0)
                val leanMass = calculator.targetFor(Factor.LEAN_MASS, scoreData.leanMass)
                val visceral = calculator.targetFor(Factor.VISCERAL, scoreData.visceral)
                val vo2Max = calculator.targetFor(Factor.VO2MAX, scoreData.vo2Max)
                val rhr = calculator.targetFor(Factor.RHR, scoreData.hearthRate)
                val totalMass = calculator.targetFor(Factor.TOTAL, scoreData.totalMass)
                val rawScore = nativeManager.getLongevityScoreForGender(sex, age, fatRatio ?: -1.0, leanMass ?: -1.0, totalMass ?: -1.0, rhr ?: -1.0, vo2Max ?: -1.0, visceral ?: -1.0, ethnicity)
                // The result is capped at 100 and never falls below the current longevity; a raw
                // 120 gives 100, and a raw 70 with a current 85 gives 85.
                val capped = minOf(rawScore, 100.0)
                capped.coerceAtLeast(vo.score.longevity ?: capped)
            }
            Factor.BIO_AGE -> {
                val fatRatio = calculator.targetFor(Factor.FAT_PERCENT, scoreData.regionFat?.times(100))?.div(100.0)
                val leanMass = calculator.targetFor(Factor.LEAN_MASS, scoreData.leanMass)
                val visceral = calculator.targetFor(Factor.VISCERAL, scoreData.visceral)
                val tscore = calculator.targetFor(Factor.T_SCORE, scoreData.tscore)
                val ffmi = calculator.targetFor(Factor.FFMI, scoreData.ffmi)
                // A missing VO2 or heart rate is sent as -1.0 directly instead of going through
                // targetFor.
                val vo2Max = if (scoreData.vo2Max == null) -1.0 else calculator.targetFor(Factor.VO2MAX, scoreData.vo2Max)
                val rhr = if (scoreData.hearthRate == null) -1.0 else calculator.targetFor(Factor.RHR, scoreData.hearthRate)
                val totalMass = calculator.targetFor(Factor.TOTAL, scoreData.totalMass)
                val rawAge = nativeManager.getBioAge(sex, age, fatRatio ?: -1.0, leanMass ?: -1.0, totalMass ?: -1.0, rhr ?: -1.0, vo2Max ?: -1.0, visceral ?: -1.0, tscore, ffmi, ethnicity)
                // The result is at most 100 and at least one year below the current bio age, or
                // below age when there is none; a raw 45 with a current 42 gives 41.
                minOf(rawAge, 100.0).coerceAtMost((vo.score.bioAge ?: age) - 1.0)
            }
            Factor.BODY_SCORE -> {
                val fatRatio = calculator.targetFor(Factor.FAT_PERCENT, scoreData.regionFat?.times(100))?.div(100.0)
                val leanMass = calculator.targetFor(Factor.LEAN_MASS, scoreData.leanMass)
                val visceral = calculator.targetFor(Factor.VISCERAL, scoreData.visceral)
                val totalMass = calculator.targetFor(Factor.TOTAL, scoreData.totalMass)
                val tscore = calculator.targetFor(Factor.T_SCORE, scoreData.tscore)
                val ffmi = calculator.targetFor(Factor.FFMI, scoreData.ffmi)
                val score = nativeManager.calculateBodyCompScore(sex, age, fatRatio ?: -1.0, leanMass ?: -1.0, totalMass ?: -1.0, visceral ?: -1.0, tscore, ffmi)
                // The body score projection is capped at 100.
                minOf(100.0, score)
            }
            // R360 always projects the constant 360.
            Factor.R360 -> 360.0
            Factor.VO2MAX -> calculator.targetFor(Factor.VO2MAX, scoreData.vo2Max)
            else -> null
        }
    }

    /**
     * Measures how far the factor's current value lies from the user-group average, in standard
     * deviations. VO2 max uses the native model for gender and truncated age. Other factors use
     * (value minus average) / stdDev, so 70 against 60 with stdDev 5 gives 2.0. No stats entry
     * gives 0.0, and no value gives null.
     */
    fun getZScore(factor: Factor, vo: HomeData): Double? {
        val value = when (factor) {
            Factor.LONGEVITY -> vo.score.longevity
            Factor.BIO_AGE -> vo.score.bioAge
            Factor.BODY_SCORE -> vo.score.bodyScore
            Factor.R360 -> vo.score.r360Score
            Factor.VO2MAX -> vo.score.vo2Max
            Factor.RMR -> vo.score.rmr
            Factor.CAD -> vo.score.cad
            Factor.CMS -> vo.score.cmsScore
            Factor.T2D -> vo.score.t2d
            else -> null
        }
        return if (value != null) {
            when (factor) {
                Factor.VO2MAX -> nativeManager.getVo2MaxStdDev(vo.score.gender, vo.score.ages.toInt(), value)
                Factor.RHR -> nativeManager.getRhrStdDev(vo.score.gender, vo.score.ages.toInt(), value)
                else -> {
                    val statsEntry = vo.statsYou[factor.getStatKey()]
                    // A stdDev of 0.0 follows Double division and gives Infinity or NaN rather
                    // than an exception.
                    if (statsEntry == null) 0.0 else (value - statsEntry.average) / statsEntry.stdDev
                }
            }
        } else null
    }

    /**
     * The user is captured now, but loadHomeData runs on each subscription, on the subscribing
     * thread, and emits exactly one HomeData before completing.
     */
    fun createUserObservable(): Observable<HomeData> {
        val userObj = getCurrentUser()
        return Observable.unsafeCreate<HomeData> { emitter ->
            emitter.onNext(loadHomeData(userObj))
            emitter.onCompleted()
        }
    }

    /**
     * Builds the chart on each subscription with the default color and the full layout, and emits
     * once.
     */
    fun createChartObservable(factor: Factor, vo: HomeData): Observable<LineData> {
        return Observable.unsafeCreate<LineData> { emitter ->
            emitter.onNext(buildChart(factor, vo))
            emitter.onCompleted()
        }
    }

    /**
     * Builds six cards in a fixed order: bio age; then CAD and T2D in the DXA-only layout, or R360
     * and CMS otherwise; then body score, RMR and VO2 max. vo is set first because buildFactor
     * reads it.
     */
    fun buildSummaries(vo: HomeData, onlyDXA: Boolean = false): List<PreventiveSummary> {
        this.vo = vo
        val summaries = ArrayList<PreventiveSummary>()
        // Bio age is rounded to a whole number first, so 41.6 becomes 42.0.
        summaries.add(buildFactor(Factor.BIO_AGE, vo.score.bioAge?.let { it.roundToInt().toDouble() }, false))
        if (onlyDXA) {
            summaries.add(buildFactor(Factor.CAD, vo.score.cad, false))
            summaries.add(buildFactor(Factor.T2D, vo.score.t2d, false))
        } else {
            summaries.add(buildFactor(Factor.R360, vo.score.r360Score, false))
            summaries.add(buildFactor(Factor.CMS, vo.score.cmsScore, false))
        }
        // onlyDXA also serves as isCad here, which switches the body-score detail to the locked
        // text.
        summaries.add(buildFactor(Factor.BODY_SCORE, vo.score.bodyScore, onlyDXA))
        summaries.add(buildFactor(Factor.RMR, vo.score.rmr, false))
        summaries.add(buildFactor(Factor.VO2MAX, vo.score.vo2Max, false))
        return summaries
    }

    /**
     * Suspends until a report result is ready and resumes with it: the emitted file for body
     * score, the report-store outputs for VO2 and RMR, or chartProvider.createPdf otherwise.
     * Without dates it resumes with null. Front body images are requested first, but their Glide
     * loads finish asynchronously.
     */
    suspend fun loadGraphData(data: HomeData, type: Factor): Any? = suspendCancellableCoroutine { continuation ->
        val lastDate = dataManager.getLastDate(1)
        loadBodyImages(true, lastDate)
        when (type) {
            Factor.BODY_SCORE -> {
                val bitmap = chartProvider.renderBitmap(true, data.score)
                reportStore.loadAllData()
                reportStore.initScoreCalc(data.score)
                // The first report date, or the current time when there is none, drives the
                // report's date settings.
                val date = reportStore.getDates().firstOrNull() ?: Date()
                reportStore.applyDateSettings(date)
                // Compares the first two dates, or the single date with itself when only one
                // exists.
                val index1 = if (reportStore.getDates().size <= 1) 0 else 1
                // Without dates it resumes with null at once. Otherwise resumption waits for
                // pagesObservable, and the coroutine stays suspended until cancelled if that never
                // emits.
                if (!reportStore.getDates().isEmpty()) {
                    reportStore.pdfBuilder.generate(reportStore.getDates()[0], reportStore.getDates()[index1], bitmap)
                    // resumed once the generated file is emitted
                    reportStore.pdfBuilder.pagesObservable.first().subscribe(ConsumerAdapter(FileResumeCallback(continuation)))
                } else continuation.resume(null)
            }
            Factor.VO2MAX -> {
                if (!trendStore.getDates().isEmpty()) {
                    // Uses the same pairing as above: dates[0] with dates[1], or with itself when
                    // there is a single date.
                    val index = if (trendStore.getDates().size <= 1) 0 else 1
                    continuation.resume(trendStore.getPdfBuilderInstance().getBmdByType(trendStore.getDates()[0], trendStore.getDates()[index]))
                } else continuation.resume(null)
            }
            Factor.RMR -> {
                if (!repository.getDates().isEmpty()) {
                    val index = if (repository.getDates().size <= 1) 0 else 1
                    continuation.resume(repository.getPdfBuilderInstance().generatePdf(repository.getDates()[0], repository.getDates()[index]))
                } else continuation.resume(null)
            }
            else -> {
                val result = chartProvider.createPdf(data)
                // A null result starts a fresh front image load before resuming with null.
                if (result == null) loadBodyImages(true, lastDate)
                continuation.resume(result)
            }
        }
    }

    /**
     * Maps stored history for a factor into chart points, with x taken from the date, y the value,
     * and a timestamp where one is given. Most factors drop entries without a value, but RMR, VO2
     * max, CAD, R360 and CMS pass values through unfiltered. Unlisted factors give an empty list.
     */
    fun getGraphEntries(type: Factor): List<GEntry> {
        return when (type) {
            Factor.LONGEVITY -> dataManager.getScoreData(false).filter { it.longevity != null }
                .map { GEntry(toEpochDays(it.parsedDate()), it.longevity, it.parsedDate().time) }
            // Keeps one point per body date, taking the last score in list order for that date.
            Factor.BIO_AGE -> dataManager.getScoreData(false).filter { it.bioAge != null }
                .groupBy { it.bodyDate ?: "" }.mapValues { it.value.last() }.values
                .map { GEntry(toEpochDays(it.parsedDate()), it.bioAge, it.parsedDate().time) }
            // Uses only dates that have CAD risk data and, for each, the score with the latest
            // parsed date sharing that body date; dates with no score are dropped.
            Factor.R360 -> {
                val bodyDates = dataManager.getCadRisk().keys
                val scoreByDate = dataManager.getScoreData(false).groupBy { it.bodyDate ?: "" }
                bodyDates.mapNotNull { scoreByDate[it]?.maxByOrNull { score -> score.parsedDate() } }
                    .map { GEntry(toEpochDays(it.parsedDate()), it.r360Score, it.parsedDate().time) }
            }
            // Keeps every score whose body date has CAD risk data, not just one per date.
            Factor.CMS -> {
                val bodyDates = dataManager.getCadRisk().keys
                dataManager.getScoreData(false).filter { it.bodyDate in bodyDates }
                    .map { GEntry(toEpochDays(it.parsedDate()), it.cmsScore, it.parsedDate().time) }
            }
            // CAD keys are parsed with the yyyy-MM-dd pattern.
            Factor.CAD -> dataManager.getCadRisk().map { (key, value) -> GEntry(toEpochDays(DialogHelper.parseDate(key, "yyyy-MM-dd")), value.score, DialogHelper.parseDate(key, "yyyy-MM-dd").time) }
            Factor.T2D -> {
                val bodyDates = dataManager.getCadRisk().keys
                dataManager.getScoreData(false).filter { it.bodyDate in bodyDates }
                    .filter { it.t2d != null }
                    .map { GEntry(toEpochDays(it.parsedDate()), it.t2d, it.parsedDate().time) }
            }
            // Recomputes a body composition score for each DXA date using the user's age on that
            // date (18 when unknown), sex 1 for female and 0 otherwise, and -1.0 for missing
            // inputs. The points are then sorted by x.
            Factor.BODY_SCORE -> {
                val currentUser = getCurrentUser()
                val sex = if (currentUser?.gender == UserModel.Gender.FEMALE) 1 else 0
                dataManager.getDexaData().map { (key, value) ->
                    val bodyModel = value.getBodyData(BodyPart.TOTAL.key, key)
                    val bmdModel = value.getBMDData("bmdTscore", key)
                    val visceralModel = value.getVisceral(key)
                    val date = bodyModel?.parsedDate ?: DialogHelper.parseDate(key, "yyyy-MM-dd")
                    val score = value.getFFMI(currentUser)
                    GEntry(toEpochDays(date),
                        nativeManager.calculateBodyCompScore(sex, currentUser?.getByDate(date) ?: 18.0, bodyModel?.regionFat ?: -1.0, bodyModel?.leanMass ?: -1.0, bodyModel?.totalMass ?: -1.0, visceralModel?.estimatedAdipose ?: -1.0, bmdModel?.value, score),
                        date.time)
                }.sortedWith(GEntryXOrder())
            }
            Factor.FAT_PERCENT -> dataManager.getBodyData(BodyPart.TOTAL.key, null).filter { it.regionFat != null }
                .map { GEntry(it.graphTime(), it.regionFat) }
            Factor.VISCERAL -> dataManager.getVisceral().filter { it.estimatedAdipose != null }
                .map { GEntry(toEpochDays(it.parsedDate), it.estimatedAdipose) }
            Factor.FAT_MASS -> dataManager.getBodyData(BodyPart.TOTAL.key, null).filter { it.fatMass != null }
                .map { GEntry(it.graphTime(), it.fatMass) }
            Factor.LEAN_MASS -> dataManager.getBodyData(BodyPart.TOTAL.key, null).filter { it.leanMass != null }
                .map { GEntry(it.graphTime(), it.leanMass) }
            Factor.TOTAL -> dataManager.getBodyData(BodyPart.TOTAL.key, null).filter { it.totalMass != null }
                .map { GEntry(it.graphTime(), it.totalMass) }
            Factor.T_SCORE -> dataManager.getBMDData("bmdTscore", null).filter { it.value != null }
                .map { GEntry(toEpochDays(it.parsedDate), it.value) }
            Factor.RMR -> dataManager.getRMRData().map { GEntry(toEpochDays(it.parsedDate), it.reeMean, it.parsedDate.time) }
            Factor.VO2MAX -> dataManager.getCardioData("vo2").map { GEntry(toEpochDays(it.parsedDate), it.vo2Max, it.parsedDate.time) }
            // ALMI, FFMI, FMI and AG ratio points come straight from each DXA record and are
            // sorted by x with equivalent comparators.
            Factor.ALMI -> dataManager.getDexaData().map { (key, value) -> GEntry(key.graphTimeOf(), value.getALMI()) }
                .sortedWith(GEntryXSorter())
            Factor.FFMI -> dataManager.getDexaData().map { (key, value) -> GEntry(key.graphTimeOf(), value.getFFMI()) }
                .sortedWith(GEntryXRanker())
            Factor.FMI -> dataManager.getDexaData().map { (key, value) -> GEntry(key.graphTimeOf(), value.getFMI()) }
                .sortedWith(GEntryXSequencer())
            Factor.AG_RATIO -> dataManager.getDexaData().map { (key, value) -> GEntry(key.graphTimeOf(), value.getAGRatio()) }
                .sortedWith(GEntryXArranger())
            else -> emptyList()
        }
    }

    /**
     * Creates the line chart from the factor's history, a dashed projection to
     * computeFactorScore's value in the full layout, and a flat line at the user-group average.
     * Entries are sorted by x first, so the first and last entries give the x span.
     */
    fun buildChart(factor: Factor, vo: HomeData, colorRes: Int = ColorRes.defaultColor, onlyDXA: Boolean = false): LineData {
        var entries: List<GEntry> = getGraphEntries(factor).sortedWith(GEntryXOrderer())
        if (onlyDXA) {
            // The DXA-only layout shows at most the last 8 points, and a single point gets a copy
            // at the current date's x so that a line can be drawn.
            entries = entries.takeLast(8)
            if (entries.size == 1) {
                entries = entries.toMutableList()
                entries.add(GEntry(toEpochDays(Date()), entries.last().y))
            }
        }
        val color = ContextCompat.getColor(context, colorRes)
        val dataSets = ArrayList<LineDataSet>()
        val mainSet = ChartConfigurator.createLineDataSet(context, entries, "", color, color)
        mainSet.setDrawFilled(true)
        mainSet.setFillColor(color)
        mainSet.setFillAlpha(30)
        mainSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
        val axisSide = YAxis.AxisDependency.LEFT
        mainSet.setAxisDependency(axisSide)
        // An empty series gives 0 for both ends of the x range.
        val minX = entries.firstOrNull()?.x ?: 0.0F
        var maxX = entries.lastOrNull()?.x ?: 0.0F
        if (onlyDXA) {
            // The DXA-only layout drops circles, thins the line and never adds a projection.
            mainSet.setDrawCircles(false)
            mainSet.setDrawCircleHole(false)
            mainSet.setLineWidth(1.0F)
            dataSets.add(mainSet)
        } else {
            // This call also replaces vo with the passed data.
            val predictedScore = computeFactorScore(factor, vo)
            dataSets.add(mainSet)
            // The projection runs from the last real point to a point 90 x units further on, and
            // maxX is widened before the average line uses it.
            if (predictedScore != null && entries.isNotEmpty()) {
                maxX += 90
                val predictionEntries = listOf(entries.last(), GEntry(maxX, predictedScore))
                val predictionSet = ChartConfigurator.createLineDataSet(context, predictionEntries, "")
                predictionSet.enableDashedLine(10.0F, 5.0F, 1.0F)
                dataSets.add(predictionSet)
            }
        }
        val statsYouEntry = vo.statsYou[factor.getStatKey()]
        val youValue = statsYouEntry?.average
        if (youValue != null) {
            // The average line extends 0.1 beyond each end of the data, and in the full layout it
            // also covers the projection and sits on the right axis.
            val allEntries = listOf(GEntry(minX - 0.1F, youValue), GEntry(maxX + 0.1F, youValue))
            val allSet = ChartConfigurator.createLineDataSet(context, allEntries, context.getString(ResourceIds2.allLabel), -12303292, -12303292, false)
            allSet.setAxisDependency(if (!onlyDXA) YAxis.AxisDependency.RIGHT else axisSide)
            allSet.setHighlightEnabled(false)
            allSet.setLineWidth(if (onlyDXA) 0.5F else 1.0F)
            dataSets.add(allSet)
        }
        // The result holds one to three sets: the history, an optional projection and an optional
        // average line.
        return LineData(dataSets as List<com.github.mikephil.charting.interfaces.datasets.ILineDataSet>)
    }

    /**
     * Holds one card's content from buildFactor: likeYou and all carry the group and population
     * comparisons, and getPDF carries the report-availability flag.
     */
    data class PreventiveSummary(
        val progress: Double,
        val progressLabel: String,
        val progressDetailLabel: String,
        val likeYou: String?,
        val all: String?,
        val type: Factor,
        val showPurchase: Boolean,
        val getPDF: Boolean
    )
}
