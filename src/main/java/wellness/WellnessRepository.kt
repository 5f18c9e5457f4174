/*
 * Gathers wellness data for the UI through several managers built from one Context. It reads the
 * session user, the country and the stored favorites, queries services, responses, engagements and
 * chats, and wraps service models as view data carrying a favorite flag. Loads that depend on the
 * token first run the session's token refresh, converted to an RxJava 1 Single, and only then
 * chain the request.
 */
package wellness

import android.content.Context
import app.resources2.ArrayRes
import com.obranor.core.managers.ChatsManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.WellnessManager
import com.obranor.core.models.UserModel
import com.obranor.core.models.WellnessServiceModel
import com.obranor.core.models.view.WellnessProData
import hu.akarnokd.rxjava.interop.RxJavaInterop
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class WellnessRepository(private val context: Context) {

    private val wellnessManager = WellnessManager(context)
    private val userDataManager = UserDataManager(context)
    private val sessionManager = SessionManager(context)
    private val chatsManager = ChatsManager(context)

    // Captured once when the repository is created
    val user: UserModel? = sessionManager.getUser()
    val categories: List<String> =
        context.resources?.getStringArray(ArrayRes.categories)?.toList() ?: emptyList()
    val featuredCategories: List<String> =
        context.resources?.getStringArray(ArrayRes.featuredCategories)?.toList() ?: emptyList()

    /**
     * Chats are requested only after the refresh emits, so a failed refresh ends the stream
     * without listing chats.
     */
    fun listChatsWithRefresh() =
        RxJavaInterop.toV1Single(sessionManager.refreshToken()).toObservable().flatMap { loadChats(it) }

    private fun loadChats(refreshToken: Boolean) =
        chatsManager.listChats()

    fun loadFavoriteServices(): Observable<List<WellnessProData>> {
        val marketplaceFavorites = userDataManager.marketplaceFavorites.toList()
        // With no favorites, one empty list is emitted and getServices is never called.
        if (marketplaceFavorites.isEmpty()) return Observable.just(emptyList())
        // Favorites go in the second argument with an empty query, so every returned service is
        // marked favorite.
        return wellnessManager.getServices(emptyList(), marketplaceFavorites)
            .map(::markAllFavorite)
    }

    private fun markAllFavorite(items: List<WellnessServiceModel>) =
        items.map { WellnessProData(it).also { item -> item.isFavorite = true } }

    /**
     * When the set is absent, this returns a one-element list holding an empty string rather than
     * an empty list.
     */
    fun getRecentSearches(): List<String> =
        context
            .getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
            ?.getStringSet("wellness_searches", null)
            ?.toList() ?: listOf("")


    /**
     * Each emitted list of responses becomes the query for searchServices; a missing user or email
     * yields one empty list.
     */
    fun loadMyResponses() = user?.emailAddress?.let {
        wellnessManager.getMyResponses(it)
            .flatMap(::searchServices)
    } ?: Observable.just(emptyList<WellnessProData>())

    fun refreshEngagements() =
        RxJavaInterop.toV1Single(sessionManager.refreshToken()).toObservable()
            .flatMap { loadEngagements(it) }
            .observeOn(AndroidSchedulers.mainThread())

    private fun loadEngagements(refreshToken: Boolean) =
        wellnessManager.getEngagements()

    fun searchServices(cat: List<String>): Observable<List<WellnessProData>> {
        // Favorites are read when the method is called, not at subscription. For example, cat
        // ["yoga"] with country "DE" builds the query ["yoga", "country:DE"].
        val marketplaceFavorites = userDataManager.marketplaceFavorites.toList()
        val query = ArrayList<String>()
            .also { it.addAll(cat) }
        val country = sessionManager.getCountry() ?: ""
        // Restrict the search to the user's country when one is known
        if (country.isNotEmpty()) query.add("country:$country")
        return wellnessManager.getServices(query, emptyList())
            .map { markFavoriteServices(marketplaceFavorites, it) }
    }

    private fun markFavoriteServices(
        marketplaceFavorites: List<String>,
        requests: List<WellnessServiceModel>
    ) = requests.map {
        WellnessProData(it)
            .also { item -> item.isFavorite = marketplaceFavorites.contains(item.id) }
    }

    companion object

}
