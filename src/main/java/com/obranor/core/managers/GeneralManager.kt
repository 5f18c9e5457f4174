/*
 * Fetches leaderboards and leader metrics and caches each as a string in ObjectStorage under
 * today's yyyy-MM-dd date, in slots 1 and 2. The getters read those slots back through Gson as
 * typed lists. The storage is opened at construction and shared by all methods until release
 * closes it.
 */
package com.obranor.core.managers

import android.content.Context
import app.chart.DialogHelper
import app.network.ApiClient
import com.obranor.core.database.ObjectStorage
import com.obranor.core.models.LeaderBoardModel
import com.obranor.core.models.LeaderMetricModel
import com.obranor.core.models.LocationModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import api.GeneralApi
import logging.ErrorLogger
import java.util.Date

class GeneralManager(
    context: Context
) {
    private val module = ApiClient(context)

    private var service: GeneralApi = module.createGeneralService()

    private var storage: ObjectStorage? = ObjectStorage(context)

    /**
     * Both requests run independently and fire-and-forget, and their errors are only logged. The
     * getters return empty lists until a save has landed.
     */
    fun loadGeneralData() {
        service.fetchLeaderBoards().map { boards ->
            LeaderBoardModel.parseList(boards.flatten())
        }.doOnNext { boards ->
            val date = DialogHelper.formatDate(Date(), "yyyy-MM-dd")
            storage?.saveString(date, 1, boards)
        }.subscribe({}, ErrorLogger::logError)

        service.fetchLeaderMetrics().map { metrics ->
            Gson().toJson(metrics)
        }.doOnNext { metrics ->
            val date = DialogHelper.formatDate(Date(), "yyyy-MM-dd")
            storage?.saveString(date, 2, metrics)
        }.subscribe({}, ErrorLogger::logError)
    }

    fun getLocationData(): List<LeaderBoardModel> {
        // Reads only the first stored string of slot 1; a missing string, or JSON that Gson turns
        // into null, yields an empty list.
        return storage?.getStrings(1)?.firstOrNull()?.let {
            val listType = object : TypeToken<List<LeaderBoardModel>>() {}.type
            Gson().fromJson<List<LeaderBoardModel>>(it, listType) ?: listOf()
        } ?: listOf()
    }

    fun getLocations(): List<LocationModel> {
        return storage?.getLocations() ?: arrayListOf()
    }

    fun getMetrics(): List<LeaderMetricModel> {
        return storage?.getStrings(2)?.firstOrNull()?.let {
            val listType = object : TypeToken<List<LeaderMetricModel>>() {}.type
            Gson().fromJson<List<LeaderMetricModel>>(it, listType) ?: listOf()
        } ?: listOf()
    }

    fun release() {
        storage?.close()
    }
}
