/*
 * Converts lab result responses to LabResultModel, using a catalog of TestLabModel entries passed
 * as the first extra argument. Each response's JSON payload is parsed twice, once as a value and
 * once as a test model. The parsed model gains search names and a category, is merged with its
 * catalog entry, and then decides the range status from the first range. A missing or unparsable
 * date falls back to midnight-free current time.
 */
package mappers

import app.data.startOfDay
import app.data.toDate
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabResultRange
import com.obranor.core.models.labs.LabTestCategory
import com.obranor.core.models.labs.TestLabModel
import com.obranor.core.models.responses.LabResultResponse
import com.obranor.core.models.responses.LabResultValue
import com.google.gson.Gson
import java.util.Date

internal class LabResultsMapper(
    private val gson: Gson = Gson()
) : ListDataConverter<LabResultResponse, LabResultModel> {
    override fun convert(input: List<LabResultResponse>, vararg additionalData: Any?): List<LabResultModel> =
        input.mapLabResults(*additionalData)

    fun mapLabResult(input: LabResultResponse, catalog: Map<String, TestLabModel>): LabResultModel {
        // Only a leading "Lab." is removed, so "Lab.Glucose" becomes "Glucose" and keys without
        // the prefix stay unchanged.
        val valueKey = input.key.removePrefix("Lab.")

        // Only the last ten characters of the timestamp are handed to toDate.
        val extractedDate: Date? = input.timestamp.takeLast(10).toDate()

        val value = gson.fromJson(input.valueStr, LabResultValue::class.java)
        val model = gson.fromJson(input.valueStr, TestLabModel::class.java)

        // The catalog is looked up by the stripped key first, then by the model's own key. On a
        // hit, an empty model key means the catalog entry replaces the parsed model, names and
        // category included. Otherwise the parsed model is kept. Either way the description comes
        // from the catalog.
        val info = model.run {
            // A name like "Short [Long]" is also searchable by its part before the bracket
            val names: List<String> = name.takeIf { it.contains("[") }
                ?.run {
                    // "Ferritin [Iron]" gives the names "Ferritin " with its trailing space and
                    // "Ferritin [Iron]".
                    val headingIndex = indexOf("[")
                    listOf(
                        name.substring(0, headingIndex),
                        name
                    )
                } ?: listOf(name)

            // A missing type is passed to fromString as an empty string.
            val category = (value.type ?: "")
                .let(LabTestCategory.Companion::fromString)

            copy(
                names = names,
                type = category
            )
        }.let { testLabModel ->
            (catalog[valueKey] ?: catalog[testLabModel.key])
                ?.let { product -> (if (testLabModel.key == "") product else testLabModel).copy(
                    desc = product.desc
                ) }
                ?: testLabModel
        }

        // Only the first range is considered, and no ranges gives UNKNOWN.
        val range = info.ranges.firstOrNull()
        val valueDouble = value.value
        // A missing value counts as 0.0 only for the range check, while the stored value stays
        // null. The range is inclusive, so with 70..100 a value of 100 is IN_RANGE.
        val valueDouble2 = valueDouble ?: 0.0

        val rangeType = when {
            range == null -> LabResultRange.UNKNOWN
            valueDouble2 in range.low..range.high -> LabResultRange.IN_RANGE
            else -> LabResultRange.OUT_OF_RANGE
        }

        return LabResultModel(
            key = valueKey,
            date = extractedDate
                ?.startOfDay()
                ?: Date(),
            value = valueDouble,
            valueStr = value.valueStr,
            cat = info,
            range = rangeType
        )
    }

    private fun List<LabResultResponse>.mapLabResults(vararg additionalData: Any?): List<LabResultModel> {
        // The cast checks only that the argument is a Map, not its key or value types. A missing
        // or non-map argument throws.
        val catalog = additionalData.firstOrNull() as? Map<String, TestLabModel>
            ?: throw IllegalArgumentException("Pass the *catalog* i.e. the result of ILabMarketRepository.getCatalog()")
        return map { labResponse -> mapLabResult(labResponse, catalog) }
    }
}
