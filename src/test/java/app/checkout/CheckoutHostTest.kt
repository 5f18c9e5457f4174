/*
 * Opens the checkout screen through WrapperActivity, with the menu_view extra set to menu_checkout
 * and an optional "EXTRA" bundle, against a local BackendServer. The shared LabsModule cart
 * outlives any one activity, so it is cleared before and after each test. settle idles the main
 * looper until a condition holds, and dialog text is read from the latest dialog ShadowDialog saw.
 * The tests cover three cases: a cancel with nothing to buy, a single product passed as JSON in
 * the bundle, and a cart product taken through the address form, the note check and a payment that
 * ends unpaid.
 */
package app.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiClient
import app.resources2.ResourceIds
import app.resources2.R as AppR
import app.resources2.ResourceIds2
import backend.BackendServer
import com.google.gson.Gson
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.labs.LabDeliveryType
import com.obranor.core.models.labs.LabProductModel
import com.obranor.ui.common.WrapperActivity
import labs.LabsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files

/**
 * The lab checkout as WrapperActivity opens it (menu_view menu_checkout, the "EXTRA" bundle): the
 * cart, the required address (edited in the address dialog, J53) and note, and a payment the
 * billing stand-in leaves unpaid (J52).
 */
@RunWith(RobolectricTestRunner::class)
class CheckoutHostTest {
    private lateinit var backend: BackendServer
    /**
     * Fetched on each access.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Priced 49.0, shown as "$49.00". It is used both as bundle JSON and as a cart entry.
     */
    private val lipids = LabProductModel(false, "Lipid Panel", "p2", "Cholesterol", LabDeliveryType.AT_HOME,
        "$49.00", 49.0, emptyList(), mapOf("type" to "Labs"), "", 2)

    @Before
    fun start() {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        val data = Files.createTempFile("backend", ".json")
        Files.writeString(data, """{"payments/customer-key": {"associated_objects": [{"id": "cus_1", "type": "customer"}], "secret": "ek_1"}}""")
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        // Cleared before the session opens and the screen reads it.
        LabsModule.getCartRepository().clear()
        openBackendSession(app, "buyer@example.org", "secret-pass-1")
    }

    @After
    fun stop() {
        LabsModule.getCartRepository().clear()
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    /**
     * Unlike a plain loop, it checks the condition once more after the deadline. It asserts on
     * that result, so a timeout fails with "not reached in time".
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("not reached in time", until())
    }

    private fun open(extra: Bundle?): WrapperActivity {
        val intent = Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.menu_checkout)
        // A null extra adds no "EXTRA" at all; the third test passes an empty Bundle instead, with
        // the product in the cart.
        if (extra != null) intent.putExtra("EXTRA", extra)
        return Robolectric.buildActivity(WrapperActivity::class.java, intent).setup().get()
    }

    /**
     * Only valid once a dialog has been shown; it reads the most recent one.
     */
    private fun dialogText(id: Int) =
        ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    @Test
    fun anEmptyCartEndsTheCheckoutCancelled() {
        val host = open(null)
        // With no bundle and an empty cart, the activity finishes itself with RESULT_CANCELED.
        settle { host.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(host).resultCode)
    }

    @Test
    fun buyingOneProductShowsItsTotalAndAsksForTheAddressFirst() {
        val host = open(Bundle().apply { putString("product", Gson().toJson(lipids)) })
        val pay = host.findViewById<View>(ResourceIds.payButton)
        // The total matches the one product's price text.
        assertEquals("$49.00", host.findViewById<TextView>(ResourceIds.totalText).text.toString())
        assertEquals(1, host.findViewById<RecyclerView>(ResourceIds.productList).adapter!!.itemCount)
        // The backend's payment data arrives; no card is on file
        val option = host.findViewById<TextView>(ResourceIds.paymentOptionText)
        // Pay stays disabled until the backend's payment data has arrived.
        settle { option.text.toString() == app.getString(ResourceIds2.noPaymentMethod) }
        assertFalse(pay.isEnabled)
        // The options sheet closes without a choice, and Pay can be tried
        option.performClick()
        settle { pay.isEnabled }
        pay.performClick()
        // The address is checked first, so this dialog appears before any payment starts.
        assertEquals(app.getString(ResourceIds2.missingAddressTitle), dialogText(ResourceIds.dialogTitle))
        // The single product is not put into the shared cart
        assertTrue(LabsModule.getCartRepository().items.isEmpty())
    }

    @Test
    fun theAddressIsSavedThenAPaymentEndsUnpaidAndTheCartStays() {
        // The product goes into the shared cart before the screen opens.
        LabsModule.getCartRepository().increment(lipids)
        val host = open(Bundle())
        val pay = host.findViewById<View>(ResourceIds.payButton)
        val option = host.findViewById<TextView>(ResourceIds.paymentOptionText)
        settle { option.text.toString() == app.getString(ResourceIds2.noPaymentMethod) }

        // The address dialog: a missing city is refused, a full address is saved
        host.findViewById<View>(ResourceIds.addAddressButton).performClick()
        // The form fields exist only once the fragment's view is created.
        settle { host.supportFragmentManager.fragments.any { it is AddressDialogFragment && it.view != null } }
        val form = host.supportFragmentManager.fragments.first { it is AddressDialogFragment }.requireView()
        fun field(id: Int, text: String) = form.findViewById<EditText>(id).setText(text)
        // The fields are filled by id as they stand. The field set at 384 is left empty here, and
        // the city error at 382 shows that this first submit is refused for it.
        field(ResourceIds.first_name, "1 Main St")
        field(ResourceIds.confirm_password, "CA")
        field(ResourceIds.code, "94016")
        field(ResourceIds.phone, "US")
        field(ResourceIds.password, "5551234567")
        form.findViewById<View>(ResourceIds.submit_button).performClick()
        settle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(ResourceIds.dialogMessage) != null }
        assertEquals(app.getString(AppR.string.error_invalid_address_city), dialogText(ResourceIds.dialogMessage))
        ShadowDialog.getLatestDialog().dismiss()
        field(ResourceIds.email_address, "Springfield")
        form.findViewById<View>(ResourceIds.submit_button).performClick()
        val title = host.findViewById<TextView>(ResourceIds.titleText)
        // After the second submit the title shows the street and the phone with its country code.
        // "US" and 5551234567 appear as +15551234567.
        settle { title.text.contains("1 Main St") }
        assertTrue(title.text.contains("+15551234567"))

        option.performClick()
        settle { pay.isEnabled }
        // The note is required
        pay.performClick()
        // With the address saved, the missing note is the next check.
        assertEquals(app.getString(ResourceIds2.missingNoteTitle), dialogText(ResourceIds.dialogTitle))
        ShadowDialog.getLatestDialog().dismiss()

        host.findViewById<EditText>(ResourceIds.noteInput).setText("fasting test please")
        pay.performClick()
        // The billing stand-in answers unpaid: the failure is shown, nothing succeeds
        settle { ShadowDialog.getLatestDialog()?.findViewById<TextView>(ResourceIds.dialogMessage)?.text?.toString() == "The payment was not made" }
        assertTrue(pay.isEnabled)
        assertFalse(host.isFinishing)
        assertEquals(mapOf(lipids to 1), LabsModule.getCartRepository().items)
    }
}
