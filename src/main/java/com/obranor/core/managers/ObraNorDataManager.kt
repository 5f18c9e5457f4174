/*
 * Defines the contract for a user's health-data source, plus default logic built on its getters.
 * getScoreData merges DEXA, RMR, VO2 and CAD records into per-date score rows, carrying values
 * forward. getRMRPrediction predicts RMR for a date. The two stat generators fill a statistics map
 * with derived scores, passing averages and spread-adjusted bounds to nativeManager and
 * GrowthChart. Fixed ALMI, FMI and FFMI tables supply population distributions. Implementers
 * provide the data getters and nativeManager; the default methods only read through them and write
 * into the map passed in.
 */
package com.obranor.core.managers

import app.chart.DialogHelper
import app.data.GrowthChart
import io.reactivex.Single
import com.obranor.core.models.AppointmentModel
import com.obranor.core.models.BMDModel
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.DXAImagesModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.LocationModel
import com.obranor.core.models.RMRModel
import com.obranor.core.models.StatisticModel
import com.obranor.core.models.StykuData
import com.obranor.core.models.UserMeta
import com.obranor.core.models.UserModel
import com.obranor.core.models.VisceralFatModel
import com.obranor.core.models.Vo2DataModel
import com.obranor.core.models.calculateRMRPrediction
import com.obranor.core.models.getGenderInt
import com.obranor.core.models.dx.CADModel
import com.obranor.core.models.lifestyle.LifestyleDay
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.ScoreData
import com.obranor.core.models.view.getStatKey
import java.util.Date
import kotlin.math.abs

/**
 * Returns the last element, in the set's iteration order, that compares lexicographically at or
 * below date, or an empty string when none does. It is the latest such date only when the set
 * iterates in ascending order. For example, {"a","c","e"} with "d" gives "c", and with "0" it
 * gives an empty string.
 */
fun Set<String>.getNearDate(date: String): String {
    val models = this.filter { it <= date }
    return if (models.isEmpty()) "" else models.last()
}

interface ObraNorDataManager {

    /**
     * The native scoring engine called by getScoreData, generateMissingStats and
     * generateAllMissingStats; implementers must supply it before those run.
     */
    var nativeManager: NativeManager

    fun loadProfiles()

    fun release()

    /**
     * A null user makes getRMRPrediction return null and makes both stat generators return without
     * touching the map.
     */
    fun getUser(): UserModel?

    fun getDexaData(): Map<String, DexaModel>
    fun getStykuData(forDate: String?): List<StykuData>
    fun getCardioData(type: String): List<Vo2DataModel>
    fun getVisceral(): List<VisceralFatModel>
    fun getRMRData(): List<RMRModel>
    /**
     * Keeps only the getAllCads entries whose model is entitled, under the same keys; getScoreData
     * reads this filtered map.
     */
    fun getCadRisk(): Map<String, CADModel> {
        val data = getAllCads()
        val result = mutableMapOf<String, CADModel>()
        for (entry in data) {
            if ((entry.value.entitled)) {
                result[entry.key] = entry.value
            }
        }
        return result
    }
    /**
     * getScoreData looks these keys up with DEXA date keys, so they must use the same date
     * strings.
     */
    fun getAllCads(): Map<String, CADModel>

    fun getAppointments(): List<AppointmentModel>

    fun getVisceral(forDate: String?): List<VisceralFatModel>
    fun getLastDate(offset: Int): String?
    fun getPreviousDate(offset: Int): String?
    fun getStats(compute: Boolean): HashMap<String, StatisticModel>

