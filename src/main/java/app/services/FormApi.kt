package app.services

import com.obranor.core.models.typeform.TypeForm
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import rx.Observable

/** Typeform: the journal form, and the responses given under an e-mail address. */
interface FormApi {
    @GET("forms/journal")
    fun fetchForm(@Header("Authorization") token: String): Observable<TypeForm>

    @GET("forms/journal/responses")
    fun fetchResponses(@Header("Authorization") token: String, @Query("query") email: String): Observable<TypeForm>
}
