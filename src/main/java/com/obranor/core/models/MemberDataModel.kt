/*
 * Holds one member measurement record read by Gson, with several properties bound to differently
 * named keys; for example, meanHr reads attribute_value. From it the class derives total mass, the
 * study date in epoch seconds and the age at that date, and getAge depends on getDateStamp. Two
 * methods merge records: replaceMemberData lets the incoming non-null values win, while
 * updateMemberData only fills fields that are still null.
 */
package com.obranor.core.models

import app.chart.DialogHelper
import com.google.gson.annotations.SerializedName
import java.util.Calendar

class MemberDataModel {

    @SerializedName("attribute_value")
    var meanHr: Double? = null

    var user_id: String? = null
    var name: String? = null
        private set
    var email_address: String? = null
    @SerializedName("study_date")
    var studyDate: String? = null
    @SerializedName("test_datetime")
    var dateTime: String? = null

    @SerializedName("vo2_max")
    var vo2Max: Double? = null
    @SerializedName("estimated_visceral_adipose_tissue")
    var visceralFat: Double? = null
    @SerializedName("region_p_fat")
    var fatPercent: Double? = null
    @SerializedName("fat_mass")
    var fatMass: Double? = null
    @SerializedName("lean_mass")
    var leanMass: Double? = null
    @SerializedName("total_mass")
    var totalMass: Double? = null
    @SerializedName("date_of_birth")
    var birthdate: String? = null
    @SerializedName("gender")
    var gender: UserModel.Gender? = null
    var ethnicity: String? = null

    /**
     * A reported total_mass wins. Otherwise it is fat plus lean, with missing parts counted as
     * zero, so 20.0 and 50.0 give 70.0.
     */
    fun getTotalMassValue() = totalMass ?: ((fatMass ?: 0.0) + (leanMass ?: 0.0))

    fun getDateStamp(): Long {
        // Uses studyDate first, then dateTime, and returns 0 when both are null. Only the first
        // ten characters, the yyyy-MM-dd part, are parsed, so any time of day is dropped. The
        // result is in epoch seconds.
        val date = studyDate ?: dateTime ?: return 0
        val studyDate = date.substring(0, 10)
        val calendar = DialogHelper.parseDate(studyDate, "yyyy-MM-dd")
        return calendar.time / 1000
    }

    /**
     * Age is measured at the record's date, not at today's date. It returns 0.0 when there is no
     * birthdate.
     */
    fun getAge(): Double {
        val birthdate = birthdate
        val bdDate = birthdate?.substring(0, 10) ?: return 0.0

        val currentCalendar = Calendar.getInstance()
        val birthdayCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = getDateStamp() * 1000
        birthdayCalendar.time = DialogHelper.parseDate(bdDate, "yyyy-MM-dd")

        var years = currentCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR)
        birthdayCalendar.set(Calendar.YEAR, currentCalendar.get(Calendar.YEAR))

        // If the birthday has not yet come in the record's year, the whole years drop by one and
        // birthdayCalendar moves back to the last birthday that has passed.
        if (currentCalendar.get(Calendar.DAY_OF_YEAR) - birthdayCalendar.get(Calendar.DAY_OF_YEAR) < 0) {
            years--
            birthdayCalendar.add(Calendar.YEAR, -1)
        }

        // The fraction is the time since the last birthday divided by the span up to the day
        // before the next one. For example, being halfway through that span adds about 0.5 to the
        // whole years.
        val nextBirthdayCalendar = Calendar.getInstance()
        nextBirthdayCalendar.time = birthdayCalendar.time
        nextBirthdayCalendar.add(Calendar.YEAR, 1)
        nextBirthdayCalendar.add(Calendar.DAY_OF_MONTH, -1)

        val current = (currentCalendar.timeInMillis - birthdayCalendar.timeInMillis).toDouble()
        val next = (nextBirthdayCalendar.timeInMillis - birthdayCalendar.timeInMillis).toDouble()

        return years + current / next
    }

    /**
     * Copies only the non-null values from model. The name, user_id, email_address, dates and
     * totalMass are left untouched.
     */
    fun replaceMemberData(model: MemberDataModel) {
        visceralFat = model.visceralFat ?: visceralFat
        fatPercent  = model.fatPercent  ?: fatPercent
        fatMass     = model.fatMass     ?: fatMass
        leanMass    = model.leanMass    ?: leanMass
        vo2Max      = model.vo2Max      ?: vo2Max
        birthdate   = model.birthdate   ?: birthdate
        gender      = model.gender      ?: gender
        meanHr      = model.meanHr      ?: meanHr
        ethnicity   = model.ethnicity   ?: ethnicity
    }

    /**
     * Update variables in case measurement is null
     **/
    fun updateMemberData(model: MemberDataModel) {
        // Reverses the priority of replaceMemberData: existing values win, so the two methods give
        // different results only where both sides are non-null.
        visceralFat = visceralFat ?: model.visceralFat
        fatPercent  = fatPercent  ?: model.fatPercent
        fatMass     = fatMass     ?: model.fatMass
        leanMass    = leanMass    ?: model.leanMass
        vo2Max      = vo2Max      ?: model.vo2Max
        birthdate   = birthdate   ?: model.birthdate
        gender      = gender      ?: model.gender
        meanHr      = meanHr      ?: model.meanHr
        ethnicity   = ethnicity   ?: model.ethnicity
    }

}
