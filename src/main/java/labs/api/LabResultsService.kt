package labs.api

import com.obranor.core.models.responses.LabResultsResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The user's lab results: read them, and send the deleted and the changed ones. */
interface LabResultsService {
    @GET("labs/results?wrap=datapoints")
    suspend fun getLabResults(): LabResultsResponse

    @POST("labs/results/deletions")
    suspend fun postDeletions(@Body deletions: Map<String, @JvmSuppressWildcards Any?>): ResponseBody

    @POST("labs/results/updates")
    suspend fun postUpdates(@Body updates: Map<String, @JvmSuppressWildcards Any?>): ResponseBody
}
