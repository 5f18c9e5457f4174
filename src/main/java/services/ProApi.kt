/*
 * Declares the Retrofit endpoints under "pro/" for the signed-in pro. Retrofit generates the
 * implementation, and each method maps to one HTTP call. Every method returns an rx Observable, so
 * no request goes out until something subscribes. Path arguments fill the {id} segment. Body
 * arguments are serialized by the converter that the Retrofit instance uses. The answers arrive as
 * response models or as plain maps whose keys the caller reads.
 */
package services

import com.obranor.core.models.ProPost
import com.obranor.core.models.ProProfile
import com.obranor.core.models.WellnessData
import com.obranor.core.models.WellnessProServiceModel
import com.obranor.core.models.responses.EngagementModelResponse
import com.obranor.core.models.responses.EngagementRefundModelResponse
import com.obranor.core.models.responses.ProClientsModelResponse
import com.obranor.core.models.responses.WellnessServiceModelResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * The pro's account: team overviews, clients and their tokens, balance, payout link, services,
 * profile, and the engagements with clients.
 */
interface ProApi {
    /** The team overviews since startDate, by type; each item a JSON object with its user_id. */
    @GET("pro/team-overviews")
    fun getGallaNix(@Query("start_date") startDate: String): Observable<Map<String, List<Map<String, Any?>>>>

    /**
     * The wrap=clients query is part of the fixed path, so every call sends it unchanged.
     */
    @GET("pro/clients?wrap=clients")
    fun getProClients(): Observable<ProClientsModelResponse>

    /**
     * The balance comes back as a map of names to amounts, with each value parsed as a Double.
     */
    @GET("pro/balance")
    fun getBalance(): Observable<Map<String, Double>>

    @GET("pro/connect-link")
    fun getConnectLink(): Observable<Map<String, String>>

    @GET("pro/services?wrap=services")
    fun getServices(): Observable<WellnessServiceModelResponse>

    /**
     * Editing sends the whole service with PUT to its id. Creating, below, POSTs the same model
     * without an id. Both return the stored WellnessData.
     */
    @PUT("pro/services/{id}")
    fun editService(@Path("id") id: String, @Body service: WellnessProServiceModel): Observable<WellnessData>

    @POST("pro/services")
    fun createService(@Body service: WellnessProServiceModel): Observable<WellnessData>

    /**
     * The delete result is left as a raw OkHttp ResponseBody with no converter applied.
     */
    @DELETE("pro/services/{id}")
    fun deleteService(@Path("id") id: String): Observable<ResponseBody>

    @GET("pro/profile")
    fun getProProfile(): Observable<ProProfile>

    /**
     * The saved profile is sent as a ProPost and read back as a ProProfile.
     */
    @PUT("pro/profile")
    fun saveProProfile(@Body pro: ProPost): Observable<ProProfile>

    /** {"token": the session token that opens the client's data} */
    @GET("pro/clients/{id}/token")
    fun getClientToken(@Path("id") clientId: String): Observable<Map<String, Any?>>

    /**
     * Reading a refund's detail is a GET. Approving it is a separate POST with no body, whose
     * answer is a map of strings.
     */
    @GET("pro/engagements/{id}/refund")
    fun getEngagementRefundDetail(@Path("id") engagementId: String): Observable<EngagementRefundModelResponse>

    @POST("pro/engagements/{id}/refund-approvals")
    fun approveEngagementRefund(@Path("id") engagementId: String): Observable<Map<String, String>>

    /**
     * Only the field names and string values in the map go into the PATCH body.
     */
    @PATCH("pro/engagements/{id}")
    fun updateProEngagement(@Path("id") engagementId: String, @Body fields: Map<String, String>): Observable<EngagementModelResponse>
}
