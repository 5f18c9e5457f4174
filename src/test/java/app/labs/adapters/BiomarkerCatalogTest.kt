package app.labs.adapters

import com.obranor.core.models.labs.LabDeliveryType
import com.obranor.core.models.labs.LabProductModel
import com.obranor.core.models.labs.LabRange
import com.obranor.core.models.labs.LabTestCategory
import com.obranor.core.models.labs.TestLabModel
import com.obranor.ui.labs.market.LabProductDescriptionViewModel
import kotlinx.coroutines.runBlocking
import labs.LabsModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The biomarker catalogue read from the shipped assets through the app's own reader, and looked
 * up by test name the way the product detail does.
 */
@RunWith(RobolectricTestRunner::class)
class BiomarkerCatalogTest {
    private val repository = LabsModule.labMarketRepository(RuntimeEnvironment.getApplication())
    private val catalog: Map<String, TestLabModel> = runBlocking { repository.loadCatalog() }
    private val search = LabProductDescriptionViewModel(repository)

    private fun product(tests: String?) = LabProductModel(
        isRecommended = false,
        name = "Panel",
        productId = "p1",
        description = "Panel text",
        deliveryType = LabDeliveryType.AT_HOME,
        price = "$10",
        priceAmount = 10.0,
        images = emptyList(),
        metadata = if (tests == null) emptyMap() else mapOf("tests" to tests),
        restrictions = "",
        order = 0
    )

    @Test
    fun shippedFilesParseIntoTheCatalogue() {
        assertEquals(49, catalog.size)
        // every row carries a known category, a range and a description from LabDescriptions.csv
        catalog.values.forEach {
            assertTrue(it.key, it.type != LabTestCategory.unknown)
            assertTrue(it.key, it.ranges.isNotEmpty())
            assertTrue(it.key, !it.desc.isNullOrEmpty())
        }

        val glucose = catalog.getValue("Glucose")
        assertEquals("Glucose", glucose.key)
        assertEquals("mg/dL", glucose.unit)
        assertEquals(listOf(LabRange(70.0, 99.0)), glucose.ranges)
        assertEquals(LabTestCategory.metabolic, glucose.type)
        assertEquals(listOf("Fasting Blood Glucose", "Glucose"), glucose.names)
        assertEquals("Fasting Blood Glucose", glucose.biomarkerDesc)
        // a quoted description keeps its comma
        assertEquals(
            "Sugar in the blood after a fast, the body's main fuel and a first check for diabetes.",
            glucose.desc
        )

        // the second range of a row comes from its own columns
        val hemoglobin = catalog.getValue("Hemoglobin")
        assertEquals(listOf(LabRange(12.0, 15.5), LabRange(13.5, 17.5)), hemoglobin.ranges)
        assertEquals(LabTestCategory.blood, hemoglobin.type)
        assertEquals("10^3/uL", catalog.getValue("White Blood Cells").unit)
        assertEquals(LabTestCategory.vitamins, catalog.getValue("Vitamin D 25-OH").type)

        // a ratio keeps its whole key, has no unit, and finds its description by the key column
        val ratio = catalog.getValue("Ratio: Total Cholesterol/HDL")
        assertEquals("Total Cholesterol/HDL Ratio", ratio.name)
        assertEquals("", ratio.unit)
        assertEquals(
            "Total cholesterol divided by HDL, where lower values mean lower heart risk.",
            ratio.desc
        )
    }

    @Test
    fun searchByTestNameFindsTheCatalogueEntries() {
        val panel = product("Glucose,Ferritin,Ratio: BUN/Creatinine")
        assertEquals(
            "- Fasting Blood Glucose\n- Iron Stores\n- Urea Creatinine Ratio",
            search.joinTestDescriptions(catalog, panel)
        )
        // the first test's description stands for the product
        assertEquals(catalog.getValue("Glucose").desc, search.resolveDescription(catalog, panel))
    }

    @Test
    fun emptyOrUnknownNamesFindNothing() {
        assertNull(catalog["glucose"])
        assertNull(catalog["Unknown Marker"])

        listOf(product("Unknown Marker"), product(""), product(null)).forEach {
            assertEquals("", search.joinTestDescriptions(catalog, it))
            // nothing found: the panel's own text is shown
            assertEquals("Panel text", search.resolveDescription(catalog, it))
        }
        // names are split on commas as written, so a space before a name misses it
        assertEquals("- Fasting Blood Glucose", search.joinTestDescriptions(catalog, product("Glucose, Insulin")))
    }
}
