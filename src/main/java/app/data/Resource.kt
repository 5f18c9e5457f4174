package app.data

enum class ResourceStatus {
    LOADING,
    SUCCESS,
    ERROR
}

/**
 * A value on its way to the screen with the state of its load; message is set for errors.
 */
data class Resource<out T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?
) {
    companion object {
        fun <T> loading(data: T?): Resource<T> = Resource(ResourceStatus.LOADING, data, null)

        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        fun <T> error(data: T?, message: String?): Resource<T> = Resource(ResourceStatus.ERROR, data, message)
    }
}
