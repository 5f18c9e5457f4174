/*
 * Estimates resting metabolic rate for a user from weight, height, age and gender, preferring the
 * record's own weight and height text over the caller's values whenever that text parses to a
 * number.
 */
package com.obranor.core.models

import app.chart.DialogHelper
import java.util.Date
import java.util.Locale

/**
 * A null record or a missing reeMax both fall back to 1800.
 */
fun RMRModel?.getRmrMax(): Double {
    return this?.reeMax ?: 1800.0
}

fun RMRModel.calculateRMRPrediction(
    user: UserModel,
    userWeight: Double?,
    userHeight: Double?
): Double? {

    var weight = userWeight
    var height = userHeight

    if (!this.weight.isNullOrBlank()) {
        val weightText = this.weight.orEmpty().lowercase()
        // Everything but digits and dots is stripped, so "154 lbs" parses as 154 before the unit
        // check.
        var modelWeight = weightText.replace("[^\\d.]".toRegex(), "")
        modelWeight.toDoubleOrNull()?.let {

            if (weightText.contains("lbs")) {
                weight = it * DialogHelper.getMassFactors()[2]
            } else {
                weight = it
            }
        }
    }

    if (!this.height.isNullOrBlank()) {
        val heightText = this.height.orEmpty().lowercase(Locale.getDefault())

        var modelHeight = heightText.replace("[^\\d.]".toRegex(), "")
        modelHeight.toDoubleOrNull()?.let {

            if (heightText.contains("inches")) {
                var heightInches = it
                heightInches *= DialogHelper.getLengthFactors()[2]
                height = heightInches

            } else {

                // Values under 3 are read as meters, so "1.75" becomes 175.
                if (it < 3) { // Its in meters
                    height = it * 100
                } else {
                    height = it
                }
            }
        }
    }

    val age = user.getByDate(Date())
    // With weight 70, height 175 and age 30 this gives 700 + 1093.75 - 150 = 1643.75; a missing
    // weight or height makes it null.
    val recommendedRmr = weight?.let { userWeight ->
        height?.let { userHeight ->
            10 * userWeight + 6.25 * userHeight - 5 * age
        }
    }

    // Male adds 5 (1648.75 in the example); any other gender subtracts 161.
    recommendedRmr?.let { recRmr ->
        if (user.gender == UserModel.Gender.MALE) {
            return recRmr + 5
        } else {
            return recRmr - 161
        }
    }

    return null
}
