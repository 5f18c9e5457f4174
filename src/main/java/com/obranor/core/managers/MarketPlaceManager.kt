/*
 * Fetches prices from the wellness service and emits just the price list. defer creates the
 * request anew for each subscription, so every subscriber triggers its own call.
 */
package com.obranor.core.managers

import app.network.ApiClient
import api.WellnessServiceApi
import rx.Observable
import android.content.Context
import com.obranor.core.models.payment.PriceModel

class MarketPlaceManager(context: Context) {

    private val module = ApiClient(context)

    private val service: WellnessServiceApi = module.createWellnessService()

    fun getPrices(): Observable<List<PriceModel>> {
        return Observable.defer {
            service.fetchPrices().map {
                it.prices
            }
        }
    }
}
