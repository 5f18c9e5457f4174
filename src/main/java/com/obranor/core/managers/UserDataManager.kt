/*
 * Loading runs as one RxJava Single chain on the io scheduler, and doOnSuccess steps take each
 * response to be stored, mostly through action objects given this manager. The DXA scans are also
 * held in memory in dexaCache, guarded by the instance lock: storeDexaData clears it, and the next
 * read of dxaData fills it from storage. The serving getters convert the stored models per date,
 * then either sort them by date or pick one date. Board, invite and nickname calls go to the
 * service directly, and only board create, update and reload results are written to storage.
 */
package com.obranor.core.managers

import android.content.Context
import android.os.Environment
import api.DexaFitService
import app.chart.DialogHelper
import app.network.ApiClient
import app.network.FileSaverHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obranor.core.database.DatabaseHelper
import com.obranor.core.database.ObjectStorage
import com.obranor.core.models.AppointmentModel
import com.obranor.core.models.BMDModel
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.CardioModel
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.DXAImagesModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.LocationModel
import com.obranor.core.models.MemberDataModel
import com.obranor.core.models.NicknameModel
import com.obranor.core.models.RMRModel
import com.obranor.core.models.StatisticModel
import com.obranor.core.models.StykuData
import com.obranor.core.models.StykuStudies
import com.obranor.core.models.UserMeta
import com.obranor.core.models.UserModel
import com.obranor.core.models.VisceralFatModel
import com.obranor.core.models.Vo2DataModel
import com.obranor.core.models.dx.CADModel
import com.obranor.core.models.lifestyle.LifestyleDay
import com.obranor.core.models.responses.ChallengeModelResponse
import com.obranor.core.models.responses.RMRModelResponse
import com.obranor.core.models.responses.dx.DxResponseModel
import data.toBooleanOrDefault
import data.toStringOrDefault
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import rx.Observable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.SortedSet

/**
 * The signed-in user's data: loadUserData fetches it from the backend and keeps it in the local
 * database, and the getters serve it from there, so the screens work from what was last loaded.
 */
class UserDataManager(private val context: Context) : ObraNorDataManager {
    private val service: DexaFitService = ApiClient(context).createService()
    private val session = SessionManager(context)
    private val general = GeneralManager(context)
    private val storage = ObjectStorage(context)
    private val database = DatabaseHelper(context)
    /**
     * getBMDDataPerType formats a Date with this to look up dxaData, so a match needs keys in
     * yyyy-MM-dd form. Locale.US keeps the digits ASCII whatever the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    override var nativeManager: NativeManager = NativeManager()

    // The DXA scans by date, read from storage on first use and after each store.
    private var dexaCache: Map<String, DexaModel>? = null
    /**
     * Reads and fills the cache under the same lock that storeDexaData and loadDexaData take, so
     * these reads and resets don't interleave. getBodyCompositionMap(null) runs once per reset,
     * not on each access; getUser alone reads dxaData three times.
     */
    private val dxaData: Map<String, DexaModel>
        get() = synchronized(this) { dexaCache ?: storage.getBodyCompositionMap(null).also { dexaCache = it } }

    // ========================================================================
    // LOADING
    // ========================================================================