    /**
     * Builds one ScoreData per date found in the DEXA, RMR or VO2 data, in ascending string order.
     * The first pass keys DEXA dates together with their CAD entry. RMR and VO2 records then
     * attach to an existing date or create a new one; records with a null date are dropped. When
     * two records share a date, the later one replaces the earlier. With compute true, one extra
     * row is appended that holds the last carried values.
     */
    fun getScoreData(compute: Boolean): List<ScoreData> {
        val list = ArrayList<ScoreData>()
        val map = HashMap<String, ScoreData>()
        val user = getUser()
        val dexaData = getDexaData()
        val rmrData = getRMRData()
        val cardioData = getCardioData("vo2")
        val cadRisk = getCadRisk()
        // Only DEXA dates receive a CAD value, so a CAD entry on a date with no DEXA scan is never
        // picked up.
        for (date in dexaData.keys) {
            val data = ScoreData()
            data.dxa = dexaData[date]
            data.cadData = cadRisk[date]
            data.bodyDate = date
            map[date] = data
        }
        for (model in rmrData) {
            if (model.date != null) {
                if (map.containsKey(model.date!!)) {
                    map[model.date!!]?.rmrData = model
                    continue
                }
                val data = ScoreData()
                data.rmrData = model
                map[model.date!!] = data
            }
        }
        for (model in cardioData) {
            if (model.date != null) {
                if (map.containsKey(model.date!!)) {
                    map[model.date!!]?.vo2 = model
                    continue
                }
                val data = ScoreData()
                data.vo2 = model
                map[model.date!!] = data
            }
        }
        // Sorting makes carry-forward follow the string order of the dates.
        val dates = map.keys.sorted()
        val dexaDates = dexaData.keys.sorted()
        var dxa: DexaModel? = null
        var vo2: Vo2DataModel? = null
        var rmr: RMRModel? = null
        var cad: CADModel? = null
        for (date in dates) {
            // Every key comes from the map itself, so the continue only satisfies nullability.
            val data = map[date] ?: continue
            // Latest DEXA scan taken on or before this date
            data.bodyDate = dexaDates.lastOrNull { it <= date }
            data.user = user
            // Carry the latest known values forward to dates without their own
            dxa = map[date]?.dxa ?: dxa
            data.dxa = dxa
            vo2 = map[date]?.vo2 ?: vo2
            data.vo2 = vo2
            rmr = map[date]?.rmrData ?: rmr
            data.rmrData = rmr
            cad = map[date]?.cadData ?: cad
            data.cadData = cad
            dxa = data.dxa
            vo2 = data.vo2
            rmr = data.rmrData
            cad = data.cadData
            // initialize runs only after all four sources and the user are set, so it sees the
            // carried values.
            data.initialize(nativeManager)
            list.add(data)
        }
        // The extra row has no bodyDate and holds whatever values were left after the last date.
        // With no data at all, all four of its sources are null.
        if (compute) {
            val data = ScoreData()
            data.user = user
            data.dxa = dxa
            data.vo2 = vo2
            data.rmrData = rmr
            data.cadData = cad
            data.initialize(nativeManager)
            list.add(data)
        }
        return list
    }

    fun getAllDates(): Set<String>
    fun getBodyData(type: String, suffix: String?): List<BodyCompositionModel>
    fun getCardioData(type: String, forDate: String?): List<Vo2DataModel>
    fun loadDexaData()

    fun getImageData(
        date: String?,
        item: String?
    ): ArrayList<DXAImagesModel>
    fun getRMRData(forDate: String?): List<RMRModel>
    fun getBMDData(type: String, suffix: String?): List<BMDModel>
    fun getBMDData(type: String, suffix: String?, forDate: String?): List<BMDModel>
    fun getBMDDataPerType(date: Date): HashMap<String, BMDModel>
    fun getBodyData(type: String, suffix: String?, forDate: String?): List<BodyCompositionModel>

    fun getMonthlyLifeStyleData(date: String? = null): List<LifestyleDay>

    /**
     * Predicts RMR for a date from the group of RMR records on the nearest date at or before it. A
     * stored reeMax is returned directly. Otherwise the prediction uses the user, weight and
     * height, taken first from the user meta for that date and then from the user model. Returns
     * null when no record group is found or no user exists.
     */
    fun getRMRPrediction(date: String): Double? {
        data class Entry(val date: String, val data: RMRModel)

        // Records without a date cannot be matched to a date, so they are dropped.
        val models = getRMRData(null).filter {
            it.date != null
        }
        // groupBy keeps dates in first-seen order, which getNearDate relies on when it picks the
        // last qualifying key.
        val rmrData = models.map { Entry(it.date!!, it) }.groupBy { it.date }

        val nearDate = rmrData.keys.getNearDate(date)

        // When several records share the chosen date, only the first one is used.
        val firstRMRForDate = rmrData[nearDate]?.firstOrNull()
        if (firstRMRForDate != null) {
            val reeMax = firstRMRForDate.data.reeMax
            if (reeMax != null) {
                return reeMax
            }
            val user = getUser()
            if (user != null) {
                val rmrMeta = getUserMeta(date)
                val height = rmrMeta?.sizeInMeters ?: user.height
                // A meta weight string that does not parse as a number falls back to the user's
                // weight instead of failing.
                var weight = rmrMeta?.weight?.toDoubleOrNull() ?: user.weight
                if (weight == null) {
                    // As a last resort, weight comes from the total mass of the "total" body data
                    // on the nearest date at or before the given date. That mass is scaled by the
                    // third DialogHelper mass factor, and weight stays null if no such record
                    // exists.
                    weight = getBodyData("total", null)
                        .filter { it.date != null }
                        .groupBy { it.date!! }
                        .let { it[it.keys.getNearDate(date)] }
                        ?.firstOrNull()?.totalMass
                    if (weight != null) {
                        weight *= (DialogHelper.getMassFactors()[2])
                    }
                }
                // Heights below 3 are in meters and are passed on in centimeters
                return firstRMRForDate.data.calculateRMRPrediction(
                    user,
                    weight,
                    if (height != null && height < 3.0) height * 100.0 else height
                )
            }
        }
        return null
    }

