package repository

import android.content.Context
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.LocationModel
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The scan locations for the locations screen: fetched from the backend (and stored), delivered
 * on the main thread; the chosen one becomes the session's current location.
 */
class LocationRepository(context: Context) {
    private val userDataManager = UserDataManager(context)
    private val sessionManager = SessionManager(context)

    fun getLocations(): Observable<List<LocationModel>>? =
        userDataManager.loadLocations()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun saveSelection(location: LocationModel) {
        sessionManager.storeLocation(location)
    }
}
