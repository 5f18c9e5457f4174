/*
 * Describes a location. Gson maps several snake_case keys to its properties, and the class builds
 * display strings from its fields.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

class LocationModel(
    val id: String,
    val name: String,
    val address: String,
    val city: String,
    val state: String,
    val zip: String?,
    val country: String,
    val phone: String,
    val email: String,
    val latitude: Double,
    val longitude: Double,
    val gmt: String,
    @SerializedName("appointment_url")
    val appointmentUrl: String?,
    @SerializedName("appointment_embedded")
    val appointmentEmbedded: String?,
    @SerializedName("data_widget_id")
    val widgetId: String?,
    @SerializedName("data_site_id")
    val siteId: Long,
    val daylight: Boolean = true
) {
    @SerializedName("is_open")
    val isOpen: Boolean = true
    val show: Boolean = true
    var branding: Branding? = null

    /**
     * Fills the other strings with empty text, zip and the two appointment fields with null, the
     * coordinates with 0.0 and siteId with 0. widgetId gets an empty string, and daylight keeps
     * its default of true.
     */
    constructor(id: String, name: String) : this(
        id, name, "", "",
        "", null, "", "", "", 0.0,
        0.0, "", null, null, "",
        0
    )

    /**
     * An empty address returns empty text whatever else is set. For example, address A, city C,
     * empty state and phone P give "A | C | P"; with city C and state S it reads "A | C, S".
     */
    fun getLocationAddress(): String {
        if (address == "")
            return ""
        var location = address
        if (city.isNotEmpty() or state.isNotEmpty()) {
            location += " | "
            if (city.isNotEmpty()) {
                location += city
                if (state.isNotEmpty())
                    location += ", "
            }
            location += state
        }
        if (phone.isNotEmpty())
            location += " | $phone"
        if (email.isNotEmpty())
            location += " | $email"

        return location
    }

    /**
     * Returns the text before the first " | ", so "Main | Downtown" gives "Main".
     */
    fun getSingleName(): String {
        if (name.contains(" | "))
            return name.split(" | ")[0]
        return name
    }

}
