/*
 * Pairs a device type with an optional device token, serialized as device_type and device_token.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

class RegisterModel(
    @SerializedName("device_type")
    var device_type: String,

    @SerializedName("device_token")
    var device_token: String?
)
