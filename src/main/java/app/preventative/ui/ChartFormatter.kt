/*
 * Maps the factor to a title and body resource pair and resolves every text through the supplied
 * getString. It packs the resolved texts into one FactorDetailSheet.ScreenContent. The formatter
 * keeps no state beyond its constructor arguments, so buildContent gives the same result each time
 * it is called.
 */
package app.preventative.ui

import app.preventative.FactorDetailSheet
import app.preventative.FaqData
import app.resources2.R
import com.obranor.core.models.view.Factor

/**
 * The factor sheet's texts: what the factor is, its FAQ (risk scores only) and the safety note
 * (risk scores only). getString resolves a string resource.
 */
class ChartFormatter(private val factor: Factor, private val getString: (Int) -> String) {

    fun buildContent(): FactorDetailSheet.ScreenContent {
        // CAD and CMS share the CAD texts, and any factor not listed falls through to the generic
        // about_factor pair.
        val (title, text) = when (factor) {
            Factor.BIO_AGE -> R.string.about_bio_age_title to R.string.about_bio_age
            Factor.LONGEVITY -> R.string.about_longevity_title to R.string.about_longevity
            Factor.BODY_SCORE -> R.string.about_body_score_title to R.string.about_body_score
            Factor.VO2MAX -> R.string.about_vo2max_title to R.string.about_vo2max
            Factor.RMR -> R.string.about_rmr_title to R.string.about_rmr
            Factor.CAD, Factor.CMS -> R.string.about_cad_title to R.string.about_cad
            Factor.T2D -> R.string.about_t2d_title to R.string.about_t2d
            Factor.R360 -> R.string.about_r360_title to R.string.about_r360
            else -> R.string.about_factor_title to R.string.about_factor
        }
        // Only these three count as risk scores. For every other factor both the FAQ list and the
        // safety pair are null, not empty.
        val isRisk = factor == Factor.CAD || factor == Factor.T2D || factor == Factor.CMS
        val faqs = if (isRisk) listOf(
            FaqData(getString(R.string.faq_risk_meaning_q), getString(R.string.faq_risk_meaning_a)),
            FaqData(getString(R.string.faq_risk_change_q), getString(R.string.faq_risk_change_a))
        ) else null
        val safety = if (isRisk) getString(R.string.safety_title) to getString(R.string.safety_risk_text) else null
        return FactorDetailSheet.ScreenContent(getString(title) to getString(text), faqs, safety)
    }
}
