/*
 * One leaderboard row with a location, optional value and date, and unit; baseValue starts null
 * and isPositive false.
 */
package com.obranor.core.models.view

class LeaderEntry(val location: String,
                  val value: Double?,
                  val unit: String,
                  val date: Long? = null,
                  var email: String? = null) {
    var baseValue: Double? = null
    var isPositive = false
}
