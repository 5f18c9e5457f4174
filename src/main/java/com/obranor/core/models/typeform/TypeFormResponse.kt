/*
 * One submitted response: an id read from "response_id", a token, and its answers, which default
 * to an empty list.
 */
package com.obranor.core.models.typeform

import com.google.gson.annotations.SerializedName

class TypeFormResponse {
    @SerializedName("response_id") var id: String ?= null
    var token: String? = null
    var answers: List<TypeFormAnswers> = emptyList()
}
