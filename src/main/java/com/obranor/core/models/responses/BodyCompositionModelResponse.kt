package com.obranor.core.models.responses

import com.obranor.core.models.BodyCompositionModel
import com.google.gson.annotations.SerializedName

class BodyCompositionModelResponse {

    @SerializedName("region_p_fat")
    var regionFat: String? = null;

    @SerializedName("estimated_true_false")
    var estimated: Boolean = false;
    var lean_mass: String? = null;
    var bmc: String? = null;
    var total_mass: String? = null;
    var date: String? = null;

    fun convert(d: String? = null): BodyCompositionModel {

        return BodyCompositionModel().also {

            // Each string becomes a Double, or null when missing or not numeric. For example,
            // "12.5" gives 12.5. The scan's masses come in grams and are kept in pounds, the unit
            // the app's calculations and DialogHelper.toMetric take.
            it.regionFat = regionFat?.toDoubleOrNull();
            it.leanMass  = lean_mass?.toDoubleOrNull()?.div(GRAMS_PER_POUND);
            it.bmc       = bmc?.toDoubleOrNull()?.div(GRAMS_PER_POUND);
            it.totalMass = total_mass?.toDoubleOrNull()?.div(GRAMS_PER_POUND);
            it.estimated = estimated;
            // A date passed in takes precedence over the response's own date.
            it.date      = d ?: date;
        }
    }
}

/** Grams in a pound: DXA masses arrive in grams. */
const val GRAMS_PER_POUND = 453.59237
