/*
 * Holds an RMR measurement as Gson reads it, with every field kept as a nullable string, and
 * convert() turns it into an RMRModel: time, weight and height stay as text while the rest become
 * numbers.
 */
package com.obranor.core.models.responses

import com.obranor.core.models.RMRModel
import com.google.gson.annotations.SerializedName

class RMRModelResponse {
	@SerializedName("ree_day_predmax")
	var ree_day_predmax: String? = null

	@SerializedName("mean_hr")
	var mean_hr: String? = null

	@SerializedName("total_included_time")
	var total_included_time: String? = null

	var height: String? = null

	var date: String? = null

	var weight: String? = null

	var rer: String? = null

	@SerializedName("ree_day_mean")
	var ree_day_mean: String? = null

	@SerializedName("total_time")
	var total_time: String? = null

	@SerializedName("mean_vco2_mlmin")
	var mean_vco2_mlmin: String? = null

	@SerializedName("rmr_covar")
	var rmr_covar: String? = null

	@SerializedName("mean_vo2_mlmin")
	var mean_vo2_mlmin: String? = null

	fun convert(fakeDate:String? = null): RMRModel {
		val model = RMRModel()
		model.totalTime = total_time
		model.totalIncludedTime = total_included_time
		model.weight = weight
		model.height = height
		model.rer = rer?.toDoubleOrNull()
		model.rmr = rmr_covar?.toDoubleOrNull()
		model.reeMax = ree_day_predmax?.toDoubleOrNull()
		model.reeMean = ree_day_mean?.toDoubleOrNull()
		model.meanVco2 = mean_vco2_mlmin?.toDoubleOrNull()
		model.meanVo2 = mean_vo2_mlmin?.toDoubleOrNull()
		// Only the exact text "0" is treated as no heart rate; "0.0" still becomes 0.0.
		model.meanHr = if(mean_hr == "0") null else mean_hr?.toDoubleOrNull()
		// A non-null fakeDate takes the place of the response date.
		model.date = fakeDate ?: date
		return model
	}
}
