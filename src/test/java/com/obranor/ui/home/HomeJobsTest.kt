package com.obranor.ui.home

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.testing.FakeHealthConnectClient
import androidx.health.connect.client.testing.FakePermissionController
import androidx.health.connect.client.testing.HealthConnectStandIn
import androidx.health.connect.client.units.Length
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.github.mikephil.charting.charts.LineChart
import app.network.ApiClient
import app.preventative.FactorDetailSheet
import app.quadevio.ShadowPdfDocument
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.ChartItemBinding
import app.ui.binding.PreventativeHealthScreenBinding
import backend.BackendServer
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.UserModel
import com.obranor.core.managers.HealthConnectAvailability
import com.obranor.ui.DexaApplication
import com.obranor.ui.MainActivity
import com.obranor.ui.ShellJobsTest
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
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.runBlocking

/** The home dashboard's jobs from MainActivity (J19, J20, J22, J23, J32, J75) on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class, ShellJobsTest.ShadowPdfRendererView::class], instrumentedPackages = ["com.rajat.pdfviewer"])
class HomeJobsTest {
    /**
     * Nullable because only signIn assigns it. The ?. in stop keeps teardown from throwing if a
     * test failed before signing in.
     */
    private var backend: BackendServer? = null
    private val app: Context get() = RuntimeEnvironment.getApplication()

    private fun signIn(data: Path?): MainActivity {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        // Port 0 lets the server choose a free port. Its url() must be in the base-URL property
        // before MainActivity is built, or the app would call another host.
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend!!.url())
        val user = UserModel("home@example.org").apply { gender = UserModel.Gender.FEMALE; dateOfBirth = "03/15/1980" }
        openBackendSession(app, user.emailAddress, "secret-pass-1", user)
        // setup runs create, start and resume, so the dashboard begins loading as soon as this
        // returns.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun userData() = Path.of(javaClass.getResource("/backend/userdata.json")!!.toURI())

    @After
    fun stop() {
        backend?.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
        System.clearProperty(DexaApplication.HEALTH_CONNECT_STAND_IN_PROPERTY)
    }

    /**
     * Idles the main looper and sleeps 20 ms per round for at most ten seconds. It never fails by
     * itself, so callers assert afterwards.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun home(main: MainActivity): PreventativeHealthScreenBinding {
        // Walks up the parents of the health card until it reaches a view that contains the app
        // bar. That ancestor is the root the screen binding needs. If no ancestor has one, the
        // cast of the top view's parent fails.
        var root: View = main.findViewById(ResourceIds.healthCard)
        while (root.findViewById<View>(ResourceIds.appBar) == null) root = root.parent as ViewGroup
        return PreventativeHealthScreenBinding.bind(root).also { screen ->
            settle { screen.healthCard.data.isNotEmpty() }
        }
    }

    private fun tile(screen: PreventativeHealthScreenBinding, position: Int) {
        val list = screen.itemList
        val exactly = View.MeasureSpec.EXACTLY
        // A RecyclerView under Robolectric gets no real layout pass. Measuring it at exactly 1000
        // by 3000 and laying it out creates view holders for the visible positions. Without this,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(3000, exactly))
        list.layout(0, 0, 1000, 3000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Runs the work the click posted, such as a dialog or an activity start, before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun dashboardComparesTheLatestTwoScansAndARowOpensItsChart() {
        val main = signIn(userData())
        val screen = home(main)
        // Body fat 27% against 31%, lean mass 46000 g, visceral fat 450 g against 600 g (scans in grams).
        assertEquals("27%", screen.sectionOne.value.text.toString())
        assertEquals("-4%", screen.sectionOne.change.text.toString())
        assertEquals("46 kg", screen.sectionThree.value.text.toString())
        assertEquals("-0.15 kg", screen.sectionFive.change.text.toString())
        // The list holds five tiles, while the health card holds six summaries.
        assertEquals(5, screen.itemList.adapter!!.itemCount)
        assertEquals(6, screen.healthCard.data.size)

        val overlay = main.findViewById<View>(ResourceIds.drawerVgLayout)
        assertEquals(View.GONE, overlay.visibility)
        // The toolbar is on top, the content fills the space down to the bottom bar.
        fun box(id: Int) = android.graphics.Rect().also { main.findViewById<View>(id).getGlobalVisibleRect(it) }
        val content = box(ResourceIds.drawerFragmentContainer)
        assertTrue(box(ResourceIds.drawerToolbar).bottom <= content.top && content.height() > 0)
        assertTrue(content.bottom <= box(ResourceIds.drawerVgBottom).top)
        // With data, the body-fat row opens the chart overlay in place, and no dialog is shown.
        screen.sectionOne.clickTarget.performClick()
        assertEquals(View.VISIBLE, overlay.visibility)
        assertNull(ShadowDialog.getLatestDialog())
        // The chart shows over the content, with a height of its own.
        shadowOf(Looper.getMainLooper()).idle()
        val chart = box(ResourceIds.drawerVgReport)
        assertTrue("chart $chart over $content", chart.height() > 0 && content.contains(chart))
        // The body-fat chart runs from the oldest scan to the latest, and its target line starts at the latest.
        assertEquals("From 34 to 27 %", main.findViewById<TextView>(ResourceIds.startRange).text.toString())
        val target = main.findViewById<LineChart>(ResourceIds.chart).data.dataSets.last()
        assertEquals(27f, target.getEntryForIndex(0).y, 0.01f)
        // Clicking another row while the overlay is open switches the chart: lean mass runs from
        // 44 to 46 kg.
        screen.sectionThree.clickTarget.performClick() // lean mass, in kg
        assertEquals("From 44 to 46 kg", main.findViewById<TextView>(ResourceIds.startRange).text.toString())
    }

    @Test
    fun withoutDataARowAndATileExplainWhatIsMissing() {
        // null means the server starts without a data file, so every collection is empty.
        val main = signIn(null)
        val screen = home(main)
        // The backend has nothing yet (empty collections): the home screen shows its empty state.
        assertEquals(6, screen.healthCard.data.size)
        // With no scan, the value falls back to "--" followed by its unit.
        assertEquals("--%", screen.sectionOne.value.text.toString())
        screen.sectionTwo.clickTarget.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("metric unavailable", dialog != null && dialog.isShowing)
        assertNotEquals(View.VISIBLE, main.findViewById<View>(ResourceIds.drawerVgLayout).visibility)
        // The VO2 row's dialog names its group and offers the VO2 section.
        val title = app.getString(ResourceIds2.chartDialogTitle, app.getString(ResourceIds2.primaryChartLabel))
        assertEquals(title, dialog.findViewById<TextView>(ResourceIds.dialogTitle).text.toString())
        val open = app.getString(resources.R.string.metric_open_section, app.getString(ResourceIds2.primaryChartName))
        assertEquals(open, dialog.findViewById<TextView>(ResourceIds.firstButtonText).text.toString())
        dialog.dismiss()
        // The resting heart rate's dialog names the screen its button opens.
        screen.sectionFour.clickTarget.performClick()
        val rhr = ShadowDialog.getLatestDialog()
        assertEquals("Metabolism", rhr.findViewById<TextView>(ResourceIds.dialogTitle).text.toString())
        assertEquals("Open Metabolism", rhr.findViewById<TextView>(ResourceIds.firstButtonText).text.toString())
        rhr.dismiss()

        // Body composition with no scan shows a dialog and starts nothing.
        tile(screen, 0) // body composition, no scan
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
        // The assessment tile starts its screen even without data, keyed by menu_score.
        tile(screen, 3) // the assessment opens its screen
        assertEquals(ResourceIds2.menu_score, shadowOf(main).nextStartedActivity.getIntExtra("menu_view", 0))
    }

    @Test
    fun aTileWithDataOpensItsScreenAndOneWithoutShowsTheDialog() {
        val main = signIn(userData())
        val screen = home(main)
        // No provider here: the app's own no-provider path, no permission asked, the activity tile's dialog
        assertEquals(HealthConnectAvailability.NOT_SUPPORTED, (main.application as DexaApplication).healthConnectManager.availability.value)
        // Drains every intent started for a result. A plain startActivity records a request code
        // of -1, so any code of 0 or more would mean a permission request was launched.
        assertTrue("no permission request", generateSequence { shadowOf(main).nextStartedActivityForResult }.none { it.requestCode >= 0 })
        tile(screen, 4) // activity: without Health Connect access, its dialog
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(ResourceIds2.healthConnectMessage), dialog.findViewById<TextView>(ResourceIds.dialogMessage).text.toString())
        assertNull(shadowOf(main).nextStartedActivity)
        dialog.dismiss()

        // With data, body composition opens WrapperActivity. The default of true in
        // getBooleanExtra makes a missing "is_client" extra fail the check.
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
        // Each factor tile names its factor: the one the card takes for RMR says so.
        assertEquals(app.getString(ResourceIds2.rmr), card.findViewById<View>(ResourceIds.fifthIcon).findViewById<TextView>(ResourceIds.text).text.toString())
        card.findViewById<View>(ResourceIds.fifthIcon).performClick() // RMR
        // The PDF is produced asynchronously. settle peeks, which does not consume the intent, and
        // nextStartedActivity then takes it.
        card.findViewById<View>(ResourceIds.pdfButton).performClick()
        settle { shadowOf(main).peekNextStartedActivity() != null }
        val pdf = shadowOf(main).nextStartedActivity
        assertEquals(PDFActivity::class.java.name, pdf.component!!.className)
        // "pdf_source" is a file path, and the file must already hold bytes.
        assertTrue(java.io.File(pdf.getStringExtra("pdf_source")!!).length() > 0)
        val viewer = Robolectric.buildActivity(PDFActivity::class.java, pdf).setup().get()
        assertEquals(app.getString(ResourceIds2.default_title), viewer.supportActionBar!!.title)
        // The shadow renderer records the file it was given, which must be the same path as the
        // intent's.
        assertEquals(pdf.getStringExtra("pdf_source"), ShellJobsTest.ShadowPdfRendererView.shown!!.path)

        card.findViewById<View>(ResourceIds.thirdIcon).performClick() // VO2 max
        // Learn more for the selected factor (VO2 max) adds a FactorDetailSheet tagged with its
        // simple class name. The sheet is added asynchronously, hence settle.
        card.findViewById<View>(ResourceIds.gridTitleLabel).performClick()
        settle { main.supportFragmentManager.findFragmentByTag(FactorDetailSheet::class.java.simpleName) != null }
        assertNotNull(main.supportFragmentManager.findFragmentByTag(FactorDetailSheet::class.java.simpleName))

    }

    /** The activity tile's screen once loaded: each chart row's series name and the sum of its bars. */
    private fun activityHistory(main: MainActivity): Map<String, Float> {
        // Consumes started intents until it finds the WrapperActivity one, skipping any others.
        tile(home(main), 4)
        val next = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == WrapperActivity::class.java.name }
        assertEquals(ResourceIds2.menu_activity_history, next.getIntExtra("menu_view", 0))
        val history = Robolectric.buildActivity(WrapperActivity::class.java, next).setup().get()
        val loading = history.findViewById<View>(ResourceIds.loadingView)
        settle { loading.visibility == View.GONE }
        assertEquals("the screen ends its load", View.GONE, loading.visibility)
        val list = history.findViewById<RecyclerView>(ResourceIds.recyclerView)
        // The list must reach the bottom of its parent, so its bottom edge equals the parent's
        // height.
        assertEquals("the charts fill the screen under the period picker", (list.parent as View).height, list.bottom)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 9000)
        // itemCount - 1 leaves out the adapter's last item. Rows map their series name to the sum
        // of the first data set's y values. associate keeps the last row if two names repeat.
        return (0 until list.adapter!!.itemCount - 1).associate {
            val row = ChartItemBinding.bind(list.findViewHolderForAdapterPosition(it)!!.itemView).content
            val bars = row.chart.data.getDataSetByIndex(0)
            row.nameView.text.toString() to (0 until bars.entryCount).sumOf { i -> bars.getEntryForIndex(i).y.toDouble() }.toFloat()
        }
    }

    @Test
    fun theActivityTileChartsTheStandInProvidersRecordsPerWeek() {
        // Set before signIn so the application uses HealthConnectStandIn.client. stop clears it
        // again.
        System.setProperty(DexaApplication.HEALTH_CONNECT_STAND_IN_PROPERTY, "true")
        val zone = ZoneId.systemDefault()
        // Records start two days ago and last 600 s. The zone offset taken at t0 is used for both
        // the start and the end.
        val t0 = LocalDateTime.now().minusDays(2).atZone(zone).toInstant()
        val off = zone.rules.getOffset(t0)
        // Only steps and distance are granted read permission.
        val granted = listOf(StepsRecord::class, DistanceRecord::class).map { HealthPermission.getReadPermission(it) }.toSet()
        HealthConnectStandIn.client = FakeHealthConnectClient(FakePermissionController(granted)).apply {
            // insertRecords is a suspend function, hence runBlocking before the app reads the
            // records.
            runBlocking { insertRecords(listOf(StepsRecord(t0, off, t0.plusSeconds(600), off, 1400, Metadata.manualEntry()),
                DistanceRecord(t0, off, t0.plusSeconds(600), off, Length.meters(700.0), Metadata.manualEntry()))) }
        }
        // The spinner starts on weekly buckets: a week's total shown as a daily mean, 700 m as 0.43 miles.
        val history = activityHistory(signIn(userData()))
        // 1400 steps in one week shown as a daily mean: 1400 / 7 = 200.
        assertEquals(200f, history.getValue("Walk/run (steps)"), 1e-3f)
        // 700 m / 1609.344 m per mile gives 0.43496 miles, and divided by 7 that is about 0.06214.
        assertEquals(0.43496f / 7, history.getValue("Walk/run (miles)"), 1e-5f)
    }
}
