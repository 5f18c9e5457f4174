package com.obranor.ui.home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.network.ApiClient
import app.preventative.FactorDetailSheet
import app.quadevio.ShadowPdfDocument
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.PreventativeHealthScreenBinding
import backend.BackendServer
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.UserModel
import com.obranor.ui.MainActivity
import com.obranor.ui.common.PDFActivity
import com.obranor.ui.common.WrapperActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.nio.file.Files
import java.nio.file.Path

/** The home dashboard's jobs from MainActivity (J19, J20, J22, J23, J75) on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class HomeJobsTest {
    private var backend: BackendServer? = null
    private val app: Context get() = RuntimeEnvironment.getApplication()

    private fun signIn(data: Path?): MainActivity {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend!!.url())
        val user = UserModel("home@example.org").apply { gender = UserModel.Gender.FEMALE; dateOfBirth = "03/15/1980" }
        openBackendSession(app, user.emailAddress, "secret-pass-1", user)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun userData() = Path.of(javaClass.getResource("/backend/userdata.json")!!.toURI())

    @After
    fun stop() {
        backend?.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun home(main: MainActivity): PreventativeHealthScreenBinding {
        var root: View = main.findViewById(ResourceIds.healthCard)
        while (root.findViewById<View>(ResourceIds.appBar) == null) root = root.parent as ViewGroup
        return PreventativeHealthScreenBinding.bind(root).also { screen ->
            settle { screen.healthCard.data.isNotEmpty() }
        }
    }

    private fun tile(screen: PreventativeHealthScreenBinding, position: Int) {
        val list = screen.itemList
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(3000, exactly))
        list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dashboardComparesTheLatestTwoScansAndARowOpensItsChart() {
        val main = signIn(userData())
        val screen = home(main)
        // Body fat 27% against 31%, visceral fat 450 g against 600 g.
        assertEquals("-4%", screen.sectionOne.change.text.toString())
        assertEquals("-150 kg", screen.sectionFive.change.text.toString())
        assertEquals(5, screen.itemList.adapter!!.itemCount)
        assertEquals(6, screen.healthCard.data.size)

        val overlay = main.findViewById<View>(ResourceIds.drawerVgLayout)
        assertEquals(View.GONE, overlay.visibility)
        // The toolbar is on top, the content fills the space down to the bottom bar.
        fun box(id: Int) = android.graphics.Rect().also { main.findViewById<View>(id).getGlobalVisibleRect(it) }
        val content = box(ResourceIds.drawerFragmentContainer)
        assertTrue(box(ResourceIds.drawerToolbar).bottom <= content.top && content.height() > 0)
        assertTrue(content.bottom <= box(ResourceIds.drawerVgBottom).top)
        screen.sectionOne.clickTarget.performClick()
        assertEquals(View.VISIBLE, overlay.visibility)
        assertNull(ShadowDialog.getLatestDialog())
        // The chart shows over the content, with a height of its own.
        shadowOf(Looper.getMainLooper()).idle()
        val chart = box(ResourceIds.drawerVgReport)
        assertTrue("chart $chart over $content", chart.height() > 0 && content.contains(chart))
    }

    @Test
    fun withoutDataARowAndATileExplainWhatIsMissing() {
        val main = signIn(null)
        val screen = home(main)
        screen.sectionTwo.clickTarget.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("metric unavailable", dialog != null && dialog.isShowing)
        assertNotEquals(View.VISIBLE, main.findViewById<View>(ResourceIds.drawerVgLayout).visibility)
        dialog.dismiss()

        tile(screen, 0) // body composition, no scan
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aTileWithDataOpensItsScreenAndOneWithoutShowsTheDialog() {
        val main = signIn(userData())
        val screen = home(main)
        tile(screen, 3) // the score tile: no full-access data
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
        ShadowDialog.getLatestDialog().dismiss()

        tile(screen, 0)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(WrapperActivity::class.java.name, next.component!!.className)
        assertEquals(ResourceIds2.menu_body_composition, next.getIntExtra("menu_view", 0))
        assertEquals(false, next.getBooleanExtra("is_client", true))
    }

    @Test
    fun healthCardOpensTheFactorReportAndTheLearnMoreSheet() {
        val main = signIn(userData())
        val screen = home(main)
        val card = screen.healthCard
        card.findViewById<View>(ResourceIds.fifthIcon).performClick() // RMR
        card.findViewById<View>(ResourceIds.pdfButton).performClick()
        settle { shadowOf(main).peekNextStartedActivity() != null }
        val pdf = shadowOf(main).nextStartedActivity
        assertEquals(PDFActivity::class.java.name, pdf.component!!.className)
        assertTrue(java.io.File(pdf.getStringExtra("pdf_source")!!).length() > 0)

        card.findViewById<View>(ResourceIds.thirdIcon).performClick() // VO2 max
        card.findViewById<View>(ResourceIds.gridTitleLabel).performClick()
        settle { main.supportFragmentManager.findFragmentByTag(FactorDetailSheet::class.java.simpleName) != null }
        assertNotNull(main.supportFragmentManager.findFragmentByTag(FactorDetailSheet::class.java.simpleName))

    }
}
