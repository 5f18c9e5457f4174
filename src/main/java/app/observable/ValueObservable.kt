/*
 * Lets a subclass handle each new observer in onSubscribeValue, then sends it currentValue, so
 * every subscriber starts with a value.
 */
package app.observable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

abstract class ValueObservable : Observable<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) {
        onSubscribeValue(observer)
        observer.onNext(currentValue())
    }

    protected abstract fun currentValue(): Any

    protected abstract fun onSubscribeValue(observer: Observer<in Any>)
}
