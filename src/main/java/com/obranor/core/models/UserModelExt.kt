package com.obranor.core.models

/**
 * Kotlin callers write user.getGenderInt(); the rule itself is UserModelKt.getGenderInt (FEMALE
 * gives 1, anything else 0).
 */
fun UserModel?.getGenderInt(): Int = UserModelKt.getGenderInt(this)
