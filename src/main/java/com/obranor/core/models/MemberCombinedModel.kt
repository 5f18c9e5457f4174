/*
 * Groups member records that arrive under separate JSON keys. getMembers flattens them into one
 * new list in the fixed order body_comp, vo2, visceral_fat, rmr, metadata, and skips null lists.
 */
package com.obranor.core.models

import com.google.gson.annotations.SerializedName

class MemberCombinedModel {

    @SerializedName("body_comp")
    var body_comp: List<MemberDataModel>? = null
    var vo2: List<MemberDataModel>? = null
    @SerializedName("viceral_fat")
    var visceral_fat: List<MemberDataModel>? = null
    var rmr: List<MemberDataModel>? = null
    var metadata: List<MemberDataModel>? = null

    fun getMembers(): List<MemberDataModel> {
        val members = ArrayList<MemberDataModel>()
        body_comp?.let { members.addAll(it) }
        vo2?.let { members.addAll(it) }
        visceral_fat?.let { members.addAll(it) }
        rmr?.let { members.addAll(it) }
        metadata?.let { members.addAll(it) }
        return members
    }

}
