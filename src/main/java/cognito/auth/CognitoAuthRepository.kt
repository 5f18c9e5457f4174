/*
 * Wraps Cognito user-pool calls for sign-in, sign-up, confirmation-code resend and forgot-password
 * in RxJava 1 streams, and holds the EditText checks used on the matching forms. Each observable
 * method builds an Observable whose body starts the SDK's background call on every subscription.
 * The subscriber is handed to a callback object that turns the SDK's success and failure callbacks
 * into onNext/onCompleted or onError. Failures pass through the pool provider's
 * extractErrorMessage before reaching the subscriber. The validators set or clear the field's
 * error text and return 1 for valid, 0 for invalid.
 */
package cognito.auth

import android.app.Activity
import android.widget.EditText
import app.auth.CognitoUserManager
import app.chart.DimensUtils
import app.chart.InputValidator
import app.home.HomeViewModel
import app.resources2.ResourceIds2
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.AuthenticationModel
import rx.Observable
import rx.Subscriber

class CognitoAuthRepository constructor(context: Activity) {
    /**
     * Source of the user pool for every call here, and the converter from SDK exceptions to the
     * errors the subscribers receive; the nested callbacks reach it through their owner reference.
     */
    private val poolProvider = CognitoUserManager(context)
    private val sessionManager: SessionManager = SessionManager(context)
    private val userDataManager: UserDataManager = UserDataManager(context)
    private val helper: HomeViewModel = HomeViewModel(context)

    /**
     * Start a user session for signing in
     */
    fun signIn(
        username: String,
        password: String,
        allowRetry: Boolean,
        subscriber: Subscriber<in AuthenticationModel>
    ) {
        // Signing out first clears the cached tokens for this user, so the session request below
        // asks for credentials instead of reusing an earlier session.
        val user = poolProvider.getUserPool()?.getUser(username)
        user?.signOut()
        poolProvider.getUserPool()?.getUser(username)
            ?.getSessionInBackground(object : AuthenticationHandler {
                override fun getAuthenticationDetails(
                    authenticationContinuation: AuthenticationContinuation?, userId: String?
                ) {
                    // The id comes from the SDK's callback rather than the username argument; the
                    // password is the one captured from this call, and null means no extra
                    // validation data is sent.
                    val authenticationDetails = AuthenticationDetails(userId, password, null)
                    authenticationContinuation?.setAuthenticationDetails(authenticationDetails)
                    authenticationContinuation?.continueTask()
                }

                override fun getMFACode(mfa: com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation?) {
                }

                override fun authenticationChallenge(continuation: ChallengeContinuation?) {
                }

                override fun onSuccess(session: CognitoUserSession?, newDevice: CognitoDevice?) {
                    // A null session is not saved, but it is still emitted inside the
                    // AuthenticationModel.
                    session?.let { sessionManager.saveAWSTokenData(session) }
                    subscriber.onNext(
                        AuthenticationModel(
                            session,
                            newDevice
                        )
                    )
                    subscriber.onCompleted()
                }

                override fun onFailure(exception: Exception?) {
                    if (allowRetry) {
                        signIn(
                            username = username.lowercase(), password = password,
                            allowRetry = false, subscriber = subscriber
                        )
                    } else {
                        subscriber.onError(poolProvider.extractErrorMessage(exception))
                    }
                }
            })
    }

    /**
     * Initiate the forget password flow
     */
    fun forgotPasswordObservable(username: String): Observable<ForgotPasswordContinuation?> {
        // The body runs on each subscription, so subscribing twice starts two reset requests; if
        // the pool is null, no request starts and the subscriber receives nothing.
        return Observable.unsafeCreate {
            val user = poolProvider.getUserPool()?.getUser(username)
            user?.forgotPasswordInBackground(ForgotPasswordCallback(it, this))
        }
    }

    /**
     * [Observable] for signing in.
     *
     * @return [Observable] returns authentication response upon successful login.
     */
    fun signInObservable(username: String, password: String): Observable<AuthenticationModel> {
        return Observable.unsafeCreate {
            // Retry is enabled here, so a failed login is tried once more with the username
            // lower-cased.
            signIn(username, password, allowRetry = true, it)
        }
    }

    /**
     * Initiate the resend code flow for confirmation code
     */
    fun resendCodeObservable(username: String): Observable<String?> {
        return Observable.unsafeCreate {
            val user = poolProvider.getUserPool()?.getUser(username)
            user?.resendConfirmationCodeInBackground(VerificationCallback(it, this))
        }
    }

    /**
     * Sign up the user into CognitoUserPool
     */
    fun signUpObservable(
        username: String,
        password: String,
        name: String,
        birthDate: String,
        gender: String,
        tips: Boolean,

        ): Observable<CognitoUser?> {
        // Attributes are built eagerly when this method is called, not when the observable is
        // subscribed.
        val userAttributes = CognitoUserAttributes()
        userAttributes.addAttribute("name", name)
        userAttributes.addAttribute("birthdate", birthDate)
        userAttributes.addAttribute("gender", gender)
        // The boolean's text, "true" or "false", is stored as a custom attribute.
        userAttributes.addAttribute("custom:subscribedToTips", tips.toString())
        // This call also happens at build time, so it runs even if the returned observable is
        // never subscribed.
        sessionManager.setPrivacy(2)
        return Observable.unsafeCreate {
            poolProvider.getUserPool()
                ?.signUpInBackground(
                    username, password, userAttributes, null,
                    SignUpCallback(it, this)
                )
        }
    }

