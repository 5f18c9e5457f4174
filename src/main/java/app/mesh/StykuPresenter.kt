/*
 * Loads a user's studies and the data behind them. It fills studies from stored dates, stores new
 * data once an access token arrives through a redirect URL, loads a study's OBJ file into a
 * StykuContainer on the IO scheduler, and builds per-area measurements. Indices 1 to 7 name the
 * same areas in getItemIndex, getItemLabelRes and the measurement array, so those three must
 * change together. setContainer keeps at most one container and destroys the object of the one it
 * replaces; releaseResources destroys what is left.
 */
package app.mesh

import android.content.Context
import android.util.SparseArray
import app.resources2.ResourceIds2
import com.obranor.core.managers.Fit3DManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.StykuData
import com.obranor.core.models.StykuStudies
import com.obranor.core.models.view.StykuContainer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.ErrorLogger
import org.rajawali3d.renderer.Renderer

class StykuPresenter(context: Context) {

    private val userDataManager: UserDataManager = UserDataManager(context)
    /**
     * Holds at most one entry, keyed by currentIndex, because setContainer removes the current
     * entry before adding the next.
     */
    private val containers = SparseArray<StykuContainer>()
    private val fitManager = Fit3DManager(context)
    private var currentIndex: Int = 0
    var studies: List<StykuStudies.Styku> = emptyList()
        private set
    /**
     * Emits the outcome of each token store: the result on success and false on error; being a
     * PublishSubject, it does not replay to late subscribers.
     */
    val resultSubject: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    fun setContainer(index: Int, container: StykuContainer?) {
        if (container == null) {
            return
        }
        // When index equals currentIndex, the earlier container at that same index is the one
        // destroyed.
        containers.get(currentIndex)?.object3D?.destroy()
        containers.remove(currentIndex)
        containers.append(index, container)
        currentIndex = index
    }

    fun getItemLabelRes(index: Int): Int {
        // Inverse of getItemIndex; 0 and any unmapped index fall back to the generic label.
        return when (index) {
            1 -> ResourceIds2.left_leg
            2 -> ResourceIds2.right_leg
            3 -> ResourceIds2.left_arm
            4 -> ResourceIds2.right_arm
            5 -> ResourceIds2.shoulder
            6 -> ResourceIds2.chest
            7 -> ResourceIds2.waist
            else -> ResourceIds2.body_area_other
        }
    }

    fun createStudyDatesObservable(): Single<Boolean> {
        // The dates are read when the Single is subscribed, not when it is created, and it emits
        // true once they are read.
        return Single.create { observer ->
            studies = userDataManager.stykuDataDates.toList()
            observer.onSuccess(true)
        }
    }

    fun handleRedirectUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        val tokenKeyIndex = url.indexOf("access_token")
        if (tokenKeyIndex >= 0) {
            // The token runs from the '=' after the key up to the next '&', or to the end of the URL
            val searchFrom = tokenKeyIndex + 1
            // For "x#access_token=abc&exp=1", the key starts at 2, the '=' is at 14 and the '&' at
            // 18, giving the token "abc".
            val tokenStart = url.indexOf("=", searchFrom) + 1
            var tokenEnd = url.indexOf("&", searchFrom)
            if (tokenEnd < 0) {
                tokenEnd = url.length
            }
            val token = url.substring(tokenStart, tokenEnd)
            // On success, studies is reloaded before resultSubject emits, so listeners see the new
            // dates.
            val single = fitManager.storeData("Bearer $token")
            single.subscribe(
                { result ->
                    studies = userDataManager.stykuDataDates.toList()
                    resultSubject.onNext(result)
                },
                { error ->
                    ErrorLogger.log(error)
                    resultSubject.onNext(false)
                }
            )
            // True means the URL carried a token and the store started, not that it succeeded.
            return true
        }
        return false
    }

    fun loadContainer(sceneController: Renderer, index: Int): Single<StykuContainer> {
        // Bad indices and studies without an id fail at once, without touching storage.
        if (index < 0 || index >= studies.size) {
            return Single.error(Error())
        }
        val id = studies[index].id ?: return Single.error(Error())
        // Type 2 is passed on as the isBio flag of the file load.
        val isBio = studies[index].type == 2
        // Deferred so that nothing loads until a subscriber appears; the load is subscribed on the
        // IO scheduler.
        return Single.defer {
            userDataManager.loadSkyDataFile(id, "$id.obj", isBio)
                .subscribeOn(Schedulers.io())
                .map { file ->
                    val loader = ObjLoader(sceneController, file)
                    loader.loadObj()
                    loader.getContainer()
                }
        }
    }

    fun getMeasurements(studyIndex: Int): SparseArray<Float> {
        val result = SparseArray<Float>()
        // studyIndex must lie inside studies; a study without an id yields an empty array.
        val studyId = studies[studyIndex].id ?: return result
        val dataList = userDataManager.getStykuData(studyId)
        for (data in dataList) {
            var item: StykuData.ITEM? = data.item
            if (item == null) {
                // A missing item becomes OTHER, which getItemIndex maps to null, so such entries
                // are skipped.
                item = StykuData.ITEM.OTHER
            }
            val index = item?.let { getItemIndex(it) }
            if (index != null) {
                // A missing or non-numeric value is stored as NaN; a later entry for the same area
                // overwrites an earlier one.
                val value = data.value?.toFloatOrNull() ?: Float.NaN
                result.put(index, value)
            }
        }
        return result
    }

    fun releaseResources() {
        userDataManager.release()
        for (i in 0 until containers.size()) {
            // Destroys the object of the container that setContainer kept; the SparseArray itself
            // is not cleared.
            containers.valueAt(i)?.object3D?.destroy()
        }
    }

    private fun getItemIndex(item: StykuData.ITEM): Int? {
        return when (item) {
            StykuData.ITEM.LEFT_LEG -> 1
            StykuData.ITEM.RIGHT_LEG -> 2
            StykuData.ITEM.LEFT_ARM -> 3
            StykuData.ITEM.RIGHT_ARM -> 4
            StykuData.ITEM.SHOULDER -> 5
            StykuData.ITEM.CHEST -> 6
            StykuData.ITEM.WAIST -> 7
            else -> null
        }
    }
}
