/*
 * Wraps the Retrofit-style services created by ApiClient in RxJava observables for typeform
 * responses, wellness services, pro profiles, engagements, refunds and shares. Engagement and
 * refund calls convert each response into app models and wrap it in DFResult, so a failed request
 * reaches the subscriber as a DFResult.Failure value rather than an error signal. The profile,
 * engagement and refund calls subscribe on the io scheduler. The other calls leave the scheduler
 * to the caller, and only getShares also swallows errors.
 */
package com.obranor.core.managers

import rx.Observable
import rx.schedulers.Schedulers
import app.chart.ConfigStrings
import app.network.ApiClient
import android.content.Context
import com.obranor.core.models.DFResult
import com.obranor.core.models.ProPost
import com.obranor.core.models.ProProfile
import com.obranor.core.models.RefundLogModel
import com.obranor.core.models.ShareModel
import com.obranor.core.models.WellnessServiceModel
import com.obranor.core.models.view.WellnessProData
import mappers.WellnessProMapper
import mappers.WellnessProStatusMapper
import util.toText

class WellnessManager(context: Context) {

    private val module = ApiClient(context)
    private val formService = module.createTypeFormService()
    private val service = module.createService()
    /**
     * The bearer header is built once, when the manager is created, and only getMyResponses sends
     * it.
     */
    private val auth = "Bearer ${ConfigStrings.instance.getQuinaryKey()}"
    private val proService = module.createProService()
    private val wellnessService = module.createWellnessService()
    private val createEngagementMapper = WellnessProMapper()
    private val updateEngagementMapper = WellnessProStatusMapper()

    /**
     * Each typeform result is reduced to its choices, and errors pass through unchanged.
     */
    fun getMyResponses(email: String) = formService.fetchResponses(auth, email)
            .map { typeForm ->
                typeForm.getChoices()
            }

    fun getServices(cat: List<String>, ids: List<String>): Observable<List<WellnessServiceModel>> =
            Observable.defer {
                service.searchServices(cat, ids).map {
                    it.services
                }
            }

    fun getProProfile(): Observable<ProProfile> =
            proService.getProProfile().subscribeOn(Schedulers.io())

    fun saveProProfile(pro: ProPost): Observable<ProProfile> =
            proService.saveProProfile(pro).subscribeOn(Schedulers.io())

    fun getProFromInvite(id: String): Observable<ProProfile> =
            wellnessService.getProFromInvite(id).subscribeOn(Schedulers.io())

    fun getEngagements(): Observable<DFResult<List<WellnessProData>>> =
            wellnessService.getEngagements().map<DFResult<List<WellnessProData>>> {
                // Each engagement response is converted and wrapped. An empty engagements list
                // yields Success holding an empty list, not a Failure.
                DFResult.Success(it.engagements.map { response ->
                    WellnessProData(response.convert())
                })
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(Schedulers.io())

    fun createEngagement(engagement: WellnessProData): Observable<DFResult<WellnessProData>> =
            wellnessService.createEngagement(createEngagementMapper.convert(engagement)).map<DFResult<WellnessProData>> {
                DFResult.Success<WellnessProData>(WellnessProData(it.convert()))
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(Schedulers.io())

    fun updateEngagement(engagement: WellnessProData): Observable<DFResult<WellnessProData>> =
            wellnessService.updateEngagement(
                    engagement.id,
                    updateEngagementMapper.convert(engagement, IS_CLIENT)
            ).map<DFResult<WellnessProData>> {
                DFResult.Success(WellnessProData(it.convert()))
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(Schedulers.io())

    fun deleteEngagement(id: String): Observable<DFResult<Unit>> =
            wellnessService.deleteEngagement(id).map {
                // The cast widens Success to DFResult<Unit>, so the Failure from onErrorReturn has
                // a matching type.
                DFResult.Success(Unit) as DFResult<Unit>
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(Schedulers.io())

    fun getRefundDetails(id: String): Observable<DFResult<List<RefundLogModel>>> =
            wellnessService.getRefundEvents(id).map<DFResult<List<RefundLogModel>>> {
                DFResult.Success(it.events.map { response ->
                    response.convert()
                })
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(Schedulers.io())

    fun requestRefund(engagement: WellnessProData): Observable<DFResult<WellnessProData>> {
        // The request body has a single "reason" entry, taken from the engagement's refund
        // rendered as text.
        val params = mapOf(
                "reason" to engagement.refund.toText()
        )
        return wellnessService.requestRefund(
                engagement.id,
                params
        ).map<DFResult<WellnessProData>> {
            DFResult.Success(WellnessProData(it.convert()))
        }.onErrorReturn {
            DFResult.Failure(it)
        }.subscribeOn(Schedulers.io())
    }

    // Any failure yields an empty list of shares.
    fun getShares(): Observable<ArrayList<ShareModel>> = wellnessService.getShares()
            .map {
                it.shares
            }.onErrorReturn {
                ArrayList()
            }

    fun createShare(id: String, isInvite: Boolean): Observable<Boolean> {
        val params = mapOf(
                (if (isInvite) "invitation_id" else "pro_user_id") to id
        )
        return wellnessService.createShare(params).map {
            // Any successful response becomes true, while errors reach the subscriber uncaught.
            true
        }
    }

    fun toggleShare(id: String, isVisible: Boolean): Observable<Boolean> {
        val params = HashMap<String, String>().apply {
            this["status"] = if (isVisible) "ALLOW" else "DENY"
        }
        return wellnessService.updateShare(id, params).map {
            // The returned flag reflects the status the server echoes back, not the one requested.
            // A response without a "status" entry yields false.
            it["status"] == "ALLOW"
        }
    }

    companion object {
        private const val IS_CLIENT = true
    }
}
