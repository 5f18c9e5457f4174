package labs.sync

import com.obranor.core.models.labs.LabResultModel

/**
 * The user's lab results as the lab screens see them: read from the backend (or the stored copy),
 * deleted and saved through the sync repository.
 */
class LabResultsRepository(
    private val syncRepository: PeerDirector<LabResultModel>
) {
    suspend fun getLabResults(): List<LabResultModel> = syncRepository.fetchLabResults()

    /** Deletes the given results on the backend and answers the results left. */
    suspend fun syncLabResults(results: List<LabResultModel>): List<LabResultModel> {
        syncRepository.sendDeletions(results)
        return syncRepository.fetchLabResults()
    }

    suspend fun saveResults(results: List<LabResultModel>) {
        syncRepository.sendUpdates(results)
    }
}
