package payment

import com.obranor.core.models.responses.payment.CustomerKeyModelResponse
import com.obranor.core.models.responses.payment.PaymentIntentModelResponse
import com.obranor.core.models.responses.payment.SubscriptionResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Payments and subscriptions (the Stripe customer, its intents and the user's subscriptions). */
interface PaymentService {
    @POST("payments/ephemeral-keys")
    fun getEphemeralKey(@Query("api_version") apiVersion: String): Single<ResponseBody>

    @GET("payments/customer-key")
    fun getCustomerKey(): Single<CustomerKeyModelResponse>

    @GET("payments/customer-key")
    suspend fun getCustomerKeySuspend(): CustomerKeyModelResponse

    @POST("payments/intents")
    fun getPaymentIntent(@Body data: Map<String, @JvmSuppressWildcards Any>): Single<PaymentIntentModelResponse>

    @POST("payments/intents")
    suspend fun getPaymentIntentSuspend(@Body data: Map<String, @JvmSuppressWildcards Any>): PaymentIntentModelResponse

    @GET("subscriptions?wrap=subscriptions")
    fun getSubscriptions(): Single<SubscriptionResponse>

    @POST("subscriptions")
    fun getSubscriptionIntent(@Body data: Map<String, @JvmSuppressWildcards Any>): Single<PaymentIntentModelResponse>

    @PATCH("subscriptions/{id}")
    fun updateSubscription(@Path("id") id: String, @Body data: Map<String, @JvmSuppressWildcards Any>): Single<ResponseBody>

    @PATCH("subscriptions/{id}")
    fun cancelSubscription(@Path("id") id: String, @Body data: Map<String, @JvmSuppressWildcards Any>): Single<ResponseBody>
}
