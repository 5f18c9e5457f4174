/*
 * Holds a body scan's deserialized results: per-region body composition and bone density maps
 * keyed by region name, one visceral fat entry, and user and scan metadata. Lookups go through
 * getBodyData, getVisceral and getBMDData, which convert the raw response and pass the optional
 * short argument on. The index and ratio methods build on getBodyData. They divide region masses
 * by height squared or by another region's fat percent, and return null when the height or region
 * they need is absent. Outside code can only read the three result fields.
 */
package com.obranor.core.models

import android.content.Context
import app.chart.DialogHelper
import app.resources2.ResourceIds2
import com.obranor.core.models.responses.BMDModelResponse
import com.obranor.core.models.responses.BodyCompositionModelResponse
import com.obranor.core.models.responses.VisceralFatModelResponse
import com.obranor.core.models.view.BodyPart
import com.google.gson.annotations.SerializedName

class DexaModel {
    @SerializedName("user_metadata")
    var metaUser: UserMeta? = null

    var bodyComposition: HashMap<String, BodyCompositionModelResponse>? = null
        private set
    var visceralFat: VisceralFatModelResponse? = null
        private set
    var bmd: HashMap<String, BMDModelResponse>? = null
        private set
    var metadata: DXAMetaModel? = null

    /**
     * Adds leg and arm lean mass, counting each as 0.0 when missing, then scales by the third mass
     * factor and divides by height squared. Height comes from the user metadata first, then from
     * the passed user; with neither, the result is null. Example: 20 + 6 lean mass, factor 1 and
     * 1.7 m gives 26 / 2.89 ≈ 9.0.
     */
    fun getALMI(user: UserModel? = null): Double? {
        val r1 = getBodyData(BodyPart.LEGS.key)?.leanMass?:0.0
        val r2 = getBodyData(BodyPart.ARMS.key)?.leanMass?:0.0
        val sizeInMeters = metaUser?.sizeInMeters ?: user?.height ?: return null

        return (r1 + r2) * DialogHelper.getMassFactors()[2] / (sizeInMeters * sizeInMeters)
    }

    /**
     * Fat-free mass is total mass minus total fat, with the same height lookup and scaling as
     * getALMI. A missing total region gives 0.0, not null.
     */
    fun getFFMI(user: UserModel? = null): Double? {
        val total = getBodyData(BodyPart.TOTAL.key)?.totalMass ?: 0.0
        val totalFat = getBodyData(BodyPart.TOTAL.key)?.fatMass ?: 0.0
        val sizeInMeters = metaUser?.sizeInMeters ?: user?.height ?: return null
        return (total - totalFat) * DialogHelper.getMassFactors()[2] / (sizeInMeters * sizeInMeters)
    }

    /**
     * Uses only total fat mass; otherwise it matches getFFMI.
     */
    fun getFMI(user: UserModel? = null): Double? {
        val totalFat = getBodyData(BodyPart.TOTAL.key)?.fatMass ?: 0.0
        val sizeInMeters = metaUser?.sizeInMeters ?: user?.height ?: return null
        return totalFat * DialogHelper.getMassFactors()[2] / (sizeInMeters * sizeInMeters)
    }

    /**
     * The result is null only when the android region or its fat percent is missing.
     */
    fun getAGRatio() : Double? {
        val android = getBodyData(BodyPart.ANDROID.key)?.fatPercent()
        return if (android!=null) {
            // A missing gynoid value falls back to 1.0, so the ratio then equals the android fat
            // percent itself.
            val gynoid = getBodyData(BodyPart.GYNOID.key)?.fatPercent()?:1.0
            android / gynoid
        }
        else null
    }

    /**
     * Null when leg data is missing, even if arm data exists; missing arm lean mass just adds 0.0.
     */
    fun getLeanLimbs() : Double? {
        val x = getBodyData(BodyPart.LEGS.key)?.leanMass
        return if (x!=null)
            x + (getBodyData(BodyPart.ARMS.key)?.leanMass?:0.0)
        else null
    }

    /**
     * Null when the map is unset or has no entry for the region key.
     */
    fun getBodyData(type: String, short: String? = null) : BodyCompositionModel? {
        return bodyComposition?.let { m -> m[type]?.convert(short) }
    }

    fun getVisceral(short: String? = null) : VisceralFatModel? {
        return visceralFat?.convert(short)
    }

    fun getBMDData(type: String, short: String? = null) : BMDModel? {
        return bmd?.let { m -> m[type]?.convert(short) }
    }

    enum class BONE {
        TOTAL, HEAD, ARMS, LEGS, TRUNK, RIBS, SPINE, PELVIS,
    }

    companion object {
        const val TYPE_TSCORE = "bmdTscore"
        const val TYPE_ZSCORE = "bmdZscore"
        const val MOD_LEFT = "Left"
        const val MOD_RIGHT = "Right"

        // Returns a grade title and its description for a standard score
        fun getStdGrade(context: Context, value: Double, age: Boolean) : Pair<String, String?>
                = arrayListOf(ResourceIds2.w_dxa_oderate, ResourceIds2.w_dxa_low).let { g ->
                when {
                    // Below -1 picks the second title and shows the negated truncated value, so
                    // -1.7 shows 1. Above 1 picks the first title. From -1 to 1 inclusive, the
                    // no-risk pair is used.
                    value < -1.0 -> context.getString(g[1]) to context.getString(ResourceIds2.w_dxa_below_avg, -value.toInt())
                    value > 1.0 -> context.getString(g[0]) to context.getString(ResourceIds2.w_dxa_rel_not_avg, value.toInt())
                    else -> context.getString(ResourceIds2.w_dxa_no_risk) to context.getString(ResourceIds2.w_dxa_your_risk)
                }
            }
    }
}
