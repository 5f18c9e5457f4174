package app.data

import com.obranor.core.models.UserModel

/** The text, or "" when it is null (the call form of the report pages). */
fun stringOrDefault(text: String?): String = text.stringOrDefault()

/** The gender's name (MALE or FEMALE), or "" when there is none. */
fun genderOrDefault(gender: UserModel.Gender?): String = gender?.name ?: ""
