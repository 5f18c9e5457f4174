/*
 * Tests ServiceSaver.validate, which takes the existing service (null for a new one) and the
 * edited data. It returns the string resource id of the first check that fails, or -1 when every
 * check passes. complete() builds data that passes all checks. Each case then breaks one or two
 * fields, so the message that comes back shows which check runs first.
 */
package app.wellness

import android.content.Context
import app.R
import app.storage.StorageService
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.view.WellnessProData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The service editor's checks, in the order the form shows their messages. */
@RunWith(RobolectricTestRunner::class)
class ServiceSaverTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val saver = ServiceSaver(ProManager(context), StorageService(context), SessionManager(context))

    /**
     * A new object on each call, so the mutation each assertion applies does not leak into the
     * next case.
     */
    private fun complete() = WellnessProData().apply {
        imageUrl = "/data/service.jpg"
        status = WellnessProStatus.PRICE
        name = "Strength plan"
        price = "90"
        description = "Twelve weeks"
        fullDescription = "Twelve weeks of coached strength work"
        categories = listOf("Fitness")
        tags = listOf("strength")
        demographics = listOf("Adults")
    }

    @Test
    fun aCompleteServicePasses() {
        // Passing null as the existing service validates the data as a new service.
        assertEquals(-1, saver.validate(null, complete()))
    }

    @Test
    fun eachMissingFieldNamesItsMessageInOrder() {
        // Both the image and the name are blank, yet the image message wins, which shows the image
        // check runs before the name check.
        assertEquals(R.string.wellness_error_image_missing, saver.validate(null, complete().apply { imageUrl = ""; name = "" }))
        assertEquals(R.string.wellness_error_status_missing, saver.validate(null, complete().apply { status = WellnessProStatus.UNKNOWN }))
        assertEquals(R.string.wellness_error_name_missing, saver.validate(null, complete().apply { name = "" }))
        // With status PRICE, a null price counts as missing.
        assertEquals(R.string.wellness_error_price_missing, saver.validate(null, complete().apply { price = null }))
        // Under ESTIMATED, the same empty price yields the estimate message rather than the price
        // message.
        assertEquals(R.string.wellness_error_estimate_missing,
            saver.validate(null, complete().apply { status = WellnessProStatus.ESTIMATED; price = "" }))
        assertEquals(R.string.wellness_error_description_missing, saver.validate(null, complete().apply { description = "" }))
        // A null fullDescription fails just as the blank strings above do.
        assertEquals(R.string.wellness_error_full_description_missing, saver.validate(null, complete().apply { fullDescription = null }))
        assertEquals(R.string.wellness_error_category_missing, saver.validate(null, complete().apply { categories = emptyList() }))
        assertEquals(R.string.wellness_error_tag_missing, saver.validate(null, complete().apply { tags = emptyList() }))
        assertEquals(R.string.wellness_error_demographic_missing, saver.validate(null, complete().apply { demographics = emptyList() }))
    }

    @Test
    fun aFormServiceNeedsAFormLink() {
        // An existing service with a formId brings the form-link rule into play.
        val existing = WellnessProData().apply { formId = "f1" }
        // "http:/x" and the scheme-less link both fail; only the full https link passes.
        assertEquals(R.string.wellness_error_form_link, saver.validate(existing, complete().apply { url = "http:/x" }))
        assertEquals(R.string.wellness_error_form_link, saver.validate(existing, complete().apply { url = "forms.example/to/abc" }))
        assertEquals(-1, saver.validate(existing, complete().apply { url = "https://forms.example/to/abc" }))
    }
}
