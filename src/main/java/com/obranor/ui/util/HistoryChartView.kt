/*
 * A card that holds a line chart and two tab rows, and opens a comparison popup when its header
 * image is tapped. Callers set factor, part and date before a tap, because openPopup copies them
 * into the intent. Tabs are added through addUnitTabs and addComparingTabs. setChartData clears
 * the chart, fits the axes and scrolls to the last x value. The header image shows only while the
 * tab titled with the compare string is selected in the second row.
 */
package com.obranor.ui.util

import app.chart.ChartConfigurator
import utils.StringResources
import res.Strings
import app.ui.binding.ChartTabsBinding
import com.github.mikephil.charting.data.LineData as ChartLineData
import com.github.mikephil.charting.utils.Utils as ChartInitializer
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import com.obranor.ui.common.PopupActivity
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.tabs.TabLayout
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import java.util.Date

class HistoryChartView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Attached to this card at once, so the chart and tabs already exist when init runs.
     */
    val binding: ChartTabsBinding = ChartTabsBinding.inflate(LayoutInflater.from(this.context), this, true)

    val chart: LineChart
        get() = this.binding.chart

    val vTabUnits: TabLayout
        get() = this.binding.firstTabs

    val vTabsComparing: TabLayout
        get() = this.binding.secondTabs

    var factor: Factor = Factor.UNKNOWN
    var part: BodyPart = BodyPart.TOTAL
    var date: Date = Date()
    init {
        // Chart utilities are not initialised while the view renders in the layout editor.
        if (!this.isInEditMode) ChartInitializer.init(context)
        setupTabListener()
        this.binding.headerImage.setOnClickListener {
            openPopup( this,it )
        }
        ChartConfigurator.styleLineChart(this.chart)
    }
    /**
     * The popup receives factor and body part as their toString names and the date as epoch
     * milliseconds.
     */
    private fun openPopup( historyView:HistoryChartView,v :View) {
        val intent = Intent(historyView.context, PopupActivity::class.java)
        intent.putExtra("popup_type", Strings.compare)
        intent.putExtra("factor", historyView.factor.toString())
        intent.putExtra("bodyPart", historyView.part.toString())
        intent.putExtra("date", historyView.date.time)
        historyView.context.startActivity(intent)

    }



    private fun setupTabListener() {
        this.binding.secondTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The header image is only shown while the comparison tab is selected.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // This matches because addComparingTabs takes the compare tab's text from the same
                // string resource. Visibility changes only on selection events.
                this@HistoryChartView.binding.headerImage.visibility = if (tab != null && tab.getText() != null && tab.getText()!!.equals(context.getString(Strings.compare))) View.VISIBLE else View.GONE
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    fun addComparingTabs() {
        // If the row is empty, the first tab added becomes selected, which fires the listener and
        // hides the header image.
        val gotcha: TabLayout.Tab = this.binding.secondTabs.newTab()
        gotcha.setText(Strings.firstTab)
        this.binding.secondTabs.addTab(gotcha)
        val compare: TabLayout.Tab = this.binding.secondTabs.newTab()
        compare.setText(Strings.compare)
        this.binding.secondTabs.addTab(compare)
    }

    fun addUnitTabs() {
        val normalTab: TabLayout.Tab = this.binding.firstTabs.newTab()
        // Only the primary unit label is uppercased here; the alternate label keeps its resource
        // casing.
        normalTab.setText(StringResources.getString(this.context, Strings.units).uppercase())
        this.binding.firstTabs.addTab(normalTab)
        val altTab: TabLayout.Tab = this.binding.firstTabs.newTab()
        altTab.setText(Strings.altUnits)
        this.binding.firstTabs.addTab(altTab)
    }

    /**
     * When animate is true the X animation runs with a duration of 0.
     */
    fun setChartData(data: ChartLineData, animate: Boolean = true) {
        this.chart.clear()
        this.chart.data = data
        ChartConfigurator.fitAxisToData(this.chart, data)
        // Reads the data back from the chart and scrolls so that its largest x value, the newest
        // point, is in view.
        this.chart.moveViewToX((this.chart.data as ChartLineData).getXMax())
        if (animate) {
            this.chart.animateX(0)
        }
    }
}
