/*
 * Holds a physician read from JSON: identity fields, the NPI, a signature image URL, practice
 * locations, and licenses held as string pairs.
 */
package com.obranor.core.models.physician

import com.obranor.core.models.LocationModel
import com.google.gson.annotations.SerializedName

class PhysicianModel {

    var id    = "";
    var email = "";
    var name: String? = null;
    var npi: String? = null;

    @SerializedName("signature_image_url")
    var signature: String? = null;

    var locations = arrayListOf<LocationModel>();

    var licenses = hashMapOf<String, String>()
}
