/*
 * Turns a bone density reading from JSON into a BMDModel.
 */
package com.obranor.core.models.responses

import com.obranor.core.models.BMDModel
import com.google.gson.annotations.SerializedName

class BMDModelResponse {

    @SerializedName("bmd_value")
    private var bmdValue: String? = null;

    @SerializedName("estimated_true_false")
    private var estimated: Boolean = false;

    var date: String? = null;

    /**
     * A date passed in overrides the stored date. A bmd_value that is null or not numeric becomes
     * a null value.
     */
    fun convert(d: String? = null): BMDModel = BMDModel().also {
        it.date = d ?: date;
        it.value = bmdValue?.toDoubleOrNull();
        it.estimated = estimated;
    }
}
