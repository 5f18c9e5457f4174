package app.api

import com.obranor.core.models.PushModel
import com.obranor.core.models.RegisterModel
import com.obranor.core.models.SessionModel
import com.obranor.core.models.UserModel
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The backend session: login with the sign-in token, refresh with the refresh token, and the
 * push device of the session. Each call carries its own Authorization header.
 */
interface PlainServiceI {
    @POST("auth/login")
    fun login(@Body user: UserModel, @Header("Authorization") signInToken: String): Single<SessionModel>

    @POST("auth/refresh")
    fun refreshToken(@Header("Authorization") refreshToken: String): Single<SessionModel>

    @POST("auth/refresh")
    suspend fun refreshTokenSuspend(@Header("Authorization") refreshToken: String): SessionModel

    @POST("devices")
    fun registerDevice(@Header("Authorization") token: String, @Body device: RegisterModel): Single<ResponseBody>

    @POST("devices/deactivations")
    fun deactivateDevice(@Header("Authorization") token: String, @Body device: PushModel): Single<ResponseBody>
}
