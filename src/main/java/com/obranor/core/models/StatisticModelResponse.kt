package com.obranor.core.models

import com.obranor.core.models.responses.GRAMS_PER_POUND

class StatisticModelResponse {
    var statistics: MutableList<StatisticModel> = mutableListOf()

    /**
     * The masses (the mass, bmc and visceral fat scores) come in grams like the DXA scans and are
     * kept in pounds, as the scans are read; the other scores stay as they come.
     */
    fun convert(): List<StatisticModel> = statistics.map {
        if (it.score.endsWith("mass") || it.score.endsWith("bmc") || it.score == "visceralFat") {
            StatisticModel(it.average / GRAMS_PER_POUND, it.score, it.stdDev / GRAMS_PER_POUND)
        } else it
    }

    fun getMap(): Map<String, StatisticModel> {
        // single() throws if two statistics share a score, so scores must be unique.
        return convert().groupBy { it.score }.mapValues { it.value.single() }
    }
}
