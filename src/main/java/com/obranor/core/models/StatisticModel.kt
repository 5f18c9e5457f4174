/*
 * Holds one named score's average and standard deviation, read from the stddev key.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

class StatisticModel(
    var average: Double,
    var score: String,

    @SerializedName("stddev")
    var stdDev: Double
)
