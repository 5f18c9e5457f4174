/*
 * Exercises the lab hub that the drawer's Results row opens in WrapperActivity, against one
 * backend whose data merges the results and market fixtures. Setup points ApiClient at that
 * backend through a system property, sets a fresh temp directory property, empties the shared cart
 * and opens a session. Teardown clears the cart and both properties, so later tests start clean.
 * The tests poll with settle, reach rows by binding them straight through the adapter, find bottom
 * sheets by their class-name tag, and count the backend's results with posted.
 */
package labs.ui

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.labs.LabTestPickerFragment
import app.network.ApiClient
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.ConstraintItemBinding
import app.ui.binding.ListScreenBinding2
import app.ui.binding.LoadingListBinding2
import app.ui.binding.LoadingListBinding3
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obranor.core.managers.openBackendSession
import com.obranor.core.managers.openFromDrawer
import com.obranor.ui.common.ProActivity
import com.obranor.ui.common.WrapperActivity
import com.obranor.ui.labs.detail.LabResultDetailActivity
import com.obranor.ui.labs.market.LabMarketFragment
import com.obranor.ui.labs.market.TestLabPickerFragment
import labs.LabsModule
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The lab hub as the drawer's Results row opens it in WrapperActivity: its tabs (J43), the market
 * view inside it (J49), a category's market sheet with add to cart (J50) and adding results (J47).
 */