    fun loadLocationBranding(forDate: String?): LocationModel?

    fun loadStatsSegment(segment: String): Single<Map<String, StatisticModel>>

    fun loadUserData(): Single<Boolean>
    fun getUserMeta(forDate: String?): UserMeta?
    fun generateMissingStats(map: HashMap<String, StatisticModel>) {
        // Adds derived scores computed from the stats already in the map. Each native score is
        // computed twice: once from the current averages, and once from bounds shifted by one
        // standard deviation. The gap between the two results becomes the new entry's spread.
        // Returns without change when there is no user. Once a user exists, the longevity, bio
        // age, body score, T2D, CAD, AG ratio, ALMI, FMI and FFMI entries are always written. R360
        // and CMS are written only when their inputs are non-null. Existing entries under those
        // keys are replaced.
        val user = this.getUser() ?: return
        val userDate = Date()
        // This value is passed as the second native argument and, through toInt(), as the age for
        // the ALMI and FMI tables and the VO2 transform.
        val date = user.getByDate(userDate)
        val fat = map[Factor.FAT_PERCENT.getStatKey()]
        val lean = map[Factor.LEAN_MASS.getStatKey()]
        val total = map[Factor.TOTAL.getStatKey()]
        val rhr = map[Factor.RHR.getStatKey()]
        val vo2 = map[Factor.VO2MAX.getStatKey()]
        val vat = map[Factor.VISCERAL.getStatKey()]
        val tScore = map[Factor.T_SCORE.getStatKey()]
        val android = map["android_pfat"]
        val gynoid = map["gynoid_pfat"]
        val ethnicity = user.ethnicity ?: "other"

        val ffmiB = getFFMIDist(user.getGenderInt())
        // Every input that stays -1.0 because its stat is missing is passed to the native calls as
        // is.
        var fatMin = -1.0
        var totalDown = -1.0
        var vatMax1 = -1.0
        val rhrMax = -1.0
        val vo2Down = -1.0
        var gynoBoundMax = -1.0

        var fatMax1 = -1.0
        var leanMin1 = -1.0
        var totalLBD = -1.0
        var vatMax2 = -1.0
        var tScoreValue: Double? = null
        // fatMax1, leanMin1, totalLBD and vatMax2 hold the plain averages. fatMin (average minus
        // sd), gynoBoundMax (lean average plus sd), totalDown and vatMax1 (average minus sd) form
        // the bound set. For example, fat 30 with sd 6 gives 30 and 24, and lean 50 with sd 5
        // gives 50 and 55.
        if (fat != null) {
            fatMax1 = fat.average
            fatMin = fat.average - fat.stdDev
        }
        if (lean != null) {
            leanMin1 = lean.average
            gynoBoundMax = lean.average + lean.stdDev
        }
        if (total != null) {
            totalLBD = total.average
            totalDown = total.average
        }
        // RHR and VO2 max are read but left out of the score ranges
        if (rhr != null) {
            rhr.average
            rhr.stdDev
        }
        if (vo2 != null) {
            vo2.average
            vo2.stdDev
        }
        if (vat != null) {
            vatMax2 = vat.average
            vatMax1 = vat.average - vat.stdDev
        }
        if (tScore != null) {
            // Average plus one standard deviation, used only by the bound bio age and body score;
            // the current-value calls pass the plain tScore average, or null.
            tScoreValue = tScore.average + tScore.stdDev
        }
        // For the male table, this gives 19.160 + 1.845 = 21.005.
        val ffmiMax = ffmiB.average + ffmiB.stdDev


        // The current-value longevity score, with fixed -1.0 in the RHR and VO2 slots.
        val score = nativeManager.getLongevityScoreForGender(
            user.gender.intValue,
            date,
            fatMax1,
            leanMin1,
            totalLBD,
            -1.0,
            -1.0,
            vatMax2,
            ethnicity
        )
        val bioAge = nativeManager.getBioAge(
            user.gender.intValue,
            date,
            fatMax1,
            leanMin1,
            totalLBD,
            -1.0,
            -1.0,
            vatMax2,
            tScore?.average,
            ffmiB.average,
            ethnicity
        )
        var bodyScore = nativeManager.calculateBodyCompScore(
            user.gender.intValue,
            date,
            fatMax1,
            leanMin1,
            totalLBD,
            vatMax2,
            tScore?.average,
            ffmiB.average
        )
        // A native result of -1.0 is replaced by the current longevity score.
        if (bodyScore == -1.0) {
            // fallback
            bodyScore = score
        }
        val t2d = nativeManager.getType2DiabetesRiskScoreForGender(
            user.gender.intValue,
            date,
            fatMax1,
            leanMin1,
            totalLBD,
            -1.0,
            -1.0,
            vatMax2
        )
        // rhrMax and vo2Down are fixed at -1.0, so the bound calls fill those slots exactly as the
        // current-value calls do.
        val longevity = nativeManager.getLongevityScoreForGender(
            user.gender.intValue, date,
            fatMin,
            gynoBoundMax,
            totalDown,
            rhrMax,
            vo2Down,
            vatMax1,
            ethnicity
        )
        val bioAgeMax = nativeManager.getBioAge(
            user.gender.intValue,
            date,
            fatMin,
            gynoBoundMax,
            totalDown,
            rhrMax,
            vo2Down,
            vatMax1,
            tScoreValue,
            ffmiMax,
            ethnicity
        )
        var bodyScoreMax = nativeManager.calculateBodyCompScore(
            user.gender.intValue,
            date,
            fatMin,
            gynoBoundMax,
            totalDown,
            vatMax1,
            tScoreValue,
            ffmiMax
        )
        // Likewise, a native result of -1.0 falls back to the bound longevity score.
        if (bodyScoreMax == -1.0) {
            // fallback
            bodyScoreMax = longevity
        }
        val t2dMax = nativeManager.getType2DiabetesRiskScoreForGender(
            user.gender.intValue,
            date,
            fatMin,
            gynoBoundMax,
            totalDown,
            rhrMax,
            vo2Down,
            vatMax1
        )

        // The spread is the absolute gap between the bound and current results; for example, a
        // score of 70 with a bound of 78 gives 8.
        map[Factor.LONGEVITY.getStatKey()] = StatisticModel(
            score,
            Factor.LONGEVITY.getStatKey(),
            abs(longevity - score)
        )
        map[Factor.BIO_AGE.getStatKey()] =
            StatisticModel(
                bioAge,
                Factor.BIO_AGE.getStatKey(),
                abs(bioAgeMax - bioAge)
            )
        map[Factor.BODY_SCORE.getStatKey()] =
            StatisticModel(
                bodyScore,
                Factor.BODY_SCORE.getStatKey(),
                abs(bodyScoreMax - bodyScore)
            )
        map[Factor.T2D.getStatKey()] =
            StatisticModel(
                t2d,
                Factor.T2D.getStatKey(),
                abs(t2dMax - t2d)
            )
        // The CAD entry has a fixed average and spread and is not derived from the map.
        val cad = StatisticModel(36.6086, Factor.CAD.getStatKey(), 5.9373000000000005)
        map[Factor.CAD.getStatKey()] = cad

        // Divides the android average and stdDev by the gynoid ones separately. A missing android
        // stat gives 0, and a missing gynoid stat divides by 1. For example, 30/40 gives 0.75. A
        // gynoid value of 0.0 gives an infinite or NaN result under Double division.
        val agr =
            StatisticModel(
                (android?.average ?: 0.0) / (gynoid?.average ?: 1.0), Factor.AG_RATIO.getStatKey(
                ), (android?.stdDev ?: 0.0) / (gynoid?.stdDev ?: 1.0)
            )
        map[Factor.AG_RATIO.getStatKey()] = agr

        // ALMI and FMI come from the age and gender tables below, and FFMI is the gender table's
        // distribution, none of them read from the map.
        val almi = getALMDist(
            date.toInt(),
            user.getGenderInt()
        )
        map[Factor.ALMI.getStatKey()] = almi

        val fmi =
            getFMIDist(date.toInt(), user.getGenderInt())
        map[Factor.FMI.getStatKey()] = fmi

        val ffmi = ffmiB
        map[Factor.FFMI.getStatKey()] = ffmi

        // We should regenerate the CMS and R360 values
        val cmsCurve = 36.6086
        val angleCurve = 5.9373
        val cmsPatient = t2d
        val cmsBest = t2dMax
        // The patient decline uses the current T2D score, while the achievable decline uses the
        // gap between the bound and current T2D scores.
        val cmsDecline: Double? = GrowthChart.getMeanDeficit(
            cmsCurve,
            cmsPatient
        )
        val decAgingDecline: Double? = GrowthChart.getMeanDeficit(
            angleCurve,
            abs(cmsBest - cmsPatient)
        )
        // Passes null when no VO2 stat exists; GrowthChart decides what that yields.
        val vo2Normalized: Double? = GrowthChart.getTransformedScore(
            if (vo2 != null) vo2.average else null,
            date.toInt(),
            user.getGenderInt()
        )
        val angle360: Double? = GrowthChart.getAngle(cmsDecline, bodyScore, vo2Normalized)
        // The achievable angle combines the achievable decline and the bound body score with a
        // fixed 16.66 in the VO2 slot.
        val achAngle360: Double? = GrowthChart.getAngle(decAgingDecline, bodyScoreMax, 16.66)
        // R360 is written only when both angles are non-null, with the gap between them as its
        // spread.
        if (angle360 != null && achAngle360 != null) {
            val r360 = StatisticModel(
                angle360,
                Factor.R360.getStatKey(),
                abs(achAngle360 - angle360)
            )
            map[Factor.R360.getStatKey()] = r360
        }
        // The CMS value is the patient decline, and its spread is the distance to the achievable
        // decline.
        if (cmsDecline != null && decAgingDecline != null) {
            val cmscli = StatisticModel(
                cmsDecline,
                Factor.CMS.getStatKey(),
                abs(cmsDecline - decAgingDecline)
            )
            map[Factor.CMS.getStatKey()] = cmscli
        }
    }

