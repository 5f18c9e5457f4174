/*
 * Sends engagement updates and queries through ProManager and moves delivery of their results to
 * the Android main thread, so callers can update views directly. activateEngagement sets the
 * status to ACTIVE, updateEngagementPrice sends the new price with quote_status COMPLETE, and
 * currentUser reads the session on every access.
 */
package n4

import rx.android.schedulers.AndroidSchedulers as Schedulers
import android.content.Context
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.UserModel

class EngagementRepository(context: Context) {
    private val proManager: ProManager = ProManager(context)
    private val sessionManager = SessionManager(context)

    val currentUser: UserModel? get() = sessionManager.getUser()

    fun approveRefund(engagementId: String) =
        proManager.approveEngagementRefund(engagementId)
            .observeOn(Schedulers.mainThread())

    fun activateEngagement(engagementId: String) =
        proManager.updateProEngagement(engagementId, mapOf("status" to "ACTIVE"))
            .observeOn(Schedulers.mainThread())

    fun updateEngagementPrice(engagementId: String, price: String) =
        proManager.updateProEngagement(engagementId,
            mapOf("price" to price, "quote_status" to "COMPLETE"))
            .observeOn(Schedulers.mainThread())

    fun getRefundDetail(engagementId: String) =
        proManager.getEngagementRefundDetail(engagementId)
            .observeOn(Schedulers.mainThread())

}
