package com.obranor.core.managers

import android.content.Context
import app.network.ApiClient
import backend.BackendServer
import com.obranor.core.models.DFResult
import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.WellnessServiceModel
import com.obranor.core.models.payment.SubscriptionModel.SubscriptionStatus
import com.obranor.core.models.view.WellnessProData
import kotlinx.coroutines.runBlocking
import mappers.LabProductsMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Files

/** One manager of each backend service, against the backend stand-in with a signed-in session. */
@RunWith(RobolectricTestRunner::class)
class ServiceManagersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        val data = Files.createTempFile("backend", ".json")
        Files.writeString(data, """{"labs/products": [
            {"product_id": "p1", "name": "Iron", "description": "", "images": [], "price": 2500, "priceUSD": "$25.00", "metadata": {"type": "Labs", "Order": "1"}},
            {"product_id": "p2", "name": "Band", "description": "", "images": [], "price": 900, "priceUSD": "$9.00", "metadata": {"type": "Gear", "Order": "9"}},
            {"product_id": "p3", "name": "Vitamin D", "description": "", "images": [], "price": 3900, "priceUSD": "$39.00", "metadata": {"type": "Labs", "Order": "3"}},
            {"product_id": "p4", "name": "Lipids", "description": "", "images": [], "price": 4900, "priceUSD": "$49.00", "metadata": {"type": "Labs", "Order": "2"}}
        ]}""")
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        openBackendSession(context, "ana@example.org", "secret-pass-1")
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    private fun <T> DFResult<T>.value(): T = when (this) {
        is DFResult.Success -> data
        is DFResult.Failure -> throw AssertionError("call failed", throwable)
    }

    @Test
    fun wellnessEngagementIsCreatedSharedAndReactivated() {
        val wellness = WellnessManager(context)
        val service = WellnessProData(WellnessServiceModel().apply { id = "s1"; title = "Strength plan"; price = "90"; estimated = false })

        val created = wellness.createEngagement(service).toBlocking().single().value()
        assertTrue(created.engagement)
        assertEquals("Strength plan", created.title)

        // A client's update of an open engagement sends only whether results are shared
        created.allowsData = true
        assertTrue(wellness.updateEngagement(created).toBlocking().single().value().allowsData)
        // Withdrawing a refund request makes the engagement active again
        created.status = WellnessProStatus.REFUND_CANCELLED
        assertEquals(WellnessProStatus.PAID, wellness.updateEngagement(created).toBlocking().single().value().status)

        val listed = wellness.getEngagements().toBlocking().single().value().single()
        assertEquals(created.id, listed.id)
        assertEquals(WellnessProStatus.PAID, listed.status)
        assertTrue(listed.allowsData)
        assertEquals(emptyList<Any>(), wellness.deleteEngagement(created.id).flatMap { wellness.getEngagements() }.toBlocking().single().value())
    }

    @Test
    fun sharesAreCreatedAndToggled() {
        val wellness = WellnessManager(context)

        assertTrue(wellness.createShare("inv-5", true).toBlocking().single())
        val share = wellness.getShares().toBlocking().single().single()
        assertEquals("ALLOW", share.status)
        assertFalse(wellness.toggleShare(share.id, false).toBlocking().single())
        assertEquals("DENY", wellness.getShares().toBlocking().single().single().status)
    }

    @Test
    fun labCatalogueKeepsLabsInDescendingOrder() {
        val labs = LabsManager(ApiClient(context).createLabsService(), LabProductsMapper())

        val products = runBlocking { labs.getProducts() }

        assertEquals(listOf("Vitamin D", "Lipids", "Iron"), products.map { it.name })
        assertEquals(39.0, products.first().priceAmount, 1e-9)
    }

    @Test
    fun subscriptionsStayUnpaid() {
        val payments = PaymentManager(context)

        val secret = payments.getSubscriptionIntent(mapOf("price" to "gold", "metadata" to mapOf("user_premium" to "true"))).blockingGet()
        assertTrue(secret.isNotEmpty())
        val subscription = payments.getSubscriptions().blockingGet()!!.single()
        assertEquals(SubscriptionStatus.UNPAID, subscription.status)

        payments.cancelSubscription(subscription.id, mapOf("status" to "canceled")).blockingGet()
        assertEquals(SubscriptionStatus.CANCELED, payments.getSubscriptions().blockingGet()!!.single().status)
    }
}
