/*
 * Models one answer, with a slot for each kind of value; getResponse turns whichever slot is set
 * into display text.
 */
package com.obranor.core.models.typeform

import com.google.gson.annotations.SerializedName

class TypeFormAnswers {
    var field: TypeFormField? = null
    var type: String? = null
    @SerializedName("phone_number") var phone: String? = null
    @SerializedName("file_url") var file_url: String? = null
    var boolean: Boolean? = null
    var text: String? = null
    var date: String? = null
    var email: String? = null
    var number: Number? = null

    private var choice: TypeFormChoice? = null
    var choices: TypeFormChoices? = null

    inner class TypeFormField {
        var id: String? = null
        var ref: String? = null
        var type: String? = null
    }

    inner class TypeFormChoice {
        var id: String? = null
        var label: String? = null
    }

    inner class TypeFormChoices {
        var labels: List<String> = emptyList()
    }

    fun getResponse(): String {
        // A boolean renders as "Yes" or "No" only when type is "boolean"; with any other type, a
        // set boolean is skipped entirely.
        if (boolean != null && type == "boolean") {
            return if (boolean == true) "Yes" else "No"
        }

        // The first non-null value wins in this order, so text "hi" beats a set email, choices
        // join as "a, b", and an answer with nothing set gives an empty string.
        return text ?: email ?: file_url ?: date ?: phone ?: choice?.label ?: number?.toString() ?: choices?.labels?.joinToString(", ") ?: ""
    }
}
