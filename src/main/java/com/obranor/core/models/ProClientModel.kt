/*
 * Holds one client's record and converts it into a UserModel, copying the id and name, mapping
 * gender and reformatting the birth date.
 */
package com.obranor.core.models

import app.chart.DialogHelper

data class ProClientModel(
    val dateOfBirth: String,
    val email: String,
    val engagements: List<EngagementModel>,
    val gender: String,
    val lastVisit: String,
    val name: String,
    val userId: String
){
    fun convertToUser(): UserModel =
        UserModel(email).also{
            it.id = userId
            // Any gender value other than "F" becomes MALE.
            it.gender = if(gender == "F") UserModel.Gender.FEMALE else UserModel.Gender.MALE
            it.name = name
            // take(10) keeps the date part, e.g. "1990-05-12T08:00:00" becomes "1990-05-12".
            it.dateOfBirth = DialogHelper.formatDate(DialogHelper.parseDate(dateOfBirth.take(10), "yyyy-MM-dd"))
        }

}
