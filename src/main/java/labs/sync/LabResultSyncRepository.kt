/*
 * Fetches lab results from the remote service and converts them using parameters from the lab
 * market repository. It stores the results in object storage and returns them. On any exception it
 * logs the error and returns the stored copy instead. Deletions and updates are posted to the
 * service as maps under a single list key.
 */
package labs.sync

import com.obranor.core.database.ObjectStorage
import com.obranor.core.managers.ISessionManager
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.toMap
import com.obranor.core.models.responses.LabResultResponse
import mappers.ListDataConverter
import app.labs.adapters.LabMarketRepository
import logging.ErrorLogger
import labs.api.LabResultsService

class LabResultSyncRepository(
    private val service: LabResultsService,
    private val labMarketRepository: LabMarketRepository,
    private val sessionManager: ISessionManager,
    private val resultMapper: ListDataConverter<LabResultResponse, LabResultModel>,
    private val objectStorage: ObjectStorage
) : PeerDirector<LabResultModel> {

    override suspend fun fetchLabResults(): List<LabResultModel> {
        return try {
            val fitParams = labMarketRepository.getParams()
            // The token is refreshed before the service call. Because getParams runs first inside
            // the try, a failure there also falls back to storage.
            sessionManager.refreshTokenCoroutine()
            val response = service.getLabResults()
            val labResults = resultMapper.convert(response.dataPoints, fitParams)
            // The results are saved before they are returned, so a failed save also leads to the
            // stored results being returned.
            saveLabResults(labResults)
            labResults
        } catch (exception: Exception) {
            ErrorLogger.log(exception)
            // Fall back to the locally stored results when the remote fetch fails
            objectStorage.getLabResults()
        }
    }

    /**
     * Unlike the fetch, this call catches no errors, so service exceptions reach the caller.
     */
    override suspend fun sendDeletions(deletions: List<LabResultModel>) {
        service.postDeletions(mapOf("deletions" to deletions.map { it.toMap() }))
    }

    /**
     * Failures propagate to the caller here as well.
     */
    override suspend fun sendUpdates(updates: List<LabResultModel>) {
        service.postUpdates(mapOf("updates" to updates.map { it.toMap() }))
    }

    suspend fun saveLabResults(labResults: List<LabResultModel>) {
        objectStorage.saveLabResults(labResults)
    }
}
