/*
 * Builds four Retrofit instances from one base address, which is read from a system property, and
 * hands out typed service interfaces created from them. Only backendRetrofit's client carries
 * AuthInterceptor, so services from the plain, Fit3D and Typeform instances send no Authorization
 * header. The backend and plain instances accept both RxJava 1 and RxJava 2 return types,
 * subscribed on the io scheduler. The Fit3D and Typeform instances accept only RxJava 1 and sit
 * under their own path prefixes. All four instances are built once in init and reused by every
 * create call.
 */
package app.network

import api.DexaFitService
import api.ChatsApi
import api.GeneralApi
import payment.PaymentService
import app.api.BackendServiceK
import app.api.Fit3dService
import app.services.FormApi
import app.services.PhysicianService
import app.api.PlainServiceI
import services.ProApi
import api.LabsApi
import labs.api.LabResultsService
import api.WellnessServiceApi
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import android.content.Context
import android.util.Log
import rx.schedulers.Schedulers
import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URL

/**
 * Custom client to access data from the backend. Allows to create different services (controllers) for specific
 * api endpoints.
 *
 * Creates two different types of backend service: authorized and "plain", where the second one uses its own
 * Retrofit instance without the auth interceptor.
 */
class ApiClient(context: Context, token: String? = null) {
    /**
     * Based at the host root, with AuthInterceptor on its client. Most create methods build their
     * services from it.
     */
    private val backendRetrofit: Retrofit
    /**
     * Has the same base as backendRetrofit, but its client has no interceptors, so its services
     * send no Authorization header.
     */
    private val backendPlainRetrofit: Retrofit
    /**
     * Based at the fit3d/ path, without auth.
     */
    private val fit3dRetrofit: Retrofit
    /**
     * Based at the typeform/ path, without auth.
     */
    private val typeformRetrofit: Retrofit

    private fun logMessage(string: String) {
        Log.d("OkHttp", string)
    }

    /**
     * Each create call makes a new proxy from the shared Retrofit, so all returned services share
     * its HTTP client.
     */
    fun createService(): DexaFitService {
        return backendRetrofit.create(DexaFitService::class.java)
    }

    fun createFit3DService(): Fit3dService {
        return fit3dRetrofit.create(Fit3dService::class.java)
    }

    fun createChatsService(): ChatsApi {
        return backendRetrofit.create(ChatsApi::class.java)
    }

    fun createGeneralService(): GeneralApi {
        return backendRetrofit.create(GeneralApi::class.java)
    }

    fun createWellnessService(): WellnessServiceApi {
        return backendRetrofit.create(WellnessServiceApi::class.java)
    }

    fun createPaymentService(): PaymentService {
        return backendRetrofit.create(PaymentService::class.java)
    }

    /**
     * Uses the plain instance, so physician calls go out without an Authorization header.
     */
    fun createPhysicianService(): PhysicianService {
        return backendPlainRetrofit.create(PhysicianService::class.java)
    }

    fun createProService(): ProApi {
        return backendRetrofit.create(ProApi::class.java)
    }

    fun createServiceK() : PlainServiceI {
        return backendPlainRetrofit.create(PlainServiceI::class.java)
    }

    fun createTypeFormService() : FormApi{
        return typeformRetrofit.create(FormApi::class.java)
    }

    fun createServiceM() : BackendServiceK{
        return backendRetrofit.create(BackendServiceK::class.java)
    }

    fun createLabsService(): LabsApi {
        return backendRetrofit.create(LabsApi::class.java)
    }

    fun createLabResultsService(): LabResultsService {
        return backendRetrofit.create(LabResultsService::class.java)
    }

    /**
     * baseUrl is re-read from the system property on every access, so each ApiClient uses the
     * value that is current when it is constructed.
     */
    init {
        val httpBuilderA: OkHttpClient.Builder
        // Only the scheme, host and port are taken from the configured URL, and any path in it is
        // dropped. HttpUrl.Builder rejects a scheme other than http or https.
        val httpUrlA: HttpUrl = HttpUrl.Builder()
                .scheme(baseUrl.protocol)
                .host(baseUrl.host).port(basePort)
                .build()
        httpBuilderA = OkHttpClient.Builder()
        httpBuilderA.addInterceptor(AuthInterceptor(context, token))
        val interceptorA: HttpLoggingInterceptor = HttpLoggingInterceptor { logMessage(it) }
        interceptorA.level = HttpLoggingInterceptor.Level.BODY
        // The base URL has only a scheme, host and port, so its path is "/", and service paths resolve
        // from the host root.
        backendRetrofit = Retrofit.Builder()
                .client(httpBuilderA.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .baseUrl(httpUrlA)
                .build()

        val httpBuilderB: OkHttpClient.Builder
        val httpUrlB: HttpUrl = HttpUrl.Builder()
                .scheme(baseUrl.protocol)
                .host(baseUrl.host).port(basePort)
                .build()
        httpBuilderB = OkHttpClient.Builder()
        backendPlainRetrofit = Retrofit.Builder()
                .client(httpBuilderB.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .baseUrl(httpUrlB)
                .build()

        val httpBuilderC: OkHttpClient.Builder
        // The trailing slash gives the path /fit3d/. Retrofit requires a base URL that ends in
        // "/", and relative service paths then resolve under fit3d.
        val httpUrlC: HttpUrl = HttpUrl.Builder()
                .scheme(baseUrl.protocol)
                .host(baseUrl.host).port(basePort).addPathSegments("fit3d/")
                .build()
        httpBuilderC = OkHttpClient.Builder()
        // Only the RxJava 1 adapter is registered, so an RxJava 2 return type in Fit3dService has
        // no matching adapter.
        fit3dRetrofit = Retrofit.Builder()
                .client(httpBuilderC.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(httpUrlC)
                .build()

        val httpBuilderD: OkHttpClient.Builder
        val httpUrlD: HttpUrl = HttpUrl.Builder()
                .scheme(baseUrl.protocol)
                .host(baseUrl.host).port(basePort).addPathSegments("typeform/")
                .build()
        httpBuilderD = OkHttpClient.Builder()
        // As with Fit3D, only the RxJava 1 adapter is registered, and service paths resolve under
        // /typeform/.
        typeformRetrofit = Retrofit.Builder()
                .client(httpBuilderD.build())
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .baseUrl(httpUrlD)
                .build()
    }

    companion object {
        /**
         * The one setting for the backend's address: the system property obranor.backend.url, by
         * default the backend stand-in on this machine. Fit3D is served under its fit3d/ path and
         * Typeform under typeform/.
         */
        const val BASE_URL_PROPERTY = "obranor.backend.url"
        const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

        /**
         * Parsed again on each access. A malformed property value makes URL throw
         * MalformedURLException while an ApiClient is being built.
         */
        private val baseUrl: URL
            get() = URL(System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL))
        private val basePort: Int
            get() = baseUrl.let { if (it.port > 0) it.port else it.defaultPort }
    }
}
