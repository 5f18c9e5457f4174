/*
 * Gives a client's health measurements by date, held in memory after loading them from a remote
 * service. loadUserData fills the DXA, RMR, VO2, image, statistic and CAD collections in one
 * sequential chain. The getters then read them: with a date they give at most one model, without
 * one they give every date sorted ascending. The measurement maps and the current user live in the
 * companion object, so every instance shares them, while stats, cad and the date set belong to
 * each instance. getStats also merges statistics cached in ObjectStorage, and loadLocationBranding
 * resolves a location through GeneralManager.
 */
package com.obranor.core.managers

import api.DexaFitService
import io.reactivex.Single
import android.content.Context
import io.reactivex.schedulers.Schedulers
import app.network.ApiClient
import data.toBooleanOrDefault
import data.toStringOrDefault
import com.obranor.core.database.ObjectStorage
import com.obranor.core.models.AppointmentModel
import com.obranor.core.models.BMDModel
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.CardioModel
import com.obranor.core.models.DXAImagesModel
import com.obranor.core.models.DexaModel
import com.obranor.core.models.LocationModel
import com.obranor.core.models.RMRModel
import com.obranor.core.models.StatisticModel
import com.obranor.core.models.StykuData
import com.obranor.core.models.UserMeta
import com.obranor.core.models.UserModel
import com.obranor.core.models.VisceralFatModel
import com.obranor.core.models.Vo2DataModel
import com.obranor.core.models.dx.CADModel
import com.obranor.core.models.lifestyle.LifestyleDay
import com.obranor.core.models.responses.RMRModelResponse
import com.obranor.core.models.responses.dx.DxResponseModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging.logError
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * The token is passed to ApiClient to build the service, and a non-null model replaces the shared
 * current user.
 */
