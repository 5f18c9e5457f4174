/*
 * Holds the identity reply read from JSON: whether the user is a physician, and which logins the
 * user may assume.
 */
package com.obranor.core.models.physician

import com.google.gson.annotations.SerializedName

class IdentityResponse {

    @SerializedName("is_physician")
    var isPhysician = false

    @SerializedName("can_login_as")
    var allowedLogins = arrayListOf<String>()
}
