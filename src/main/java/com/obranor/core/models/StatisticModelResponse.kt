package com.obranor.core.models

class StatisticModelResponse {
    var statistics: MutableList<StatisticModel> = mutableListOf()

    fun getMap(): Map<String, StatisticModel> {
        // single() throws if two statistics share a score, so scores must be unique.
        return statistics.groupBy { it.score }.mapValues { it.value.single() }
    }
}
