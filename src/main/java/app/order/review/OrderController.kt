/*
 * Gathers what an order review needs: the location matching the order's `locationId` and the
 * current physician, both read once when the controller is built. Status strings pushed into
 * `orderSubject` become `editOrder` calls through `editResult`. Because the subject is a
 * PublishSubject, statuses pushed while nothing subscribes to `editResult` are lost.
 */
package app.order.review

import rx.Observable
import android.content.Context
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.LocationModel
import com.obranor.core.models.physician.POModel
import com.obranor.core.models.physician.PhysicianModel
import rx.subjects.PublishSubject

class OrderController(private val context: Context, private val order: POModel) {
    private var physicianManager: PhysicianManager = PhysicianManager(context)
    private var physician: PhysicianModel?
    private var location: LocationModel?
    private var orderSubject: PublishSubject<String>
    private var editResult: Observable<String>

    init {
        // Null when no saved location has the order's `locationId`.
        location = UserDataManager(context).getLocations().firstOrNull { it.id == order.locationId }
        orderSubject = PublishSubject.create()
        physician = PhysicianManager.currentPhysician

        // Each status starts its own `editOrder` call, and flatMap merges their results as they
        // arrive.
        editResult = orderSubject.flatMap { this.submitEdit(it!!) }
    }

    private fun submitEdit(status: String): Observable<String> {
        return physicianManager.editOrder(order.id, status)
    }

    fun getOrderSubject(): PublishSubject<String> = orderSubject

    /**
     * Looks up the license by the location's state. It gives "" when the physician, licenses,
     * location, state or matching entry is missing.
     */
    fun getLicenseNumber(): String {
        return physician
            ?.licenses
            ?.let { licenses -> location?.state?.let { licenses[it] } } ?: ""
    }

    fun getLocation(): LocationModel? = location
    fun getEditResult(): Observable<String> = editResult
    fun getPhysician(): PhysicianModel? = physician
    fun getJournal() = physicianManager.getJournal(order.id)
}
