/*
 * Holds a user id with an optional nickname and email address.
 */
package com.obranor.core.models

class NicknameModel(
    var user_id: String,
    var nickname: String?,
    var email_address: String?
)
