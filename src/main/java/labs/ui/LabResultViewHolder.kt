/*
 * Shows one lab result as a card row. The child views are looked up once in init, and bind fills
 * them for each model. The card stroke is coloured by the result's range, and a range circle is
 * shown only when the result's category has a range.
 */
package labs.ui

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.ValueUtils
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.getFormatRanges
import com.obranor.ui.common.views.RangeCircleView
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Locale

class LabResultViewHolder(itemView:View,
                          private val showLabel:Boolean,
                          private val clickListener:(LabResultModel)->Unit):RecyclerView.ViewHolder(itemView){

    companion object{
        /**
         * Locale.US keeps the month abbreviations in English whatever the device locale.
         */
        private val DATE_FORMAT = SimpleDateFormat("MMM dd, yyyy", Locale.US)
    }

    private val cardView: MaterialCardView
    private val nameView:TextView
    private val valueView: TextView
    private val unitView: TextView
    private val rangesView: TextView
    private val dateView: TextView
    private val rangeCircle: RangeCircleView

    init {
        // The item's root view must be a MaterialCardView, otherwise construction throws
        // ClassCastException.
        cardView = itemView as MaterialCardView
        nameView = itemView.findViewById(ResourceIds.labResultName)
        valueView = itemView.findViewById(ResourceIds.labResultValue)
        unitView = itemView.findViewById(ResourceIds.labResultUnit)
        rangesView = itemView.findViewById(ResourceIds.labResultRanges)
        dateView = itemView.findViewById(ResourceIds.labResultDate)
        rangeCircle = itemView.findViewById(ResourceIds.labResultRangeCircle)
    }


    fun bind(model: LabResultModel){

        // The listener is replaced on each bind, so a recycled holder reports its current model.
        itemView.setOnClickListener {
            clickListener(model)
        }

        val context = itemView.context
        cardView.setStrokeColor(ContextCompat.getColor(context, model.range.color))

        // A result without a category throws IllegalArgumentException here.
        val categoryModel = requireNotNull(model.cat)
        nameView.text = categoryModel.name
        // A unit of mg shows as "(mg)".
        unitView.text = "(${categoryModel.unit})"
        rangesView.text = itemView.context.resources.getString(ResourceIds2.labResultRangesFormat, categoryModel.getFormatRanges())

        valueView.text = ValueUtils.formatDouble(model.value)

        dateView.text = DATE_FORMAT.format(model.date)

        // Only the category's first range is drawn in the circle.
        val range = categoryModel.ranges.firstOrNull()
        if(range == null){
            rangeCircle.visibility = View.GONE
        }else{
            // A missing value is drawn as 0.
            val value = model.value?.toFloat() ?: 0f

            val label = if(showLabel){
                itemView.context.getString(model.range.label)
            }else ""

            rangeCircle.bind(value, range, label, categoryModel.unit)
            // Visibility is set in both branches because a recycled holder may still carry the
            // state of an earlier bind.
            rangeCircle.visibility = View.VISIBLE
        }
    }



}