class ClientDataManager(
    private val context: Context,
    token : String? = null,
    model: UserModel? = null
) : ObraNorDataManager {
    private val module = ApiClient(context, token)
    private val service : DexaFitService = module.createService()
    private var session = SessionManager(context = context)
    private var general : GeneralManager = GeneralManager(context = context)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Replaced by the converted statistics response during loadUserData and read by getStats;
     * empty until then.
     */
    private var stats: List<StatisticModel> = listOf()
    /**
     * CAD results keyed by date, set by loadUserData from parseCADData.
     */
    private var cad: Map<String, CADModel> = mapOf()
    override var nativeManager: NativeManager = NativeManager()

    /**
     * Union of DXA, RMR and VO2 date keys, rebuilt when the load chain finishes and emptied by
     * cleanAll.
     */
    private var _allDates : Set<String> = setOf()
    /**
     * These maps are shared by all instances, so a reload through one instance changes what every
     * other instance returns.
     */
    companion object {

        const val IS_CLIENT = "is_client"
        private var currentUser : UserModel? = null
        private var mapImages : HashMap<String, List<DXAImagesModel>> = HashMap()
        private var dxaData : HashMap<String, DexaModel> = HashMap()
        private var rmrData : HashMap<String, RMRModelResponse> = HashMap()
        private var vo2Data : HashMap<String, CardioModel> = HashMap()
    }

    /**
     * A null model keeps whichever user an earlier instance stored.
     */
    init {
        currentUser = model ?: currentUser
    }

    /**
     * Each dated overload falls back to its all-dates overload when forDate is null.
     */
    override fun getBMDData(type: String, suffix: String?, forDate: String?): List<BMDModel> {
        if(forDate == null)
            return getBMDData(type, suffix)
        // The map key is type and suffix joined with no separator, for example "a" and "b" give
        // "ab".
        val t = if(suffix == null) type else type + suffix
        return listOfNotNull(dxaData[forDate]?.bmd?.get(t)?.convert(forDate))
    }

    override fun getBodyData(type: String, suffix: String?, forDate: String?): List<BodyCompositionModel> {
        val t = if(suffix == null) type else type + suffix
        if(forDate == null)
            return getBodyData(type, suffix)
        return listOfNotNull(dxaData[forDate]?.bodyComposition?.get(t)?.convert(forDate))
    }

    override fun getCardioData(type: String, forDate: String?): List<Vo2DataModel> {
        if(forDate == null)
            return getCardioData(type) // all data
        return listOfNotNull(vo2Data[forDate]?.returnByType(type)?.convert(type, forDate))
    }

    override fun getRMRData(forDate: String?  ): List<RMRModel> {
        if(forDate == null)
            return getRMRData()
        return listOfNotNull(rmrData[forDate]?.convert(forDate))
    }

    override fun getVisceral(forDate: String?): List<VisceralFatModel> {
        if(forDate == null)
            return getVisceral()
        // A date with no DXA record or no visceral entry yields an empty list instead of a null
        // element.
        val visceral = dxaData[forDate]?.visceralFat?.convert(forDate) ?: return emptyList()
        return listOf(visceral).filter { visceralFatModel ->
            visceralFatModel.estimatedAdipose != null
        }
    }


    /**
     * Dates whose record has nothing for the requested type are dropped, and each result is
     * stamped with its map key before sorting.
     */
    override fun getCardioData(type: String): List<Vo2DataModel> {
        return vo2Data.mapNotNull {
            it.value.returnByType(type)?.convert(type, it.key)
        }.sortedBy { it.date }
    }

    /**
     * Every RMR entry converts, so the result has one model per stored date.
     */
    override fun getRMRData(): List<RMRModel> {
        return rmrData.map {
            it.value.convert(fakeDate = it.key)
        }.sortedBy { it.date }
    }

    /**
     * Same key rule as the dated overload, applied to every DXA date and sorted by date.
     */
    override fun getBMDData(
        type: String,
        suffix: String?
    ): List<BMDModel> {
        val t = if(suffix == null) type else type + suffix
        return dxaData
            .mapNotNull {
                it.value.bmd?.get(t)?.convert(it.key)
            }.sortedBy { it.date }
    }

    override fun getBodyData(type: String, suffix: String?): List<BodyCompositionModel> {
        val t = if(suffix == null) type else type + suffix
        return dxaData.mapNotNull {
            it.value.bodyComposition?.get(t)?.convert(it.key)
        }.sortedBy { it.date }
    }

    /**
     * Entries with no estimated adipose value are removed after conversion, so dates lacking that
     * measurement never appear.
     */
    override fun getVisceral(): List<VisceralFatModel> {
        return dxaData
            .mapNotNull {
                it.value.visceralFat?.convert(it.key)
            }
            .filter {
                it.estimatedAdipose != null
            }
            .sortedBy { it.date }
    }


    /**
     * Empties the shared maps and the date set, but not stats or cad, which are only overwritten
     * when the chain reaches them.
     */
    private fun cleanAll(){
        mapImages.clear()
        dxaData.clear()
        rmrData.clear()
        vo2Data.clear()
        _allDates = setOf()
    }
    /**
     *  generate all the dates based on all the data
     */
    private fun generateDates(): Set<String> {
        // Duplicate dates across the three sources collapse into one entry.
        val allDates = mutableSetOf<String>()
        allDates.addAll(dxaData.keys)
        allDates.addAll(rmrData.keys)
        allDates.addAll(vo2Data.keys)
        return allDates.toSet()
    }

    private fun parseCADData(model: DxResponseModel): Map<String, CADModel> {

        // Entries with a null response, a null version or a non-null error are dropped, so
        // requireNotNull below cannot fail. A missing map yields an empty result.
        val readyData = model.cadByDate
            ?.filterValues { response -> // Take only values available
                (response ?: return@filterValues false).version != null && response.error == null
            }?.mapValues { entry ->
                val cad = requireNotNull(entry.value)
                // A missing score becomes 0.0 with isPending set, so a zero score is never
                // mistaken for a real score.
                CADModel(
                    positive = cad.positive.toBooleanOrDefault(),
                    score0 = cad.score ?: 0.0,
                    updatable = cad.updatable.toBooleanOrDefault(),
                    version = cad.version.toStringOrDefault(),
                    entitled = cad.entitled.toBooleanOrDefault(),
                    isPending = cad.score == null
                )
            } ?: emptyMap()
        return readyData
    }

    /**
     * Empty until the CAD step of loadUserData succeeds.
     */
    override fun getAllCads(): Map<String, CADModel> {
        return cad
    }

    /**
     * Holds data only after a load chain has finished, because doFinally fills it.
     */
    override fun getAllDates(): Set<String> {
        return _allDates
    }

    override fun getAppointments(): List<AppointmentModel> = listOf()

    /**
     * The date is formatted as yyyy-MM-dd and used as the DXA key, so only an exact day match
     * finds data. Each BMD entry keeps its key and is converted with that date.
     */
    override fun getBMDDataPerType(date: Date): HashMap<String, BMDModel> {
        val currentDate = dateFormat.format(date) ?: ""
        val current = dxaData[currentDate]?.bmd ?: return hashMapOf()
        return HashMap(
             current.mapValues {
                 it.value.convert(currentDate)
             }
        )
    }

    override fun getDexaData(): Map<String, DexaModel> {
        return dxaData
    }

    /**
     * A null date or a null item means that filter is skipped. For example, date "2020-01-01" with
     * a null item gives every image stored under that date.
     */
    override fun getImageData(
        date: String?,
        item: String?
    ): ArrayList<DXAImagesModel> {
        val response : ArrayList<DXAImagesModel> = arrayListOf()
        mapImages.forEach {
            if (date != null && it.key != date)
                return@forEach
            it.value.forEach { unit ->
                if(item != null && unit.item != item)
                    return@forEach
                // Writes the map key into the stored image object itself before adding it to the
                // result.
                unit.date = it.key
                response.add(unit)
            }
        }
        return response
    }

    /**
     * Cards 1 to 3 read DXA dates, 4 reads VO2 and 5 reads RMR. Any other id, or an empty source,
     * gives null.
     */
    override fun getLastDate(cardId: Int): String? {
        val lastDate = when(cardId){
            1 -> dxaData.keys
            2 -> dxaData.keys
            3 -> dxaData.keys
            4 -> vo2Data.keys
            5 ->rmrData.keys
            else -> null
        } ?: return null
        // The latest date is the greatest string. This matches date order for yyyy-MM-dd keys, the
        // format getBMDDataPerType looks up.
        return lastDate.maxOrNull()
    }

    override fun getMonthlyLifeStyleData(date: String?): List<LifestyleDay> {
        return listOf()
    }

    override fun getPreviousDate(cardId: Int): String? {
        // With no last date the empty string is used. No key is less than it, so the result is
        // null.
        val currentDate = getLastDate(cardId) ?: ""
        val allDates = when(cardId){
            1 -> dxaData.keys
            2 -> dxaData.keys
            3 -> dxaData.keys
            4 -> vo2Data.keys
            5 ->rmrData.keys
            else -> null
        } ?: return null
        // Gives the greatest date strictly before the latest one, for example keys 2020-01-01,
        // 2021-05-03 and 2022-02-02 give 2021-05-03.
        return allDates.filter { it<currentDate }.maxOrNull()
    }

    /**
     * Results are keyed by each statistic's score, so a later entry with the same score replaces
     * an earlier one.
     */
    override fun getStats(isEquil: Boolean): HashMap<String, StatisticModel> {
        val result = hashMapOf<String, StatisticModel>()
        stats.forEach {
            result[it.score] = it
        }
        // This path skips the stored cache and calls generateMissingStats on the loaded statistics
        // only.
        if(isEquil){
            this.generateMissingStats(result)
            return result
        }
        // Opens the storage only to read the first string for slot 7 and closes it before parsing.
        // A missing string returns just the loaded statistics.
        val storage = ObjectStorage(context)
        val obj = storage.getStrings(7).elementAtOrNull(0)
        storage.close()
        obj ?: return result
        val listType = object : TypeToken<List<StatisticModel>>() {}.type
        val resultStats: List<StatisticModel>? = Gson().fromJson(obj, listType)
        // Cached statistics are added after the loaded ones, so they override any entry with the
        // same score. A null parse adds nothing.
        resultStats.orEmpty().forEach {
            result[it.score] = it
        }
        this.generateAllMissingStats(result)
        return result
    }

    override fun getStykuData(forDate: String?): List<StykuData> {
        return listOf()
    }

    /**
     * Fills the shared user in place only when height is null. It takes the first DXA record that
     * has each meta value and keeps the old weight and ethnicity when none is found.
     */
    override fun getUser(): UserModel? {
        val user = currentUser

        if (user?.height == null){
            user?.height = dxaData.firstNotNullOfOrNull {
                it.value.metaUser?.size?.toDouble()
            }

            user?.weight = dxaData.firstNotNullOfOrNull {
                it.value.metaUser?.weight?.toDouble()
            } ?: user?.weight

            user?.ethnicity = dxaData.mapNotNull {
                it.value.metaUser?.ethnicity
            }.firstOrNull() ?: user?.ethnicity
        }

        return currentUser
    }

    /**
     * A null date gives null rather than falling back to any other date.
     */
    override fun getUserMeta(forDate: String?): UserMeta? {
        forDate ?: return null
        return dxaData[forDate]?.metaUser
    }

    override fun loadDexaData() {

    }

    /**
     * With a null date the earliest DXA date is used. An empty DXA map returns null even when a
     * date is given.
     */
    override fun loadLocationBranding(forDate: String?): LocationModel? {
        val firstDate = dxaData.keys.sorted().firstOrNull() ?: return null
        val locationId = dxaData[forDate ?: firstDate]?.metadata?.locationId ?: return null
        return general.getLocations().firstOrNull { it.id == locationId }
    }

    override fun loadProfiles() {

    }

    /**
     * Refreshes the session token first, then requests statistics for the segment with a fixed
     * metric list and turns the response into a map.
     */
    override fun loadStatsSegment(segment: String): Single<Map<String, StatisticModel>> =
        session.refreshToken().flatMap {
            service.getStatistics(segment, "android_bmc,android_fat_mass,android_lean_mass,android_pfat,android_total_mass,arms_bmc,arms_fat_mass,arms_lean_mass,arms_pfat,arms_total_mass,bmc,bmd,bmdTscore,bmdZscore,fat_mass,gynoid_bmc,gynoid_fat_mass,gynoid_lean_mass,gynoid_pfat,gynoid_total_mass,lean_mass,legs_bmc,legs_fat_mass,legs_lean_mass,legs_pfat,legs_total_mass,mean_hr,pfat,ree_day_mean,rer,total_mass,trunk_bmc,trunk_fat_mass,trunk_lean_mass,trunk_pfat,trunk_total_mass,visceralFat,vo2Max").map {
                return@map it.getMap()
            }
    }


    /**
     * cleanAll runs at call time, before anyone subscribes, so the getters see empty data until
     * the chain delivers.
     */
    override fun loadUserData(): Single<Boolean> {
        cleanAll()
        val user = this.getUser()
        // Any gender other than MALE, including null, uses "female". A user segment overrides
        // both.
        var segment = when (user?.gender) {
            UserModel.Gender.MALE -> "male"
            else -> "female"
        }

        user?.segment?.let { segment = it }

        // Recuperar medidas de la cache
        val storage = ObjectStorage(context)
        // A cached string in storage slot 6 replaces the default metric list sent with the
        // statistics request.
        val cache = storage.getStrings(6).elementAtOrNull(0)

        val query : String = cache ?: "android_bmc,android_fat_mass,android_lean_mass,android_pfat,android_total_mass,arms_bmc,arms_fat_mass,arms_lean_mass,arms_pfat,arms_total_mass,bmc,bmd,bmdTscore,bmdZscore,fat_mass,gynoid_bmc,gynoid_fat_mass,gynoid_lean_mass,gynoid_pfat,gynoid_total_mass,lean_mass,legs_bmc,legs_fat_mass,legs_lean_mass,legs_pfat,legs_total_mass,mean_hr,pfat,ree_day_mean,rer,total_mass,trunk_bmc,trunk_fat_mass,trunk_lean_mass,trunk_pfat,trunk_total_mass,visceralFat,vo2Max"
        storage.close()

        // Images load in a separate subscription that the returned Single does not wait for.
        // Errors are only logged.
        service.getImages(from = "1900-01-01")
            .subscribe({ images ->
                mapImages = images
            }, {
                logError(it)
            })

        // Defer postpones every request until subscription. Each step starts only after the
        // previous one succeeds and stores its result, so the first failure stops the rest and
        // keeps the data already stored.
        return Single.defer { service.getDxaData(from = "1900-01-01") }
            .doOnSuccess { dxaData = it }
            .flatMap { service.getRmrData(from = "1900-01-01") }
            .doOnSuccess { rmrData = it }
            .flatMap { service.getVo2Data(from = "1900-01-01") }
            .doOnSuccess { vo2Data = it }
            .flatMap { service.getStatistics(age = segment, query = query) }
            .doOnSuccess {  stats = it.convert() }
            .flatMap { service.getCadData() }
            .doOnSuccess {
                cad = parseCADData(model = it)
            }
            .subscribeOn(Schedulers.io())
            .doFinally {
                // Runs on success, error or disposal, so the date set always reflects whatever
                // maps were filled.
                _allDates = generateDates()
            }
            .map { true }
    }


    /**
     * Releases only the GeneralManager and leaves the shared data maps in place.
     */
    override fun release() {
        general.release()
    }
}
