/*
 * Fills a read-only score row for one factor: hides the row when there is no value, otherwise
 * writes target and actual text, places the seek bar thumb within the factor's range, and
 * positions up to five tick markers and five coloured region bands through ConstraintLayout biases
 * and widths. Range, chart points, regions and target come from the receiver's helpers, with
 * positions given as fractions of the bar width. With smallFont, the texts shrink to 7sp and the
 * thumb shows the whole-number value in a colour picked by thresholds.
 */
package app.body.score

import android.content.Context
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import app.chart.DialogHelper
import app.resources2.ColorRes
import app.resources2.ResourceIds
import com.obranor.core.models.view.Factor
import com.obranor.ui.common.views.HintSeekBar

fun BodyTargetCalculator.bindFactor(
    activity: Context,
    view: View,
    factor: Factor,
    value: Double?,
    smallFont: Boolean = false
) {
    val seekbar = view.findViewById<SeekBar>(ResourceIds.scoreSeekBar)
    val target: TextView = view.findViewById(ResourceIds.targetValueText)
    val amount: TextView = view.findViewById(ResourceIds.actualValueText)

    // Reset first because a reused row may have been hidden by an earlier call with a null value.
    view.visibility = View.VISIBLE
    // Consuming every touch keeps the user from moving the thumb, so the bar only displays.
    seekbar.setOnTouchListener { _, _ -> true }

    if (value == null) {
        view.visibility = View.GONE
        return
    }

    val targetVal = targetFor(factor, value)
    // FAT_PERCENT is scaled by 100, so 0.25 is shown and plotted as 25.
    val actualVal = if (factor == Factor.FAT_PERCENT) value * 100 else value
    target.text = formatValue(
        targetVal,
        DialogHelper.getLocalizedString(activity, factor.unit),
        factor.isWeight
    )
    amount.text = formatValue(
        actualVal,
        DialogHelper.getLocalizedString(activity, factor.unit),
        factor.isWeight
    )

    val score = listOf<TextView>(
        view.findViewById(ResourceIds.scoreLabel1),
        view.findViewById(ResourceIds.scoreLabel2),
        view.findViewById(ResourceIds.scoreLabel3),
        view.findViewById(ResourceIds.scoreLabel4),
        view.findViewById(ResourceIds.scoreLabel5)
    )

    // Views for value pulleys
    val sliders = listOf(
        view.findViewById<View>(ResourceIds.scoreMarker1),
        view.findViewById(ResourceIds.scoreMarker2),
        view.findViewById(ResourceIds.scoreMarker3),
        view.findViewById(ResourceIds.scoreMarker4),
        view.findViewById(ResourceIds.scoreMarker5)
    )

    // All markers and labels start hidden; only as many as chartPoints returns are shown again
    // below.
    for (i in sliders.indices) {
        score[i].visibility = View.INVISIBLE
        sliders[i].visibility = View.INVISIBLE
    }
    val range = rangeFor(factor)
    val min = range.first().toDouble()
    val max = range.last().toDouble()
    // A range from 10 to 50 with actual 30 gives 0.5 and progress 50; values outside the range
    // clamp to 0 or 100.
    var percent = (actualVal - min) / (max - min)
    if (percent < 0) percent = 0.0
    if (percent > 1) percent = 1.0
    seekbar.progress = (percent * 100).toInt()
    val points = chartPoints(factor)
    val unit = DialogHelper.getLocalizedString(activity, factor.graphUnit)

    for (i in points.indices) {
        score[i].visibility = View.VISIBLE
        sliders[i].visibility = View.VISIBLE

        val pulley = sliders[i].layoutParams as ConstraintLayout.LayoutParams
        // The point's y becomes the marker's horizontal bias along the bar and its x becomes the
        // label text.
        pulley.horizontalBias = points[i].y.toFloat()
        // Set back, so the layout reads the new bias once it has been laid out.
        sliders[i].layoutParams = pulley

        score[i].text = formatValue(points[i].x, unit, factor.isWeight, true)
    }

    // Regions
    val regions = regionBands(factor)
    val gradients = listOf(
        view.findViewById<View>(ResourceIds.regionBand1),
        view.findViewById(ResourceIds.regionBand2),
        view.findViewById(ResourceIds.regionBand3),
        view.findViewById(ResourceIds.regionBand4),
        view.findViewById(ResourceIds.regionBand5)
    )

    val guidelines = listOf(
        view.findViewById<View>(ResourceIds.regionGuideline1),
        view.findViewById(ResourceIds.regionGuideline2),
        view.findViewById(ResourceIds.regionGuideline3),
        view.findViewById(ResourceIds.regionGuideline4),
        view.findViewById(ResourceIds.regionGuideline5)
    )
    for (r in gradients) r.visibility = View.INVISIBLE
    for (i in regions.indices) {
        gradients[i].visibility = View.VISIBLE

        gradients[i].findViewById<TextView>(ResourceIds.regionName).text =
            activity.getString(regions[i].region)

        val guideline = guidelines[i].layoutParams as ConstraintLayout.LayoutParams
        // Each region's label is centred between its bounds and its colour strip is as wide as the
        // span: low 0.2 and high 0.6 give bias 0.4 and a width of 40 percent.
        guideline.horizontalBias = ((regions[i].low + regions[i].high) / 2).toFloat()
        guidelines[i].layoutParams = guideline

        val color = gradients[i].findViewById<View>(ResourceIds.regionColor)
        val param = color.layoutParams as ConstraintLayout.LayoutParams
        param.matchConstraintPercentWidth = (regions[i].high - regions[i].low).toFloat()
        color.layoutParams = param
    }

    if (smallFont) {
        score.forEach { it.textSize = 7f }
        for (i in gradients.indices) {
            gradients[i].findViewById<TextView>(ResourceIds.regionName).textSize = 7f
        }
        var ids = listOf(
            ResourceIds.actualValueText,
            ResourceIds.captionText1,
            ResourceIds.targetValueText,
            ResourceIds.captionText2,
            ResourceIds.captionText3,
            ResourceIds.captionText4
        )
        for (x in ids) {
            val tv = view.findViewById<TextView>(x)
            tv.textSize = 7f
        }
        // Truncates the actual value, so 70.9 becomes 70 and still gets the mid colour; up to 50
        // is low, 51 to 70 mid, above that high.
        val percentValue = actualVal.toInt()
        // Rows whose bar is not a HintSeekBar get smaller text but no hint or thumb colour.
        val hintSeekbar = seekbar as? HintSeekBar
        hintSeekbar?.let { s ->
            s.setProgressHint(percentValue.toString())
            val color = when {
                percentValue <= 50 -> ColorRes.scoreLowColor
                percentValue <= 70 -> ColorRes.scoreMidColor
                else -> ColorRes.scoreHighColor
            }
            s.setThumbColor(
                ResourcesCompat.getColor(
                    s.resources,
                    color,
                    null
                )
            )
        }
    }
}
