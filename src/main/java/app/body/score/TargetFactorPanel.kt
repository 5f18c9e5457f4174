/*
 * Builds an editing panel for one body-score factor and its related factors, and writes the chosen
 * targets back to the session's stored targets. display() fills the views from the calculator's
 * current score and target values, loads a list adapter with the related factors, and wires up the
 * slider and the reset control. The values map is the shared state. The slider, the list callback
 * and the reset control all replace or rewrite it, then redraw the summary text, list rows and
 * slider from it. saveTargets() reads only what the map holds when it is called.
 */
package app.body.score

import android.app.Activity
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.chart.DialogHelper
import app.ui.binding.ControlPanelBinding
import app.ui.binding.RecyclerBinding
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.TargetGoalData

/**
 * factor is the main factor. Every rebalance is asked relative to it, and its target is the value
 * the slider shows.
 */
class TargetFactorPanel(val activity: Activity, val factor: Factor, val targetModel: BodyTargetCalculator) {
    
    val binding: RecyclerBinding
    private val root: View
    /**
     * Stays null until display() finds at least one related factor, so every use goes through a
     * null check and the slider and reset still work without a list.
     */
    private var adapter: FactorAdapter? = null
    /**
     * Targets keyed by factor, for the main factor and each related one. rebalanceFactors returns
     * a new map that replaces this one, so the adapter's reference is reassigned after each call.
     */
    private var values: HashMap<Factor, Double> = HashMap()
    /**
     * Parallel to labels: labels[i] names factors[i], both in the order relatedFactors returned,
     * with the main factor left out.
     */
    private val factors = ArrayList<Factor>()
    private var labels: List<String> = ArrayList()

    init {
        binding = RecyclerBinding.inflate(activity.layoutInflater)
        root = binding.root
    }

    /**
     * Maps a value onto the 0..100 slider. For example, with range 40..80, a value of 50 gives
     * ratio 0.25 and progress 25, while 90 gives 1.25, which is clamped to 100. A null value
     * leaves the slider unchanged. Setting progress here fires the listener with isTracking false,
     * so it only refreshes the dateView text.
     */
    private fun updateProgressBar(currentValue: Double?) {
        if (currentValue == null) return
        val range = targetModel.rangeFor(factor)
        val min = range.first()
        val max = range.last()
        // Position of the value within the factor's range, clamped to 0..1
        val progressRatio = (currentValue - min) / (max - min)
        // When max equals min the ratio is infinite or NaN. An infinite ratio clamps to 0 or 1,
        // while NaN fails both tests and toInt turns it into 0.
        val progress = if (progressRatio < 0.0) 0.0 else if (progressRatio > 1.0) 1.0 else progressRatio
        val intProgress = (progress * 100).toInt()
        binding.vTargetContent.seekBar.progress = intProgress
    }

