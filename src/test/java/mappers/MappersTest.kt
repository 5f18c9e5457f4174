/*
 * Unit tests, run on the plain JVM, for mappers in both directions. Some turn backend responses
 * into lab products, lab results and per-user team data. Others turn engagements and services into
 * payloads. The payment sheet mapper and the deep link resolver are tested too. Each test builds
 * its input inline and checks the mapped fields, including how missing keys, unknown values and
 * empty input come out. The product helper fixes each product's price and display text, so only
 * the name and metadata vary.
 */
package mappers

import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.labs.LabDeliveryType
import com.obranor.core.models.labs.LabRange
import com.obranor.core.models.labs.LabResultRange
import com.obranor.core.models.labs.TestLabModel
import com.obranor.core.models.responses.LabProductResponse
import com.obranor.core.models.responses.LabProductsResponse
import com.obranor.core.models.responses.LabResultResponse
import com.obranor.core.models.responses.payment.AssociatedObject
import com.obranor.core.models.responses.payment.CustomerKeyModelResponse
import com.obranor.core.models.responses.payment.PaymentIntentModelResponse
import com.obranor.core.models.view.WellnessProData
import deeplink.DeepLinkResolver
import deeplink.DeepLinkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale

class MappersTest {

    /**
     * The raw price 1999.0 comes out as 19.99 in priceAmount, a hundredth of it, as the assertion
     * below shows.
     */
    private fun product(name: String, metadata: Map<String, Any>, price: Double = 1999.0) =
        LabProductResponse("p-$name", "about $name", emptyList(), name, price, "$19.99", metadata)

    @Test
    fun labProductsKeepOnlyLabsAndReadTheirMetadata() {
        val products = LabProductsMapper().convert(LabProductsResponse(listOf(
            product("Lipids", mapOf("type" to "Labs", "Recomended" to true, "Delivery_Type" to "at-home", "Order" to 3)),
            product("Band", mapOf("type" to "Gear")),
            product("Iron", mapOf("type" to "Labs", "Delivery_Type" to "by-post"))
        )))

        // Band, whose type is Gear, is dropped, and the lab products keep their input order.
        assertEquals(listOf("Lipids", "Iron"), products.map { it.name })
        val lipids = products[0]
        assertEquals(true, lipids.isRecommended)
        assertEquals(LabDeliveryType.AT_HOME, lipids.deliveryType)
        assertEquals(19.99, lipids.priceAmount, 1e-9)
        assertEquals(3, lipids.order)
        // No "Recomended" key, an unknown delivery and no order
        assertEquals(false, products[1].isRecommended)
        // An unknown delivery string such as by-post maps to UNKNOWN instead of failing.
        assertEquals(LabDeliveryType.UNKNOWN, products[1].deliveryType)
        assertEquals(0, products[1].order)
    }

    @Test
    fun labResultsTakeTheirDayRangeAndCatalogueDescription() {
        // The catalogue test for Glucose has one range, 70 to 99, and the description the first
        // result picks up.
        val catalog = mapOf("Glucose" to TestLabModel("Glucose", "Glucose", "mg/dL", null, listOf(LabRange(70.0, 99.0)), null, "Blood sugar", null))
        fun result(key: String, value: String) = LabResultResponse(key, "2024-03-05", value)
        val mapper = LabResultsMapper()

        // The three results are destructured in input order.
        val (inRange, high, unknown) = mapper.convert(listOf(
            result("Lab.Glucose", """{"value": 85, "key": "Glucose", "name": "Glucose", "unit": "mg/dL", "ranges": [{"low": 70, "high": 99}]}"""),
            result("Lab.Glucose", """{"value": 140, "key": "", "name": "Glucose", "unit": "mg/dL", "ranges": []}"""),
            result("Lab.Ferritin", """{"value": 50, "key": "Ferritin", "name": "Ferritin [serum]", "unit": "ng/mL", "ranges": []}""")
        ), catalog)

        assertEquals("Glucose", inRange.key)
        // A date with no time is read as midnight of that day.
        assertEquals("2024-03-05 00:00", SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(inRange.date))
        // 85 lies inside 70 to 99, so it is in range.
        assertEquals(LabResultRange.IN_RANGE, inRange.range)
        assertEquals("Blood sugar", inRange.cat?.desc)
        // A result without its own key takes the catalogue's test, ranges included
        assertEquals(LabResultRange.OUT_OF_RANGE, high.range)
        // Ferritin is not in the catalogue and has no ranges, so its range is UNKNOWN.
        assertEquals(LabResultRange.UNKNOWN, unknown.range)
        // The names are the name with the bracketed part cut off, trailing space kept, and then
        // the full name.
        assertEquals(listOf("Ferritin ", "Ferritin [serum]"), unknown.cat?.names)
        // An empty result list is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { mapper.convert(emptyList()) }
    }

