/*
 * Backs a profile-editing screen. It loads the signed-in user from the session manager, checks an
 * edited address and phone number, and sends back only the fields that changed as user attributes.
 * The lazily started userLiveData caches the loaded user, and updateProfile later compares against
 * that cache, so the user must be observed and loaded before a save. Loading, error (a string
 * resource id) and success events are posted as LiveData from background work.
 */
package app.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.data.formatPhoneNumber
import app.resources2.R
import com.obranor.core.managers.ISessionManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.Address
import com.obranor.core.models.UserModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class EditProfileViewModel(
    private val sessionManager: ISessionManager,
    private val ioDispatcher: CoroutineDispatcher
): ViewModel() {

    /**
     * Cached user set by userLiveData. It is null until that block has run and is the baseline for
     * change checks and attribute diffs.
     */
    private var user: UserModel? = null

    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> = loading

    /**
     * The liveData builder starts only once this is observed and runs on ioDispatcher. A null user
     * is emitted as-is and leaves the cache unchanged.
     */
    val userLiveData: LiveData<UserModel?> = liveData(ioDispatcher) {
        loading.postValue(true)
        val user = sessionManager.getUser()?.also { this@EditProfileViewModel.user = it }
        emit(user)
        loading.postValue(false)
    }

    private val _errorLiveData = MutableLiveData<Int>()
    val errorLiveData: LiveData<Int> = _errorLiveData

    private val _saveSucceededLiveData = MutableLiveData<Unit>()
    val saveSucceededLiveData: LiveData<Unit> = _saveSucceededLiveData

    private fun isValidPhoneNumber(phoneNumber: String): Boolean {
        // Requires a leading '+' and then 1 to 15 digits, since the optional group may match
        // nothing: "+15551234567" passes, "+1-555" fails on the dash.
        return phoneNumber matches """^\+(?:[0-9]?){6,14}[0-9]$""".toRegex()
    }

    fun updateProfile(userAddress: Address, userPhoneNumber: String) {
        // safely modify the new phone number
        var newPhoneNumber = userPhoneNumber
        // check if the mobile number does not start with a country code
        if (newPhoneNumber.isNotEmpty() && newPhoneNumber.first() != '+') {
            // check if the current country is "US" or "USA"
            if ((userAddress.country == "US") || (userAddress.country == "USA") ) {
                // add "+1" to the number
                newPhoneNumber = "+1$newPhoneNumber"
            }
        }

        // nothing changed compared to the stored user: report success without saving
        val isNewAddress = user?.address != userAddress
        val isNewPhoneNumber = user?.phoneNumber != userPhoneNumber

        // Validation is skipped on this path, so an unchanged but incomplete address still reports
        // success.
        if (!isNewAddress && !isNewPhoneNumber) {
            _saveSucceededLiveData.postValue(Unit)
            return
        }

        // validate attributes
        val errorResId = when {
            // Checks run in order and the first empty address field decides the error. Phone
            // checks are reached only when every address field is filled.
            userAddress.line1.isEmpty() -> {
                R.string.error_invalid_address_line1
            }
            userAddress.city.isEmpty() -> {
                R.string.error_invalid_address_city
            }
            userAddress.state.isEmpty() -> {
                R.string.error_invalid_address_state
            }
            userAddress.postalCode.isEmpty() -> {
                R.string.error_invalid_address_postal_code
            }
            userAddress.country.isEmpty() -> {
                R.string.error_invalid_address_country
            }
            // An empty phone number is allowed. A non-empty one must contain '+' after the US
            // prefixing, and the raw input must be at least six characters: "5551234567" with
            // country "US" becomes "+15551234567" and passes, while the same digits with country
            // "DE" fail.
            newPhoneNumber.isNotEmpty() -> {
                when {
                    !newPhoneNumber.contains("+") || userPhoneNumber.length < 6 -> {
                        R.string.error_phone_number_must_contain_country_code
                    }
                    !isValidPhoneNumber(newPhoneNumber) -> {
                        R.string.error_phone_number_must_contain_country_code
                    }
                    else -> {
                        0
                    }
                }
            }
            else -> {
                0
            }
        }
        // 0 is the no-error sentinel; any other value is a string resource id for the view to
        // show.
        if (errorResId != 0) {
            _errorLiveData.postValue(errorResId)
            return
        }

        viewModelScope.launch(ioDispatcher) {

            loading.postValue(true)

            // Diffs the cached user against a throwaway model that carries only the new address
            // and prefixed phone, so only those two attributes can appear.
            val attributes = buildAttributeChanges(
                requireNotNull(user),
                UserModel("").apply {
                    address = userAddress
                    phoneNumber = newPhoneNumber
                }
            )

            val succeed = sessionManager.updateCognitoUserAttributes(attributes)

            loading.postValue(false)

            if (succeed) {
                _saveSucceededLiveData.postValue(Unit)
            } else {
                _errorLiveData.postValue(R.string.error_unknown)
            }
        }
    }

    /**
     * Builds a list of attribute changes for the given [oldUser] and [newUser].
     *
     * @param oldUser the old user
     * @param newUser the new user
     */
    fun buildAttributeChanges(
        oldUser: UserModel,
        newUser: UserModel
    ): List<Pair<String, String>> {
        // Address is sent as Gson JSON and phone through formatPhoneNumber. The list is empty when
        // neither differs, and address comes before phone when both do.
        val attributes = mutableListOf<Pair<String, String>>()

        // address was changed
        if (oldUser.address != newUser.address) {
            attributes += "address" to Gson().toJson(newUser.address)
        }

        // phone_number was changed
        if (oldUser.phoneNumber != newUser.phoneNumber) {
            attributes += "phone_number" to newUser.phoneNumber.formatPhoneNumber()
        }

        return attributes
    }

    internal class Factory(private val sessionManager: SessionManager): ViewModelProvider.Factory {

        companion object {

            /**
             * Each call builds a new SessionManager from the fragment's activity, but the provider
             * is scoped to the fragment, so the factory runs only when no instance is stored yet.
             */
            fun obtain(fragment: Fragment): EditProfileViewModel {
                return with(fragment) {
                    val sessionManager = SessionManager(requireActivity())
                    val viewModelFactory = Factory(sessionManager)
                    val viewModelProvider = ViewModelProvider(this, viewModelFactory)
                    viewModelProvider[EditProfileViewModel::class.java]
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // check if the modelClass can be assigned to type EditProfileViewModel
            if (modelClass.isAssignableFrom(EditProfileViewModel::class.java)) {
                // Only EditProfileViewModel or its supertypes are accepted, always with
                // Dispatchers.IO; any other class throws.
                return EditProfileViewModel(sessionManager, Dispatchers.IO) as T
            }
            throw IllegalArgumentException("Unexpected class: ${modelClass.simpleName}")
        }
    }
}
