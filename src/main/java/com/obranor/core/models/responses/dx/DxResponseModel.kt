/*
 * Gson reads the "cad" JSON key into a string-keyed map of entries, which is null when the key is
 * absent.
 */
package com.obranor.core.models.responses.dx

import com.google.gson.annotations.SerializedName

data class DxResponseModel (
    @SerializedName("cad") val cadByDate: Map<String, DxEntryResponseModel>?
)
