/*
 * Searches wellness services by one text term. Each result is wrapped in WellnessProData and
 * marked as a favorite when its id is among the stored marketplace favorites.
 */
package wellness

import android.content.Context
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.WellnessManager
import com.obranor.core.models.WellnessServiceModel
import com.obranor.core.models.view.WellnessProData
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable

class WellnessServiceSearch(private val context: Context) {

    private val wellnessManager = WellnessManager(context)
    private val userDataManager: UserDataManager = UserDataManager(context)


    fun searchServices(text: String): Observable<List<WellnessProData>> {
        // Favorites are read once, when searchServices is called, so a favorite changed before the
        // results arrive is not reflected in them.
        val favorites = userDataManager.getMarketplaceFavorites().toList()
        return RxJavaInterop.toV2Observable(wellnessManager.getServices(listOf(text), emptyList()))
            .map { services: List<WellnessServiceModel> ->
                services.map { WellnessProData(it).apply { this.isFavorite = favorites.contains(id) } }
            }
    }
}
