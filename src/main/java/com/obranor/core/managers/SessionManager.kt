/*
 * Keeps session and preference state in the app's private SharedPreferences file named after the
 * package, and calls the session API for login, token refresh and push-device registration. Login
 * stores the user, sends it with the saved AWS token, and keeps the returned access token with a
 * local expiry 15 minutes ahead. refreshToken and refreshTokenCoroutine renew that token once the
 * expiry is more than three seconds past, and registerDevice and deactivateDevice reuse it as a
 * Bearer header. The registered device id is kept under DEVICE_ID, so registration is skipped
 * until logout clears the whole file. The other methods are getters and setters over single keys,
 * with Gson for object values.
 */
package com.obranor.core.managers

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import android.util.Base64
import app.auth.CognitoUserManager
import app.chart.DialogHelper
import app.network.ApiClient
import app.storage.StorageService
import com.amazonaws.auth.CognitoCredentialsProvider
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession
import logging.ErrorLogger
import com.obranor.core.models.Address
import com.obranor.core.models.DeviceModel
import com.obranor.core.models.LocationModel
import com.obranor.core.models.PushModel
import com.obranor.core.models.RegisterModel
import com.obranor.core.models.SessionModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.view.TargetGoalData
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Single
import okhttp3.ResponseBody
import java.util.Date
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every instance reads and writes the same preferences file, so all instances share the stored
 * state; only the API service is built per instance.
 */
class SessionManager(private val context: Context) : ISessionManager {
    /**
     * All keys below live in one preferences file, so logout, which clears that file, removes
     * preferences such as units, rate and nickname along with the session.
     */
    companion object {
        const val USER_TOKEN = "user"
        const val TOKEN = "token"
        const val REFRESH_TOKEN = "refresh_token"
        /**
         * Cognito access JWT written by saveAWSTokenData and sent by login as its Bearer header.
         */
        const val AWS_TOKEN = "aws_token"
        /**
         * Epoch milliseconds after which the stored access token counts as expired, set by
         * storeSessionToken.
         */
        const val EXPIRATION = "expiration"
        const val NICKNAME_TOKEN = "last_nickname"
        const val RATE_TOKEN = "rate"
        const val UNIT_TOKEN = "unit"
        const val LOCATION_TOKEN = "location"
        const val SCAN_LOCATION_TOKEN = "scan_location"
        const val PRIVACY_VERSION = "privacy"
        const val LEAN_COLOR_TOKEN = "lean_color"
        const val FAT_COLOR_TOKEN = "fat_color"
        /**
         * Holds the epoch milliseconds of the last setFitRequest call.
         */
        const val REQUEST_FIT = "health_connect"
        const val DIARY_TOKEN = "diary"
        const val TARGET_TOKEN = "score_target"
        /**
         * saveUser writes 1 here; getAppVersion returns NO_VERSION while the key is absent, as
         * before any saveUser or after logout.
         */
        private const val APP_VERSION = "version"
        const val NO_VERSION = -1
        const val IS_PRO_USER = "is_pro_user"
        const val IS_PREMIUM = "is_premium"
        /**
         * Device id from registration; a read of 0, the default, means this install is not
         * registered.
         */
        const val DEVICE_ID = "device_id"

        /**
         * The stored flag means imperial, because storeUnit saves the negation of isMetric; it
         * defaults to false (metric) and is also pushed into DialogHelper on every read.
         */
        fun getUnit(context: Context): Boolean {
            val unit =
                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    ?.getBoolean(UNIT_TOKEN, false) ?: false
            DialogHelper.setImperial(unit)
            return unit
        }
    }

    private var sessionService = ApiClient(context).createServiceK()
    private val gson = Gson()

    //region Helpers
    private fun getSessionToken(): String? {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            .getString(TOKEN, null)
    }

