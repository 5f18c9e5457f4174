/*
 * Mutable holder for one challenge's title, model, leader lists and invites; only subdata starts
 * non-null, as an empty map.
 */
package com.obranor.core.models.view

import com.obranor.core.models.ChallengeModel

class ChallengeContainer {
    var title: String? = null
    var model: ChallengeModel? = null
    var dataList: List<LeaderEntry>? = null
    var pending: List<LeaderEntry>? = null
    var subdata: HashMap<String, List<LeaderEntry>> = HashMap()
    var invites: ArrayList<ChallengeModel>? = null
}
