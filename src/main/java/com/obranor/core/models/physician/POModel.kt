/*
 * Holds one pre-test order as read from JSON and derives display values from its raw strings. Keys
 * missing from the JSON keep the defaults set here. Dates are stored as strings and are parsed
 * through DialogHelper on every read of birthDate, date or orderID.
 */
package com.obranor.core.models.physician

import app.chart.DialogHelper

import com.google.gson.annotations.SerializedName

import java.util.Date

class POModel {

    var id          = "";
    var email       : String? = null;
    var gender      : String? = null;


    @SerializedName("location_id")
    var locationId: String? = null;

    @SerializedName("first_name")
    var firstName: String? = null;

    @SerializedName("last_name")
    var lastName: String? = null;

    var title: String? = "";

    @SerializedName("date_of_birth")
    var dateOfBirth: String? = null;

    @SerializedName("is_pregnant")
    var pregnant: Boolean = false;

    @SerializedName("over_350")
    var over350: Boolean = false;

    @SerializedName("had_contrast_or_radionuclides")
    var contrast: Boolean = false;

    @SerializedName("created_time")
    var createdTime: String? = null;

    var physician: PhysicianModel? = null;

    /**
     * Stays REQUESTED unless the JSON carries a status key.
     */
    var status: String = "REQUESTED";

    val birthDate: Date?
        get() {
            val d = dateOfBirth ?: return null

            return DialogHelper.parseDate(d, "yyyy-MM-dd")
        }

    val clientFullName: String
        get() {
            val first = firstName ?: ""
            // A null last name returns the first name alone. For example, first "Ann" with last
            // null gives "Ann", and an empty first name with last "Lee" gives "Lee".
            val last = lastName ?: return first

            return if (first.isEmpty()) {
                last
            } else {
                "$first $last"
            }
        }

    val date: Date get() = DialogHelper.parseDate(createdTime ?: "", "yyyy-MM-dd'T'HH:mm:ss");

    val orderID: String
        get() {
            // Prefers the last name and falls back to the first name. For example, last "Lee"
            // gives PreTest_Lee_ followed by the creation day as yyyyMMdd.
            val name = lastName ?: firstName ?: "";

            return "PreTest_${name}_${DialogHelper.formatDate(date, "yyyyMMdd")}"
        }
}