    /**
     * Emits the created user and completes; the SignUpResult from the SDK is not passed on.
     */
    private class SignUpCallback constructor(
        private val emitter: Subscriber<in CognitoUser?>,
        private val owner: cognito.auth.CognitoAuthRepository
    ) : SignUpHandler {
        override fun onSuccess(user: CognitoUser?, signUpResult: SignUpResult?) {
            emitter.onNext(user)
            emitter.onCompleted()
        }

        override fun onFailure(e: Exception?) {
            emitter?.onError(owner.poolProvider.extractErrorMessage(e))
        }
    }

    private class VerificationCallback constructor(
        private val emitter: Subscriber<in String?>,
        private val owner: cognito.auth.CognitoAuthRepository
    ) : VerificationHandler {
        /**
         * Emits the destination the code was delivered to, which is null if the SDK gives no
         * delivery details.
         */
        override fun onSuccess(cognitoUserCodeDeliveryDetails: CognitoUserCodeDeliveryDetails?) {
            emitter.onNext(cognitoUserCodeDeliveryDetails?.destination)
            emitter.onCompleted()
        }

        override fun onFailure(e: Exception?) {
            emitter.onError(owner.poolProvider.extractErrorMessage(e))
        }
    }

    private class ForgotPasswordCallback constructor(
        private val emitter: Subscriber<in ForgotPasswordContinuation?>,
        private val owner: cognito.auth.CognitoAuthRepository
    ) : ForgotPasswordHandler {
        override fun onSuccess() {
            emitter.onNext(null)
            emitter.onCompleted()
        }

        /**
         * Emits the continuation without completing, so the subscriber can supply the reset code
         * through it. The stream ends only when onSuccess emits null and completes, or when
         * onFailure sends an error.
         */
        override fun getResetCode(forgotPasswordContinuation: ForgotPasswordContinuation?) {
            emitter.onNext(forgotPasswordContinuation)
        }

        override fun onFailure(e: Exception?) {
            emitter.onError(owner.poolProvider.extractErrorMessage(e))
        }
    }


    // -- Validations -------------------------------------------------------------------------//

    fun validatePasswordConfirm(input: EditText,
                                password: EditText,
                                checkEmpty: Boolean = true): Int {
        // Clears any earlier error first, so a field that now passes shows no stale message.
        input.error = null
        // With checkEmpty false, an empty field counts as valid and returns 1; with it true, an
        // empty field gets the empty-field error and returns 0.
        var isValid = if (checkEmpty) validateNotEmpty(input) else true
        val text: String = input.text.toString()

        if (text.isNotEmpty() && isValid) {
            // Exact, case-sensitive comparison with the other field's current text, so "Abc1"
            // against "abc1" fails.
            isValid = text == password.text.toString()
            input.error = if (!isValid) input.context.getString(ResourceIds2.password_not_match) else null
        }
        return if (!isValid) 0 else 1
    }

    fun validateEmail(input: EditText, checkEmpty: Boolean = true): Int {
        input.error = null
        var isValid = if (checkEmpty) validateNotEmpty(input) else true
        val text: String = input.text.toString()

        if (text.isNotEmpty() && isValid) {
            // The format check is skipped for empty text, so the empty-field error set above is
            // not overwritten.
            isValid = InputValidator.isValidEmail(text)
            input.error = if (!isValid) input.context.getString(ResourceIds2.email_format) else null
        }
        return if (!isValid) 0 else 1
    }

    /**
     * Unlike the other validators, this one never clears the error and returns a Boolean; callers
     * clear the error before calling it.
     */
    fun validateNotEmpty(input: EditText): Boolean {
        val isValid = input.text.isNotEmpty()
        if (!isValid) {
            input.error = input.context.getString(ResourceIds2.field_empty)
        }
        return isValid
    }

    fun validateMinLength(input: EditText, checkEmpty: Boolean = true): Int {
        input.error = null
        var isValid = if (checkEmpty) validateNotEmpty(input) else true
        val text: String = input.text.toString()

        if (text.isNotEmpty() && isValid) {
            // The same 6 is passed to the check and as the message argument, so the rule and the
            // shown limit agree.
            isValid = InputValidator.hasMinLength(text,6)
            input.error = if (!isValid) input.context.getString(ResourceIds2.field_length, 6) else null
        }
        return if (!isValid) 0 else 1
    }

    fun validateLetters(input: EditText, checkEmpty: Boolean = true): Int {
        input.error = null
        var isValid = if (checkEmpty) validateNotEmpty(input) else true
        val text: String = input.text.toString()

        if (text.isNotEmpty() && isValid) {
            isValid = InputValidator.isAlphabetic(text)
            input.error = if (!isValid) input.context.getString(ResourceIds2.field_alphabets) else null
        }
        return if (!isValid) 0 else 1
    }

    fun validateCodeFormat(input: EditText, checkEmpty: Boolean = true): Int {
        input.error = null
        var isValid = if (checkEmpty) validateNotEmpty(input) else true
        val text: String = input.text.toString()

        if (text.isNotEmpty() && isValid) {
            isValid = InputValidator.isValidCode(text)
            input.error = if (!isValid) input.context.getString(ResourceIds2.code_format, 6) else null
        }
        return if (!isValid) 0 else 1
    }

    /**
     * The sign-up password rule: at least 6 characters with an upper-case letter, a lower-case
     * letter and a digit. Returns 1 for valid and 0 for invalid, with the field's error set.
     */
    fun validatePasswordStrength(input: EditText, checkEmpty: Boolean = true): Int {
        // The length check runs first and also clears the error and handles empty input, so the
        // strength message is only set on text that already passed the length rule.
        if (validateMinLength(input, checkEmpty) == 0) return 0
        val text: String = input.text.toString()
        // Guarding on non-empty text keeps an empty field with checkEmpty false returning 1.
        if (text.isNotEmpty() && !InputValidator.isValidPassword(text)) {
            input.error = input.context.getString(ResourceIds2.password_strength)
            return 0
        }
        return 1
    }
}
