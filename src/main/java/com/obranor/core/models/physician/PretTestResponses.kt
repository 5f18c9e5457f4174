/*
 * Reads form answers through a wrapper object that mirrors the form_response key. The answers
 * property returns an empty list, never null, when that key or its answers are absent.
 */
package com.obranor.core.models.physician

import com.obranor.core.models.typeform.TypeFormAnswers
import com.obranor.core.models.typeform.TypeFormResponse
import com.google.gson.annotations.SerializedName

class PretTestResponses(

    private var responses: ResponsesWrapper

) {

    /**
     * Because this is an inner class, each wrapper belongs to an outer instance.
     */
    inner class ResponsesWrapper {

        @SerializedName("form_response")
        var response: TypeFormResponse? = null;
    }

    val answers: List<TypeFormAnswers>
        get() {
            return responses.response?.answers ?: emptyList();
        }
}
