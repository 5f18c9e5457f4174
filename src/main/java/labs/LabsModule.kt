package labs

import android.content.Context
import app.labs.adapters.CsvReader
import app.labs.adapters.LabMarketRepository
import app.labs.adapters.LabTestRepository

object LabsModule {
    @Volatile
    private var labMarketRepository: LabMarketRepository? = null

    /**
     * One catalogue for the app, so the assets are parsed once and shared by every screen.
     */
    fun labMarketRepository(context: Context): LabMarketRepository {
        labMarketRepository?.let { return it }
        return synchronized(this) {
            labMarketRepository ?: LabTestRepository(CsvReader(context.applicationContext.assets)).also {
                labMarketRepository = it
            }
        }
    }
}
