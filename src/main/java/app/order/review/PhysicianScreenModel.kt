/*
 * Backs the order review screen. Callers push values into four PublishSubjects and subscribe to
 * the matching observables, which run a PhysicianManager call for each value. It also downloads
 * the current physician's signature into a bitmap and hands it, with the physician and the
 * locations, to the PDF writer. downloadSignature and createOrderPdf share the signature field, so
 * the download should finish before the PDF is made.
 */
package app.order.review

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.storage.StorageService
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.physician.PhysicianModel
import rx.subjects.PublishSubject
import repository.LocationRepository
import logging.ErrorLogger
import java.io.File
import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.obranor.core.models.physician.POModel

class PhysicianScreenModel(private val context: Context) {

    companion object

    private val physicianManager = PhysicianManager(context)
    val allowedMails: List<String>
        get() = PhysicianManager.allowedMails
    private val userDataManager = UserDataManager(context)
    private val pdfWriter = OrderPdfGenerator(context, "PO.pdf")
    private val signatureFetcher = StorageService(context)

    private var signatureBitmap: Bitmap? = null

    /**
     * PublishSubjects do not replay, so a value pushed before anyone subscribes to the matching
     * observable is dropped: subscribe first, then push. A null value throws inside the flatMap
     * through the !!.
     */
    private val preTestsSubject = PublishSubject.create<Boolean?>()
    private val ordersSubject = PublishSubject.create<Boolean?>()
    private val approvalSubject = PublishSubject.create<String?>()
    private val physicianSubject = PublishSubject.create<String?>()
    /**
     * On an error this stream emits an empty list and then completes, so it no longer handles
     * later pushes.
     */
    private val preTestsObservable = preTestsSubject.flatMap {
        physicianManager.getPreTests(
            it!!
        )
    }.onErrorReturn { emptyList() }
    private val ordersObservable = ordersSubject.flatMap { physicianManager.getOrders(it!!) }
        .onErrorReturn { emptyList() }
    private val approvalObservable =
        approvalSubject.flatMap { orderId -> physicianManager.editOrder(orderId!!, "APPROVED") }
    private val physicianObservable =
        physicianSubject.flatMap { email -> physicianManager.changePhysician(email!!) }
            .onErrorReturn { null as PhysicianModel? }

    init {
        // The order review and the order PDF read the locations this stores, the review also the form.
        LocationRepository(context).getLocations()?.subscribe({}, ErrorLogger::logError)
        physicianManager.getForm()
    }

    /**
     * This is true only when there is at most one allowed mail and the current physician's email
     * equals the user's. With two allowed mails it is false whatever the emails are.
     */
    val isCurrentUserPhysician: Boolean
        get() = allowedMails.size <= 1 && PhysicianManager.currentPhysician?.email == userDataManager.getUser()?.emailAddress

    fun downloadSignature() {
        // The field is cleared first, so a PDF made while the new download is pending, or after it
        // fails or is skipped, carries no stale signature.
        signatureBitmap = null
        PhysicianManager.currentPhysician?.signature?.let { path ->
            // Only signatures stored under the "Pyshicians" prefix are fetched
            if (path.startsWith("Pyshicians")) {
                // The temp file in the cache dir is deleted on every outcome: bitmap ready, Glide
                // load failure, or download error.
                val tmp = File.createTempFile("signature", ".png", context.cacheDir)
                signatureFetcher.download2(path, tmp)
                    .subscribe({ signatureUrl ->
                        Glide.with(context)
                            .load(signatureUrl!!).asBitmap()
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: GlideAnimation<in Bitmap>?
                                ) {
                                    setSignatureBitmap(resource)
                                    tmp.delete()
                                }

                                override fun onLoadFailed(
                                    e: Exception?,
                                    errorDrawable: Drawable?
                                ) {
                                    super.onLoadFailed(e, errorDrawable)
                                    tmp.delete()
                                }
                            })
                    }, { t ->
                        tmp.delete()
                        ErrorLogger.log(t)
                    })
            }
        }
    }

    fun setSignatureBitmap(signatureBitmap: Bitmap?) {
        this.signatureBitmap = signatureBitmap
    }

    fun createOrderPdf(order: List<POModel>): File? {
        // The writer's orders are filled from the user's locations only while they are empty. If
        // the locations are also empty, the next call tries again.
        if (pdfWriter.orders.isEmpty()) {
            pdfWriter.orders = userDataManager.locations
        }
        // Returns null when there is no current physician. Otherwise signatureBitmap may still be
        // null, and the PDF is then made without a signature.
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
