/*
 * Declares the marketplace endpoints as Retrofit calls that return RxJava 1 Observables, grouped
 * by resource: prices, engagements with their refund events, data shares, and the pro behind an
 * invitation. Engagement and share changes send partial bodies through PATCH.
 */
package api

import com.obranor.core.models.CreateEngagementModel
import com.obranor.core.models.ProProfile
import com.obranor.core.models.payment.PricesResponse
import com.obranor.core.models.responses.EngagementModelResponse
import com.obranor.core.models.responses.ProShareResponse
import com.obranor.core.models.responses.RefundDetailModelResponse
import com.obranor.core.models.responses.WellnessProsModelResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/** The wellness marketplace: prices, the user's engagements with pros, refunds and data shares. */
interface WellnessServiceApi {
    @GET("marketplace/prices?wrap=prices")
    fun fetchPrices(): Observable<PricesResponse>

    @GET("engagements?wrap=engagements")
    fun getEngagements(): Observable<WellnessProsModelResponse>

    @POST("engagements")
    fun createEngagement(@Body engagement: CreateEngagementModel): Observable<EngagementModelResponse>

    @PATCH("engagements/{id}")
    fun updateEngagement(@Path("id") id: String, @Body fields: Map<String, @JvmSuppressWildcards Any?>): Observable<EngagementModelResponse>

    @DELETE("engagements/{id}")
    fun deleteEngagement(@Path("id") id: String): Observable<ResponseBody>

    @GET("engagements/{id}/refund-events?wrap=events")
    fun getRefundEvents(@Path("id") id: String): Observable<RefundDetailModelResponse>

    /**
     * This uses the same PATCH endpoint as updateEngagement, with a string map carrying the refund
     * reason, and returns the updated engagement.
     */
    @PATCH("engagements/{id}")
    fun requestRefund(@Path("id") id: String, @Body reason: Map<String, String>): Observable<EngagementModelResponse>

    @GET("shares?wrap=shares")
    fun getShares(): Observable<ProShareResponse>

    @POST("shares")
    fun createShare(@Body share: Map<String, String>): Observable<ResponseBody>

    @PATCH("shares/{id}")
    fun updateShare(@Path("id") id: String, @Body status: Map<String, String>): Observable<Map<String, String>>

    /**
     * The lookup uses the invitation's id, not the pro's.
     */
    @GET("invitations/{id}/pro")
    fun getProFromInvite(@Path("id") inviteId: String): Observable<ProProfile>
}
