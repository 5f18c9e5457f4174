/*
 * Groups raw records, keyed by team type, into lists of GallaNixModel for each user. Types are
 * visited in GallaNixModel.TYPES order, so input keys not in that list are ignored. Each record is
 * converted by GallaNixMapper2 together with its type. The LinkedHashMap keeps users in the order
 * they are first seen.
 */
package mappers

import com.obranor.core.models.GallaNixModel

private typealias TeamType = String

class GallaNixMapper(
    private val mapper: GallaNixMapper2
) : DataConverter<Map<TeamType, List<Map<String, Any?>>>, Map<UserId, MutableList<GallaNixModel>>> {
    override fun convert(
        input: Map<TeamType, List<Map<String, Any?>>>,
        vararg additionalData: Any?
    ): Map<UserId, MutableList<GallaNixModel>> = input.mapTeamOverviews(*additionalData)

    private fun Map<TeamType, List<Map<String, Any?>>>.mapTeamOverviews(vararg additionalData: Any?): Map<UserId, MutableList<GallaNixModel>> {
        val result = LinkedHashMap<UserId, MutableList<GallaNixModel>>()

        GallaNixModel.TYPES.forEach { type ->

            (this[type] ?: emptyList())
                .forEach { data ->
                    val userId = data["user_id"] as? UserId
                        ?: return@forEach

                    // The user's list is created before conversion, so a user whose records all
                    // convert to null still appears, with an empty list.
                    if (!result.containsKey(userId)) {
                        result[userId] = mutableListOf()
                    }

                    // When conversion returns null, the record is dropped.
                    mapper
                        .convert(data, type)
                        ?.let { result[userId]?.add(it) }
                }
        }

        return result
    }
}
