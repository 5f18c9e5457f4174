/*
 * Downloads every 3D scan for a token. The scan list is first stored in ObjectStorage, then each
 * scan's download info is fetched, its file downloaded and saved as "<package id>.obj". defer
 * re-runs the whole chain for each subscription, and toList emits true only after every file has
 * been saved. A failing request ends the chain with an error.
 */
package com.obranor.core.managers

import android.content.Context
import app.network.ApiClient
import app.network.FileSaverHolder
import com.obranor.core.database.ObjectStorage
import rx.Observable
import okhttp3.ResponseBody

class Fit3DManager(private val context: Context) {

    private val module = ApiClient(context)

    private var service = module.createFit3DService()

    fun storeData(token: String): Observable<Boolean> {
        return Observable.defer {
            service.fetchScans(token).doOnNext { scans ->
                val storage = ObjectStorage(context)
                // The storage is closed even when the insert throws.
                try {
                    storage.insertFit3D(scans)
                } finally {
                    storage.close()
                }
            }.flatMapIterable {
                it
            }.flatMap { scan ->
                service.fetchDownloadInfo(
                    token,
                    scan.getScanPackageId() ?: ""
                ).map {
                    listOf(it.downloadUrl,scan.getScanPackageId())
                }
            }.flatMap {
                service.downloadFile(it.firstOrNull() ?: "").map { body ->
                    FileData(body,it.last())
                }
            }.doOnNext {
                // A null package id gives the file name "null.obj".
                FileSaverHolder.saveResponseBody(context,it.body,"${it.name}.obj")
            }.toList().map { true }
        }
    }
    inner class FileData(val body: ResponseBody,val name : String?)
}
