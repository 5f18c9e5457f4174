/*
 * Tests CartViewModel over a fresh ProductCart, with a session on a local BackendServer and
 * Dispatchers.IO for background work. The first test changes quantities and reads the totals from
 * LiveData after idling the main looper. The second attaches an activity and places two orders. It
 * waits on checkoutState for each step and records every state, and it checks that an unpaid
 * result leaves the cart untouched.
 */
package app.checkout

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import app.checkout2.CheckoutState
import app.network.ApiClient
import backend.BackendServer
import com.obranor.core.managers.PaymentManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.labs.LabDeliveryType
import com.obranor.core.models.labs.LabProductModel
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Files

/** The lab cart's totals and quantities, and a checkout that the billing stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner::class)
class CartCheckoutTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        val data = Files.createTempFile("backend", ".json")
        // The payments customer-key response is the only seeded data.
        Files.writeString(data, """{"payments/customer-key": {"associated_objects": [{"id": "cus_1", "type": "customer"}], "secret": "ek_1"}}""")
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    /**
     * The price goes in as text and as a Double: product("a", 25) carries "$25" and 25.0. Other
     * fields are empty or zero.
     */
    private fun product(id: String, dollars: Int): LabProductModel =
        LabProductModel(false, id, id, null, LabDeliveryType.values().first(), "$$dollars", dollars.toDouble(), emptyList(), emptyMap(), "", 0)

    /**
     * Idles the main looper and returns the first non-null value that matches, polling every 20 ms
     * for up to 10 s. It only sees the latest value, so a state replaced between polls can be
     * missed.
     */
    private fun <T> LiveData<T>.await(matches: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            val v = value
            if (v != null && matches(v)) return v
            Thread.sleep(20)
        }
        throw AssertionError("no matching value in time (last: $value)")
    }

    @Test
    fun totalsFollowTheQuantities() {
        val session = openBackendSession(context, "cart@example.org", "secret-pass-1")
        val cart = ProductCart()
        val model = CartViewModel(cart, session, PaymentManager(context), Dispatchers.IO)
        // Keeps both LiveData observed so they stay active while the test reads their values.
        model.getTotalPrice().observeForever {}
        model.getTotalQuantity().observeForever {}
        val a = product("a", 25)
        val b = product("b", 10)
        model.addProduct(a)
        model.addProduct(a)
        // a twice and b once: 25 × 2 + 10 = 60, a quantity of 3, and two distinct products.
        model.addProduct(b)
        ShadowLooper.idleMainLooper()
        assertEquals(60.0, model.getTotalPrice().value!!, 0.001)
        assertEquals(3, model.getTotalQuantity().value)
        assertEquals(2, model.getItemCount())

        // 25 × 2 + 10 × 4 = 90, and 2 + 4 = 6.
        model.setProductQuantity(b, 4)
        ShadowLooper.idleMainLooper()
        assertEquals(90.0, model.getTotalPrice().value!!, 0.001)
        assertEquals(6, model.getTotalQuantity().value)

        // A quantity of 0 takes the product out of the cart
        model.setProductQuantity(a, 0)
        ShadowLooper.idleMainLooper()
        assertEquals(mapOf(b to 4), model.getProducts().value)
        // Only b is left: 10 × 4 = 40.
        assertEquals(40.0, model.getTotalPrice().value!!, 0.001)
    }

    @Test
    fun checkoutEndsUnpaidAndKeepsTheCart() {
        val session = openBackendSession(context, "buyer@example.org", "secret-pass-1")
        // A set-up activity is needed for attach.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val cart = ProductCart()
        val model = CartViewModel(cart, session, PaymentManager(context), Dispatchers.IO)
        val item = product("iron", 25)
        model.addProduct(item)
        model.attach(activity)
        val states = mutableListOf<CheckoutState>()
        // Collects every state, since await sees only the latest one.
        model.checkoutState.observeForever { states += it }

        model.placeOrder("", false)
        // An empty note with false stops at the option step; onRefresh then leads to Dismissed.
        model.checkoutState.await { it is CheckoutState.OptionChanged }
        // No payment method can be chosen: the option stays empty
        assertNull((model.checkoutState.value as CheckoutState.OptionChanged).option)
        model.onRefresh()
        model.checkoutState.await { it is CheckoutState.Dismissed }

        // With a note and true the order reaches a Result that must be Failed. No Error state may
        // appear, and the cart must still hold one item.
        model.placeOrder("fasting test please", true)
        val result = model.checkoutState.await { it is CheckoutState.Result } as CheckoutState.Result
        assertTrue(result.result is PaymentSheetResult.Failed)
        assertTrue(states.none { it is CheckoutState.Error })
        assertEquals(mapOf(item to 1), cart.items)
    }
}
