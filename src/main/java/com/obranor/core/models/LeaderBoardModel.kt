/*
 * Carries leaderboard metrics for each location, and merges duplicate locations into one record
 * before serializing them to JSON with Gson.
 */
package com.obranor.core.models

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class LeaderBoardModel (val location: String) {

    companion object {
        /**
         * The first model seen for a location is kept and changed in place, and later ones only
         * fill in their non-null fields. For example, two entries with bmd null and then 1.2 end
         * with bmd 1.2. The output order follows the HashMap, not the input list.
         */
        fun parseList(list: List<LeaderBoardModel>): String {
            val models = HashMap<String, LeaderBoardModel>()
            for (l in list) {
                if (models.containsKey(l.location)){
                    models[l.location]?.updateModel(l)
                } else {
                    models[l.location] = l
                }
            }
            return Gson().toJson(models.values.toList())
        }
    }

    var score: Double?= null
    @SerializedName("viceral_fat")
    var visceral_fat: Double?= null
    var p_fat: Double?= null
    var fat_mass: Double?= null
    var lean_mass: Double?= null
    var bmd: Double?= null
    var longevity: Double?= null

    /**
     * Missing parts count as zero, so a model with all of them null gives 0.0.
     */
    fun totalMass() = (fat_mass?: 0.0) + (lean_mass?: 0.0) + (bmd?: 0.0)

    /**
     * Does nothing when the locations differ, and null fields in next never erase existing values.
     */
    fun updateModel(next: LeaderBoardModel) {
        if (next.location == location) {
            this.visceral_fat = next.visceral_fat?: this.visceral_fat
            this.p_fat = next.p_fat?: this.p_fat
            this.fat_mass = next.fat_mass?: this.fat_mass
            this.lean_mass = next.lean_mass?: this.lean_mass
            this.bmd = next.bmd?: this.bmd
            this.score = next.score?: this.score
            this.longevity = next.longevity?: this.longevity
        }
    }
}
