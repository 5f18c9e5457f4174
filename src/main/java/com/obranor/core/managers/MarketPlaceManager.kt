package com.obranor.core.managers

import app.network.ApiClient
import api.WellnessServiceApi
import Pa.d_2
import android.content.Context
import com.obranor.core.models.payment.PriceModel

class MarketPlaceManager(context: Context) {

    private val module = ApiClient(context)

    private val service: WellnessServiceApi = module.createWellnessService()

    /**
     * Only the prices field of the response reaches the caller.
     */
    fun getPrices(): d_2<List<PriceModel>> {
        return d_2.h {
            service.fetchPrices().A {
                it.prices
            }
        }
    }
}