    /**
     * There are only five slots each for chart points and region bands, so neither list may have
     * more than five entries. Every slot is hidden first, so slots filled for an earlier factor
     * with more points disappear.
     */
    private fun bindTargetContent(rowBinding: ControlPanelBinding, targetModel: BodyTargetCalculator, factor: Factor, initialValue: Double) {
        val valueViews = listOf(rowBinding.valueText3, rowBinding.valueText4, rowBinding.valueText5, rowBinding.valueText6, rowBinding.valueText7)
        val rowContainers = listOf(rowBinding.firstRow, rowBinding.secondRow, rowBinding.thirdRow, rowBinding.fourthRow, rowBinding.fifthRow)
        
        for (i in rowContainers.indices) {
            valueViews[i].visibility = View.INVISIBLE
            rowContainers[i].visibility = View.INVISIBLE
        }
        
        updateProgressBar(initialValue)
        
        val chartPoints = targetModel.chartPoints(factor)
        val unitLabel = DialogHelper.getLocalizedString(activity, factor.graphUnit)
        
        for (i in chartPoints.indices) {
            valueViews[i].visibility = View.VISIBLE
            rowContainers[i].visibility = View.VISIBLE
            val layoutParams = rowContainers[i].layoutParams as ConstraintLayout.LayoutParams
            // y is used as the horizontal bias, a 0..1 position across the row, while x is the
            // value printed with the factor's graph unit.
            layoutParams.horizontalBias = chartPoints[i].y.toFloat()
            val formattedLabel = targetModel.formatValue(chartPoints[i].x, unitLabel, factor.isWeight, true)
            valueViews[i].text = formattedLabel
        }
        
        val regionBands = targetModel.regionBands(factor)
        val bottomRows = listOf(rowBinding.bottomRowOne, rowBinding.bottomRowTwo, rowBinding.bottomRowThree, rowBinding.bottomRowFour, rowBinding.bottomRowFive)
        val labelRows = listOf(rowBinding.panelOne, rowBinding.panelTwo, rowBinding.panelThree, rowBinding.panelFour, rowBinding.panelFive)
        val labelContainers = listOf(rowBinding.sixthRow, rowBinding.seventhRow, rowBinding.eighthRow, rowBinding.ninthRow, rowBinding.tenthRow)
        
        // Only the bottom rows are hidden here; the label containers keep whatever visibility they
        // had.
        for (bottomRow in bottomRows) {
            bottomRow.visibility = View.INVISIBLE
        }
        
        for (i in regionBands.indices) {
            bottomRows[i].visibility = View.VISIBLE
            labelRows[i].label.text = activity.getString(regionBands[i].region)
            // Label sits at the middle of the band, the bar spans its width
            val containerLayoutParams = labelContainers[i].layoutParams as ConstraintLayout.LayoutParams
            // For example, a band with low 0.2 and high 0.6 centres its label at bias 0.4 and
            // gives its bar 0.4 of the parent width.
            containerLayoutParams.horizontalBias = ((regionBands[i].low + regionBands[i].high) / 2.0).toFloat()
            val barLayoutParams = labelRows[i].bar.layoutParams as ConstraintLayout.LayoutParams
            barLayoutParams.matchConstraintPercentWidth = (regionBands[i].high - regionBands[i].low).toFloat()
        }
        
        // The same range as updateProgressBar, used here to turn progress back into a value.
        val range = targetModel.rangeFor(factor)
        val min = range.first()
        val max = range.last()
        
        // Only user drags rebalance the related factors
        var isTracking = false
        rowBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, newProgress: Int, fromUser: Boolean) {
                // The inverse of updateProgressBar. With range 40..80, progress 25 gives 40 + 40 ×
                // 0.25 = 50. Because progress is an integer, each step covers 1% of the range.
                val currentValue = min + ((max - min) * (newProgress / 100.0))
                val unitLabel = DialogHelper.getLocalizedString(activity, factor.unit)
                binding.dateView.text = targetModel.formatValue(currentValue, unitLabel, factor.isWeight, false)
                if (isTracking) {
                    // The main factor is passed as both the anchor and the changed factor, since
                    // the slider edits the main target directly.
                    values = targetModel.rebalanceFactors(factor, factor, currentValue, values)
                    displaySelectedValue(targetModel)
                    adapter?.values = values
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isTracking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isTracking = false
            }
        })
    }

    /**
     * Writes the current targets of the related factors into timeView as HTML, one bold label per
     * line. A factor missing from values passes null to formatValue. With no related factors,
     * timeView keeps its earlier text.
     */
    private fun displaySelectedValue(targetModel: BodyTargetCalculator) {
        if (factors.isEmpty()) return
        
        val builder = ArrayList<String>()
        for (i in factors.indices) {
            val factor = factors[i]
            val value = values[factor]
            val unitLabel = DialogHelper.getLocalizedString(activity, factor.unit)
            
            val line = "<b>" + labels[i] + ":</b> " + targetModel.formatValue(value, unitLabel, factor.isWeight, true)
            builder.add(line)
        }
        
        val finalString = builder.joinToString("<br />")
        binding.timeView.text = HtmlCompat.fromHtml(finalString, 0)
    }

    /**
     * relatedValues must be index-aligned with factors and at least as long. A null target for a
     * related factor is stored as 0.0. A null target for the main factor leaves its existing entry
     * untouched.
     */
    private fun updateValuesForTarget(relatedValues: List<Double?>, targetValue: Double?) {
        val currentValues = ArrayList<Double?>()
        
        for ((index, factor) in factors.withIndex()) {
            val value = targetModel.targetFor(factor, relatedValues[index])
            currentValues.add(value)
        }
        
        for (i in factors.indices) {
            val factor = factors[i]
            val value = currentValues[i]
            values[factor] = value ?: 0.0
        }
        
        val targetFactorValue = targetModel.targetFor(factor, targetValue)
        if (targetFactorValue != null) {
            values[factor] = targetFactorValue
        }
    }

    /**
     * Nulls the stored fields for the main factor's group. RHR, T_SCORE and VO2MAX each clear
     * their own field, and any other factor clears all five body-composition fields together.
     */
    private fun clearTargets() {
        val targetData = targetModel.getSessionManager().getTargets()
        when (factor) {
            Factor.RHR -> targetData?.hearthRate = null
            Factor.T_SCORE -> targetData?.tScore = null
            Factor.VO2MAX -> targetData?.vo2Max = null
            else -> {
                targetData?.leanMass = null
                targetData?.fatMass = null
                targetData?.totalMass = null
                targetData?.visceral = null
                targetData?.regionFat = null
            }
        }
        // If no targets were stored, every safe call above is skipped and null is passed through
        // as read.
        targetModel.getSessionManager().updateTargets(targetData)
    }

    /**
     * The row at skipIndex raised the change and is left as it is; every other row is rebound from
     * the new values.
     */
    private fun notifyItemsChangedExcept(skipIndex: Int) {
        val adapter = adapter ?: return
        for (i in adapter.items.indices) {
            if (i != skipIndex) {
                adapter.notifyItemChanged(i)
            }
        }
    }

    /**
     * Starts from the stored targets, or a new record if none exist. Each field takes the panel's
     * value when values holds that factor and otherwise keeps its stored value, so factors outside
     * this panel are preserved.
     */
    fun saveTargets() {
        var targetData = targetModel.getSessionManager().getTargets()
        if (targetData == null) {
            targetData = TargetGoalData()
        }
        
        targetData!!.leanMass = values[Factor.LEAN_MASS] ?: targetData.leanMass
        targetData.fatMass = values[Factor.FAT_MASS] ?: targetData.fatMass
        targetData.totalMass = values[Factor.TOTAL] ?: targetData.totalMass
        targetData.visceral = values[Factor.VISCERAL] ?: targetData.visceral
        targetData.regionFat = values[Factor.FAT_PERCENT] ?: targetData.regionFat
        targetData.tScore = values[Factor.T_SCORE] ?: targetData.tScore
        targetData.vo2Max = values[Factor.VO2MAX] ?: targetData.vo2Max
        targetData.hearthRate = values[Factor.RHR] ?: targetData.hearthRate
        // Gender is overwritten on every save, whichever factor the panel edits.
        targetData.gender = targetModel.getGender()
        
        targetModel.getSessionManager().updateTargets(targetData)
    }

    fun display() {
        // The flag lives in the companion, so it is shared by every panel in the process and stays
        // true until setInitialized changes it.
        sInitialized = true
        val labelText = DialogHelper.capitalizeWords(activity.getString(factor.resource))
        
        // Cleared so a repeat call starts fresh, but labels are replaced only when there are
        // related factors.
        values.clear()
        factors.clear()
        
        binding.vTargetContent.table.visibility = View.GONE
        binding.vTargetContent.separator.visibility = View.GONE
        binding.vTargetContent.valueText8.visibility = View.GONE
        binding.vTargetContent.valueText10.text = labelText
        binding.vTargetContent.valueText10.isAllCaps = false
        binding.statusView.text = labelText
        
        val factorValue = targetModel.factorValue(factor, targetModel.getScoreData())
        val targetValue = targetModel.targetFor(factor, factorValue)
        val unitLabel = DialogHelper.getLocalizedString(activity, factor.unit)
        
        // Falls back to 0.0 so the slider and adapter always have a number for the main factor.
        values[factor] = targetValue ?: 0.0
        
        binding.subtitleView.text = targetModel.formatValue(factorValue, unitLabel, factor.isWeight, false)
        binding.dateView.text = targetModel.formatValue(targetValue, unitLabel, factor.isWeight, false)
        
        val relatedFactors = targetModel.relatedFactors(factor)
        val relatedList = relatedFactors.filter { it != factor }
        factors.addAll(relatedList)
        
        // Current values are read once here. The reset handler captures them, so a reset
        // recomputes from these values rather than reading the score again.
        val relatedValues = relatedList.map { targetModel.factorValue(it, targetModel.getScoreData()) }
        
        if (relatedList.isEmpty()) {
            binding.listView.visibility = View.GONE
            binding.valueView.visibility = View.GONE
            binding.timeView.visibility = View.GONE
        } else {
            labels = relatedList.map { DialogHelper.capitalizeWords(activity.getString(it.resource)) ?: "" }
            
            val valueDisplay = relatedList.mapIndexed { i, f -> 
                val value = relatedValues[i]
                val unit = DialogHelper.getLocalizedString(activity, f.unit)
                "<b>" + labels[i] + ":</b> " + targetModel.formatValue(value, unit, f.isWeight, true)
            }.joinToString("<br />")
            
            // valueView shows the current values of the related factors, while timeView, filled
            // just below, shows their targets.
            binding.valueView.text = HtmlCompat.fromHtml(valueDisplay, 0)
            
            updateValuesForTarget(relatedValues, factorValue)
            displaySelectedValue(targetModel)
            
            binding.listView.layoutManager = LinearLayoutManager(activity)
            
            adapter = FactorAdapter(activity, object : FactorAdapter.FactorChangeListener {
                override fun onValueChanged(index: Int, changedFactor: Factor, newValue: Double) {
                    // Rebalances around the main factor after a row edit, then pushes the new map
                    // to the adapter before redrawing the other rows.
                    values = targetModel.rebalanceFactors(factor, changedFactor, newValue, values)
                    adapter?.values = values
                    displaySelectedValue(targetModel)
                    notifyItemsChangedExcept(index)
                    // The slider is moved in code, so the listener only updates its text and does
                    // not start a second rebalance.
                    updateProgressBar(values[factor])
                }
            })
            
            val items = relatedList.map { item ->
                val range = targetModel.rangeFor(item)
                FactorAdapter.FactorItem(item, range.first(), range.last())
            }
            
            adapter?.submit(items, values)
            binding.listView.adapter = adapter
        }
        
        // Runs after values is filled, so the slider starts at the main target, or at 0.0 when
        // there is none.
        bindTargetContent(binding.vTargetContent, targetModel, factor, targetValue ?: 0.0)
        
        // Reset: drop the stored targets and recompute from the current values
        binding.noteView.setOnClickListener {
            clearTargets()
            // Recomputes from the stored targets just cleared and the values captured when
            // display() ran, then redraws the text, the slider and every row.
            updateValuesForTarget(relatedValues, factorValue)
            displaySelectedValue(targetModel)
            updateProgressBar(values[factor])
            adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Set by display() and readable without a panel instance. Nothing in this class resets it
         * to false.
         */
        private var sInitialized = false

        fun isInitialized(): Boolean {
            return sInitialized
        }

        fun setInitialized(value: Boolean) {
            sInitialized = value
        }
    }
}
