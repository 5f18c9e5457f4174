package com.obranor.core.managers

import android.content.Context
import app.network.ApiClient
import app.network.FileSaverHolder
import com.obranor.core.database.ObjectStorage
import Pa.d_2
import okhttp3.ResponseBody

class Fit3DManager(private val context: Context) {

    private val module = ApiClient(context)

    private var service = module.createFit3DService()

    fun storeData(token: String): d_2<Boolean> {
        val storage = ObjectStorage(context)
        return d_2.h {
            service.fetchScans(token).k { scans ->
                storage.insertFit3D(scans)
                // Storage is closed as soon as the scans are inserted, so no later step may use
                // it.
                storage.close()
            }.r {
                it
            }.q { scan ->
                service.fetchDownloadInfo(
                    token,
                    scan.scanPackageId ?: ""
                ).A {
                    // Order matters: the URL comes first and the package id last, as the next
                    // steps read them.
                    listOf(it.downloadUrl,scan.scanPackageId)
                }
            }.q {
                service.downloadFile(it.firstOrNull() ?: "").A { body ->
                    FileData(body,it.last())
                }
            }.k {
                // A null package id produces the file name "null.obj".
                FileSaverHolder.save(context,it.body,"${it.name}.obj")
            }.R().A { true }
        }
    }
    inner class FileData(val body: ResponseBody,val name : String?)
}
