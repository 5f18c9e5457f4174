package app.network

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Inserts authorization tokens, using the given token or reading it from the shared preferences.
 */
class AuthInterceptor(private val context: Context?, private val token: String?) : Interceptor {
    companion object {}

    /**
     * An OkHttp interceptor that adds an authorization header to requests when a token is available.
     * @param chain The current chain of the request.
     * @return The response to the request with the added header.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request.Builder
        request = chain.request().newBuilder()
        // A token passed to the constructor wins. Preferences are read on every request when it is
        // null or empty.
        var mToken: String? = token
        if (mToken.isNullOrEmpty()) {
            mToken = context?.getSharedPreferences(context?.packageName, Context.MODE_PRIVATE)?.getString("token", null)
        }
        // With no token from either source, the request goes out unchanged.
        if (!mToken.isNullOrEmpty()) {
            request.addHeader("Authorization", "Bearer $mToken")
        }
        return chain.proceed(request.build())
    }

}