    /**
     * A simpler variant that uses only the plain averages, including RHR and VO2, with no bound
     * pass. Every entry it writes gets a spread of 1.0. CAD is fixed at 20.0, and no AG ratio,
     * ALMI, FMI or FFMI entries are written. Returns without change when there is no user.
     */
    fun generateAllMissingStats(map: HashMap<String, StatisticModel>) {
        val user = this.getUser() ?: return
        val userDate = Date()
        val date = user.getByDate(userDate)
        val fat = map[Factor.FAT_PERCENT.getStatKey()]
        val lean = map[Factor.LEAN_MASS.getStatKey()]
        val total = map[Factor.TOTAL.getStatKey()]
        val rhr = map[Factor.RHR.getStatKey()]
        val vo2 = map[Factor.VO2MAX.getStatKey()]
        val vat = map[Factor.VISCERAL.getStatKey()]
        val tScore = map[Factor.T_SCORE.getStatKey()]
        val ethnicity = user.ethnicity ?: "other"

        val ffmiB = getFFMIDist(user.getGenderInt())
        // Each missing stat becomes -1.0 and is passed to the native calls as is.
        val fatMin = fat?.average ?: -1.0
        val leanMin = lean?.average ?: -1.0
        val totalDown = total?.average ?: -1.0
        val rhrMax = rhr?.average ?: -1.0
        val vo2Down = vo2?.average ?: -1.0
        val vatMax1 = vat?.average ?: -1.0


        val score = nativeManager.getLongevityScoreForGender(
            user.gender.intValue,
            date,
            fatMin,
            leanMin,
            totalDown,
            rhrMax,
            vo2Down,
            vatMax1,
            ethnicity
        )
        val bioAge = nativeManager.getBioAge(
            user.gender.intValue,
            date,
            fatMin,
            leanMin,
            totalDown,
            rhrMax,
            vo2Down,
            vatMax1,
            tScore?.average,
            ffmiB.average,
            ethnicity
        )
        var bodyScore = nativeManager.calculateBodyCompScore(
            user.gender.intValue,
            date,
            fatMin,
            leanMin,
            totalDown,
            vatMax1,
            tScore?.average,
            ffmiB.average
        )
        // As in generateMissingStats, a body score of -1.0 falls back to the longevity score.
        if (bodyScore == -1.0) {
            // fallback
            bodyScore = score
        }

        val t2d = nativeManager.getType2DiabetesRiskScoreForGender(
            user.gender.intValue,
            date,
            fatMin,
            leanMin,
            totalDown,
            rhrMax,
            vo2Down,
            vatMax1
        )

        // With no bound pass there is no gap to measure, so every spread is a fixed 1.0.
        map[Factor.LONGEVITY.getStatKey()] = StatisticModel(
            score,
            Factor.LONGEVITY.getStatKey(),
            1.0
        )
        map[Factor.BIO_AGE.getStatKey()] =
            StatisticModel(
                bioAge,
                Factor.BIO_AGE.getStatKey(),
                1.0
            )
        map[Factor.BODY_SCORE.getStatKey()] =
            StatisticModel(
                bodyScore,
                Factor.BODY_SCORE.getStatKey(),
                1.0
            )
        map[Factor.T2D.getStatKey()] =
            StatisticModel(
                t2d,
                Factor.T2D.getStatKey(),
                1.0
            )
        val cad = StatisticModel(20.0, Factor.CAD.getStatKey(), 1.0)
        map[Factor.CAD.getStatKey()] = cad

        // We should regenerate the CMS and R360 values
        val cmsCurve = 20.0
        val cmsPatient = t2d
        // The decline is measured against 20.0, the same value as the fixed CAD average written
        // here.
        val cmsDecline: Double? = GrowthChart.getMeanDeficit(
            cmsCurve,
            cmsPatient
        )
        val vo2Normalized: Double? = GrowthChart.getTransformedScore(
            if (vo2 != null) vo2.average else null,
            date.toInt(),
            user.getGenderInt()
        )
        val angle360: Double? = GrowthChart.getAngle(cmsDecline, bodyScore, vo2Normalized)
        // R360 is written only for a non-null angle, and CMS below only for a non-null decline.
        if (angle360 != null) {
            val r360 = StatisticModel(
                angle360,
                Factor.R360.getStatKey(),
                1.0
            )
            map[Factor.R360.getStatKey()] = r360
        }
        if (cmsDecline != null) {
            val cmscli = StatisticModel(
                cmsDecline,
                Factor.CMS.getStatKey(),
                1.0
            )
            map[Factor.CMS.getStatKey()] = cmscli
        }
    }

