/*
 * Fills a report page with a table comparing two scans: a header row, then one row per metric in a
 * fixed order, with each cell a weighted TextView built in code. For each metric a reader function
 * pulls the value from the current and previous ScoreData. Masses go through the unit conversion,
 * and the change is computed from the converted values.
 */
package app.pelreto.charts

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.chart.DialogHelper
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.HomeData
import com.obranor.core.models.view.ScoreData
import com.obranor.core.models.view.getGraphTitle

/**
 * The summary page of the 360 scan report: one row per body-composition metric with the latest
 * scan's value, the previous scan's value and the change between them. Masses are shown in the
 * user's weight unit (DialogHelper.toMetric), as on the other pages.
 */
class DexaChartsPanel(private val context: Context, view: View) {
    private val titleView: TextView = view.findViewById(ResourceIds.pdfSummaryTitle)
    private val datesView: TextView = view.findViewById(ResourceIds.pdfSummaryDates)
    private val rowsView: LinearLayout = view.findViewById(ResourceIds.pdfSummaryRows)

    /**
     * The list order is the row order, and a null from a reader shows as --.
     */
    private val metrics: List<Pair<Factor, (ScoreData) -> Double?>> = listOf(
        Factor.TOTAL to { it.totalMass },
        Factor.LEAN_MASS to { it.leanMass },
        Factor.FAT_MASS to { it.fatMass },
        Factor.FAT_PERCENT to { it.bodyFat },
        Factor.VISCERAL to { it.visceral },
        Factor.ALMI to { it.almi },
        Factor.FFMI to { it.ffmi },
        Factor.FMI to { it.fmi },
        Factor.AG_RATIO to { it.agRatio },
        Factor.T_SCORE to { it.tscore },
        Factor.BONE_MASS to { it.boneMass }
    )

    fun bindData(vo: HomeData) {
        // The previous date is added only when it differs, so two scans on one date show a single
        // date.
        datesView.text = listOfNotNull(vo.score.bodyDate, vo.prev.bodyDate.takeIf { it != vo.score.bodyDate })
            .joinToString("  /  ")
        // Old rows are removed first, so binding again replaces the table instead of appending to
        // it.
        rowsView.removeAllViews()
        addRow(
            "", context.getString(ResourceIds2.summaryCurrent), context.getString(ResourceIds2.summaryPrevious),
            context.getString(ResourceIds2.summaryChange), Color.BLACK
        )
        for ((factor, read) in metrics) {
            val current = read(vo.score)
            val previous = read(vo.prev)
            // A metric counts as a mass only when its unit is the kg string resource, and only
            // those values are converted.
            val isMass = factor.unit == ResourceIds2.unit_kg
            val shownCurrent = if (isMass && current != null) DialogHelper.toMetric(current) else current
            val shownPrevious = if (isMass && previous != null) DialogHelper.toMetric(previous) else previous
            // The change uses the shown values, so it is in the shown unit. With one digit, 70.0
            // and 68.5 give +1.5; a drop keeps its own minus and zero gets no sign.
            val change = if (shownCurrent != null && shownPrevious != null) shownCurrent - shownPrevious else null
            addRow(
                context.getString(factor.getGraphTitle()), format(shownCurrent, factor), format(shownPrevious, factor),
                if (change == null) "--" else (if (change > 0) "+" else "") + format(change, factor),
                Color.DKGRAY
            )
        }
    }

    private fun format(value: Double?, factor: Factor): String =
        if (value == null) "--" else String.format(java.util.Locale.US, "%.${factor.getDigits()}f", value)

    private fun addRow(name: String, current: String, previous: String, change: String, color: Int) {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        // Cells have zero width and share space by weight, so the name column takes two fifths of
        // the row and each other column one fifth.
        listOf(name to 2f, current to 1f, previous to 1f, change to 1f).forEach { (text, weight) ->
            val cell = TextView(context)
            cell.text = text
            cell.setTextColor(color)
            cell.textSize = 12f
            row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, weight))
        }
        rowsView.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
}
