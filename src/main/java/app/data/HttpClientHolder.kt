package app.data

import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** One HTTP client for plain web pages the app reads (not the backend). */
object HttpClientHolder {
    private val client by lazy { OkHttpClient() }

    /** The body of the page at url; throws IOException when it can't be read. */
    fun fetchUrl(url: String): String {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            return response.body?.string() ?: ""
        }
    }
}
