package pro

import com.obranor.core.managers.ProManager
import com.obranor.core.models.ProProfile
import com.obranor.core.models.view.WellnessProData
import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.Subject

/**
 * The pro profile tab's data as request/response pairs: a value pushed into a request subject
 * fetches from the backend and emits on the matching response stream. A failed fetch is logged
 * and emits nothing, so the streams stay open for the next request.
 */
class ProRepository(private val proManager: ProManager) {
    private val profileRequest = PublishSubject.create<Unit>()
    private val servicesRequest = PublishSubject.create<Unit>()
    private val clientCountRequest = PublishSubject.create<Unit>()
    private val balanceRequest = PublishSubject.create<Unit>()
    private val deleteServiceRequest = PublishSubject.create<String>()
    private val paymentUrlRequest = PublishSubject.create<Unit>()

    private val profileResponse: Observable<ProProfile> = profileRequest
        .switchMap { quietly(proManager.getProProfile()) }.share()
    private val servicesResponse: Observable<List<WellnessProData>> = servicesRequest
        .switchMap { quietly(proManager.getServices()) }.share()
    private val clientCountResponse: Observable<Int> = clientCountRequest
        .switchMap { quietly(proManager.getProClients().map { it.size }) }.share()
    private val balanceResponse: Observable<Double> = balanceRequest
        .switchMap { quietly(proManager.getBalance().map { it[BALANCE_KEY] ?: 0.0 }) }.share()
    private val deleteServiceResponse: Observable<String?> = deleteServiceRequest
        .concatMap { proManager.deleteService(it) }.share()
    private val paymentUrlResponse: Observable<String> = paymentUrlRequest
        .switchMap { quietly(proManager.getConnectLink().map { it[URL_KEY] }.filter { it != null }.map { it!! }) }
        .share()

    fun profileRequest(): Subject<Unit, Unit> = profileRequest
    fun profileResponse(): Observable<ProProfile> = profileResponse

    fun servicesRequest(): Subject<Unit, Unit> = servicesRequest
    fun servicesResponse(): Observable<List<WellnessProData>> = servicesResponse

    fun clientCountRequest(): Subject<Unit, Unit> = clientCountRequest
    fun clientCountResponse(): Observable<Int> = clientCountResponse

    fun balanceRequest(): Subject<Unit, Unit> = balanceRequest
    fun balanceResponse(): Observable<Double> = balanceResponse

    /** The id of the service to delete; the response is that id, or null when the backend refused. */
    fun deleteServiceRequest(): Subject<String, String> = deleteServiceRequest
    fun deleteServiceResponse(): Observable<String?> = deleteServiceResponse

    fun paymentUrlRequest(): Subject<Unit, Unit> = paymentUrlRequest
    fun paymentUrlResponse(): Observable<String> = paymentUrlResponse

    private fun <T> quietly(source: Observable<T>): Observable<T> =
        source.doOnError { logging.ErrorLogger.log(it) }.onErrorResumeNext(Observable.empty())

    companion object {
        private const val BALANCE_KEY = "balance"
        private const val URL_KEY = "url"
    }
}
