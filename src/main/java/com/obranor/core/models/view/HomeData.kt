/*
 * Holds current and previous scores with per-key statistics for the user and for everyone.
 */
package com.obranor.core.models.view

import com.obranor.core.models.StatisticModel

class HomeData {
    val score = ScoreData()
    val prev = ScoreData()
    var statsYou: HashMap<String, StatisticModel> = HashMap()
    var statsAll: HashMap<String, StatisticModel> = HashMap()
    var all: Double = 80.0
    var likeYou: Double = 80.0
    var hasCad = false
    var hasActivity = false
    var predRMR: Double? = null
    /**
     * The three has-flags are derived from score, so they change only as its fields are set.
     */
    val hasBody: Boolean
        get() = score.dxa != null
    val hasCardio: Boolean
        get() = score.vo2 != null
    val hasRMR: Boolean
        get() = score.rmrData != null
}
