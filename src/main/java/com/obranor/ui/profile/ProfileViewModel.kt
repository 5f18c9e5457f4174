/*
 * Holds the signed-in user's profile and pushes edits to the birthdate, gender, name, password and
 * unit through the CognitoUserManager or session storage, on viewModelScope coroutines, with
 * results published through LiveData. Field edits go through updateUserField, which changes the
 * in-memory user and saves it to the session only after the remote update succeeds, then
 * republishes the user either way. loadingState collects numeric flags that successful steps add,
 * and callers read them through getLoadingState. deleteAccount clears remote, local and session
 * data in sequence and signals logoutLiveData when done. Exceptions from field edits are logged
 * and answered by republishing the user.
 */
package com.obranor.ui.profile

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.auth.CognitoUserManager
import app.chart.InputValidator
import app.data.BitFlags
import app.resources2.ResourceIds2
import base.BaseViewModel
import com.obranor.core.managers.GeneralManager
import com.obranor.core.managers.ISessionManager
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.UserModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import messages.ErrorMessage
import messages.MessageArg
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * user is only read and changed in place here, with its fields set inside the success callbacks.
 */
class ProfileViewModel(
    private var user: UserModel,
    private val sessionManager: ISessionManager,
    private val cognitoClient: CognitoUserManager,
    private val userDataManager: UserDataManager,
    private val physicianManager: PhysicianManager,
    private val generalManager: GeneralManager,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseViewModel(ioDispatcher) {

    /**
     * Flags are only added, never cleared, over the life of the view model.
     */
    private var loadingState = BitFlags()
    private val userLiveData = MutableLiveData<UserModel>()
    private val unitLiveData = MutableLiveData<Boolean>()
    private val logoutLiveData = MutableLiveData<Unit>()
    private val errorLiveData = MutableLiveData<ErrorMessage>()

    /**
     * Combines the custom handler with the IO dispatcher, so field updates run off the main thread
     * and an uncaught exception is logged instead of crashing.
     */
    private val exceptionHandler: CoroutineContext = ExceptionHandler(
        CoroutineExceptionHandler,
        this,
    ) + ioDispatcher

    fun getUnitLiveData(): LiveData<Boolean> = unitLiveData

    /**
     * Wraps the current flags value in a new BitFlags instead of handing out loadingState itself.
     */
    fun getLoadingState(): BitFlags = BitFlags(loadingState.flags)

    fun getUser(): UserModel = user

    fun getUserLiveData(): LiveData<UserModel> = userLiveData

    fun publishUser() {
        userLiveData.postValue(user)
    }

    private fun updateUserField(
        newValue: String,
        fieldName: String,
        onSuccess: () -> Unit,
        onFailure: (() -> Unit)? = null,
    ) {
        // Uses exceptionHandler rather than defaultContext, so a thrown exception is logged and
        // the user is republished.
        viewModelScope.launch(exceptionHandler) {
            val attributes = listOf(
                fieldName to newValue,
            )
            // Sends a single attribute pair, for example ("name", "Ann").
            val isSuccess = cognitoClient.updateAttributes(attributes)

            if (isSuccess) {
                // onSuccess runs before saveUser, so the stored user already carries the new
                // value.
                onSuccess()

                sessionManager.saveUser(user)
            } else {
                onFailure?.invoke()
            }

            // Posted on success and on failure alike; on failure it resets the screen to the
            // unchanged user.
            userLiveData.postValue(user)
        }
    }

    fun setBirthdate(newBirthdate: String) {
        // Skips the network call when the value is unchanged.
        if (newBirthdate == user.dateOfBirth) return

        updateUserField(
            newValue = newBirthdate,
            fieldName = "birthdate",
            onSuccess = {
                loadingState.addFlags(8)
                user.dateOfBirth = newBirthdate
            }
        )
    }

    fun setGender(female: Boolean) {
        // There is no unchanged-value check here, so each call sends a request; true maps to "F"
        // and false to "M".
        updateUserField(
            newValue = if (female) "F" else "M",
            fieldName = "gender",
            onSuccess = {
                loadingState.addFlags(2)
                loadingState.addFlags(8)
                user.gender = if (female) UserModel.Gender.FEMALE else UserModel.Gender.MALE
            }
        )
    }

    fun setName(newName: String) {
        if (newName == user.name) return

        updateUserField(
            newValue = newName,
            fieldName = "name",
            onSuccess = {
                loadingState.addFlags(16)
                loadingState.addFlags(8)
                user.name = newName
            }
        )
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        if (oldPassword == newPassword) return

        // Uses the base class context, not exceptionHandler.
        viewModelScope.launch(defaultContext()) {
            val isSuccess = cognitoClient.changePassword(
                oldPassword,
                newPassword,
            )

            // On failure the user is reposted to undo any edit shown on screen, and a generic
            // Throwable is mapped into an error event because the client returns only a Boolean.
            if (!isSuccess) {
                userLiveData.postValue(user)

                val failedExceptionThrown = Throwable()
                errorEvents().postValue(mapError(failedExceptionThrown))
            }
        }
    }

    fun saveUnit(unit: Boolean) {
        // Stores the unit setting locally with no remote call; flag 4 is added only after
        // storeUnit returns.
        viewModelScope.launch(defaultContext()) {
            sessionManager.storeUnit(unit)
            loadingState.addFlags(4)
            unitLiveData.postValue(unit)
        }
    }

    fun validateName(text: String): Boolean {
        // On invalid input it posts an error naming the name field and returns false; the caller
        // gets the Boolean at once, while the message arrives later through errorLiveData.
        return if (!InputValidator.isValidName(text)) {
            val message = ErrorMessage(
                args = arrayOf(
                    MessageArg(ResourceIds2.prompt_name, autoFormat = true)
                ),
                genericStringId = ResourceIds2.invalid_input_field_prompt
            )
            errorLiveData.postValue(message)
            false
        } else {
            true
        }
    }

    fun validatePassword(text: String): Boolean {
        // Length is checked first, so "abc" fails on length and never reaches isValidPassword; the
        // same 6 appears as the message argument.
        return if (!InputValidator.hasMinLength(text, minimum = 6) || !InputValidator.isValidPassword(text)) {
            val message = ErrorMessage(
                args = arrayOf(
                    MessageArg(ResourceIds2.resetPasswordPrompt_password, autoFormat = true)
                ),
                genericStringId = ResourceIds2.invalid_input_length_prompt,
                intArgs = arrayOf(
                    MessageArg(6, autoFormat = false)
                )
            )
            errorLiveData.postValue(message)
            false
        } else {
            true
        }
    }

    fun showLoading() {
        loadingState.addFlags(1)
    }

    fun deleteAccount() {
        viewModelScope.launch(defaultContext()) {
            // A false result throws, which stops the coroutine before any local data is cleared.
            if (!cognitoClient.deleteAccount()) {
                throw Exception()
            }

            // Local data is cleared first, then the session and physician logouts run, then the
            // managers are released; logoutLiveData fires only after all of them return.
            userDataManager.deleteAll()
            sessionManager.logout()
            physicianManager.logout()
            userDataManager.release()
            generalManager.release()

            logoutLiveData.postValue(Unit)
        }
    }

    fun getLogoutLiveData(): LiveData<Unit> = logoutLiveData

    fun getErrorLiveData(): LiveData<ErrorMessage> = errorLiveData

    class Factory(
        private val userModel: UserModel,
        private val sessionManager: ISessionManager,
        private val cognitoClient: CognitoUserManager,
        private val userDataManager: UserDataManager,
        private val physicianManager: PhysicianManager,
        private val generalManager: GeneralManager,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Accepts only ProfileViewModel or a supertype of it.
            if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
                return ProfileViewModel(
                    userModel,
                    sessionManager,
                    cognitoClient,
                    userDataManager,
                    physicianManager,
                    generalManager,
                ) as T
            } else {
                throw IllegalArgumentException("Unexpected class: ${modelClass.simpleName}")
            }
        }

        companion object {
            /**
             * ViewModelProvider returns the existing instance for this activity if there is one,
             * and in that case the userModel passed here is not used.
             */
            fun create(activity: AppCompatActivity, userModel: UserModel): ProfileViewModel {
                val factory = Factory(
                    userModel,
                    SessionManager(activity),
                    CognitoUserManager(activity),
                    UserDataManager(activity),
                    PhysicianManager(activity),
                    GeneralManager(activity),
                )

                return ViewModelProvider(activity, factory).get(ProfileViewModel::class.java)
            }
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so coroutines launched with
     * exceptionHandler route uncaught failures here.
     */
    private class ExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        private val viewModel: ProfileViewModel,
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ErrorLogger.log(exception)

            // Reads the outer view model's private user and userLiveData, which a nested class may
            // access.
            val user = viewModel.user

            viewModel.userLiveData.postValue(user)
        }
    }
}