    /**
     * Gender 0 selects the male values, and any other value the female ones. Ages fall into
     * ten-year bands from 30 up, and both ages of 70 or more and negative ages land in the last
     * band. For example, a 45-year-old woman gets 6.88 with sd 1.2.
     */
    fun getALMDist(age: Int, gender: Int): StatisticModel {
        val isMale = gender == 0
        val name = Factor.ALMI.getStatKey()
        return when (age) {
            in 0..29 -> {
                if (isMale) {
                    StatisticModel(9.47, name, 1.56)
                } else {
                    StatisticModel(6.96, name, 0.97)
                }
            }
            in 30..39 -> {
                if (isMale) {
                    StatisticModel(8.94, name, 1.2)
                } else {
                    StatisticModel(6.95, name, 1.1)
                }
            }
            in 40..49 -> {
                if (isMale) {
                    StatisticModel(8.75, name, 1.17)
                } else {
                    StatisticModel(6.88, name, 1.2)
                }
            }
            in 50..59 -> {
                if (isMale) {
                    StatisticModel(8.53, name, 1.11)
                } else {
                    StatisticModel(6.71, name, 1.1)
                }
            }
            in 60..69 -> {
                if (isMale) {
                    StatisticModel(8.48, name, 1.01)
                } else {
                    StatisticModel(6.62, name, 1.0)
                }
            }
            else -> {
                if (isMale) {
                    StatisticModel(7.94, name, 0.86)
                } else {
                    StatisticModel(6.33, name, 0.87)
                }
            }
        }
    }

