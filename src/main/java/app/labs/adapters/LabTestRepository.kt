/*
 * Builds a lab test catalog from two CSV files, keyed by a test name parsed from each row's first
 * column. loadCatalog reads LabTestsTypes.csv through readCsv and maps each row's columns to
 * names, up to three ranges, a category and a description looked up in LabDescriptions.csv. Both
 * finished maps are kept in nullable fields, so the files are read only until a load completes.
 */
package app.labs.adapters

import app.labs.adapters.CsvReader
import com.obranor.core.models.labs.LabRange
import com.obranor.core.models.labs.LabTestCategory
import com.obranor.core.models.labs.TestLabModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LabTestRepository(
    private val csvReader: CsvReader
) : LabMarketRepository {
    /**
     * Null until the first load completes; after that, every call returns this same map.
     */
    private var testsCache: Map<String, TestLabModel>? = null

    override suspend fun loadCatalog(): Map<String, TestLabModel> {
        testsCache?.let { return it }
        val loaded = loadTests()
        testsCache = loaded
        return loaded
    }

    private var descriptionsCache: Map<String, String>? = null

    private suspend fun loadTests(): Map<String, TestLabModel> {
        val result = mutableMapOf<String, TestLabModel>()
        val map = readCsv("LabTestsTypes.csv")
            .filter { it.value.size >= 19 }
        val descriptions = loadDescriptions()
        map.forEach { (key, values) ->
            var testName: String
            var unit: String
            if (key.contains("Ratio:")) {
                testName = key
                unit = ""
            } else {
                // Example: "Glucose (mg/dL)" becomes "Glucose:mg/dL)", splits into "Glucose" and
                // "mg/dL)", and yields the unit "mg/dL". A key with no parenthesis or colon gives
                // the whole key and an empty unit.
                val splitKey = key.replace("(", ":")
                    .replace(" :", ":")
                    .split(":")
                testName = splitKey.firstOrNull() ?: "--"
                unit = splitKey.takeIf { it.size > 1 }?.lastOrNull()?.replace(" ", "")
                    ?.replace(")", "") ?: ""
            }
            val name = values[0]
            val altNames = values[1].split("&").toMutableList()
            altNames.add(name)

            val ranges = mutableListOf<LabRange>()
            if (values[2].isNotEmpty() && values[3].isNotEmpty())
                ranges.add(LabRange(values[2].toDouble(), values[3].toDouble()))
            if (values[6].isNotEmpty() && values[7].isNotEmpty())
                ranges.add(LabRange(values[6].toDouble(), values[7].toDouble()))
            if (values[10].isNotEmpty() && values[11].isNotEmpty())
                ranges.add(LabRange(values[10].toDouble(), values[11].toDouble()))

            val category = LabTestCategory.fromString(values[18])
            val names = altNames.filter { it.isNotEmpty() }
            // Looks up the parsed test name first, then falls back to column 17.
            val description = descriptions[testName] ?: descriptions[values[17]]
            // This always equals values[1], the biomarker's full name (the saved result's name),
            // because map[key] is this same row.
            val additionalInfo = map[key]?.getOrNull(1) ?: ""
            // If two keys parse to the same testName, the row read later replaces the earlier one.
            result[testName] = TestLabModel(
                key = testName,
                name = name,
                unit = unit,
                names = names,
                ranges = ranges,
                type = category,
                desc = description,
                biomarkerDesc = additionalInfo
            )
        }
        return result
    }

    private suspend fun loadDescriptions(): Map<String, String> {
        descriptionsCache?.let { return it }
        val descriptions = readCsv("LabDescriptions.csv")
            .filterValues { it.isNotEmpty() }
            .mapValues { it.value.first() }
        descriptionsCache = descriptions
        return descriptions
    }

    private suspend fun readCsv(fileName: String): Map<String, List<String>> {
        val rows = csvReader.read(fileName)
        // The file is read in the caller's context, and only the grouping runs on the Default
        // dispatcher.
        return withContext(Dispatchers.Default) {
            // Rows are keyed by their first column; later duplicates are ignored
            val result = mutableMapOf<String, List<String>>()
            rows.forEach { row ->
                if (row.first().isNotEmpty() && !result.containsKey(row.first())) {
                    result[row.first()] = row.subList(1, row.size)
                }
            }
            result
        }
    }
}
