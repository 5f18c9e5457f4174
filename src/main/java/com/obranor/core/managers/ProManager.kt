package com.obranor.core.managers

import mappers.GallaNixMapMapper
import mappers.GallaNixMapper
import mappers.WellnessProServiceMapper
import app.network.ApiClient
import Pa.d_2
import android.content.Context
import com.obranor.core.models.DFResult
import com.obranor.core.models.EngagementModel
import com.obranor.core.models.EngagementRefundModel
import com.obranor.core.models.ProClientModel
import com.obranor.core.models.ProProfile
import com.obranor.core.models.WellnessData
import com.obranor.core.models.view.WellnessProData
import services.ProApi
import fb.a_2

/**
 * Each instance builds its own ApiClient from the given context.
 */
class ProManager(context: Context) : IProManager {
    private val module = ApiClient(context)
    /**
     * Built on first use, so constructing a ProManager does not create the service.
     */
    private val proService: ProApi by lazy {
        module.createProService()
    }

    private val gallaNixMapMapper = GallaNixMapMapper(GallaNixMapper())
    private val wellnessProServiceMapper = WellnessProServiceMapper()

    override fun getGallaNix(startDate: String) =
        proService.getGallaNix(startDate).A { gallaNixMapMapper.mapTeamOverviews(it) }
            .L(cb.a_2.c())



    fun getProClients(): d_2<List<ProClientModel>> = proService.getProClients().A { it.convert() }.L(cb.a_2.c())

    fun getBalance(): d_2<Map<String, Double>> = proService.getBalance().L(cb.a_2.c())

    fun getConnectLink(): d_2<Map<String, String>> = proService.getConnectLink().L(cb.a_2.c())

    /**
     * The inner `it` shadows the response: each entry of services becomes one WellnessProData.
     */
    fun getServices(): d_2<List<WellnessProData>> = proService.getServices().q { d_2.x(it.services.map { WellnessProData(it) }) }.L(cb.a_2.c())

    override fun updateService(id: String, data: WellnessProData): d_2<DFResult<WellnessData>> =
        proService.editService(id, wellnessProServiceMapper.toServiceModel(data)).A { DFResult.Success(it) as DFResult<WellnessData> }.F {
            a_2.b(it)
            DFResult.Failure(it)
        }.L(cb.a_2.c())

    /**
     * Unlike updateService, this passes true to toServiceModel.
     */
    override fun createService(data: WellnessProData) =
        proService.createService(wellnessProServiceMapper.toServiceModel(data, true))
            .A { DFResult.Success(it) as DFResult<WellnessData> }
            .F { DFResult.Failure(it) }
            .L(cb.a_2.c())

    override fun deleteService(serviceId: String): d_2<String?> =
        proService.deleteService(serviceId).A { serviceId }.F {
            it.printStackTrace()
            null
        }.L(cb.a_2.c())

    fun getProProfile(): d_2<ProProfile> =
        proService.getProProfile().L(cb.a_2.c())

    /**
     * `as String?` gives null when "token" is missing or null, and throws ClassCastException for a
     * non-string value.
     */
    fun getClientToken(id: String): d_2<String> =
        proService.getClientToken(id).A { it["token"] as String? }

    fun getEngagementRefundDetail(engagementId: String): d_2<EngagementRefundModel> =
        proService.getEngagementRefundDetail(engagementId).A { resp -> resp.convert() }
            .L(cb.a_2.c())

    fun approveEngagementRefund(engagementId: String): d_2<Map<String, String>> =
        proService.approveEngagementRefund(engagementId)
            .L(cb.a_2.c())

    fun updateProEngagement(engagementId: String, fields: Map<String, String>): d_2<EngagementModel> =
        proService.updateProEngagement(engagementId, fields)
            .A { it.convert() }
            .L(cb.a_2.c())
}
