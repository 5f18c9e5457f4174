package app.challenge

import io.reactivex.Single
import rx.Observable

/**
 * The first value of an RxJava 1 Observable (the data layer's calls) as the RxJava 2 Single the
 * challenge screens observe; an Observable that completes empty ends the Single with an error.
 * Disposing the Single unsubscribes from the source.
 */
internal fun <T : Any> Observable<T>.toSingle2(): Single<T> = Single.create { emitter ->
    val subscription = first().subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
    emitter.setCancellable { subscription.unsubscribe() }
}
