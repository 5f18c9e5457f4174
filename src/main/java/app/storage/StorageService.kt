/*
 * Uploads local images to S3 and returns their public URL, downloads objects from a private bucket
 * into files, and deletes remote images, using the AWS mobile SDK. The companion builds one
 * credentials provider and one S3 client on first use and shares them across all instances. The
 * constructor starts AWSMobileClient initialization and stores any failure in initError. upload2
 * prepares a cache file, and createUploadSingle then starts a TransferUtility transfer; its
 * UploadListener emits the URL when the transfer completes. download2 works the same way, with
 * DownloadListener emitting the file path.
 */
package app.storage

import android.content.Context
import app.chart.ConfigStrings
import app.chart.copyToCache
import app.chart.saveCompressedImage
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.mobile.client.AWSMobileClient
import com.amazonaws.mobile.client.Callback
import com.amazonaws.mobile.client.UserStateDetails
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.AmazonS3URI
import rx.Completable
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers
import java.io.File

class StorageService(private val context: Context) {

    companion object {
        /**
         * Held in the companion so every StorageService instance reuses the same provider and
         * client.
         */
        var credentialsProvider: CognitoCachingCredentialsProvider? = null
        var s3Client: AmazonS3Client? = null

        /**
         * Uses the application context so no activity is kept alive, and starts with an empty
         * logins map; once created, later calls return the same provider whatever context they
         * pass.
         */
        fun getOrCreateCredentialsProvider(context: Context): CognitoCachingCredentialsProvider {
            if (credentialsProvider == null) {
                credentialsProvider = CognitoCachingCredentialsProvider(
                    context.applicationContext,
                    ConfigStrings.getSecondaryKey(),
                    Regions.US_EAST_2
                )
                credentialsProvider!!.setLogins(HashMap())
            }
            return credentialsProvider!!
        }

        /**
         * Reuses the shared provider and the same US_EAST_2 region; the first call fixes the
         * client for the life of the process.
         */
        fun getOrCreateS3Client(context: Context): AmazonS3Client {
            if (s3Client == null) {
                val provider = getOrCreateCredentialsProvider(context.applicationContext)
                s3Client = AmazonS3Client(provider, Region.getRegion(Regions.US_EAST_2))
            }
            return s3Client!!
        }
    }

    @Volatile
    private var initError: Exception? = null

    init {
        AWSMobileClient.getInstance().initialize(
            context.applicationContext,
            object : Callback<UserStateDetails> {
                // Success needs no action here, because uploads check for a configuration
                // themselves.
                override fun onResult(userStateDetails: UserStateDetails?) {}
                override fun onError(e: Exception?) {
                    // A null exception is replaced, so initError is non-null after any reported
                    // failure.
                    initError = e ?: IllegalStateException("Mobile client initialization failed")
                }
            }
        )

        // Obtained here so the network-loss handler exists before any transfer is built.
        TransferNetworkLossHandler.getInstance(context)
    }

    /**
     * lazy delays building until the first upload or download, giving initialization time to
     * supply a configuration; Kotlin's default synchronized lazy builds only one TransferUtility.
     */
    private val transferUtilityLazy = lazy { createTransferUtility(this) }

    /**
     * Only URLs containing the public bucket name are deleted, and others are skipped silently.
     * Each deletion runs in its own subscription on an io thread, so this method returns before
     * any deletion finishes.
     */
    fun deleteImages(files: List<String>) {
        files.filter { it.contains("sample-marketplace-public-images") }.forEach { item ->
            deleteRemoteImage(item)
        }
    }