    /**
     * Uses the same band and gender layout as getALMDist; for example, a 35-year-old man gets 5.3
     * with sd 3.0.
     */
    fun getFMIDist(age: Int, gender: Int): StatisticModel {
        val isMale = gender == 0
        val name = Factor.FMI.getStatKey()
        return when (age) {
            in 0..29 -> {
                if (isMale) {
                    StatisticModel(4.0, name, 1.4)
                } else {
                    StatisticModel(7.0, name, 4.0)
                }
            }
            in 30..39 -> {
                if (isMale) {
                    StatisticModel(5.3, name, 3.0)
                } else {
                    StatisticModel(7.8, name, 6.6)
                }
            }
            in 40..49 -> {
                if (isMale) {
                    StatisticModel(6.0, name, 2.6)
                } else {
                    StatisticModel(8.0, name, 3.3)
                }
            }
            in 50..59 -> {
                if (isMale) {
                    StatisticModel(6.2, name, 1.8)
                } else {
                    StatisticModel(8.7, name, 1.7)
                }
            }
            in 60..69 -> {
                if (isMale) {
                    StatisticModel(7.1, name, 1.3)
                } else {
                    StatisticModel(9.7, name, 1.9)
                }
            }
            else -> {
                if (isMale) {
                    StatisticModel(7.1, name, 1.4)
                } else {
                    StatisticModel(9.6, name, 2.3)
                }
            }
        }
    }

