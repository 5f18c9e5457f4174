/*
 * Seeds a local BackendServer with two Styku studies, their measurements, a Styku mesh and one
 * Fit3D scan, and stores the studies and measurements through UserDataManager in the set-up. The
 * tests then check StykuPresenter, which orders studies oldest first and maps measurement items to
 * numbered body regions. It also loads an OBJ file from the downloads folder into a container, and
 * fetches the scan meshes when it handles a Fit3D token redirect. The base URL must be set before
 * ApiClient is built, and the studies must be stored before the presenter lists them.
 */
package app.mesh

import android.content.Context
import android.os.Environment
import app.network.ApiClient
import app.resources2.ResourceIds2
import backend.BackendServer
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The 3D scan screen on data from the backend stand-in: the study list, region measurements and the meshes (Styku, Fit3D). */
@RunWith(RobolectricTestRunner::class)
class StykuPresenterTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        val data = Files.createTempFile("backend", ".json")
        Files.writeString(data, """{
            "styku/studies": {"studyDates": [
                {"id": "st-late", "test_date": 1710000000},
                {"id": "st-early", "test_date": 1700000000}
            ]},
            "styku/measurements": [
                {"test_id": "st-early", "item": "Chest", "value": "96.5", "units": "cm"},
                {"test_id": "st-early", "item": "Mid-Thigh Left", "value": "55.0", "units": "cm"},
                {"test_id": "st-late", "item": "Chest", "value": "94.0", "units": "cm"},
                {"test_id": "st-late", "item": "Waist (Abdominal)", "value": "n/a", "units": "cm"},
                {"test_id": "st-late", "item": "Bicep Right", "value": "33.2", "units": "cm"},
                {"test_id": "st-late", "item": "Hip", "value": "101.0", "units": "cm"}
            ],
            "styku/studies/st-late/mesh": "v 0 0 0\nv 10 0 0\nv 5 0 80\nf 1 2 3\n",
            "fit3d/scans": [{"id": "f1", "scanPackageId": "pk-1", "recordDate": "2024-01-02 10:00:00.0"}],
            "fit3d/scan-packages/pk-1/model.obj": "v 0 0 0\nv 1 0 0\nv 0 1 0\nf 1 2 3\n"
        }""")
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        openBackendSession(context, "ana@example.org", "secret-pass-1")
        // The Styku steps of UserDataManager.loadUserData: the studies, then their measurements
        val service = ApiClient(context).createService()
        val manager = UserDataManager(context)
        // Studies go in before their measurements, which refer to them by test_id.
        manager.storeSkyFiles(service.getStykuStudies().blockingGet())
        manager.storeSkyData(service.getStykuData().blockingGet())
        manager.release()
    }

    @After
    fun stop() {
        // Clearing both properties keeps later tests off this stopped server.
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    @Test
    fun studiesAreListedByDateWithTheirRegionMeasurements() {
        val presenter = StykuPresenter(context)
        assertTrue(presenter.createStudyDatesObservable().blockingGet())
        // The backend lists the later study first, but the presenter sorts by test_date ascending,
        // so index 0 is st-early.
        assertEquals(listOf("st-early", "st-late"), presenter.studies.map { it.id })
        assertEquals(listOf(1700000000L, 1710000000L), presenter.studies.map { it.date })

        val early = presenter.getMeasurements(0)
        // Measurements are keyed by region: Chest is 6, Mid-Thigh Left is 1, Bicep Right is 4 and
        // Waist (Abdominal) is 7.
        assertEquals(2, early.size())
        assertEquals(96.5f, early.get(6)!!, 0.001f)
        assertEquals(55.0f, early.get(1)!!, 0.001f)

        // Hip names no region: it is read and left out.
        val late = presenter.getMeasurements(1)
        assertEquals(94.0f, late.get(6)!!, 0.001f)
        assertEquals(33.2f, late.get(4)!!, 0.001f)
        // The value n/a is kept as NaN rather than dropped, while a region with no item gives
        // null.
        assertTrue(late.get(7)!!.isNaN())
        assertNull(late.get(1))

        assertEquals(ResourceIds2.chest, presenter.getItemLabelRes(6))
        assertEquals(ResourceIds2.right_arm, presenter.getItemLabelRes(4))
        // A region with no label of its own, such as 0, falls back to the generic label.
        assertEquals(ResourceIds2.body_area_other, presenter.getItemLabelRes(0))
    }

    @Test
    fun aStudyMeshIsLoadedIntoAContainer() {
        val presenter = StykuPresenter(context)
        presenter.createStudyDatesObservable().blockingGet()
        // The mesh a scan left in the downloads folder
        File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "st-late.obj").writeText(
            """
            v 0 0 0
            v 10 0 0
            v 5 0 80
            v 5 4 40
            f 1 2 3
            f 1 3 4
            """.trimIndent()
        )
        val renderer = BodyModelView(context, object : BodyModelView.OnItemClickListener {
            override fun onItemHighlighted(index: Int, x: Float, y: Float) {}
            override fun onItemReset(index: Int) {}
        })
        // Index 1 is st-late, whose mesh is st-late.obj in the downloads folder; maxY is its z
        // extent of 80.
        val container = presenter.loadContainer(renderer, 1).blockingGet()
        assertEquals(80f, container.maxY, 0.001f)
        assertTrue(container.object3D.numChildren > 0)
        // A study outside the list fails instead of throwing
        assertFalse(presenter.loadContainer(renderer, 5).onErrorReturn { container }.blockingGet() !== container)
    }

    @Test
    fun theFit3dLoginTokenLoadsTheScanMeshesAndAStykuMeshIsServedAsAFile() {
        // The Fit3D login page redirects to the app with the token, as the study screen's web view sees it
        val authorize = URL(backend.url() + "fit3d/oauth/authorize?response_type=token").openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header carrying the token can be handed to
        // the presenter.
        authorize.instanceFollowRedirects = false
        val presenter = StykuPresenter(context)
        // The subscription is made before the redirect is handled, so the single result is not
        // missed.
        val result = presenter.resultSubject.take(1).test()
        assertTrue(presenter.handleRedirectUrl(authorize.getHeaderField("Location")))
        result.awaitDone(10, TimeUnit.SECONDS).assertValue(true)
        val downloads = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // The Fit3D mesh is saved under its scan package id.
        assertEquals("v 0 0 0", File(downloads, "pk-1.obj").readLines().first())

        // Fetches the st-late mesh from the backend into a file; readLines drops the final
        // newline, leaving four lines.
        val mesh = UserDataManager(context).loadSkyDataFile("st-late", "st-late-mesh.obj", false).blockingGet()
        assertEquals(listOf("v 0 0 0", "v 10 0 0", "v 5 0 80", "f 1 2 3"), mesh.readLines())
    }
}
