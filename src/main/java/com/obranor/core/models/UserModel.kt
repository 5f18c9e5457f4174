/*
 * Holds a user's profile and derives age values from the birth date string: fractional age feeds a
 * decade bracket, which with gender forms a segment label. Dates are parsed on each read, and
 * nothing is cached.
 */
package com.obranor.core.models

import app.chart.DialogHelper
import app.resources2.ResourceIds2
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date

class UserModel (

        var emailAddress: String
) {

    /**
     * Gson reads and writes these constants as "F" and "M"; intValue is a separate numeric code.
     */
    enum class Gender(val intValue: Int) {
        @SerializedName("F") FEMALE(1),
        @SerializedName("M") MALE(0)
    }

    var gender: Gender = Gender.MALE

    var id : String? = null
    var name : String? = null
    var dateOfBirth : String? = null
    var ethnicity : String? = null
    var address : Address? = null
    var phoneNumber : String? = null
    var weight : Double? = null
    var height : Double? = null

    /**
     * Returns age in years at dateTime, or 0.0 when no birth date is set.
     */
    fun getByDate(dateTime: Date) : Double {
        val dob = dateOfBirth ?: return 0.0
        val myCal = Calendar.getInstance()
        val birthDay = Calendar.getInstance()
        myCal.setTime(dateTime)
        birthDay.setTime(DialogHelper.parseDate(dob))
        // The divisor is milliseconds per 365.24-day year, so 18 years after birth gives about
        // 18.0.
        return (dateTime.getTime() - birthDay.getTime().getTime()) / (1000 * 60 * 60 * 24 * 365.24)
    }

    val date : Date
        get() {
            return if (dateOfBirth != null) {
                DialogHelper.parseDate(dateOfBirth!!, "MM/dd/yyyy")
            } else {
                Date()
            }
        }

    val age: Double
        get() {
            val dob = dateOfBirth ?: return 0.0
            val myCal = Calendar.getInstance()
            val birthDay = Calendar.getInstance()
            birthDay.setTime(DialogHelper.parseDate(dob))
            return (myCal.getTimeInMillis() - birthDay.getTimeInMillis()) / (1000 * 60 * 60 * 24 * 365.24)
        }

    val ageRange : String
        get() {
            val extCurrentAge = age.toInt()
            // Floors age to its decade: 34.7 gives 30 and "30-39". Under 20, including the 0.0
            // with no birth date, gives "0-19", and 80 or more gives "80-99".
            val start = (extCurrentAge / 10) * 10
            if (start < 20)  {
                return "0-19";
            } else if (start >= 80) {
                return "80-99"
            }
            return "${start}-${start + 9}";
        }

    /**
     * A 34-year-old female yields "female:30-39".
     */
    val segment : String
            get() = "${if (gender == Gender.MALE) "male" else "female"}:${ageRange}"

    val genderRes : Int
        get() = if (gender == Gender.FEMALE) ResourceIds2.genderFemale else ResourceIds2.genderMale


    companion object {
        /**
         * Returns null for null input. Only email, birth date, name and gender are carried over;
         * the other fields keep their defaults.
         */
        fun copy(user: UserModel?) : UserModel? {
             if (user == null) return null
            return UserModel(user.emailAddress).apply {
                dateOfBirth = user.dateOfBirth
                name = user.name
                gender = user.gender
            }
        }
    }

}