    @Test
    fun teamOverviewsGroupEachUsersItemsInTypeOrder() {
        val raw = mapOf(
            "vo2" to listOf(
                mapOf("user_id" to "u1", "entity" to "vo2", "vo2_max" to 41.5, "study_date" to "2024-01-02T08:00:00"),
                mapOf("user_id" to "u3", "entity" to "rmr", "vo2_max" to 30.0)
            ),
            "metadata" to listOf(mapOf("user_id" to "u1", "name" to "Ana", "gender" to "M", "date_of_birth" to "1990-04-01T00:00:00")),
            "body_comp" to listOf(mapOf("user_id" to "u2", "fat_mass" to "12.5", "test_datetime" to "2024-02-03 09:00"))
        )

        // The mapper is given a GallaNixMapper2 and converts the whole raw map in one call.
        val users = GallaNixMapper(GallaNixMapper2()).convert(raw)

        // Users first appear in raw as u1, u3, u2, so this order comes from the mapper rather than
        // from the input.
        assertEquals(listOf("u1", "u2", "u3"), users.keys.toList())
        // u1's list holds its metadata item before its vo2 item.
        val (meta, vo2) = users.getValue("u1")
        // The timestamp is cut to its day, and the gender M maps to 0.
        assertEquals("1990-04-01", meta.birthDate)
        assertEquals(0, meta.gender)
        assertEquals(41.5, vo2.vo2!!, 0.0)
        assertEquals("2024-01-02", vo2.studyDate)
        // fat_mass arrives as the string "12.5" and is parsed to a number.
        assertEquals(12.5, users.getValue("u2").single().fat!!, 0.0)
        // A vo2 row of another entity maps to nothing, but its user is still listed
        assertEquals(emptyList<Any>(), users.getValue("u3"))
    }

    @Test
    fun engagementStatusDecidesWhatAnUpdateSends() {
        fun engagement(status: WellnessProStatus) = WellnessProData("Coach", "plan").apply {
            this.status = status
            price = "120"
            allowsData = true
        }
        val mapper = WellnessProStatusMapper()

        // The same CANCELLED engagement with the flag true sends only a DELETED status.
        assertEquals(mapOf("status" to "DELETED"), mapper.convert(engagement(WellnessProStatus.CANCELLED), true))
        assertEquals(mapOf("status" to "ACTIVE"), mapper.convert(engagement(WellnessProStatus.REFUND_CANCELLED)))
        // With the flag, a QUOTE sends share_results from allowsData. Without the flag, the next
        // line shows it sends the price and REQUESTED.
        assertEquals(mapOf("share_results" to true), mapper.convert(engagement(WellnessProStatus.QUOTE), true))
        assertEquals(mapOf("price" to "120", "quote_status" to "REQUESTED"), mapper.convert(engagement(WellnessProStatus.QUOTE)))
        // PRICE with the flag false sends the price with COMPLETE.
        assertEquals(mapOf("price" to "120", "quote_status" to "COMPLETE"), mapper.convert(engagement(WellnessProStatus.PRICE), false))
    }

    @Test
    fun aNewServiceIsSentWithoutItsIdAndEngagementsNameTheService() {
        val service = WellnessProData("Yoga", "weekly", null).apply {
            id = "s7"
            status = WellnessProStatus.ESTIMATED
        }

        // Without the flag the id is kept. With true it is dropped, so the backend can assign one.
        assertEquals("s7", WellnessProServiceMapper().convert(service).id)
        val created = WellnessProServiceMapper().convert(service, true)
        assertNull(created.id)
        assertEquals(true, created.isEstimated)
        assertEquals("Yoga", created.title)
        val engagement = WellnessProMapper().convert(service)
        assertEquals("s7", engagement.serviceId)
        // The price was never set, so the engagement carries an empty string.
        assertEquals("", engagement.price)
    }

    @Test
    fun paymentSheetNeedsTheCustomerOfTheKey() {
        val intent = PaymentIntentModelResponse("pi_secret")
        // The key lists a card object and a customer object, and only the customer one supplies
        // the customer id.
        val key = CustomerKeyModelResponse(listOf(AssociatedObject("card_1", "card"), AssociatedObject("cus_9", "customer")), "ek_secret")

        val sheet = PaymentSheetMapper().toPaymentSheetData(key, intent)

        assertEquals("cus_9", sheet.customerId)
        assertEquals("ek_secret", sheet.ephemeralKeySecret)
        // A key with no customer object is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            PaymentSheetMapper().toPaymentSheetData(key.copy(associated_objects = listOf(AssociatedObject("card_1", "card"))), intent)
        }
    }

    @Test
    fun deepLinksResolveByWhatTheyName() {
        val resolver = DeepLinkResolver()

        // The link's path decides the type. A path the resolver does not know, and a null link,
        // both give null.
        assertEquals(DeepLinkType.JOIN_PROS, resolver.convert("https://example.org/gyms-and-trainers?ref=fit-ai")?.deepLink)
        assertEquals(DeepLinkType.PRO_INVITE, resolver.convert("https://example.org/fit-ai?code=AB12")?.deepLink)
        assertNull(resolver.convert("https://example.org/other"))
        assertNull(resolver.convert(null))
    }
}
