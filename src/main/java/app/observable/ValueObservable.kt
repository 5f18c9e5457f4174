package app.observable

import Z6.Observable
import Z6.Observer

/**
 * Emits the current value to every new subscriber right after the subscribe hook has run.
 */
abstract class ValueObservable : Observable<Any?>() {
    override fun subscribeActual(observer: Observer<in Any?>) {
        onSubscribeValue(observer)
        observer.onNext(currentValue())
    }

    protected abstract fun currentValue(): Any?

    protected abstract fun onSubscribeValue(observer: Observer<in Any?>)
}
