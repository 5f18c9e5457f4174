/*
 * Holds a postal address as Gson-mapped values, with postalCode read from the postal_code key.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

data class Address (
    val line1: String,
    val city: String,
    val state: String,
    @SerializedName("postal_code")
    val postalCode: String,
    val country: String
)
