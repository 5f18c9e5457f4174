/*
 * Builds a product that is not recommended and whose "tests" entry is the key of the first
 * catalogue test, then opens LabProductDetailActivity through its own createIntent. The test first
 * waits for the screen to fill in the description and checks it. It then checks the result of the
 * buy button: the activity finishes with RESULT_OK, the buy flag set and the same product encoded
 * as JSON.
 */
package com.obranor.ui.labs.market

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import app.resources2.ResourceIds
import com.google.gson.Gson
import com.obranor.core.models.labs.LabDeliveryType
import com.obranor.core.models.labs.LabProductModel
import kotlinx.coroutines.runBlocking
import labs.LabsModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A lab product's detail screen, opened with the intent the market builds. */
@RunWith(RobolectricTestRunner::class)
class LabProductDetailActivityTest {

    @Test
    fun showsTheCatalogueDescriptionAndReturnsTheProductToBuy() {
        val context: Application = RuntimeEnvironment.getApplication()
        // The catalogue is loaded synchronously with runBlocking so that the first entry's key can
        // build the product and its desc can serve as the expected text.
        val test = runBlocking { LabsModule.labMarketRepository(context).loadCatalog() }.values.first()
        // Only the "tests" map ties this product to the catalogue. The other fields matter because
        // the whole product is compared after it comes back in the result.
        val product = LabProductModel(false, "Glucose panel", "prod-1", "A panel", LabDeliveryType.AT_HOME,
            "$25.00", 25.0, emptyList(), mapOf("tests" to test.key), "", 1)
        // A plain setup Activity only supplies the context that createIntent needs. The intent it
        // returns is what starts the screen under test.
        val intent = LabProductDetailActivity.createIntent(Robolectric.setupActivity(Activity::class.java), product)
        val activity = Robolectric.buildActivity(LabProductDetailActivity::class.java, intent).setup().get()

        val deadline = System.currentTimeMillis() + 10_000
        val description = activity.findViewById<TextView>(ResourceIds.descriptionView)
        // The description is filled after setup, so the loop runs posted main-looper work and
        // sleeps briefly between checks. If ten seconds pass, the assertion below fails on the
        // empty text.
        while (description.text.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // A product that is not recommended shows the description of its first test
        assertEquals(test.desc, description.text.toString())

        activity.findViewById<View>(ResourceIds.buyButton).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        assertTrue(result.getBooleanExtra("EXTRA_BUY_1", false))
        // The product is compared with equals after Gson decodes the extra, so every field the
        // product carries must survive the JSON round trip.
        assertEquals(product, Gson().fromJson(result.getStringExtra("EXTRA_PRODUCT"), LabProductModel::class.java))
    }
}
