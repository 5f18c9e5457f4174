package com.obranor.core.models

/**
 * A metric a leaderboard can rank by, as the general data lists them; ChallengeModel.metric holds
 * its id.
 */
class LeaderMetricModel(val id: Int, val name: String?)
