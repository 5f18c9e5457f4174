package app.labs.adapters

import com.obranor.core.models.labs.TestLabModel

/**
 * The biomarker catalogue, keyed by test name.
 */
interface LabMarketRepository {
    suspend fun loadCatalog(): Map<String, TestLabModel>

    /**
     * The catalogue that lab results from the backend are completed with.
     */
    suspend fun getParams(): Map<String, TestLabModel> = loadCatalog()
}