    /**
     * Ignores age. The average is the middle table element (index 49 of 99), and the sd is its
     * distance to index 15. Male gives 19.160 and |19.160 - 17.315| = 1.845; female gives 15.962
     * and 1.221.
     */
    fun getFFMIDist(gender: Int): StatisticModel {
        val population = if (gender == 0 /* Male */) ffmiPMale else ffmiPFemale
        val avg = population[population.size / 2]
        val sd = abs(avg - population[15])
        return StatisticModel(
            avg,
            Factor.FFMI.getStatKey(),
            sd
        )
    }

    /**
     * Two 99-value tables, read only by getFFMIDist at index size / 2 and index 15; changing a
     * table's length moves the middle index.
     */
    companion object {
        val ffmiPMale =
            arrayOf(
                15.278, 15.56, 15.751, 15.978, 16.168, 16.357, 16.465, 16.581,
                16.692, 16.807, 16.924, 17.008, 17.116, 17.183, 17.241, 17.315, 17.378,
                17.428, 17.496, 17.568, 17.638, 17.689, 17.773, 17.83, 17.891, 17.954,
                17.992, 18.046, 18.114, 18.168, 18.224, 18.277, 18.322, 18.369, 18.411,
                18.459, 18.506, 18.558, 18.612, 18.668, 18.706, 18.769, 18.809, 18.866,
                18.902, 18.945, 18.997, 19.059, 19.107, 19.160, 19.204, 19.254, 19.302, 19.346,
                19.386, 19.425, 19.478, 19.530, 19.579, 19.631, 19.669, 19.722, 19.762, 19.799, 19.847,
                19.894, 19.936, 19.991, 20.039, 20.095, 20.165, 20.213, 20.267, 20.319, 20.378,
                20.434, 20.486, 20.537, 20.599, 20.652, 20.719, 20.775, 20.834, 20.905, 20.966,
                21.044, 21.139, 21.232, 21.324, 21.428, 21.537, 21.629, 21.740, 21.865,
                22.013, 22.285, 22.522, 22.826, 23.492
            )
        val ffmiPFemale =
            arrayOf(
                13.544, 13.776, 13.944, 14.032, 14.123, 14.202, 14.267, 14.327,
                14.393, 14.444, 14.509, 14.561, 14.596, 14.643, 14.688, 14.741, 14.779,
                14.817, 14.867, 14.908, 14.950, 15.003, 15.036, 15.073, 15.110, 15.138,
                15.175, 15.210, 15.250, 15.289, 15.316, 15.356, 15.394, 15.425, 15.461, 15.493,
                15.523, 15.558, 15.589, 15.618, 15.644, 15.675, 15.703, 15.739, 15.786, 15.819,
                15.851, 15.883, 15.924, 15.962, 15.991, 16.017, 16.046, 16.087, 16.126, 16.164,
                16.195, 16.224, 16.255, 16.287, 16.328, 16.367, 16.405, 16.430, 16.463,
                16.498, 16.536, 16.573, 16.602, 16.633, 16.685, 16.719, 16.763, 16.809,
                16.868, 16.917, 16.958, 17.005, 17.062, 17.113, 17.161, 17.211, 17.259,
                17.321, 17.367, 17.427, 17.477, 17.545, 17.600, 17.663, 17.733, 17.812,
                17.918, 18.049, 18.162, 18.337, 18.512, 18.680, 19.017
            )
    }
}
