/*
 * Supplies the labs objects: one lab catalogue read from the app's CSV assets, one cart, and a new
 * labs manager or results repository per call. The results repository is built over a sync
 * repository that shares the catalogue.
 */
package labs

import android.content.Context
import app.checkout.CartRepository
import app.checkout.ProductCart
import app.labs.adapters.CsvReader
import app.labs.adapters.LabMarketRepository
import app.labs.adapters.LabTestRepository
import app.network.ApiClient
import com.obranor.core.database.ObjectStorage
import com.obranor.core.managers.ILabsManager
import com.obranor.core.managers.LabsManager
import com.obranor.core.managers.SessionManager
import labs.sync.LabResultSyncRepository
import labs.sync.LabResultsRepository
import mappers.LabProductsMapper
import mappers.LabResultsMapper

object LabsModule {
    @Volatile
    private var labMarketRepository: LabMarketRepository? = null

    /** The lab store's cart, shared by the market screens and the checkout. */
    private val sharedCart: CartRepository by lazy { ProductCart() }

    /**
     * One catalogue for the app, so the assets are parsed once and shared by every screen.
     */
    fun labMarketRepository(context: Context): LabMarketRepository {
        // Fast path without locking; @Volatile makes a repository published by another thread
        // visible here.
        labMarketRepository?.let { return it }
        // The second check inside the lock keeps two first callers from each building a catalogue.
        return synchronized(this) {
            // applicationContext keeps the cached catalogue from holding on to an Activity.
            labMarketRepository ?: LabTestRepository(CsvReader(context.applicationContext.assets)).also {
                labMarketRepository = it
            }
        }
    }

    fun labsManager(context: Context): ILabsManager =
        LabsManager(ApiClient(context).createLabsService(), LabProductsMapper())

    /**
     * Builds a new ApiClient, session manager and storage on each call; only the catalogue is
     * shared.
     */
    fun provideLabResultsRepository(context: Context): LabResultsRepository =
        LabResultsRepository(
            LabResultSyncRepository(
                ApiClient(context).createLabResultsService(),
                labMarketRepository(context),
                SessionManager(context),
                LabResultsMapper(),
                ObjectStorage(context)
            )
        )

    fun labResultsRepository(context: Context): LabResultsRepository = provideLabResultsRepository(context)

    fun getCartRepository(): CartRepository = sharedCart
}
