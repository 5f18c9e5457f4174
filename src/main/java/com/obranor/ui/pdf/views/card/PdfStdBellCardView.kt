/*
 * A card with a bell curve, a grade title and a grade value for one standard-deviation score.
 * bindGrade fills all three from the same score. The title property only drives the separate
 * subtitle text.
 */
package com.obranor.ui.pdf.views.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.obranor.core.models.DexaModel
import com.obranor.core.models.view.Factor
import app.ui.binding.BellCurveCardBinding

/**
 * STD Bell card view
 */
class PdfStdBellCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = BellCurveCardBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindGrade(stdDev: Double, factor: Factor) {
        // getStdGrade returns a (title, value) pair. The factor's isStdPositive flag is passed
        // along with the score, so the same score can grade differently from one factor to
        // another.
        val (title, value) = DexaModel.getStdGrade(context, stdDev, factor.isStdPositive())

        binding.titleText.text = title
        binding.valueText.text = value
        binding.bellView.setStdDev(stdDev)
    }

    // The getter reads back whatever the subtitle view currently shows, so it is empty until
    // something is set.
    var title: String
        get() = binding.subtitleText.text.toString()
        set(value) {
            binding.subtitleText.text = value
        }
}
