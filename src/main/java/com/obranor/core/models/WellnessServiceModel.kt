/*
 * Mutable Gson target for a wellness service record, including the pro's user id and an optional
 * pro profile.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

/**
 * Every property has an initializer, so a JSON object with missing keys still yields usable
 * values.
 */
class WellnessServiceModel {
  var description: String? = null
  var id: String = ""
  var title: String = ""
  var categories: List<String> = emptyList()
  @SerializedName(value = "pro_user_id") var proId: String = ""
  @SerializedName(value = "pro_profile") var proProfile: ProProfile? = null
  /**
   * A missing is_estimated key leaves this true.
   */
  @SerializedName(value = "is_estimated") var estimated: Boolean = true
  @SerializedName(value = "full_description") var fullDescription: String? = null
  @SerializedName(value = "image_url") var image: String? = null
  var status = ""
  var url: String? = null
  var demographics: List<String> = emptyList()
  var email: String? = null
  @SerializedName(value = "typeform_id") var formId: String? = null
  var tags: List<String> = emptyList()
  var price: String? = null
}