    /**
     * The refresh token is overwritten only when the response carries one, so an earlier refresh
     * token survives a response without it.
     */
    private fun storeSessionToken(model: SessionModel) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putString(TOKEN, model.accessToken)
        if (model.refreshToken != null) editor.putString(REFRESH_TOKEN, model.refreshToken)
        // The expiry is local time plus 900000 ms, not a value from the server: a token stored at
        // 1,000,000 ms expires at 1,900,000.
        editor.putLong(EXPIRATION, Date().time + 15 * 60 * 1000)
        editor.apply()
    }

    /**
     * The body is read once as text. Text containing "Failure" stores nothing; text with "{" is
     * parsed as a DeviceModel; any other text is read as a bare integer, e.g. "42" stores 42. A
     * NumberFormatException is swallowed, which leaves DEVICE_ID unset so a later registerDevice
     * call tries again.
     */
    private fun storeSessionDeviceId(body: ResponseBody) {
        val string = body.string()
        if (!string.contains("Failure")) {
            try {
                if (string.contains("{")) {
                    val model = gson.fromJson(string, DeviceModel::class.java)
                        ?: DeviceModel()
                    // A parsed object without a deviceId leaves any stored id unchanged.
                    if (model.deviceId != null) {
                        val editor = context.getSharedPreferences(
                            context.packageName,
                            Context.MODE_PRIVATE
                        ).edit()
                        editor.putInt(
                            DEVICE_ID,
                            model.deviceId!!
                        )
                        editor.apply()
                    }
                } else {
                    val editor = context.getSharedPreferences(
                        context.packageName,
                        Context.MODE_PRIVATE
                    ).edit()
                    editor.putInt(
                        DEVICE_ID,
                        string.toInt()
                    )
                    editor.apply()
                }
            } catch (e: NumberFormatException) {
            }
        }
    }

    private fun getUserId(): String? {
        val token = getSessionToken() ?: return null
        // The segment after the first '.' is URL-safe Base64 (a JWT payload), decoded and parsed as
        // JSON. Only JSON parse errors are turned into null here.
        val data = Base64.decode(token.split(".")[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        val text = String(data, Charsets.UTF_8)
        try {
            val identity = gson.fromJson(text, IdentityModel::class.java)
            // This identity value becomes the user id in saveUser and getUser.
            return identity.identity
        } catch (e: JsonSyntaxException) {
            return null
        }

    }
    //endregion

    // region Nickname
    fun getNickname(): String? {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            ?.getString(NICKNAME_TOKEN, null)
    }

    fun saveLastNickname(nickname: String?) {
        // A null nickname keeps the one already stored.
        if (nickname == null) return
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putString(NICKNAME_TOKEN, nickname)
        editor.apply()
    }
    // endregion

    /** The unit preference holds whether imperial units are shown. */
    override fun storeUnit(isMetric: Boolean) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putBoolean(UNIT_TOKEN, !isMetric)
        editor.apply()
        DialogHelper.setImperial(!isMetric)
    }

    // region Rate
    fun getRate(): Boolean {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            ?.getBoolean(RATE_TOKEN, false) ?: false
    }

    fun setRate() {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putBoolean(RATE_TOKEN, true)
        editor.apply()
    }
    // endregion

    // region Privacy
    fun getPrivacyVersion(): Int {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            ?.getInt(PRIVACY_VERSION, 0) ?: 0
    }

    fun setPrivacy(privacyVersion: Int) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putInt(PRIVACY_VERSION, privacyVersion)
        editor.apply()
    }

    fun isProUser(): Boolean {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            ?.getBoolean(IS_PRO_USER, false) ?: false
    }

    fun updateIsProUser(isProUser: Boolean) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putBoolean(IS_PRO_USER, isProUser)
        editor.apply()
    }

    fun isPremium(): Boolean {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            ?.getBoolean(IS_PREMIUM, false) ?: false
    }

    fun updateIsPremium(isPremium: Boolean) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putBoolean(IS_PREMIUM, isPremium)
        editor.apply()
    }
    // endregion

    //region Scores
    fun getTargets(): TargetGoalData? {
        // Returns null when no targets are stored; otherwise the JSON written by updateTargets is
        // parsed back.
        val text =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                ?.getString(TARGET_TOKEN, null) ?: return null
        return gson.fromJson(text, TargetGoalData::class.java)
    }

    fun updateTargets(targets: TargetGoalData?) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        if (targets == null) {
            // Putting a null string removes the key in SharedPreferences, so getTargets returns
            // null afterwards.
            editor.putString(TARGET_TOKEN, null)
        } else {
            editor.putString(TARGET_TOKEN, gson.toJson(targets))
        }
        editor.apply()
    }
    //endregion

    // region Body Image
    fun getBodyImageColor(target: String, defaultValue: Int): Int {
        // The key comes from the caller, so it shares the file's namespace with every other entry
        // here.
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            ?.getInt(target, defaultValue) ?: defaultValue
    }

    fun saveBodyImageColor(target: String, value: Int) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putInt(target, value)
        editor.apply()
    }
    // endregion

    // region TimeZone and location
    fun getCurrentLocation(): LocationModel? {
        val location =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                ?.getString(LOCATION_TOKEN, null) ?: return null
        return gson.fromJson(location, LocationModel::class.java)
    }

    fun storeLocation(loc: LocationModel) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putString(LOCATION_TOKEN, gson.toJson(loc))
        editor.apply()
    }

    fun getCurrentScanLocation(): LocationModel? {
        // Without a saved scan location, the general location is returned, so the result is null
        // only when neither is stored.
        val location =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                ?.getString(SCAN_LOCATION_TOKEN, null)
                ?: return getCurrentLocation()
        return gson.fromJson(location, LocationModel::class.java)
    }

    fun storeScanLocation(loc: LocationModel) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putString(SCAN_LOCATION_TOKEN, gson.toJson(loc))
        editor.apply()
    }
    // endregion

    // region Health Connect
    fun fitRequested(): Long {
        // Returns 0 until setFitRequest has stored a timestamp.
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            ?.getLong(REQUEST_FIT, 0) ?: 0
    }

    fun setFitRequest() {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putLong(REQUEST_FIT, Date().time)
        editor.apply()
    }
    //endregion

    fun setLastDiaryVerification(date: String) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        // The date is stored as the given text, without parsing or checks.
        editor.putString(DIARY_TOKEN, date)
        editor.apply()
    }

    fun getLastDiaryVerification(): String? {
        return context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            ?.getString(DIARY_TOKEN, null)
    }

    fun getAppVersion(): Int {
        val version =
            context.getSharedPreferences(
                context.packageName,
                Context.MODE_PRIVATE
            )
                .getInt(APP_VERSION, NO_VERSION)
        return version
    }

    fun getCountry(): String? {
        // The safe cast yields null when the service is unavailable, which sends the lookup to the
        // locale.
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The SIM country wins. The first configured locale is used only when the SIM value is
        // null or empty.
        return manager?.simCountryIso?.takeIf { it.isNotEmpty() }?.lowercase(Locale.ROOT) ?: context.resources.configuration.locales.get(
            0
        )?.country?.lowercase(Locale.ROOT)
    }

    //region Logged
    @SuppressLint("CheckResult")
    private fun deactivateDevice(deviceId: Int?) {
        // Zero, the default that means never registered, sends no request.
        if (deviceId == 0) return
        // The tokens are read now, before logout clears them. An expired token is refreshed for
        // this call alone, so a refresh that ends after the logout stores no session.
        val preferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        // A token counts as expired only once its expiry is more than 3000 ms past, the same rule
        // refreshToken applies.
        val header = if (preferences.getLong(EXPIRATION, 0) < Date().time - 3 * 1000) {
            sessionService.refreshToken("Bearer ${preferences.getString(REFRESH_TOKEN, null)}").map { "Bearer ${it.accessToken}" }
        } else Single.just("Bearer ${getSessionToken()}")
        header.flatMap {
            sessionService.deactivateDevice(it, PushModel(deviceId))
        }
            .subscribe({
                val editor = context.getSharedPreferences(
                    context.packageName,
                    Context.MODE_PRIVATE
                ).edit()
                editor.remove(DEVICE_ID)
                editor.apply()

            }, {
                ErrorLogger.log(it)
            })
    }

    /**
     * The caller's model has its id overwritten with the id from the current session token, or
     * null when none is stored. In login this runs before the new session token arrives, so the id
     * comes from whatever token is already saved.
     */
    override fun saveUser(model: UserModel?) {
        if (model == null) return
        model.id = getUserId()
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putString(USER_TOKEN, gson.toJson(model))
        editor.putInt(APP_VERSION, 1)
        editor.apply()
    }

    /**
     * The device id is read before the clear, and deactivateDevice reads its tokens synchronously
     * before the clear as well. The clear then wipes every key in the file, not only the session
     * keys.
     */
    override fun logout() {
        val deviceP =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                .getInt(DEVICE_ID, 0)
        deactivateDevice(deviceP)
        (context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE))?.edit()?.clear()
            ?.apply()
        // Also empties the logins map of the shared credentials provider, if one exists.
        StorageService.credentialsProvider?.logins?.clear()
        getUser()
    }

    @SuppressLint("CheckResult")
    fun registerDevice(token: String?) {
        val deviceId =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).getInt(
                DEVICE_ID,
                0
            )
        // A stored non-zero device id means this install is already registered, so no request is
        // made.
        if (deviceId != 0) return
        // The session token is read inside flatMap, after refreshToken has run, so the request
        // uses the refreshed token when a refresh happened.
        refreshToken().flatMap {
            sessionService.registerDevice(
                "Bearer ${getSessionToken()}",
                RegisterModel("Android", token)
            )
        }.doOnSuccess { storeSessionDeviceId(it) }.subscribe({}, ErrorLogger::log)
    }

    /**
     * Only the Cognito access JWT is kept; the session's other tokens are not stored.
     */
    fun saveAWSTokenData(session: CognitoUserSession) {
        val editor = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
        editor.putString(
            AWS_TOKEN,
            session.accessToken.jwtToken
        )
        editor.apply()
    }

    @SuppressLint("CheckResult")
    fun login(user: UserModel?): Single<UserModel?> {
        saveUser(user)
        val awsToken =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                ?.getString(AWS_TOKEN, null)
        return if (user != null) sessionService.login(
            user,
            "Bearer $awsToken"
        ).doOnSuccess {
            storeSessionToken(it)
        }
            .map { user }
        else Single.just(null)
    }

    /**
     * Returns null when no user is stored. A missing id is filled from the session token on the
     * returned copy only and is not written back.
     */
    override fun getUser(): UserModel? {
        val s =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                ?.getString(USER_TOKEN, null) ?: return null
        val user = gson.fromJson(s, UserModel::class.java)
        user.id = user.id ?: getUserId()
        return user
    }

    /**
     * The same expiry rule as refreshToken applies. A failing suspend call throws to the caller
     * and stores nothing.
     */
    override suspend fun refreshTokenCoroutine() {
        val expiration =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                .getLong(EXPIRATION, 0)
        if (expiration < Date().time - 3 * 1000) {
            val refreshToken =
                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    ?.getString(REFRESH_TOKEN, null)
            val data = sessionService.refreshTokenSuspend("Bearer $refreshToken")
            storeSessionToken(data)
        } else return
    }

    /**
     * Emits true both after a refresh and when the token is still valid; a failed refresh arrives
     * as an error, not as false. Example: with expiration 1,900,000, a call at 1,902,000 ms does
     * not refresh, because 1,900,000 < 1,899,000 is false, while a call at 1,904,000 ms does.
     */
    @SuppressLint("CheckResult")
    fun refreshToken(): Single<Boolean> {
        val expiration =
            context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                .getLong(EXPIRATION, 0)
        if (expiration < Date().time - 3 * 1000) {
            val refreshToken =
                context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                    ?.getString(REFRESH_TOKEN, null)
            return sessionService.refreshToken("Bearer $refreshToken").doOnSuccess {
                storeSessionToken(it)
            }.map { true }
        } else return Single.just(true)
    }

    /**
     * The attributes are sent to Cognito first. The stored user is patched only when that update
     * succeeds and a user is saved. Keys outside the five handled are ignored locally, a gender
     * value other than "F" becomes MALE, and the address value must be JSON for Address. saveUser
     * then takes the id from the session token again.
     */
    override suspend fun updateCognitoUserAttributes(attributeValues: List<Pair<String, String>>): Boolean {
        try {
            val success = CognitoUserManager(context).updateAttributes(attributeValues)
            val savedUser = getUser()
            if (success && savedUser != null) {
                attributeValues.forEach { (key, value) ->
                    when (key) {
                        "name" -> savedUser.name = value
                        "phone_number" -> savedUser.phoneNumber = value
                        "birthdate" -> savedUser.dateOfBirth = value
                        "address" -> savedUser.address = Gson().fromJson(value, Address::class.java)
                        "gender" -> savedUser.gender =
                            if (value == "F") UserModel.Gender.FEMALE else UserModel.Gender.MALE
                    }
                }
                saveUser(savedUser)
                return true
            } else return false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other throwable, including a failed address parse, reports false; cancellation
            // propagates.
            return false
        }
    }
    //endregion
}