    /**
     * Refreshes the session, then fetches the scans (DXA, images, RMR, VO2), the statistics of the
     * user's segment, the CAD results and the Styku studies one after another, storing each as it
     * arrives. A failure stops the later steps; what was stored before stays.
     */
    override fun loadUserData(): Single<Boolean> {
        // This is the segment for the statistics request. The user's own segment wins when set;
        // otherwise it comes from gender, and anything but MALE, including having no user, gives
        // female.
        val user = getUser()
        var segment = when (user?.gender) {
            UserModel.Gender.MALE -> "male"
            else -> "female"
        }
        user?.segment?.let { segment = it }
        // The first string stored under type 6 overrides METRICS. If there is no such entry, or it
        // is empty, the request uses METRICS.
        val query = storage.getStrings(6).firstOrNull()?.takeIf { it.isNotEmpty() } ?: METRICS
        // Each flatMap starts only after the previous step's doOnSuccess has run, so the requests
        // go strictly in order. A storing step that throws also ends the chain with an error. The
        // statistics are saved as JSON under STATS with today's date, which getStats reads back.
        return session.refreshToken()
            .flatMap { service.getDxaData(from = FROM) }
            .doOnSuccess(StoreDexaDataAction(this))
            .flatMap { service.getImages(from = FROM) }
            .doOnSuccess(StoreDxaImagesAction(this))
            .flatMap { service.getRmrData(from = FROM) }
            .doOnSuccess(StoreRmrDataAction(this))
            .flatMap { service.getVo2Data(from = FROM) }
            .doOnSuccess(StoreVo2DataAction(this))
            .flatMap { service.getStatistics(age = segment, query = query) }
            .doOnSuccess { storage.saveString(today(), STATS, Gson().toJson(it.convert())) }
            .flatMap { service.getCadData() }
            .doOnSuccess(StoreDxDataAction(this))
            .flatMap { service.getStykuStudies() }
            .doOnSuccess(StoreSkyFilesAction(this))
            .flatMap { service.getStykuData() }
            .doOnSuccess(StoreSkyDataAction(this))
            .map { true }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Fetches statistics for any segment without storing them. It always sends METRICS, never the
     * stored override that loadUserData reads.
     */
    override fun loadStatsSegment(segment: String): Single<Map<String, StatisticModel>> =
        session.refreshToken().flatMap {
            service.getStatistics(segment, METRICS).map { it.getMap() }
        }

    /** Reads the DXA scans again from storage. */
    override fun loadDexaData() {
        // Replaces the cache with a fresh read at once instead of only clearing it, so the next
        // access doesn't pay for the read.
        synchronized(this) { dexaCache = storage.getBodyCompositionMap(null) }
    }

    /** The profile comes with loadUserData and the session; there is nothing more to fetch. */
    override fun loadProfiles() {
    }

    // ========================================================================
    // STORING
    // ========================================================================

    fun storeDexaData(data: HashMap<String, DexaModel>) {
        // Saving and clearing under the lock means a concurrent dxaData read gets either the old
        // map or, after the save, the new rows. Clearing rather than reloading defers the storage
        // read until someone asks.
        synchronized(this) {
            storage.saveDexaModels(data)
            dexaCache = null
        }
    }

    fun storeDXAImages(data: HashMap<String, List<DXAImagesModel>>) {
        // Delete-then-insert: images for dates absent from data are dropped, not kept.
        storage.deleteRows(BODY_IMAGES)
        for ((date, images) in data) {
            images.forEach { storage.insertBodyImage(date, it) }
        }
    }

    fun storeRmrData(data: HashMap<String, RMRModelResponse>) {
        storage.deleteRows(RMR)
        for ((date, model) in data) {
            // Each response is converted with its map key as the date before it is inserted.
            storage.insertRmr(date, model.convert(date))
        }
    }

    /** One CARDIO row per date and series (rer, hr, vo2, ree) the scan has. */
    fun storeVo2Data(data: HashMap<String, CardioModel>) {
        storage.deleteRows(CARDIO)
        for ((date, model) in data) {
            // For example, two dates give eight insertCardio calls, one per date and series. The
            // call is made even when returnByType finds nothing and null is passed on.
            for (type in CARDIO_TYPES) {
                storage.insertCardio(date, type, model.returnByType(type)?.convert(type, date))
            }
        }
    }

    /**
     * Keeps the dates whose result is present, has a version and carries no error. A missing score
     * becomes 0.0 with isPending set.
     */
    fun storeDxData(data: DxResponseModel) {
        // An entry is dropped when its value is null, it lacks a version, or it has an error. One
        // with a version and a null score is kept with score0 0.0 and isPending true. A null
        // cadByDate saves an empty map. After the filter, requireNotNull below only narrows the
        // type.
        val cads = data.cadByDate
            ?.filterValues { it != null && it.version != null && it.error == null }
            ?.mapValues { (_, value) ->
                val cad = requireNotNull(value)
                CADModel(
                    positive = cad.positive.toBooleanOrDefault(),
                    score0 = cad.score ?: 0.0,
                    updatable = cad.updatable.toBooleanOrDefault(),
                    version = cad.version.toStringOrDefault(),
                    entitled = cad.entitled.toBooleanOrDefault(),
                    isPending = cad.score == null
                )
            } ?: emptyMap()
        storage.saveCadHistory(cads)
    }

    /** A null list leaves the stored boards as they are. */
    fun storeBoardsData(data: List<ChallengeModelResponse>?) {
        // Null leaves the stored boards as they are, while an empty list still clears them.
        data ?: return
        storage.deleteRows(BOARD)
        storage.insertChallenges(data.map { it.challenge })
    }

    /** Replaces the Styku studies (FILES rows of the Styku type). */
    fun storeSkyFiles(data: StykuStudies) {
        // Only rows of this type are removed, so FILES rows of other types stay. The type value is
        // bound as a string parameter.
        database.delete(FILES, "TYPE = ?", arrayOf(StykuStudies.TYPE.toString()))
        for (study in data.studyDates) {
            // Studies without an id are skipped, and a missing date is stored as an empty string.
            val id = study.id ?: continue
            storage.insertFile(id, study.date?.toString() ?: "", study.type)
        }
    }

    /** Replaces the Styku measurements; each takes its date from its study. */
    fun storeSkyData(data: List<StykuData>) {
        // Only BODY_3D rows typed STYKU are cleared, and insertStykuData writes with that same
        // type, so other types are left alone.
        database.delete(BODY_3D, "TYPE = ?", arrayOf(STYKU))
        storage.insertStykuData(data, STYKU)
    }

    // ========================================================================
    // SERVING
    // ========================================================================

    /**
     * The session's user. When the height is missing, height, weight and ethnicity come from the
     * first DXA scan that has each.
     */
    override fun getUser(): UserModel? {
        // With no session user there is no user, even when scans are stored.
        val user = session.getUser() ?: return null
        // Only a missing height triggers the fill, and then all three fields are overwritten from
        // the scans. Height comes from metaUser's size field. Each field takes the first parseable
        // value in dxaData's iteration order; if no size parses, height stays null and the next
        // call tries again.
        if (user.height == null) {
            user.height = dxaData.values.firstNotNullOfOrNull { it.metaUser?.size?.toDoubleOrNull() }
            user.weight = dxaData.values.firstNotNullOfOrNull { it.metaUser?.weight?.toDoubleOrNull() }
            user.ethnicity = dxaData.values.firstNotNullOfOrNull { it.metaUser?.ethnicity }
        }
        return user
    }

    override fun getDexaData(): Map<String, DexaModel> = dxaData

    override fun getBodyData(type: String, suffix: String?): List<BodyCompositionModel> {
        // The bodyComposition key is type and suffix joined, so type "a" with suffix "b" looks up
        // "ab".
        val t = if (suffix == null) type else type + suffix
        // Scans without that key are skipped and the rest are sorted by date, so there is at most
        // one entry per scan.
        return dxaData.mapNotNull { it.value.bodyComposition?.get(t)?.convert(it.key) }.sortedBy { it.date }
    }

    override fun getBodyData(type: String, suffix: String?, forDate: String?): List<BodyCompositionModel> {
        // A null date falls back to every scan. Otherwise the result is empty or holds that single
        // scan's entry.
        forDate ?: return getBodyData(type, suffix)
        val t = if (suffix == null) type else type + suffix
        return listOfNotNull(dxaData[forDate]?.bodyComposition?.get(t)?.convert(forDate))
    }

    override fun getBMDData(type: String, suffix: String?): List<BMDModel> {
        // Built the same way as getBodyData, but it reads the bmd map of each scan.
        val t = if (suffix == null) type else type + suffix
        return dxaData.mapNotNull { it.value.bmd?.get(t)?.convert(it.key) }.sortedBy { it.date }
    }

    override fun getBMDData(type: String, suffix: String?, forDate: String?): List<BMDModel> {
        forDate ?: return getBMDData(type, suffix)
        val t = if (suffix == null) type else type + suffix
        return listOfNotNull(dxaData[forDate]?.bmd?.get(t)?.convert(forDate))
    }

    override fun getBMDDataPerType(date: Date): HashMap<String, BMDModel> {
        // Without a scan on that day, or without BMD data in it, the result is an empty map.
        // Otherwise every BMD entry is converted with the formatted key as its date.
        val key = dateFormat.format(date)
        val current = dxaData[key]?.bmd ?: return hashMapOf()
        return HashMap(current.mapValues { it.value.convert(key) })
    }

    /** Only scans with an estimated adipose value. */
    override fun getVisceral(): List<VisceralFatModel> =
        dxaData.mapNotNull { it.value.visceralFat?.convert(it.key) }
            .filter { it.estimatedAdipose != null }
            .sortedBy { it.date }

    /**
     * Applies the same filter as getVisceral, so a scan on forDate without an estimated adipose
     * value yields an empty list.
     */
    override fun getVisceral(forDate: String?): List<VisceralFatModel> {
        forDate ?: return getVisceral()
        return listOfNotNull(dxaData[forDate]?.visceralFat?.convert(forDate)).filter { it.estimatedAdipose != null }
    }

    override fun getCardioData(type: String): List<Vo2DataModel> = storage.getCardioData(type, null)

    override fun getCardioData(type: String, forDate: String?): List<Vo2DataModel> =
        storage.getCardioData(type, forDate)

    override fun getRMRData(): List<RMRModel> = storage.getRmrs(null)

    override fun getRMRData(forDate: String?): List<RMRModel> = storage.getRmrs(forDate)

    override fun getImageData(date: String?, item: String?): ArrayList<DXAImagesModel> =
        storage.getBodyImages(date, item)

    override fun getAllCads(): Map<String, CADModel> = storage.getCADHistory()

    override fun getAppointments(): List<AppointmentModel> = storage.getAppointments(today())

    override fun getAllDates(): Set<String> =
        dxaData.keys + getRMRData().mapNotNull { it.date } + getCardioData(CardioModel.name_vo2).mapNotNull { it.date }

    /**
     * The latest date of a card's data: 1 to 3 DXA, 4 VO2, 5 RMR, 6 activity; null for any other
     * card or without data.
     */
    override fun getLastDate(offset: Int): String? = datesOf(offset)?.maxOrNull()

    /** The date before getLastDate(offset) among that card's dates, or null. */
    override fun getPreviousDate(offset: Int): String? {
        // For dates ordered d1 < d2 < d3, last is d3 and previous is d2; a card with a single date
        // gives null. Dates compare as strings.
        val last = getLastDate(offset) ?: return null
        return datesOf(offset)?.filter { it < last }?.maxOrNull()
    }

    /**
     * Cards 1 to 3 share the DXA dates. Duplicate dates aren't removed, which maxOrNull and the
     * filter in getPreviousDate don't need.
     */
    private fun datesOf(card: Int): List<String>? = when (card) {
        1, 2, 3 -> dxaData.keys.toList()
        4 -> getCardioData(CardioModel.name_vo2).mapNotNull { it.date }
        5 -> getRMRData().mapNotNull { it.date }
        6 -> storage.getLifestyleDays(null).mapNotNull { it.date }
        else -> null
    }

    /**
     * The statistics stored by the last load. compute fills the missing scores from the user's
     * peers (generateMissingStats); otherwise from the averages alone (generateAllMissingStats).
     */
    override fun getStats(compute: Boolean): HashMap<String, StatisticModel> {
        // Stored statistics are keyed by score, so a later entry with the same score replaces an
        // earlier one. No stored JSON, or JSON that parses to null, leaves the map empty before
        // the fill.
        val result = hashMapOf<String, StatisticModel>()
        storage.getStrings(STATS).firstOrNull()?.let { json ->
            val listType = object : TypeToken<List<StatisticModel>>() {}.type
            val stored: List<StatisticModel>? = Gson().fromJson(json, listType)
            stored.orEmpty().forEach { result[it.score] = it }
        }
        if (compute) generateMissingStats(result) else generateAllMissingStats(result)
        return result
    }

    override fun getMonthlyLifeStyleData(date: String?): List<LifestyleDay> = storage.getLifestyleDays(date)

    override fun getUserMeta(forDate: String?): UserMeta? {
        // Without a date there is no fallback scan, so the result is null.
        forDate ?: return null
        return dxaData[forDate]?.metaUser
    }

    /** The location of the scan on that date, or of the earliest scan without a date. */
    override fun loadLocationBranding(forDate: String?): LocationModel? {
        // With no scans at all the result is null, even when forDate is set. A forDate with no
        // scan, or a scan without a locationId, also gives null.
        val firstDate = dxaData.keys.sorted().firstOrNull() ?: return null
        val locationId = dxaData[forDate ?: firstDate]?.metadata?.locationId ?: return null
        // Matches by id among the stored locations, not freshly fetched ones.
        return getLocations().firstOrNull { it.id == locationId }
    }

    override fun getStykuData(forDate: String?): List<StykuData> = storage.getBody3DItems(forDate)

    /** The Styku and Fit3D studies, by date. */
    val stykuDataDates: List<StykuStudies.Styku>
        get() = storage.getStykuStudies()

    /**
     * The study's mesh from the downloads folder. A Fit3D mesh (isBio) is saved there by
     * Fit3DManager; a Styku mesh is downloaded the first time.
     */
    fun loadSkyDataFile(id: String, name: String, isBio: Boolean): Single<File> = Single.defer {
        // Single.defer runs the existence check at each subscription rather than when the method
        // is called. Any existing file with that name is returned as is, without checking its
        // content.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name)
        when {
            file.exists() -> Single.just(file)
            // isBio meshes are never downloaded here, so a missing one fails with
            // FileNotFoundException carrying the path.
            isBio -> Single.error(java.io.FileNotFoundException(file.path))
            else -> service.downloadStykuMesh(id).map { body: ResponseBody ->
                FileSaverHolder.saveResponseBody(context, body, name)
                // Returns the same File object the existence check used.
                file
            }
        }
    }

    // ========================================================================
    // LOCATIONS AND FAVORITES
    // ========================================================================

    val locations: List<LocationModel>
        @JvmName("locationList") get() = getLocations()

    fun getLocations(): List<LocationModel> = storage.getLocations()

    /** Fetches the scan locations into storage, and the leader boards of the locations with them. */
    fun loadLocations(): Observable<List<LocationModel>> {
        // Runs as soon as loadLocations is called, not when the returned Observable is subscribed.
        general.loadGeneralData()
        // Stored locations are replaced on each emission before it reaches the subscriber.
        return service.fetchLocations().map { it.locations }.doOnNext { storage.replaceLocations(it) }
    }

    val marketplaceFavorites: SortedSet<String>
        /**
         * Renamed on the JVM for the same reason as locationList, to avoid clashing with
         * getMarketplaceFavorites().
         */
        @JvmName("favoriteSet") get() = getMarketplaceFavorites()

    fun getMarketplaceFavorites(): SortedSet<String> = storage.getMarketplaceFavorites()

    fun isMarketplaceFavorite(id: String): Boolean = getMarketplaceFavorites().contains(id)

    fun setMarketplaceFavorite(id: String, favorite: Boolean) {
        // Adding an id already present, or removing one that is absent, leaves the set unchanged,
        // but it is still saved.
        val favorites = getMarketplaceFavorites()
        if (favorite) favorites.add(id) else favorites.remove(id)
        storage.saveMarketplaceFavorites(favorites)
    }

    // ========================================================================
    // CHALLENGE BOARDS
    // ========================================================================

    fun getBoards(): List<ChallengeModel> = storage.getChallenges()

    /**
     * The emitted list is read back from storage after the store step, so it reflects what was
     * stored rather than the raw response.
     */
    fun reloadBoards(): Observable<List<ChallengeModel>> =
        service.fetchBoards().doOnNext(ReloadBoardsStoreAction(this)).map { getBoards() }

    /**
     * A board without an id asks for board 0.
     */
    fun getPrivateBoardData(challenge: ChallengeModel): Observable<List<MemberDataModel>> =
        service.fetchBoardMembers(challenge.id ?: 0L)

    fun getInvites(): Observable<List<ChallengeModel>> =
        service.fetchInvites().map { list -> list.map { it.challenge } }

    fun getNicknames(boardId: Long): Observable<List<NicknameModel>> = service.fetchNicknames(boardId)

    /**
     * The created board, as the server returns it, is inserted so storage stays in step without a
     * reload.
     */
    fun saveLeaderBoard(challenge: ChallengeModel): Observable<ChallengeModel> =
        service.createBoard(challenge).map { it.challenge }.doOnNext { storage.insertChallenges(listOf(it)) }

    fun updateBoard(boardId: Long, challenge: ChallengeModel): Observable<ChallengeModel> =
        service.updateBoard(boardId, challenge).map { it.challenge }.doOnNext { storage.updateChallenge(it) }

    /** The stored boards are reloaded after the change. */
    fun deleteBoard(boardId: Long): Observable<List<ChallengeModel>> =
        service.deleteBoard(boardId).flatMap { reloadBoards() }

    fun leaveBoard(boardId: Long): Observable<List<ChallengeModel>> =
        service.leaveBoard(boardId, mapOf("user" to "me")).flatMap { reloadBoards() }

    fun setNickname(boardId: Long, nickname: String): Observable<ResponseBody> =
        service.setNickname(boardId, mapOf("nickname" to nickname))

    fun sendInvitation(boardId: Long, email: String): Observable<ResponseBody> =
        service.sendInvitation(boardId, mapOf("email" to email))

    fun addNote(boardId: Long, note: String): Observable<ResponseBody> =
        service.addNote(boardId, mapOf("note" to note))

    // ========================================================================

    /** Clears the stored scans, boards and strings (on logout). */
    fun deleteAll() {
        // Clearing the cache makes the next dxaData read go to the emptied storage instead of
        // serving the old scans.
        storage.clearAll()
        dexaCache = null
    }

    override fun release() {
        // Only storage, the database helper and the general manager are closed or released; the
        // service and session are left as they are.
        storage.close()
        database.close()
        general.release()
    }

    /**
     * Has the same yyyy-MM-dd shape as dateFormat. It dates the saved statistics and is passed to
     * storage for appointments.
     */
    private fun today(): String = DialogHelper.formatDate(Date(), "yyyy-MM-dd")

    companion object {
        // The earliest date sent with the four scan requests, so they ask for the whole history.
        private const val FROM = "1900-01-01"
        // The string type under which the statistics JSON is saved and read back by getStats; type
        // 6 holds the metric list override.
        private const val STATS = 7
        private const val STYKU = "Styku"
        private const val BODY_IMAGES = "BODY_IMAGES"
        private const val RMR = "RMR"
        private const val CARDIO = "CARDIO"
        private const val BOARD = "BOARD"
        private const val FILES = "FILES"
        private const val BODY_3D = "BODY_3D"
        private val CARDIO_TYPES = listOf(
            CardioModel.name_rer, CardioModel.name_hr, CardioModel.name_vo2, CardioModel.name_ree
        )
        // The default comma-separated list of metrics for statistics requests, used when no
        // override is stored.
        private const val METRICS = "android_bmc,android_fat_mass,android_lean_mass,android_pfat,android_total_mass,arms_bmc,arms_fat_mass,arms_lean_mass,arms_pfat,arms_total_mass,bmc,bmd,bmdTscore,bmdZscore,fat_mass,gynoid_bmc,gynoid_fat_mass,gynoid_lean_mass,gynoid_pfat,gynoid_total_mass,lean_mass,legs_bmc,legs_fat_mass,legs_lean_mass,legs_pfat,legs_total_mass,mean_hr,pfat,ree_day_mean,rer,total_mass,trunk_bmc,trunk_fat_mass,trunk_lean_mass,trunk_pfat,trunk_total_mass,visceralFat,vo2Max"
    }
}
