/*
 * Turns an Observable into a sequence of UI states. Loading is reported at once, then each item
 * arrives as Success or a failure as ErrorState, delivered on the main thread. Every subscription
 * is kept in one composite so that dispose() can stop them all.
 */
package com.obranor.ui.common

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription
import app.chart.ChartUtilsHolder
import app.chart.ErrorState
import app.chart.LoadingState
import app.chart.Success

abstract class ReactiveStateBinder {

    private val disposables = CompositeSubscription()

    private fun addDisposable(d: Subscription): Subscription = d.also { disposables.add(it) }

    private fun <T, R> subscribeState(
        source: Observable<T>,
        map: (T) -> R,
        callback: (ChartUtilsHolder) -> Unit
    ): Subscription {
        // Loading is sent synchronously on the caller's thread, before the subscription exists, so
        // the UI can show progress first.
        callback(LoadingState())
        return addDisposable(
            source
                .map { Success(map(it)) as ChartUtilsHolder }
                .onErrorReturn { ErrorState(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { callback(it) }
        )
    }

    fun <T> Observable<T>.bindState(
        state: (ChartUtilsHolder) -> Unit
    ): Subscription = subscribeState(this, { it }, state)

    fun dispose() {
        // clear unsubscribes every held subscription and keeps the composite usable, so bindState
        // can still be called afterwards.
        disposables.clear()
    }
}
