package com.obranor.ui.common

import Pa.d_2
import Pa.k_2
import Ra.a_2
import eb.b_2
import app.chart.ChartUtilsHolder
import app.chart.ErrorState
import app.chart.LoadingState
import app.chart.Success

abstract class ReactiveStateBinder {

    /**
     * Every bindState subscription is added here, and dispose() releases them all together.
     */
    private val disposables = b_2()

    private fun addDisposable(d: k_2): k_2 = d.also { disposables.a(it) }

    private fun <T, R> subscribeState(
        source: d_2<T>,
        map: (T) -> R,
        callback: (ChartUtilsHolder) -> Unit
    ): k_2 {
        // Loading is reported at once, before subscribing, so callers always see it before any
        // Success or ErrorState.
        callback(LoadingState())
        return addDisposable(
            source
                .A { Success(map(it)) as ChartUtilsHolder }
                .F { ErrorState(it) }
                .C(a_2.b())
                .J { callback(it) }
        )
    }

    fun <T> d_2<T>.bindState(
        state: (ChartUtilsHolder) -> Unit
    ): k_2 = subscribeState(this, { it }, state)

    fun dispose() {
        disposables.b()
    }
}
