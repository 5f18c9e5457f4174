package app.api

import com.obranor.core.models.lifestyle.LifestyleContainer
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

/** The daily lifestyle figures gathered from Health Connect. */
interface BackendServiceK {
    @POST("lifestyle")
    suspend fun upload(@Body days: LifestyleContainer): ResponseBody
}
