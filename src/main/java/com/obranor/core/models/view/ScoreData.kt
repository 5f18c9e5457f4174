/*
 * Collects one user's DEXA, VO2, RMR and CAD records and derives body, fitness and risk measures
 * from them through getters. Call initialize first: it caches the whole-body DEXA entry and picks
 * the display date, and, when given a NativeManager, fills longevity, bioAge, bodyScore and t2d.
 * Getters for lean, total, fat and bone mass read that cache, so they return null before
 * initialize runs. cmsScore and r360Score combine the native results with GrowthChart formulas.
 */
package com.obranor.core.models.view

import app.data.GrowthChart
import app.data.ValueUtils
import com.obranor.core.managers.NativeManager
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.RMRModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.Vo2DataModel
import com.obranor.core.models.dx.CADModel
import com.obranor.core.models.dx.score
import com.obranor.core.models.getGenderInt
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class ScoreData  {
    var dxa: DexaModel? = null
    var vo2: Vo2DataModel? = null
    var rmrData: RMRModel? = null
    var user: UserModel? = null
    var bodyDate: String? = null
    var date: String? = null
    var cadData: CADModel? = null

    // Native Factors
    var t2d: Double? = null;
    var bodyScore: Double? = null;
    var longevity: Double? = null;
    var bioAge: Double? = null;

    /**
     * Uses the current time when bodyDate is null or its parse yields null.
     */
    fun parsedDate(): Date {
        return bodyDate?.let { ValueUtils.parseDate(it) } ?: Date()
    }

    /**
     * Missing measurements are passed as -1.0, and only T2D, BODY_SCORE, BIO_AGE and LONGEVITY
     * produce a value; any other factor gives null.
     */
    private fun calculateNativeFactor(manager: NativeManager, factor: Factor): Double? {
        // User Related Data
        val gender = user.getGenderInt()
        val ages = ages
        val ethnicity = ethnicity

        // Measurements Data
        val regionFat = regionFat ?: -1.0
        // leanMass and totalMass come from bodyTotal, so initialize must set it before this runs.
        val lean = leanMass ?: -1.0
        val total = totalMass ?: -1.0
        val heartRate = hearthRate ?: -1.0
        val vo2Max = vo2Max ?: -1.0
        val visceral = visceral ?: -1.0
        // Longevity gets the user's stored age (18.0 when absent), whereas the other factors get
        // the date-based ages.
        val age = user?.age ?: 18.0
        val tscore = tscore
        val ffmi = ffmi

        return when (factor) {
            Factor.T2D -> manager.getType2DiabetesRiskScoreForGender(
                gender, ages, regionFat, lean, total, heartRate, vo2Max, visceral
            )
            Factor.BODY_SCORE -> manager.calculateBodyCompScore(
                gender, ages, regionFat, lean, total, visceral, tscore, ffmi
            )

            Factor.BIO_AGE -> manager.getBioAge(
                gender, ages, regionFat, lean, total,
                heartRate, vo2Max,
                visceral, tscore,
                ffmi, ethnicity
            )

            Factor.LONGEVITY -> manager.getLongevityScoreForGender(
                gender, age, regionFat, lean, total,
                heartRate, vo2Max,
                visceral, ethnicity
            )

            else -> null
        }
    }

    // Fallback CMS derived from the T2D risk score, clamped to 0-100
    private val alternativeCMS: Double?
        get() {
            // Example: t2d 19 gives sqrt(0.81) × 100 = 90, and t2d 0 gives 100.
            val cmsPct = t2d ?: return null
            var out = 100.0 - cmsPct
            out /= 100.0
            out = sqrt(out)
            out *= 100.0
            out = min(100.0, out)
            out = max(0.0, out)
            return out
        }

    /**
     * Whole-body DEXA entry, set only by initialize.
     */
    private var bodyTotal: BodyCompositionModel? = null


    private fun getPartData (part: BodyPart) : BodyCompositionModel? {
        return dxa?.getBodyData(part.key)
    }

    fun initialize(manager: NativeManager? = null) {

        // Init body total
        bodyTotal = getPartData(BodyPart.TOTAL)

        // The first of the three dates that is set; null when none is.
        date = listOf(bodyDate, rmrData?.date, vo2?.date)
            .filterNotNull()
            .firstOrNull()

        // Without a manager the four native factors keep their current values.
        if (manager == null) {
            return
        }

        // NATIVE CALCULATIONS

        longevity = calculateNativeFactor(manager,Factor.LONGEVITY)

        bioAge = calculateNativeFactor(manager, Factor.BIO_AGE)

        bodyScore = calculateNativeFactor(manager,Factor.BODY_SCORE)

        // T2D is only calculated when CAD data is present
        cadData?.let {
            t2d = calculateNativeFactor(manager,Factor.T2D)
        }
    }

    val agRatio: Double?
        get() = dxa?.getAGRatio()

    val ages: Double
        get() {
            // Age as of bodyDate (or today), defaulting to 18.0.
            return user?.getByDate(
                bodyDate?.let { ValueUtils.parseDate(it) } ?: Date()
            ) ?: 18.0
        }

    val almi: Double?
        get() = dxa?.getALMI(user)

    val bodyFat: Double?
        get() = regionFat?.let { it * 100 }

    val boneMass: Double?
        get() = bodyTotal?.bmc

    val cad: Double?
        get() {
            // Clamps the CAD score to 0.1–99.9, so 120 becomes 99.9 and -5 becomes 0.1.
            return cadData?.let { max(min(it.score, 99.9), 0.1) }
        }

    val cmsScore: Double?
        get() {
            // Pending CAD uses the GrowthChart formula; otherwise the t2d-based fallback is used,
            // and null from either returns null.
            var value = if (cadData?.isPending == true) {
                GrowthChart.companion.cmsScore(cad, t2d)
            } else {
                alternativeCMS
            } ?: return null
            // Caps the gap to the weaker of bodyScore and fitnessScore: bodyScore 80, fitness 70
            // and value 55 give a gap of 15, so value rises to max(62, 55) = 62 when
            // alternativeCMS is null.
            bodyScore?.let {
                val maxVal = fitnessScore?.let { fs ->
                    min(it, fs)
                } ?: it
                if (maxVal - value > 8) {
                    value = max(alternativeCMS ?: (maxVal - 8), value)
                }
            }
            return value
        }

    val ethnicity: String
        get() = dxa?.metaUser?.ethnicity ?: "other"

    val fatMass: Double?
        get() = bodyTotal?.fatMass

    val ffmi: Double?
        get() {
            return dxa?.getFFMI(user)
        }

    val fitnessScore: Double?
        get() {
            return GrowthChart.companion
                .fitnessScore(vo2Max, ages.toInt(), user.getGenderInt())
        }

    val fmi: Double?
        get() = dxa?.getFMI(user)

    val gender: Int
        get() {
            return user?.getGenderInt() ?: 0
        }

    val hearthRate: Double?
        get() = rmrData?.meanHr

    val leanLimbs: Double?
        get() {
            val legs = getPartData(BodyPart.LEGS)?.leanMass
            val arms = getPartData(BodyPart.ARMS)?.leanMass
            // Null unless both legs and arms have lean mass.
            return if (legs == null || arms == null) null
            else legs + arms
        }

    val leanMass: Double?
        get() = bodyTotal?.leanMass

    fun leanPct(): Double? {
        val leanMass = leanMass
        val totalMass = totalMass
        // Returns a fraction, not a percent: 60 lean of 80 total gives 0.75.
        return if (totalMass != null && leanMass != null) leanMass / totalMass else null
    }

    val r360Score: Double?
        get() {
            // Null without CAD data, whatever the other scores are.
            cadData ?: return null
            return GrowthChart.companion.r360Score(
                cmsScore, bodyScore, fitnessScore
            )
        }

    val regionFat: Double?
        get() = getPartData(BodyPart.TOTAL)?.regionFat


    val rmr: Double?
        get() = rmrData?.reeMean

    val totalMass: Double?
        get() = bodyTotal?.totalMass

    val tscore: Double?
        get() = dxa?.getBMDData("bmdTscore")?.value

    val visceral: Double?
        get() = dxa?.getVisceral()?.estimatedAdipose

    val vo2Max: Double?
        get() = vo2?.vo2Max
}
