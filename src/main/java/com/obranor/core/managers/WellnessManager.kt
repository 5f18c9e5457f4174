package com.obranor.core.managers

import Pa.d_2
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
     * The header is built once, when the manager is constructed. A key changed later is not picked
     * up by this instance.
     */
    private val auth = "Bearer ${ConfigStrings.instance.getQuinaryKey()}"
    private val proService = module.createProService()
    private val wellnessService = module.createWellnessService()
    private val createEngagementMapper = WellnessProMapper()
    private val updateEngagementMapper = WellnessProStatusMapper()

    fun getMyResponses(email: String) = formService.b(auth, email)
            .map { typeForm ->
                typeForm.choices
            }

    fun getServices(cat: List<String>, ids: List<String>): d_2<List<WellnessServiceModel>> =
            d_2.defer {
                service.b(cat, ids).map {
                    it.services
                }
            }

    fun getProProfile(): d_2<ProProfile> =
            proService.f().subscribeOn(cb.a_2.c())

    fun saveProProfile(pro: ProPost): d_2<ProProfile> =
            proService.m(pro).subscribeOn(cb.a_2.c())

    fun getProFromInvite(id: String): d_2<ProProfile> =
            wellnessService.b(id).subscribeOn(cb.a_2.c())

    fun getEngagements(): d_2<DFResult<List<WellnessProData>>> =
            wellnessService.a().map {
                DFResult.Success(it.engagements.map { response ->
                    WellnessProData(response.convert())
                })
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(cb.a_2.c())

    fun createEngagement(engagement: WellnessProData): d_2<DFResult<WellnessProData>> =
            wellnessService.f(createEngagementMapper.map(engagement)).map {
                DFResult.Success<WellnessProData>(WellnessProData(it.convert()))
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(cb.a_2.c())

    fun updateEngagement(engagement: WellnessProData): d_2<DFResult<WellnessProData>> =
            wellnessService.a(
                    engagement.id,
                    updateEngagementMapper.toStatusParams(engagement, IS_CLIENT)
            ).map {
                DFResult.Success(WellnessProData(it.convert()))
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(cb.a_2.c())

    fun deleteEngagement(id: String): d_2<DFResult<Unit>> =
            wellnessService.e(id).map {
                // The cast widens Success to DFResult<Unit>, so onErrorReturn can hand back a
                // Failure of the same type.
                DFResult.Success(Unit) as DFResult<Unit>
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(cb.a_2.c())

    fun getRefundDetails(id: String): d_2<DFResult<List<RefundLogModel>>> =
            wellnessService.g(id).map {
                DFResult.Success(it.events.map { response ->
                    response.convert()
                })
            }.onErrorReturn {
                DFResult.Failure(it)
            }.subscribeOn(cb.a_2.c())

    fun requestRefund(engagement: WellnessProData): d_2<DFResult<WellnessProData>> {
        val params = mapOf(
                "reason" to engagement.refund.toText()
        )
        return wellnessService.j(
                engagement.id,
                params
        ).map {
            DFResult.Success(WellnessProData(it.convert()))
        }.onErrorReturn {
            DFResult.Failure(it)
        }.subscribeOn(cb.a_2.c())
    }

    // Any failure yields an empty list of shares.
    fun getShares(): d_2<ArrayList<ShareModel>> = wellnessService.i()
            .map {
                it.shares
            }.onErrorReturn {
                ArrayList()
            }

    fun createShare(id: String, isInvite: Boolean): d_2<Boolean> {
        val params = mapOf(
                (if (isInvite) "invitation_id" else "pro_user_id") to id
        )
        return wellnessService.h(params).map {
            // Any emitted response maps to true. Failures are not caught here, unlike getShares,
            // so they reach the caller as errors.
            true
        }
    }

    fun toggleShare(id: String, isVisible: Boolean): d_2<Boolean> {
        val params = HashMap<String, String>().apply {
            this["status"] = if (isVisible) "ALLOW" else "DENY"
        }
        return wellnessService.d(id, params).map {
            // The result is true only when the response's status equals "ALLOW". A missing status
            // or any other value gives false.
            it["status"] == "ALLOW"
        }
    }

    companion object {
        private const val IS_CLIENT = true
    }
}
