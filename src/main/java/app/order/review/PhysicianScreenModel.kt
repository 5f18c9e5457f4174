package app.order.review

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.storage.StorageService
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.physician.PhysicianModel
import db.b_2
import fb.a_2
import java.io.File
import q3.c_2
import r3.g_2

/**
 * Physician state is read through PhysicianManager's companion, so it is shared by every instance,
 * not held per screen.
 */
class PhysicianScreenModel(private val context: Context) {

    companion object

    private val physicianManager = PhysicianManager(context)
    val allowedMails: List<String>
        get() = PhysicianManager.allowedMails
    private val userDataManager = UserDataManager(context)
    private val pdfWriter = OrderPdfGenerator(context, "PO.pdf")
    private val signatureFetcher = StorageService(context)

    /**
     * Stays null until a download succeeds, and createOrderPdf passes whatever value is current,
     * including null.
     */
    private var signatureBitmap: Bitmap? = null

    private val preTestsSubject = b_2.Y<Boolean?>()
    private val ordersSubject = b_2.Y<Boolean?>()
    private val approvalSubject = b_2.Y<String?>()
    private val physicianSubject = b_2.Y<String?>()
    /**
     * The value pushed into preTestsSubject is unwrapped with !!, so it must not be null. The same
     * holds for the other three subjects.
     */
    private val preTestsObservable = preTestsSubject.q {
        physicianManager.getPreTests(
            it!!
        )
    }.F { emptyList() }
    private val ordersObservable = ordersSubject.q { physicianManager.getOrders(it!!) }
        .F { emptyList() }
    private val approvalObservable =
        approvalSubject.q { orderId -> physicianManager.editOrder(orderId!!, "APPROVED") }
    private val physicianObservable =
        physicianSubject.q { email -> physicianManager.changePhysician(email!!) }
            .F { null as PhysicianModel? }

    /**
     * True only when there is at most one allowed mail and the current physician's email equals
     * the user's.
     */
    val isCurrentUserPhysician: Boolean
        get() = allowedMails.size <= 1 && PhysicianManager.currentPhysician?.email == userDataManager.user?.emailAddress

    fun downloadSignature() {
        // Cleared first, so a skipped or failed download never leaves an earlier physician's
        // signature in place.
        signatureBitmap = null
        PhysicianManager.currentPhysician?.signature?.let { path ->
            // Only signatures stored under the "Pyshicians" prefix are fetched
            if (path.startsWith("Pyshicians")) {
                // Creates a new temp file in cacheDir on every call that passes the prefix check.
                val tmp = File.createTempFile("signature", ".png", context.cacheDir)
                signatureFetcher.download2(path, tmp)
                    .K({ signatureUrl ->
                        R2.g_2.u(context)
                            .k(signatureUrl!!).L()
                            .p(object : g_2<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: c_2<in Bitmap>?
                                ) {
                                    setSignatureBitmap(resource)
                                }

                                override fun onLoadFailed(
                                    e: Exception?,
                                    errorDrawable: Drawable?
                                ) {
                                    super.onLoadFailed(e, errorDrawable)
                                }
                            })
                    }, { t -> a_2.b(t) })
            }
        }
    }

    fun setSignatureBitmap(signatureBitmap: Bitmap?) {
        this.signatureBitmap = signatureBitmap
    }

    fun createOrderPdf(order: MutableList<Order?>): File? {
        // Locations are loaded only while pdfWriter.orders is empty. If they come back empty, the
        // next call loads them again.
        if (pdfWriter.orders.isEmpty()) {
            pdfWriter.orders = userDataManager.locations
        }
        // With no current physician, nothing is generated and null is returned.
        return PhysicianManager.currentPhysician?.let {
            pdfWriter.generatePdf(
                order,
                it,
                signatureBitmap
            )
        }
    }

    fun getApprovalSubject() = approvalSubject

    fun getPhysicianSubject() = physicianSubject

    fun getOrdersSubject() = ordersSubject

    fun getPreTestsSubject() = preTestsSubject

    fun getApprovalObservable() = approvalObservable

    fun getOrdersObservable() = ordersObservable

    fun getCurrentPhysician(): PhysicianModel? = PhysicianManager.currentPhysician

    fun getPhysicianObservable() = physicianObservable

    fun getPreTestsObservable() = preTestsObservable
}
