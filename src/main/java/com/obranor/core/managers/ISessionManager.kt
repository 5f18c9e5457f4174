package com.obranor.core.managers

import com.obranor.core.models.UserModel

interface ISessionManager {

    /**
     * Kotlin suspend function; refreshes the session when it has expired.
     */
    suspend fun refreshTokenCoroutine()

    fun getUser(): UserModel?

    fun storeUnit(isMetric: Boolean)

    fun saveUser(
    user: UserModel?)

    fun logout()

    /**
     * Suspend function that resolves to a Boolean for the attribute update.
     */
    suspend fun updateCognitoUserAttributes(
    requestData: List<Pair<String, String>>): Boolean
}
