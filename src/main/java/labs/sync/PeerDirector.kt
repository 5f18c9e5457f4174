package labs.sync

/** Keeps a user's records in step with the backend: read them, send the deleted and the changed. */
interface PeerDirector<T> {
    suspend fun fetchLabResults(): List<T>

    suspend fun sendDeletions(deletions: List<T>)

    suspend fun sendUpdates(updates: List<T>)
}
