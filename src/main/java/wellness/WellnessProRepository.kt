/*
 * Exposes wellness operations as Rx streams. Each PublishSubject takes requests, and its paired
 * Observable turns every request into a WellnessManager call, converted to an RxJava 2 Observable
 * through RxJavaInterop. Favorite flags are read and written through a UserDataManager that is
 * built on first use and then reused.
 */
package wellness

import android.content.Context
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.WellnessManager
import com.obranor.core.models.view.WellnessProData
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class WellnessProRepository(private var context: Context) {

    private val wellnessManager = WellnessManager(context)
    private var userDataManager: UserDataManager? = null

    val refundDetailsRequests = PublishSubject.create<String>()
    /**
     * switchMap drops the pending result of an earlier request once a newer one arrives. A
     * PublishSubject does not replay, so requests sent before anything subscribes are lost, and
     * each subscriber triggers its own manager call.
     */
    val refundDetails: Observable<Any> = refundDetailsRequests.switchMap {
        RxJavaInterop.toV2Observable(wellnessManager.getRefundDetails(it))
    }

    val requestRefundRequests = PublishSubject.create<WellnessProData>()
    val requestRefund: Observable<Any> = requestRefundRequests.switchMap {
        RxJavaInterop.toV2Observable(wellnessManager.requestRefund(it))
    }

    val createEngagementRequests = PublishSubject.create<WellnessProData>()
    val createEngagement: Observable<Any> = createEngagementRequests.switchMap {
        RxJavaInterop.toV2Observable(wellnessManager.createEngagement(it))
    }

    val deleteEngagementRequests = PublishSubject.create<WellnessProData>()
    val deleteEngagement: Observable<Any> = deleteEngagementRequests.switchMap {
        // Deletion sends only the item's id, while the other operations pass the whole item.
        RxJavaInterop.toV2Observable(wellnessManager.deleteEngagement(it.id))
    }

    val updateEngagementRequests = PublishSubject.create<WellnessProData>()
    val updateEngagement: Observable<Any> = updateEngagementRequests.switchMap {
        RxJavaInterop.toV2Observable(wellnessManager.updateEngagement(it))
    }

    fun isMarketplaceFavorite(id: String): Boolean {
        // The manager is built on the first favorite call and kept for later calls; if it is still
        // null, the check returns false.
        if (userDataManager == null) {
            userDataManager = UserDataManager(context)
        }
        return userDataManager?.isMarketplaceFavorite(id) ?: false
    }

    fun setMarketplaceFavorite(id: String, favorite: Boolean) {
        if (userDataManager == null) {
            userDataManager = UserDataManager(context)
        }
        userDataManager?.setMarketplaceFavorite(id, favorite)
    }
}
