package deeplink

import mappers.DataConverter

/**
 * Tries to construct a [DeepLinkModel] from a String type.
 */
class DeepLinkResolver : DataConverter<String?, DeepLinkModel?> {

    override fun convert(input: String?, vararg additionaParams: Any?): DeepLinkModel? = parse(
        input,
        *additionaParams
    )

    //TODO how to send deep link data ?
    fun parse(link: String?, vararg additionalData: Any?): DeepLinkModel? {
        // A null or empty link never resolves.
        if (link.isNullOrEmpty()) return null
        return when {
            // Checks run in order, so a link containing both substrings resolves to JOIN_PROS.
            link.contains("gyms-and-trainers") -> DeepLinkModel(DeepLinkType.JOIN_PROS, link)
            link.contains("fit-ai") -> DeepLinkModel(DeepLinkType.PRO_INVITE, link)
            else -> null
        }
    }
}
