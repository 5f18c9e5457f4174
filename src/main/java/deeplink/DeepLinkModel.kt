/*
 * Pairs a deep-link type with its raw link; fromJson hands the string to DeepLinkResolver.parse,
 * which may return null.
 */
package deeplink

/**
 * Holds information about a deep link.
 */
data class DeepLinkModel(val deepLink: DeepLinkType, val link: String) {

    companion object {
        fun fromJson(json: String): DeepLinkModel? {
            return DeepLinkResolver().parse(json)
        }
    }

    fun getRawLink(): String {
        return link
    }
}