    /**
     * The object key comes from parsing item with AmazonS3URI, so item must be a full S3 URL; a
     * URL whose path is photos/x.jpg gives the key photos/x.jpg.
     */
    private fun deleteRemoteImage(item: String) {
        Completable.fromEmitter { emitter ->
            // use shared client
            val client = getOrCreateS3Client(context)
            client.deleteObject("sample-marketplace-public-images", AmazonS3URI(item).key)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Emits one public URL string. The local file work runs on an io thread through subscribeOn,
     * and the result is delivered when the SDK listener reports completion.
     */
    fun upload2(options: UploadOptions): Observable<String> {
        return Observable.fromCallable {
            // type 1 below full quality is compressed; other uploads are copied
            val file = if (options.type == 1 && options.quality < 100) {
                saveCompressedImage(options.uri, context, options.quality)
            } else {
                copyToCache(options.uri, context)
            }
            file
        }.flatMap { file -> createUploadSingle(file as File) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Nothing is emitted until the transfer reaches COMPLETED. The object key is the local file's
     * name, and the listener passes the same name to getPublicUrl.
     */
    private fun createUploadSingle(file: File): Observable<String> {
        return Observable.unsafeCreate { emitter ->
            // Uploads go to the configuration's bucket; without a configuration the failed
            // initialization is reported instead of an unrelated bucket error.
            if (AWSMobileClient.getInstance().configuration == null) {
                emitter.onError(IllegalStateException("Mobile client initialization failed", initError))
                return@unsafeCreate
            }
            val transfer = getTransferUtility().upload(file.name, file)
            transfer.setTransferListener(StorageService.UploadListener(emitter, this, file))
        }
    }

    /**
     * Unlike uploads, the bucket is named explicitly and no configuration check is made; on
     * completion the absolute path of file is emitted.
     */
    fun download2(key: String, file: File): Observable<String> {
        return Observable.unsafeCreate { emitter ->
            val transfer = getTransferUtility().download("sample-admin-private", key, file)
            transfer.setTransferListener(StorageService.DownloadListener(emitter, file))
        }
    }

    /**
     * Returns an empty string when getUrl gives null.
     */
    private fun getPublicUrl(item: String): String {
        return getOrCreateS3Client(context).getUrl("sample-marketplace-public-images", item)?.toExternalForm() ?: ""
    }

    private fun getTransferUtility(): TransferUtility = transferUtilityLazy.value

    /**
     * The builder reads AWSMobileClient's configuration at this moment, so it uses whatever
     * initialization has produced by the time of the first transfer.
     */
    private fun createTransferUtility(storageService: StorageService): TransferUtility {
        return TransferUtility.builder()
            .context(storageService.context)
            .awsConfiguration(AWSMobileClient.getInstance().configuration)
            .s3Client(getOrCreateS3Client(storageService.context))
            .build()
    }

    /**
     * Passes SDK transfer callbacks to the Rx subscriber, and the isUnsubscribed checks stop
     * events from reaching a subscriber that has left.
     */
    class UploadListener(
        private val emitter: Subscriber<in String>,
        private val storage: StorageService,
        private val file: File
    ) : TransferListener {

        override fun onError(id: Int, ex: Exception?) {
            if (!emitter.isUnsubscribed) {
                emitter.onError(ex)
            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

        override fun onStateChanged(id: Int, state: TransferState?) {
            // Only COMPLETED ends the stream; states such as IN_PROGRESS or WAITING_FOR_NETWORK
            // emit nothing, and the println below runs on every state change.
            if (state == TransferState.COMPLETED && !emitter.isUnsubscribed) {
                println("AWS COMPLETED INSIDE")
                emitter.onNext(storage.getPublicUrl(file.name))
                emitter.onCompleted()
            }
            println("AWS COMPLETED")
        }
    }

    /**
     * Handles callbacks the same way as UploadListener, but emits the downloaded file's absolute
     * path instead of a URL.
     */
    class DownloadListener(
        private val emitter: Subscriber<in String>,
        private val file: File
    ) : TransferListener {
        override fun onError(id: Int, ex: Exception?) {
            if (!emitter.isUnsubscribed) {
                emitter.onError(ex)
            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {}

        override fun onStateChanged(id: Int, state: TransferState?) {
            if (state == TransferState.COMPLETED && !emitter.isUnsubscribed) {
                println("AWS COMPLETED INSIDE")
                emitter.onNext(file.absolutePath)
                emitter.onCompleted()
            }
            println("AWS COMPLETED")
        }
    }
}
