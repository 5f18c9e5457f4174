package api

import rx.Observable
import com.obranor.core.models.CardioModel
import com.obranor.core.models.DXAImagesModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.StatisticModelResponse
import com.obranor.core.models.responses.RMRModelResponse
import com.obranor.core.models.responses.WellnessServiceModelResponse
import com.obranor.core.models.responses.dx.DxResponseModel
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.LocationsListModel
import com.obranor.core.models.MemberDataModel
import com.obranor.core.models.NicknameModel
import com.obranor.core.models.StykuData
import com.obranor.core.models.StykuStudies
import com.obranor.core.models.responses.ChallengeModelResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The user's scan data, each map keyed by scan date (yyyy-MM-dd), the population statistics, the
 * wellness services search, the user's challenge boards, the scan locations and the Styku scans.
 */
interface DexaFitService {
    @GET("scans/dxa")
    fun getDxaData(@Query("from") from: String): Single<HashMap<String, DexaModel>>

    @GET("scans/rmr")
    fun getRmrData(@Query("from") from: String): Single<HashMap<String, RMRModelResponse>>

    @GET("scans/vo2")
    fun getVo2Data(@Query("from") from: String): Single<HashMap<String, CardioModel>>

    @GET("scans/dxa-images")
    fun getImages(@Query("from") from: String): Single<HashMap<String, List<DXAImagesModel>>>

    /** age: the population segment; query: the metric names, comma separated. */
    @GET("statistics")
    fun getStatistics(@Query("segment") age: String, @Query("metrics") query: String): Single<StatisticModelResponse>

    @GET("scans/cad")
    fun getCadData(): Single<DxResponseModel>

    @GET("services?wrap=services")
    fun searchServices(@Query("categories") categories: List<String>, @Query("ids") ids: List<String>): Observable<WellnessServiceModelResponse>

    @GET("challenges")
    fun fetchBoards(): Observable<List<ChallengeModelResponse>>

    @POST("challenges")
    fun createBoard(@Body board: ChallengeModel): Observable<ChallengeModelResponse>

    @PUT("challenges/{id}")
    fun updateBoard(@Path("id") id: Long, @Body board: ChallengeModel): Observable<ChallengeModelResponse>

    @DELETE("challenges/{id}")
    fun deleteBoard(@Path("id") id: Long): Observable<ResponseBody>

    /** The board's members with their latest results. */
    @GET("challenges/{id}/members")
    fun fetchBoardMembers(@Path("id") id: Long): Observable<List<MemberDataModel>>

    /** body: {"user": "me"} */
    @POST("challenges/{id}/departures")
    fun leaveBoard(@Path("id") id: Long, @Body body: Map<String, String>): Observable<ResponseBody>

    @GET("challenges/{id}/nicknames")
    fun fetchNicknames(@Path("id") id: Long): Observable<List<NicknameModel>>

    /** body: {"nickname": …} */
    @POST("challenges/{id}/nicknames")
    fun setNickname(@Path("id") id: Long, @Body body: Map<String, String>): Observable<ResponseBody>

    /** body: {"email": …} */
    @POST("challenges/{id}/invitations")
    fun sendInvitation(@Path("id") id: Long, @Body body: Map<String, String>): Observable<ResponseBody>

    /** body: {"note": …} */
    @POST("challenges/{id}/notes")
    fun addNote(@Path("id") id: Long, @Body body: Map<String, String>): Observable<ResponseBody>

    /** The boards the user is invited to. */
    @GET("challenge-invites")
    fun fetchInvites(): Observable<List<ChallengeModelResponse>>

    @GET("locations?wrap=locations")
    fun fetchLocations(): Observable<LocationsListModel>

    @GET("styku/studies")
    fun getStykuStudies(): Single<StykuStudies>

    /** Every measurement of every study, each carrying its study's id. */
    @GET("styku/measurements")
    fun getStykuData(): Single<List<StykuData>>

    /** The study's body mesh (.obj). */
    @Streaming
    @GET("styku/studies/{id}/mesh")
    fun downloadStykuMesh(@Path("id") id: String): Single<ResponseBody>
}
