/*
 * Runs the physician-order checks under Robolectric with the PDF shadow installed, against a local
 * backend server seeded from a copied JSON resource. Every test relies on start having opened a
 * backend session. Start also puts a physician session and a current physician into
 * PhysicianManager's shared fields, and stop clears them so no test sees another's physician. The
 * approval test pushes ids into the screen model's subject, reads the answers from its observable,
 * and then reads the orders back through PhysicianManager. The PDF test builds orders locally and
 * inspects the bytes of the written file.
 */
package app.order.review

import android.content.Context
import app.network.ApiClient
import app.quadevio.ShadowPdfDocument
import backend.BackendServer
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.SessionModel
import com.obranor.core.models.physician.POModel
import com.obranor.core.models.physician.PhysicianModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files
import java.util.Date
import java.util.concurrent.TimeUnit

/** Physician orders: approving a batch through the screen model, and the orders PDF. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPdfDocument::class])
class PhysicianOrdersTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private lateinit var session: SessionManager

    @Before
    fun start() {
        // Each run gets a new temporary directory in this property, and stop clears the property
        // again.
        System.setProperty("aws.standin.dir", Files.createTempDirectory("aws").toString())
        val data = Files.createTempFile("orders", ".json")
        // The server is given a temporary copy rather than the resource itself; the !! fails setup
        // at once if the resource is missing.
        javaClass.getResourceAsStream("/orders/orders.json")!!.use { Files.copy(it, data, java.nio.file.StandardCopyOption.REPLACE_EXISTING) }
        // The real address is read back through url() rather than taken from the 0 passed here, so
        // the property set next points wherever the server listens.
        backend = BackendServer.start(0, data)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.url())
        // The session has to be opened before the token is read below, because the physician
        // session copies the token this call leaves in the app's package-named preferences.
        session = openBackendSession(context, "doc@example.org", "secret-pass-1")
        // The physician session is the backend session of the signed-in user, valid for an hour
        PhysicianManager.sessionPhy = SessionModel().apply {
            // getString yields null when no token was stored, which would leave the physician
            // session without a token.
            accessToken = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
                .getString(SessionManager.TOKEN, null)
            accessTokenExpiry = Date().time + 3_600_000
        }
        PhysicianManager.currentPhysician = PhysicianModel().apply {
            id = "phy-1"; email = "doc@example.org"; name = "Dr Vale"; npi = "1234567890"
            licenses = hashMapOf("CA" to "LIC-CA-7")
        }
    }

    @After
    fun stop() {
        // These are fields on PhysicianManager itself, shared by every test in the run, so they
        // are reset here.
        PhysicianManager.sessionPhy = null
        PhysicianManager.currentPhysician = null
        backend.stop()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        System.clearProperty("aws.standin.dir")
    }

    @Test
    fun approvingCountsApprovedAndSkippedOrders() {
        val model = PhysicianScreenModel(context)
        // Every submitted id answers once: its id when approved, "" when it could not be
        val results = model.getApprovalObservable().take(3).toList().toBlocking().toFuture()
        for (id in listOf("po-1", "po-missing", "po-3")) model.getApprovalSubject().onNext(id)
        // The 20-second limit turns fewer than three answers into a timeout failure instead of a
        // hang.
        val answers = results.get(20, TimeUnit.SECONDS)
        assertEquals(2, answers.count { it.isNotEmpty() })
        assertEquals(1, answers.count { it.isEmpty() })
        // Sorting makes the check independent of the order in which approvals come back.
        assertEquals(listOf("po-1", "po-3"), answers.filter { it.isNotEmpty() }.sorted())

        // The approved ones are now the physician's approved orders; the other stays requested
        val approved = PhysicianManager(context).getOrders(true).toBlocking().first()
        assertEquals(setOf("po-1", "po-3"), approved.map { it.id }.toSet())
        // getPreTests lists the requested orders; po-2 was never submitted, and po-missing added
        // nothing.
        val requested = PhysicianManager(context).getPreTests(true).toBlocking().first()
        assertEquals(listOf("po-2"), requested.map { it.id })
    }

    @Test
    fun ordersPdfHasOnePagePerOrder() {
        // Female, male and null gender give three orders and so three expected pages, with the
        // null-gender case also written.
        val orders = listOf(order("po-1", "F"), order("po-2", "M"), order("po-3", null))
        val file: File? = PhysicianScreenModel(context).createOrderPdf(orders)
        assertNotNull(file)
        assertEquals("PO.pdf", file!!.name)
        assertEquals("ObraNor", file.parentFile!!.name)
        // ISO-8859-1 maps every byte to exactly one character, so the binary PDF can be searched
        // as text without decoding errors.
        val text = file.readBytes().toString(Charsets.ISO_8859_1)
        assertTrue(text.startsWith("%PDF"))
        // The negative lookahead skips "/Type /Pages", the page-tree node, so only leaf page
        // objects are counted.
        assertEquals(3, Regex("/Type\\s*/Page\\b(?!s)").findAll(text).count())

        // With no physician signed in there is no PDF
        PhysicianManager.currentPhysician = null
        // The same orders give null once the current physician is cleared.
        assertEquals(null, PhysicianScreenModel(context).createOrderPdf(orders))
    }

    /**
     * Location, birth date and creation time are fixed; only the id, the first name built from it
     * and the gender vary.
     */
    private fun order(id: String, gender: String?) = POModel().apply {
        this.id = id; firstName = "First $id"; lastName = "Last"; this.gender = gender
        locationId = "loc-1"; dateOfBirth = "1980-01-01"; createdTime = "2024-03-01T10:00:00"
    }
}
