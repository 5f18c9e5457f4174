package com.obranor.core.models.responses

import com.obranor.core.models.VisceralFatModel
import com.google.gson.annotations.SerializedName

class VisceralFatModelResponse {

	@SerializedName("estimated_visceral_adipose_tissue")
	var estimated_visceral_adipose_tissue: String? = null

	var date: String? = null

	fun convert( fakeDate: String? = null): VisceralFatModel {
		val model = VisceralFatModel()
		// Missing or non-numeric values become null rather than failing; grams become pounds.
		model.estimatedAdipose = estimated_visceral_adipose_tissue?.toDoubleOrNull()?.div(GRAMS_PER_POUND)
		// A non-null fakeDate overrides the date from the response.
		model.date = fakeDate ?: date
		return model
	}
}
