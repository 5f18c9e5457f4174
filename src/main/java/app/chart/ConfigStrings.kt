package app.chart

/**
 * The app's service identifiers, each a setting (system property) that a run or test points at the
 * services on this machine: the Cognito identity pool, the user pool's app client id and secret,
 * and the Typeform bearer token.
 */
object ConfigStrings {
    const val IDENTITY_POOL_PROPERTY = "obranor.cognito.identityPool"
    const val APP_CLIENT_ID_PROPERTY = "obranor.cognito.appClientId"
    const val APP_CLIENT_SECRET_PROPERTY = "obranor.cognito.appClientSecret"
    const val TYPEFORM_TOKEN_PROPERTY = "obranor.typeform.token"

    val instance: ConfigStrings get() = this

    /** The Cognito identity pool id. */
    @JvmStatic
    fun getSecondaryKey(): String = System.getProperty(IDENTITY_POOL_PROPERTY, "us-east-2:obranor-local")

    /** The user pool's app client id. */
    @JvmStatic
    fun getTertiaryKey(): String = System.getProperty(APP_CLIENT_ID_PROPERTY, "obranor-android")

    /** The user pool's app client secret; none unless set. */
    @JvmStatic
    fun getQuaternaryKey(): String? = System.getProperty(APP_CLIENT_SECRET_PROPERTY)

    /** The Typeform bearer token; empty unless set. */
    @JvmStatic
    fun getQuinaryKey(): String = System.getProperty(TYPEFORM_TOKEN_PROPERTY, "")
}
