/*
 * Wraps the ProApi network service for professional-side features. Each method calls one endpoint
 * and, where needed, maps the response into app models. Most of the methods subscribe on the IO
 * scheduler, so the request runs off the calling thread. The service is built lazily from an
 * ApiClient the first time it is used, and the mapper instances are shared by all calls. Service
 * update and create wrap their result in DFResult, so a failure arrives as a value rather than a
 * stream error. Delete signals failure by emitting null instead.
 */
package com.obranor.core.managers

import mappers.GallaNixMapper
import mappers.GallaNixMapper2
import mappers.WellnessProServiceMapper
import app.network.ApiClient
import rx.Observable
import rx.schedulers.Schedulers
import android.content.Context
import com.obranor.core.models.DFResult
import com.obranor.core.models.EngagementModel
import com.obranor.core.models.EngagementRefundModel
import com.obranor.core.models.GallaNixModel
import com.obranor.core.models.ProClientModel
import com.obranor.core.models.ProProfile
import com.obranor.core.models.WellnessData
import com.obranor.core.models.view.WellnessProData
import services.ProApi
import logging.ErrorLogger

class ProManager(context: Context) : IProManager {
    private val module = ApiClient(context)
    /**
     * Created on first access, so constructing the manager does not build the service.
     */
    private val proService: ProApi by lazy {
        module.createProService()
    }

    private val gallaNixMapMapper = GallaNixMapper(GallaNixMapper2())
    private val wellnessProServiceMapper = WellnessProServiceMapper()

    /**
     * The explicit map type argument fixes the emitted type to the Map signature that the
     * interface declares.
     */
    override fun getGallaNix(startDate: String): Observable<Map<String, List<GallaNixModel>>> =
        proService.getGallaNix(startDate).map<Map<String, List<GallaNixModel>>> { gallaNixMapMapper.convert(it) }
            .subscribeOn(Schedulers.io())



    fun getProClients(): Observable<List<ProClientModel>> = proService.getProClients().map { it.convert() }.subscribeOn(Schedulers.io())

    fun getBalance(): Observable<Map<String, Double>> = proService.getBalance().subscribeOn(Schedulers.io())

    fun getConnectLink(): Observable<Map<String, String>> = proService.getConnectLink().subscribeOn(Schedulers.io())

    /**
     * flatMap with just emits one list per response, wrapping each returned service in a
     * WellnessProData.
     */
    fun getServices(): Observable<List<WellnessProData>> = proService.getServices().flatMap { Observable.just(it.services.map { WellnessProData(it) }) }.subscribeOn(Schedulers.io())

    /**
     * The cast widens Success to DFResult<WellnessData>, so onErrorReturn can emit a Failure of
     * the same type. Errors are logged and then turned into a value, so subscribers never see
     * onError.
     */
    override fun updateService(id: String, data: WellnessProData): Observable<DFResult<WellnessData>> =
        proService.editService(id, wellnessProServiceMapper.convert(data)).map { DFResult.Success(it) as DFResult<WellnessData> }.onErrorReturn {
            ErrorLogger.log(it)
            DFResult.Failure(it)
        }.subscribeOn(Schedulers.io())

    /**
     * Uses the same Success and Failure wrapping as updateService, but passes true as the mapper's
     * second argument. Errors are returned here without being logged.
     */
    override fun createService(data: WellnessProData) =
        proService.createService(wellnessProServiceMapper.convert(data, true))
            .map { DFResult.Success(it) as DFResult<WellnessData> }
            .onErrorReturn { DFResult.Failure(it) }
            .subscribeOn(Schedulers.io())

    /**
     * Emits the requested id when the call succeeds and null when it fails, so the stream finishes
     * without an error either way.
     */
    override fun deleteService(serviceId: String): Observable<String?> =
        proService.deleteService(serviceId).map { serviceId }.onErrorReturn {
            it.printStackTrace()
            null
        }.subscribeOn(Schedulers.io())

    fun getProProfile(): Observable<ProProfile> =
        proService.getProProfile().subscribeOn(Schedulers.io())

    /**
     * Reads the "token" entry from the response map and casts it to a nullable String.
     */
    fun getClientToken(id: String): Observable<String> =
        proService.getClientToken(id).map { it["token"] as String? }

    fun getEngagementRefundDetail(engagementId: String): Observable<EngagementRefundModel> =
        proService.getEngagementRefundDetail(engagementId).map { resp -> resp.convert() }
            .subscribeOn(Schedulers.io())

    fun approveEngagementRefund(engagementId: String): Observable<Map<String, String>> =
        proService.approveEngagementRefund(engagementId)
            .subscribeOn(Schedulers.io())

    /**
     * The fields map is sent to the endpoint as given, and the response is converted into an
     * EngagementModel.
     */
    fun updateProEngagement(engagementId: String, fields: Map<String, String>): Observable<EngagementModel> =
        proService.updateProEngagement(engagementId, fields)
            .map { it.convert() }
            .subscribeOn(Schedulers.io())
}
