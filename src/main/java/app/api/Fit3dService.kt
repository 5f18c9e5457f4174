/*
 * Lists the scans and a package's download info with the token as the Authorization header, then
 * fetches the file from a full URL that takes no token parameter.
 */
package app.api

import rx.Observable
import com.obranor.core.models.Fit3DModel
import com.obranor.core.models.Fit3DownloadModel
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

/** Fit3D: the user's scans and their model files, with the Fit3D OAuth token. */
interface Fit3dService {
    @GET("scans")
    fun fetchScans(@Header("Authorization") token: String): Observable<List<Fit3DModel>>

    @GET("scan-packages/{packageId}/download")
    fun fetchDownloadInfo(@Header("Authorization") token: String, @Path("packageId") packageId: String): Observable<Fit3DownloadModel>

    /**
     * Streamed: the body is not buffered in memory, so the reader must consume and close it.
     */
    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<ResponseBody>
}
