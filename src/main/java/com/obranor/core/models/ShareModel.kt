/*
 * Describes one sharing record between a client and a pro; fields default to empty text, and
 * status to ALLOW, when the JSON omits them.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

class ShareModel {
    var id: String = ""

    @SerializedName("client_user_id")
    var userId: String = ""

    @SerializedName("pro_name")
    var proName: String = ""

    @SerializedName("pro_email")
    var proEmail: String = ""

    var status: String = "ALLOW"
}