@RunWith(RobolectricTestRunner::class)
class LabHubHostTest {
    private lateinit var backend: BackendServer
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // Each test gets a new temporary directory under this property.
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        // The hub's results and the store's products in one backend
        val data = JsonObject()
        // Top-level keys are copied in order. If a key is in both files, the market file's value
        // replaces the results file's, because JsonObject.add overwrites.
        for (name in listOf("/labs/results.json", "/labs/market.json")) {
            val part = JsonParser.parseString(javaClass.getResource(name)!!.readText()).asJsonObject
            part.entrySet().forEach { data.add(it.key, it.value) }
        }
        val file = Files.createTempFile("hub", ".json")
        Files.writeString(file, data.toString())
        // Port 0 lets the system pick a free port, and url() reports the address actually bound,
        // which is then set as the base URL.
        backend = BackendServer.start(0, file)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        // The cart comes from LabsModule rather than from the activity, so it is cleared in both
        // setup and teardown. Otherwise an item added in one test would show in another test's
        // badge.
        LabsModule.getCartRepository().clear()
        openBackendSession(app, "hub@example.org", "secret-pass-1")
    }

    @After
    fun stop() {
        LabsModule.getCartRepository().clear()
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    /**
     * Polls for up to 10 seconds, idling the main looper between checks and sleeping 20 ms. It
     * fails with "not reached in time" if the condition never holds.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("not reached in time", until())
    }

    /** The hub as the drawer's Results row opens it. */
    private fun openHub(): WrapperActivity = openFromDrawer(ResourceIds2.menuResults)

    /** The row the list shows at this position, bound by its adapter. */
    private fun RecyclerView.row(position: Int): View {
        // A fresh holder is created with the view type for that position and bound, so a row can
        // be read or clicked without measuring or laying out the list.
        val rows = adapter!!
        val holder = rows.createViewHolder(this, rows.getItemViewType(position))
        rows.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun RecyclerView.tap(position: Int) {
        row(position).performClick()
        // Running the tasks the click posted makes a tab switch or a started activity visible as
        // soon as tap returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The sheets are looked up by their class's simple name as tag. as? yields null while none is
     * attached, so settle can wait for a non-null view.
     */
    private inline fun <reified T : DialogFragment> WrapperActivity.sheet(): T? =
        supportFragmentManager.findFragmentByTag(T::class.java.simpleName) as? T

    @Test
    fun tabsSwitchBetweenOverviewAndResultsAndTheMarketTabOpensTheStore() {
        val hub = openHub()
        val overview = hub.findViewById<View>(ResourceIds.overviewView)
        val results = hub.findViewById<View>(ResourceIds.resultsView)
        val tabs = hub.findViewById<RecyclerView>(ResourceIds.tabsList)
        // Three tabs: overview, results and market, tapped below as 0-based positions 1 and 2.
        assertEquals(3, tabs.adapter!!.itemCount)
        assertEquals(View.VISIBLE, overview.visibility)
        // The overview counts the backend's results
        settle { hub.findViewById<TextView>(ResourceIds.percentText).text.toString() == "33%" }
        // A result opens its detail, and back returns to the hub
        overview.findViewById<RecyclerView>(ResourceIds.recyclerView).tap(0)
        val detail = shadowOf(hub).nextStartedActivity
        assertEquals(LabResultDetailActivity::class.java.name, detail.component!!.className)
        // The detail activity is built from the captured intent, so its back handling can be
        // checked on its own.
        val shown = Robolectric.buildActivity(LabResultDetailActivity::class.java, detail).setup().get()
        shown.onBackPressedDispatcher.onBackPressed()
        assertTrue(shown.isFinishing)

        tabs.tap(1)
        assertEquals(View.GONE, overview.visibility)
        assertEquals(View.VISIBLE, results.visibility)

        // The market tab leaves the hub as it is and opens the web store
        tabs.tap(2)
        val store = shadowOf(hub).nextStartedActivity
        assertEquals(ProActivity::class.java.name, store.component!!.className)
        assertEquals("https://store.example/shop", store.getStringExtra("url"))
        // The results view stays visible after the store opens: the market tab does not switch the
        // hub's own view.
        assertEquals(View.VISIBLE, results.visibility)
    }

    @Test
    fun marketShowsRecommendedProductsAndACategorySheetFillsTheCart() {
        val hub = openHub()
        val products = hub.findViewById<RecyclerView>(ResourceIds.productsList)
        // Only the recommended lab product is listed; gear is not a lab product
        settle { products.adapter?.itemCount == 1 }
        val categories = hub.findViewById<RecyclerView>(ResourceIds.categoriesList)
        // Three category chips. Position 1 is tapped below as the cardiovascular one.
        assertEquals(3, categories.adapter!!.itemCount)
        val badge = hub.findViewById<View>(ResourceIds.cartView).findViewById<TextView>(ResourceIds.label)
        // The badge stays hidden while the cart is empty.
        assertEquals(View.GONE, badge.visibility)

        // An empty cart explains itself instead of opening the checkout
        hub.findViewById<View>(ResourceIds.cartView).performClick()
        assertNotNull(ShadowDialog.getLatestDialog())
        // A dialog is shown and no activity is started, so nothing reached the checkout.
        assertEquals(null, shadowOf(hub).nextStartedActivity)

        // Cardiovascular chip: the recommended section and the others
        categories.tap(1)
        settle { hub.sheet<LabMarketFragment>()?.view != null }
        val sheet = ListScreenBinding2.bind(hub.sheet<LabMarketFragment>()!!.requireView())
        // Four rows. Positions 1 and 3 hold the two products the test reads.
        settle { sheet.recyclerView.adapter?.itemCount == 4 }
        val recommended = ConstraintItemBinding.bind(sheet.recyclerView.row(1))
        val other = ConstraintItemBinding.bind(sheet.recyclerView.row(3))
        assertEquals("Heart Check", recommended.secondText.text.toString())
        // A recommended product can't be added
        assertEquals(View.INVISIBLE, recommended.fifthText.visibility)
        assertEquals("Lipid Panel", other.secondText.text.toString())

        // fifthText serves as the row's add control, and it is invisible on the recommended row.
        other.fifthText.performClick()
        // The badge is polled because adding to the cart finishes asynchronously. It then shows
        // the count 1.
        settle { badge.visibility == View.VISIBLE }
        assertEquals("1", badge.text.toString())
        // The snackbar's checkout opens the cart in WrapperActivity's checkout
        val snackbarRoot = sheet.root.rootView
        val checkout = snackbarRoot.findViewById<TextView>(ResourceIds.dialogButton)
        assertNotNull("the snackbar shows", checkout)
        checkout.performClick()
        val cart = shadowOf(hub).nextStartedActivity
        assertEquals(WrapperActivity::class.java.name, cart.component!!.className)
        // The checkout is a new WrapperActivity selected by the menu_checkout extra.
        assertEquals(ResourceIds2.menu_checkout, cart.getIntExtra("menu_view", 0))
        // The checkout there holds the cart's product (its unpaid payment: CheckoutHostTest)
        val payment = Robolectric.buildActivity(WrapperActivity::class.java, cart).setup().get()
        // Built from the captured intent, the checkout lists the one product from the shared cart.
        assertEquals(1, payment.findViewById<RecyclerView>(ResourceIds.productList).adapter!!.itemCount)
    }

    @Test
    fun addingResultsNeedsEveryValueAndThenReachesTheBackend() {
        val hub = openHub()
        // The add button opens LabTestPickerFragment as a sheet on the hub.
        hub.findViewById<View>(ResourceIds.addButton).performClick()
        settle { hub.sheet<LabTestPickerFragment>()?.view != null }
        val picker = LoadingListBinding2.bind(hub.sheet<LabTestPickerFragment>()!!.requireView())

        // A biomarker from the catalogue search
        picker.icon.performClick()
        // The picker's icon opens a second sheet, the catalogue search.
        settle { hub.sheet<TestLabPickerFragment>()?.view != null }
        val search = LoadingListBinding3.bind(hub.sheet<TestLabPickerFragment>()!!.requireView())
        // The query is set without submitting it, so the list fills from the query text alone.
        search.header.searchView.setQuery("glucose", false)
        settle { (search.list.adapter?.itemCount ?: 0) > 0 }
        search.list.tap(0)
        // The chosen biomarker is added to the picker's list as its only entry.
        settle { picker.vgFirst.adapter?.itemCount == 1 }

        // Without its value the save is refused
        picker.button.performClick()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(ResourceIds2.labResultsMissingValue),
            ShadowDialog.getLatestDialog().findViewById<TextView>(ResourceIds.dialogTitle).text.toString())
        // The fixture's three results are unchanged, so the refused save posted nothing.
        assertEquals(3, posted("labs/results"))

        // "91" is typed into the value input of the row bound at position 0.
        picker.vgFirst.row(0).findViewById<EditText>(ResourceIds.testValueInput).setText("91")
        picker.button.performClick()
        // The picker sheet is removed once the save goes through.
        settle { hub.sheet<LabTestPickerFragment>() == null }
        // The new result joins the user's results
        assertEquals(4, posted("labs/results"))
    }

    /**
     * Reads the session token from the app's package-named shared preferences and GETs the path
     * with it as a bearer token. A 404 counts as zero. Otherwise the body is parsed as a JSON
     * array and its size returned. use closes the response on every path, including the early
     * returns.
     */
    private fun posted(path: String): Int {
        val token = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE)
            .getString(com.obranor.core.managers.SessionManager.TOKEN, null)
        OkHttpClient().newCall(Request.Builder().url(backend.url().trimEnd('/') + "/" + path)
            .header("Authorization", "Bearer $token").build()).execute().use {
            if (it.code == 404) return 0
            return JsonParser.parseString(it.body!!.string()).asJsonArray.size()
        }
    }
}
