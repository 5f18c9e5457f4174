package api

import rx.Observable
import com.obranor.core.models.LeaderBoardModel
import com.obranor.core.models.LeaderMetricModel
import retrofit2.http.GET

/** Data shared by all users: the location leader boards and the metrics they rank. */
interface GeneralApi {
    @GET("leaderboards")
    fun fetchLeaderBoards(): Observable<List<List<LeaderBoardModel>>>

    @GET("leaderboard-metrics")
    fun fetchLeaderMetrics(): Observable<List<LeaderMetricModel>>
}
