/*
 * Holds VO2 results that Gson reads as nullable strings, and convert() parses each into a Double
 * or null to build a Vo2DataModel.
 */
package com.obranor.core.models.responses

import com.obranor.core.models.Vo2DataModel
import com.google.gson.annotations.SerializedName

class Vo2DataModelResponse {

	@SerializedName("vo2_max")
	var vo2_max: String? = null

	@SerializedName("pred_max")
	var pred_max: String? = null

	private var at2: String? = null

	var at: String? = null

	var date: String? = null

	fun convert(type:String, fakeDate:String? = null): Vo2DataModel {
		val model = Vo2DataModel()
		model.at2 = at2?.toDoubleOrNull()
		model.at = at?.toDoubleOrNull()
		model.vo2Max = vo2_max?.toDoubleOrNull()
		model.predMax = pred_max?.toDoubleOrNull()
		model.date = fakeDate ?: date
		// Runs last, after every value and the date are on the model, and gets type unchanged.
		model.fillMissingData(type)
		return model
	}
}
