/*
 * A card with five labelled fields, filled from one UserData object. The binding is inflated once,
 * at construction, and setData overwrites every field's description on each call.
 */
package com.obranor.ui.pdf.views.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PdfFieldCardBinding
import app.preventative.UserData
import app.chart.capitalizeFirst as toLabel

class PdfUserDataCardView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: PdfFieldCardBinding
    
    init {
        binding = PdfFieldCardBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setData(data: UserData) {
        // The field numbers do not follow the order of the data: fieldFour gets the name,
        // fieldThree the gender, fieldFive the study date, fieldOne the date of birth and fieldTwo
        // the facility.
        binding.fieldFour.description = data.name
        // The gender is lowercased before it is passed to capitalizeFirst (imported as toLabel),
        // so the result does not depend on the case of the incoming text.
        binding.fieldThree.description = data.gender.lowercase().toLabel()
        binding.fieldFive.description = data.studyDate
        binding.fieldOne.description = data.dob
        binding.fieldTwo.description = data.facility
    }

}
