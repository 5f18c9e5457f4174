/*
 * Bridges to a native "longevity" library for health scores and applies Kotlin adjustments to two
 * of its results. The companion init runs when the class is first initialized, so the library is
 * loaded before any instance's init calls initLongevityScore. calculateBodyCompScore and getBioAge
 * each pair a private native form with a public form that also takes exercise level and BMI and
 * rescales the native result. The body-fat helpers are constants where gender 0 picks one set and
 * any other value the other.
 */
package com.obranor.core.managers

import logging.ErrorLogger
import kotlin.math.min

class NativeManager {

    init {
        // Runs on every construction; if the library failed to load, this native call throws and
        // the constructor fails with it.
        initLongevityScore()
    }

    external fun getStatFromDistance(deck: String, gender: Int, age: Int, stat: Double): Double

    external fun getDistanceFromOptimal(deck: String, gender: Int, age: Int, stat: Double): Double

    external fun getLifeExpectancyForGender(gender: Int): Double

    external fun getLifeExpectancyForGenderAndAge(gender: Int, age: Int): Double

    external fun getLongevityScoreForGender(
        gender: Int,
        bodyScore: Double,
        cadGain: Double,
        diabetesRisk: Double,
        rHydFlow: Double,
        rThickness: Double,
        vO2Max: Double,
        lifeExpectancy: Double,
        arteryClass: String
    ): Double

    external fun getType2DiabetesRiskScoreForGender(
        gender: Int,
        age: Double,
        tChol: Double,
        hdl: Double,
        height: Double,
        weight: Double,
        triglycerides: Double,
        systolicBloodPressure: Double
    ): Double

    external fun peerAverageForBodyComp(stat: String, gender: Int, age: Int): Double

    external fun getRhrStdDev(gender: Int, age: Int, stddev: Double): Double

    external fun getVo2MaxStdDev(gender: Int, age: Int, stddev: Double): Double

    private external fun calculateBodyCompScore(
        gender: Int,
        androidNormalized: Double,
        androidPerKl: Double,
        fatScore: Double,
        gynoidNormalized: Double,
        gynoidPerKl: Double
    ): Double

    private external fun getBioAge(
        gender: Int,
        chronologicalAge: Double,
        ASI: Double,
        VAT: Double,
        bodyScore: Double,
        cadGain: Double,
        rHydFlow: Double,
        vO2Max: Double,
        arteryClass: String
    ): Double

    private external fun initLongevityScore()

    // Scales the native biological age by exercise level and a per-gender BMI reference;
    // returns 1000.0 where a scale factor would be zero.
    private fun adjustedBiologicalAge(
        biologicalAge: Double,
        gender: Int,
        exercise: Double?,
        bmi: Double?
    ): Double {

        var age = biologicalAge
        if (exercise != null) {
            // Example: exercise -3 gives step1 -3 and step2 8, so an age of 40 becomes 50. Any
            // exercise of -1 or above gives step2 10 and leaves the age unchanged.
            val step1 = min(-1.0, exercise)
            val step2 = step1 + 11.0
            if (step2 == 0.0) return 1000.0
            age *= 10.0 / step2
        }

        if (bmi != null && listOf(0, 1).contains(gender)) {
            val ogBMIs = listOf(18.5, 15.5)
            // Gender 0 divides by 18.5 and gender 1 by 15.5, and the ratio is capped at 1.005. A
            // gender 0 BMI of 9.25 gives 0.5 and doubles the age, and a BMI of 0 hits the guard.
            val step1 = bmi / ogBMIs[gender]
            val step2 = min(1.005, step1)
            if (step2 == 0.0) return 1000.0
            age *= 1 / step2
        }
        return age
    }

    // Scales the native body score by exercise level and a per-gender BMI reference, kept within 0..100.
    private fun adjustedBodyScore(
        bodyScore: Double,
        gender: Int,
        exercise: Double?,
        bmi: Double?
    ): Double {

        var bScore = bodyScore.coerceIn(0.0, 100.0)

        if (exercise != null) {
            // Exercise -4 gives (-4 + 16) / 15 = 0.8, so a score of 80 becomes 64. Any exercise of
            // -1 or higher gives a factor of exactly 1.
            val step1 = min(-1.0, exercise)
            val step2 = (step1 + 16.0) / 15.0
            bScore *= step2
        }

        if (bmi != null && listOf(0, 1).contains(gender)) {
            val ogBMIs = listOf(18.5, 15.5)
            // There is no zero guard here, so a BMI of 0 takes the score to 0. Example: gender 1
            // with BMI 31 gives a ratio of 2, capped at 1.005, so 64 becomes 64.32.
            val step1 = min(1.005, bmi / ogBMIs[gender])
            bScore *= step1
        }

        val s3 = bScore.coerceIn(0.0, 100.0)
        return s3
    }

    fun calculateBodyCompScore(
        gender: Int,
        androidNormalized: Double,
        androidPerKl: Double,
        fatScore: Double,
        gynoidNormalized: Double,
        gynoidPerKl: Double,
        exerciseLevel: Double?,
        BMI: Double?
    ): Double {
        // The inner call has six arguments, so it resolves to the private native overload rather
        // than back to this method.
        return adjustedBodyScore(
            calculateBodyCompScore(
                gender,
                androidNormalized,
                androidPerKl,
                fatScore,
                gynoidNormalized,
                gynoidPerKl
            ),
            gender,
            exerciseLevel,
            BMI
        )
    }

    fun getBioAge(
        gender: Int,
        chronologicalAge: Double,
        ASI: Double,
        VAT: Double,
        bodyScore: Double,
        cadGain: Double,
        rHydFlow: Double,
        vO2Max: Double,
        exerciseLevel: Double?,
        BMI: Double?,
        ethnicity: String
    ): Double {

        // The inner call has nine arguments, so it resolves to the private native getBioAge.
        return adjustedBiologicalAge(
            getBioAge(
                gender,
                chronologicalAge,
                ASI,
                VAT,
                bodyScore,
                cadGain,
                rHydFlow,
                vO2Max,
                ethnicity
            ),
            gender,
            exerciseLevel,
            BMI
        )
    }

    fun optimalMaximumBodyFatPercent(gender: Int): Double {
        return if (gender == 0) 0.13 else 0.20
    }

    fun optimalMinimumBodyFatPercent(gender: Int): Double {
        return if (gender == 0) 0.06 else 0.14
    }

    fun optimalMinimumLeanPercent(gender: Int, minimumRegionalBF: Double): Double {
        // Example: gender 0 with minimumRegionalBF 0.05 gives 1.0 - 0.13 - 0.05 = 0.82.
        return 1.0 - optimalMaximumBodyFatPercent(gender) - minimumRegionalBF
    }


    companion object {
        /**
         * Set to true even when loading throws, so it records that a load was attempted, not that
         * it succeeded.
         */
        var isLibLoaded = false

        init {
            if (!isLibLoaded) {
                try {
                    // A failure here is only logged, and later external calls then throw
                    // UnsatisfiedLinkError.
                    System.loadLibrary("longevity")
                } catch (ex: Throwable) {
                    ErrorLogger.logError(ex)
                }
                isLibLoaded = true
            }
        }
    }

}
