package api

import rx.Observable
import com.obranor.core.models.CardioModel
import com.obranor.core.models.DXAImagesModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.StatisticModelResponse
import com.obranor.core.models.responses.RMRModelResponse
import com.obranor.core.models.responses.WellnessServiceModelResponse
import com.obranor.core.models.responses.dx.DxResponseModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The user's scan data, each map keyed by scan date (yyyy-MM-dd), the population statistics, and
 * the wellness services search.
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
}
