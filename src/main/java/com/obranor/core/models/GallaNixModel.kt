/*
 * Holds one body scan record, with its measurements and the person's profile as nullable fields,
 * and derives values from them. Bone mineral content and study month come from plain arithmetic
 * and string trimming. Age is computed from birthDate on the study date. The two scores are
 * delegated to NativeManager, with every missing input replaced by a fixed default. update merges
 * a second record into this one.
 */
package com.obranor.core.models

import app.data.ValueUtils
import com.obranor.core.managers.NativeManager
import java.util.Date
import java.util.Locale

data class GallaNixModel(
        val id: String,
        var name: String? = null,
        var email: String? = null,
        var studyDate: String? = null,
        var pFat: Double? = null,
        var fat: Double? = null,
        var lean: Double? = null,
        var total: Double? = null,
        var visceral: Double? = null,
        var vo2: Double? = null,
        var rhr: Double? = null,
        var birthDate: String? = null,
        var gender: Int? = null,
        var ethnicity: String? = null
) {

    /**
     * Takes whatever is left of total after lean and fat: total 70, lean 50, fat 15 gives 5.
     * Missing values count as 0, so a missing total usually gives a negative result, which is
     * clamped to 0.
     */
    fun getBmc(): Double {
        val t = total ?: 0.0
        val l = lean ?: 0.0
        val f = fat ?: 0.0
        val x = t - l - f
        return if (x > 0) x else 0.0
    }

    fun getStudyMonth(): String {
        // Returns the first seven characters, lowercased, or an empty string when studyDate is
        // null.
        return studyDate?.take(7)?.lowercase(Locale.getDefault()) ?: ""
    }

    /**
     * Because of the absolute difference, a birth date after the given date still yields a
     * positive age. The result is null when birthDate does not parse.
     */
    fun doubleAgeOnDate(date: Date): Double? {
        val bd = ValueUtils.parseDate(birthDate)
        return bd?.run {
            // whole seconds between the dates divided by the seconds in a 365.24-day year
            Math.abs(date.time - time) / 1000 / 3.1556736E7
        }
    }

    fun getBodyScore(nativeManager: NativeManager): Double {
        // When studyDate is missing or unparseable, the current time is used as the study date.
        val date = ValueUtils.parseDate(studyDate) ?: Date()
        // When there is no usable birth date, the age defaults to 18.
        val age = doubleAgeOnDate(date) ?: 18.0
        val gender = gender ?: 0
        // The last two arguments are always passed as null here.
        return nativeManager.calculateBodyCompScore(
                gender,
                age,
                pFat ?: 0.0,
                lean ?: 0.0,
                total ?: 0.0,
                visceral ?: 0.0,
                null,
                null
        )
    }

    fun getLongevity(nativeManager: NativeManager): Double {
        // Unlike getBodyScore, a null studyDate skips parsing entirely. Both paths still fall back
        // to the current time.
        val date = studyDate?.let { ValueUtils.parseDate(it) } ?: Date()
        val age = doubleAgeOnDate(date) ?: 18.0
        val gender = gender ?: 0
        return nativeManager.getLongevityScoreForGender(
                gender,
                age,
                pFat ?: 0.0,
                lean ?: 0.0,
                total ?: 0.0,
                rhr ?: 0.0,
                vo2 ?: 0.0,
                visceral ?: 0.0,
                ethnicity ?: "other"
        )
    }

    /**
     * Fills only the fields that are still null here from model, so existing values always win. id
     * is never changed.
     */
    fun update(model: GallaNixModel) {
        name = name ?: model.name
        email = email ?: model.email
        studyDate = studyDate ?: model.studyDate
        birthDate = birthDate ?: model.birthDate
        gender = gender ?: model.gender
        pFat = pFat ?: model.pFat
        fat = fat ?: model.fat
        lean = lean ?: model.lean
        total = total ?: model.total
        visceral = visceral ?: model.visceral
        rhr = rhr ?: model.rhr
        vo2 = vo2 ?: model.vo2
        ethnicity = ethnicity ?: model.ethnicity
    }

    companion object {
        const val TYPE_BODY_COMP = "body_comp"
        const val TYPE_VO2 = "vo2"
        const val TYPE_RMR = "rmr"
        const val TYPE_VISCERAL_FAT = "visceral_fat"
        const val TYPE_METADATA = "metadata"

        /**
         * Lists all five type strings, with metadata first.
         */
        val TYPES = listOf(
                TYPE_METADATA,
                TYPE_BODY_COMP,
                TYPE_VISCERAL_FAT,
                TYPE_VO2,
                TYPE_RMR
        )
    }
}
