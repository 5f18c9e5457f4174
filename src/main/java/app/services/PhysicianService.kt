/*
 * Declares Retrofit endpoints that return Rx Observables, so a request runs when it is subscribed
 * and its result or error arrives through the stream. The sign-in token opens the identity and
 * login calls. The refresh token gets a new session, and the session token signs the rest.
 */
package app.services

import com.obranor.core.models.SessionModel
import com.obranor.core.models.physician.IdentityResponse
import com.obranor.core.models.physician.POModelResponse
import com.obranor.core.models.physician.PhysicianModel
import com.obranor.core.models.physician.PretTestResponses
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import rx.Observable

/**
 * Physician orders: the sign-in identity and the logins it allows, the physician session, the
 * orders (paged by page_start) and their journals. Each call carries its own Authorization header.
 */
interface PhysicianService {
    @GET("physician/identity")
    fun fetchIdentity(@Header("Authorization") signInToken: String): Observable<IdentityResponse>

    /**
     * The email is sent as a query parameter on the POST, not in a request body.
     */
    @POST("physician/sessions")
    fun loginAs(@Header("Authorization") signInToken: String, @Query("email") email: String): Observable<SessionModel>

    @GET("physician/profile")
    fun fetchPhysician(@Header("Authorization") session: String): Observable<PhysicianModel>

    @POST("physician/sessions/refresh")
    fun refreshSession(@Header("Authorization") refreshToken: String): Observable<SessionModel>

    /**
     * wrap and page_size are fixed in the path. options supplies the other parameters, such as
     * page_start.
     */
    @GET("physician/orders?wrap=orders&page_size=20")
    fun fetchOrders(@Header("Authorization") session: String, @QueryMap options: Map<String, String>): Observable<POModelResponse>

    /**
     * Only the fields in the map are sent, and the response comes back as a raw body that is not
     * parsed.
     */
    @PATCH("physician/orders/{id}")
    fun updateOrder(@Header("Authorization") session: String, @Path("id") id: String, @Body fields: Map<String, String>): Observable<ResponseBody>

    @GET("physician/orders/{id}/journal")
    fun fetchJournal(@Header("Authorization") session: String, @Path("id") id: String): Observable<PretTestResponses>
}
