/*
 * Shows one date's metabolism results at a time: RMR, heart rate, RER and a TDEE breakdown, with
 * history charts and help text. loadData builds a Repository on an IO thread. Back on the main
 * thread, onDataLoaded stores the repository and its dates, and then onModelReady fills the
 * sections for dates[selectedIndex] and draws the history charts. A horizontal TitledImageAdapter
 * chooses the visible section, and showEntry disables sections whose measurement is zero or null.
 * The TDEE pie, the goal and rate tabs and the activity-level dialog share meanRee,
 * activityFactor, tdeeMode, rangeIndex and selectedLevel, and each change recomputes the labels
 * from those fields.
 */
package app.energy

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import base.BaseFragment
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.chart.capitalizeFirst
import app.energy.ChartHelper.drawChart
import app.report2.shareFile
import app.ui.binding.ExpandableTextBinding
import app.ui.binding.MetabolismBinding
import app.ui.binding.MetabolismTdeeBinding
import app.ui.binding.ResultCardBinding
import app.resources2.ResourceIds2
import at.blogc.android.views.ExpandableTextView
import com.obranor.core.models.RMRModel
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.getProgressBackgroundColor
import com.obranor.core.models.view.getProgressColor
import com.obranor.ui.common.Orientation
import com.obranor.ui.common.TitledImageAdapter
import com.obranor.ui.location.AppointmentActivity
import com.obranor.ui.util.HistoryChartView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import logging.ErrorLogger
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.text.DecimalFormat
import java.util.Date

class MetabolismFragment(bundle: Bundle) : BaseFragment(bundle), TitledImageAdapter.SelectionFilter, TitledImageAdapter.OnItemClickListener {
    /**
     * Set in onCreateView, so every binding!! below assumes onCreateView has already run.
     */
    private var binding: MetabolismBinding? = null
    /**
     * Stays null until onDataLoaded runs; methods that read it return early while it is null.
     */
    private var metabolismData: Repository? = null
    private var adapter: TitledImageAdapter? = null
    /**
     * Index into dates for the entry on screen; retreatDate and advanceDate keep it within
     * 0..dates.size-1.
     */
    private var selectedIndex = 0
    /**
     * Goal tab position. 0 subtracts the step from maintenance and uses the larger rate steps; any
     * other position adds a step half as large.
     */
    private var tdeeMode = 0
    /**
     * Rate tab position; 1 doubles the kcal step and shows the doubled weight rate.
     */
    private var rangeIndex = 0
    /**
     * Index 0..4 into the activity-level string lists, the dialog rows and
     * Repository.factorsOfLevels().
     */
    private var selectedLevel = 0
    /**
     * REE mean of the shown entry, or 0.0 when it is missing; every TDEE figure is a multiple of
     * it.
     */
    private var meanRee = 0.0
    /**
     * Read from the "is_client" argument. It is passed to Repository and hides the booking and
     * report buttons.
     */
    private var isClient = false
    /**
     * Cleared and refilled from repo.dates() in onDataLoaded, so a reload does not append
     * duplicates.
     */
    private val dates: MutableList<Date> = ArrayList()

    /**
     * Draws the first LineData of list for tab 0 or a null tab, and the last LineData for any
     * other position. Both ends of list must be LineData, or the cast throws; an empty list throws
     * on first() or last().
     */
    private class ChartTabListener(private val chart: LineChart, private val list: List<*>) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if ((tab?.position ?: 0) == 0) {
                drawChart(
                    chart,
                    list.first() as LineData,
                    false
                )
            } else {
                drawChart(
                    chart,
                    list.last() as LineData,
                    false
                )
            }
        }

        // Unselect and reselect are ignored, so tapping the current tab again does not redraw.
        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Each step of repository, then reportGenerator, then getDisposable can be null, and any null
     * ends the method silently. Emitted files go to importFile, and errors are only logged. It
     * runs from onDataLoaded, after metabolismData is set.
     */
    private fun subscribeToFile() {
        val dt = metabolismData
            ?: return
        val generator: PdfReportGenerator? = dt.reportGenerator()
        if (generator == null) {
            return
        }
        val dt2 = generator.getDisposable()
        if (dt2 == null) {
            return
        }
        dt2.subscribe(
            { file: File? -> importFile(file) },
            { error: Throwable -> ErrorLogger.log(error) })
    }

    /**
     * Null emissions are dropped; only a real file reaches shareFile.
     */
    private fun importFile(file: File?) {
        if (file != null) {
            shareFile(file)
        }
    }

    /**
     * historyCharts() must return at least three lists. Index 0 feeds the RMR chart, 1 the
     * heart-rate section with its tabs, and 2 the RER chart. Only the first series of RMR and RER
     * is ever drawn.
     */
    private fun updateCharts() {
        val dt = metabolismData
            ?: return
        val charts = dt.historyCharts()
        setupLineChart(binding!!.heartRateSection.root, charts[1])
        drawChart(
            binding!!.rmrSection.vGraph.chart,
            charts[0].first() as LineData,
            false
        )
        drawChart(
            binding!!.rerSection.vGraph.chart,
            charts[2].first() as LineData,
            false
        )
    }

    /**
     * Returns without changes when the index is past the loaded dates, when the fragment is
     * detached, or when no model exists for the date.
     */
    private fun showEntry() {
        if (selectedIndex >= dates.size || activity == null) {
            return
        }
        val dt = metabolismData
            ?: return
        val metabolism: RMRModel = dt.modelFor(dates[selectedIndex])
            ?: return
        binding!!.heartRateSection.vGraph.date = dates[selectedIndex]
        val reeMean = metabolism.reeMean
        meanRee = reeMean ?: 0.0
        val rmrAngle = metabolism.getRMRAngle()
        val rer = metabolism.rer ?: 0.0
        val num = metabolism.meanHr ?: 0.0
        // Cleared first so positions disabled for a previous date do not stay disabled for this
        // one. Positions 0..3 follow the order of sectionIds.
        adapter?.disabledPositions?.clear()
        // A missing or zero REE also disables TDEE (position 3), because every TDEE value is
        // derived from meanRee. For example, reeMean null gives meanRee 0.0 and disables positions
        // 0 and 3.
        if (metabolism.reeMean == 0.0 || metabolism.reeMean == null) {
            adapter?.disabledPositions?.add(0)
            adapter?.disabledPositions?.add(3)
            binding!!.rmrSection.root.visibility = View.GONE
            binding!!.vTDEE.root.visibility = View.GONE
        }
        if (metabolism.meanHr == 0.0 || metabolism.meanHr == null) {
            adapter?.disabledPositions?.add(1)
            binding!!.heartRateSection.root.visibility = View.GONE
        }
        if (metabolism.rer == 0.0 || metabolism.rer == null) {
            adapter?.disabledPositions?.add(2)
            binding!!.rerSection.root.visibility = View.GONE
        }
        // If the selected section is still enabled, isSelectable hides all four sections and shows
        // only that one. If it is disabled, the GONE states set above remain.
        if (adapter?.isCurrentDisabled() != true) {
            // A null selectedPosition falls back to position 0.
            isSelectable(sectionIds[adapter?.selectedPosition ?: 0])
        }
        adapter?.notifyDataSetChanged()
        updateNavArrows()
        // stringIdFor turns the RMR angle into a label resource. rangeFor gives the pair shown as
        // the lower and upper bound of the result card.
        val stringIdFor = dt.stringIdFor(rmrAngle)
        val rangeFor = dt.rangeFor(dates[selectedIndex])
        val formatDate = DialogHelper.formatDate(dates[selectedIndex], DATE_PATTERN)
        binding!!.dateText.setText(formatDate)
        binding!!.rmrSection.resultCard.progressBar.setProgress(rmrAngle.toFloat())
        binding!!.rmrSection.resultCard.progressBar.setProgressLabel(DialogHelper.formatValue(meanRee))
        val progressBar = binding!!.rmrSection.resultCard.progressBar
        val context = activity
        progressBar.setSubLabel(context?.getString(stringIdFor))
        binding!!.rmrSection.resultCard.lowerBoundText.setText(DialogHelper.formatValue(rangeFor.first))
        binding!!.rmrSection.resultCard.upperBoundText.setText(DialogHelper.formatValue(rangeFor.second))
        // This shows meanRee only briefly: bindTdeeChart at the end overwrites totalText with
        // activityFactor * meanRee.
        binding!!.vTDEE.totalText.setText(DialogHelper.formatValue(meanRee))
        val valueText = binding!!.heartRateSection.valueText
        val context2 = activity
        valueText.setText(
            DialogHelper.formatWithPrecision(
                num,
                context2?.getString(R.string.bpm) ?: ""
            )
        )
        // The word is inserted only below LOW_HEART_RATE. At 65 bpm the summary gets the low text,
        // and at 72 bpm it gets an empty string.
        var string: String? = ""
        if (num < LOW_HEART_RATE) {
            val context3 = activity
            string = context3?.getString(R.string.low)
        }
        val summaryText = binding!!.heartRateSection.summaryText
        val context4 = activity
        summaryText.setText(context4?.getString(R.string.heart_rate_summary, string))
        // These run last so they read the meanRee assigned above rather than the previous date's
        // value.
        bindSymmetry(binding!!.rerSection.vSymmetry, rer)
        bindTdeeChart(binding!!.vTDEE)
    }

    /**
     * Fills the RER card with the carbs and fat shares, the balance text and the divider position.
     */
    private fun bindSymmetry(card: ResultCardBinding, rer: Double) {
        card.icon.setImageResource(R.drawable.ic_rer_balance)
        card.title.setText(DialogHelper.formatValue(rer))
        var lowerCase = ""
        val context = activity
        val string = context?.getString(R.string.carbs)
        if (string != null) {
            lowerCase = string.lowercase()
        }
        var lowerCase2 = ""
        val context2 = activity
        val string2 = context2?.getString(R.string.fat)
        if (string2 != null) {
            lowerCase2 = string2.lowercase()
        }
        // Above 0.84 carbs is named first, and otherwise fat is named first. These names are used
        // only in the rer_mostly text.
        val str = if (rer > 0.84) lowerCase else lowerCase2
        val str2 = if (rer > 0.84) lowerCase2 else lowerCase
        // share of the range between RER 0.7 and 1.0, clamped to [0, 1]
        val minVal = Math.min(1.0, Math.max(rer - 0.69999998807907104, 0.0) / 0.30000001192092896)
        // The date field always shows the fat name and the caption always shows the carbs name,
        // whatever the RER.
        card.date.setText(lowerCase2.capitalizeFirst())
        card.caption.setText(lowerCase.capitalizeFirst())
        // RER 0.84..0.86 inclusive counts as balanced. At exactly 0.84 the balanced text wins,
        // even though str would have named fat first.
        val str3: String?
        if (0.84 <= rer && rer <= 0.86) {
            val context3 = activity
            str3 = context3?.getString(R.string.rer_balanced)
        } else {
            val context4 = activity
            str3 = context4?.getString(R.string.rer_mostly, str, str2)
        }
        card.amount.text = str3
        // Worked example: RER 0.95 gives minVal ≈ 0.833, so status shows about 17% and label about
        // 83%. RER 0.85 gives 50% and 50%. RER 0.65 clamps to minVal 0, giving 100% and 0%.
        card.status.text = DialogHelper.formatWithPrecision(
            (1.0f - minVal).toDouble() * 100.0,
            "%"
        )
        card.label.text = DialogHelper.formatWithPrecision(
            minVal * 100.0,
            "%"
        )
        // The divider's horizontal bias equals minVal, so it moves from 0 (RER 0.7 or lower) to 1
        // (RER 1.0 or higher). requestLayout applies the new bias.
        val layoutParams = card.divider.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.horizontalBias = minVal.toFloat()
        card.divider.requestLayout()
    }

    /**
     * Draws the first series into the view's chart and lets its tabs switch between the first and
     * last series. It returns early when the view or its chart is missing.
     */
    private fun setupLineChart(view: View?, list: List<*>) {
        if (view == null) return
        val lineChart = view.findViewById<LineChart?>(R.id.chart) ?: return
        drawChart(
            lineChart,
            list.first() as LineData,
            false
        )
        view.findViewById<TabLayout>(R.id.tabs)
            .addOnTabSelectedListener(ChartTabListener(lineChart, list))
    }

    /**
     * Splits TDEE = activityFactor * meanRee into four parts: resting (meanRee), exercise (17.5%
     * of meanRee when the factor is above 1.6, otherwise 5%), digestion (15%) and daily activity
     * (the remainder). With meanRee 1500 and factor 1.8 this gives exercise 262.5, digestion 225,
     * total 2700 and activity 712.5.
     */
    private fun bindTdeeChart(tdeeBinding: MetabolismTdeeBinding) {
        if (activity == null) return
        val context = activity

        val string = context?.getString(R.string.kcal) ?: ""
        val ent = ArrayList<PieEntry>()
        val d2 = activityFactor
        val value2 = if (d2 > 1.600000023841858) 0.175f else 0.05f
        val f3 = meanRee
        val f2 = value2 * f3
        val f = 0.15f * f3
        val d3 = d2 * f3
        // With a factor near 1.2 the remainder is about zero (1.2R - 0.05R - 0.15R - R), and a
        // smaller factor makes it negative.
        val d4 = d3 - f2 - f - f3
        ent.add(PieEntry(meanRee.toFloat(), activity?.getString(R.string.resting_energy)))
        ent.add(PieEntry(f2.toFloat(), activity?.getString(R.string.exercise)))
        ent.add(PieEntry(f.toFloat(), activity?.getString(R.string.digestion)))
        ent.add(PieEntry(d4.toFloat(), activity?.getString(R.string.daily_activity)))
        val pieDataSet =
            PieDataSet(ent, activity?.getString(R.string.tdee))
        // Colour order must match the entry order (resting, exercise, digestion, activity).
        // setupViews tints the legend swatches with the same four colours.
        pieDataSet.setColors(
            mutableListOf(
                ContextCompat.getColor(
                    activity!!,
                    R.color.tdee_resting
                ),
                ContextCompat.getColor(
                    activity!!,
                    R.color.accent
                ),
                ContextCompat.getColor(
                    activity!!,
                    R.color.tdee_digestion
                ),
                ContextCompat.getColor(
                    activity!!,
                    R.color.tdee_activity
                )
            )
        )
        pieDataSet.setDrawIcons(false)
        pieDataSet.setSliceSpace(2.0f)
        pieDataSet.setSelectionShift(5.0f)
        pieDataSet.setDrawValues(true)
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE)
        pieDataSet.setValueLinePart1Length(0.2f)
        pieDataSet.setValueLineVariableLength(true)
        pieDataSet.setValueLineColor(0)
        pieDataSet.setValueTextColor(-12303292)
        pieDataSet.setValueTextSize(13.0f)
        val pieData = PieData(pieDataSet)
        // The chart is set to percent values in setupPieChart, so this "#" pattern shows
        // whole-number shares of the total.
        val decimalFormat = DecimalFormat("#")
        pieData.setValueTextSize(11.0f)
        pieData.setValueFormatter(PercentFormatter(decimalFormat))
        pieDataSet.setValueTypeface(
            ResourcesCompat.getFont(
                activity!!,
                R.font.chart_value
            )
        )
        tdeeBinding.vTDEEProgress.setData(pieData)
        tdeeBinding.vTDEEProgress.invalidate()
        val totalText = tdeeBinding.totalText
        // Overwrites the meanRee text written by showEntry with the full TDEE.
        totalText.setText(DialogHelper.formatValue(d3))
        val restingText = tdeeBinding.rmrLegend.valueText
        restingText.setText(
            DialogHelper.formatWithPrecision(
                meanRee,
                string
            )
        )
        val digestionText = tdeeBinding.digestionLegend.valueText
        digestionText.setText(
            DialogHelper.formatWithPrecision(
                f,
                string
            )
        )
        val exerciseText = tdeeBinding.exerciseLegend.valueText
        exerciseText.setText(
            DialogHelper.formatWithPrecision(
                f2,
                string
            )
        )
        val activityText = tdeeBinding.activityLegend.valueText
        // The extra flag is true only when the activity remainder is below 1 kcal, which includes
        // zero and negative remainders.
        activityText.setText(
            DialogHelper.formatWithPrecision(
                d4,
                string,
                d4 < 1.0,
                0
            )
        )
        // A goal tab change only stores the position and recomputes the labels and bars. The pie
        // does not depend on tdeeMode or rangeIndex.
        tdeeBinding.goalTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setTdeeMode(tab?.position ?: 0)
                refreshTdee(tdeeBinding)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // A rate tab change works the same way, storing rangeIndex and then recomputing the
        // labels.
        tdeeBinding.rateTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                setRangeIndex(tab?.position ?: 0)
                refreshTdee(tdeeBinding)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        updateTdeeLabels(tdeeBinding)
    }

    /**
     * Recomputes the rate tab texts, the maintenance, delta and target kcal, and the bar widths.
     * It uses only activityFactor, meanRee, tdeeMode, rangeIndex and the imperial setting.
     */
    private fun updateTdeeLabels(tdeeBinding: MetabolismTdeeBinding) {
        val tdee = activityFactor * meanRee

        val string = DialogHelper.getLocalizedString(
            activity,
            ResourceIds2.weightUnit
        )

        // Weight per week on the first tab: 1.0 for mode 0 and 0.5 otherwise, halved when not
        // imperial. The second tab doubles it, so metric mode 0 shows 0.5 and 1.0.
        var lowStep = if (tdeeMode == 0) 1.0 else 0.5
        if (!DialogHelper.getImperial()) {
            lowStep /= 2
        }
        var label: TabLayout.Tab? = tdeeBinding.rateTabs.getTabAt(0)
        label?.setText(
            activity?.getString(
                R.string.per_week,
                "$lowStep $string"
            )
        )
        label = tdeeBinding.rateTabs.getTabAt(1)
        label?.setText(
            activity?.getString(
                R.string.per_week,
                "${2*lowStep} $string"
            )
        )
        tdeeBinding.maintenanceText.text = DialogHelper.formatValue(tdee)
        // Example: TDEE 2000, mode 0, rangeIndex 0 gives step 500 and target 1500. rangeIndex 1
        // gives step 1000 and target 1000.
        var step = if (tdeeMode == 0) 500.0 else 250.0
        if (rangeIndex == 1) {
            step *= 2
        }
        // The deficit is floored at 0, so meanRee 0.0 gives target 0 and shows the warning.
        val lowKcal = if (tdeeMode == 0) Math.max(tdee - step, 0.0) else tdee + step
        tdeeBinding.deltaText.text = DialogHelper.formatValue(step)
        tdeeBinding.targetText.text = DialogHelper.formatValue(lowKcal)
        (tdeeBinding.maintenanceBar.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
            (0.2 + tdee / (tdee + 500) * 0.8).toFloat()
        (tdeeBinding.deltaBar.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
            (0.2 + step / (tdee + 500) * 0.8).toFloat()
        (tdeeBinding.targetBar.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
            (0.2 + lowKcal / (tdee + 500) * 0.8).toFloat()
        // Shown only when the target drops below 1200 kcal, as in the 1000 kcal case above.
        tdeeBinding.warningView.visibility = if (lowKcal < 1200.0) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Passes the current date and the following one, or the current date twice on the last entry,
     * to the report generator. selectedIndex is not changed.
     */
    private fun selectNextDate() {
        if (activity == null || dates.isEmpty()) return
        val newDate = if (selectedIndex < dates.size - 1) selectedIndex + 1 else selectedIndex
        val generator = metabolismData?.reportGenerator()
            ?: return
        generator.updateDates(dates[selectedIndex], dates[newDate])
    }

    /**
     * Styles a history chart with no x axis and a left axis of three fixed labels. Only a view
     * passed withComparison=true keeps its comparison tabs and is set to the RHR factor.
     */
    private fun setupHistoryChart(view: HistoryChartView, withComparison: Boolean) {
        val chart = view.chart
        ChartConfigurator.styleLineChart(chart)
        chart.xAxis.isEnabled = false

        chart.axisLeft.setDrawGridLines(true)
        chart.axisLeft.setLabelCount(3, true)
        if (!withComparison) {
            view.vTabsComparing.visibility = View.GONE
            return
        }
        view.addComparingTabs()
        view.factor = Factor.RHR
    }

    /**
     * One-time pie styling; percent values here are what the PercentFormatter in bindTdeeChart
     * formats.
     */
    private fun setupPieChart(tdeeBinding: MetabolismTdeeBinding) {

        val chart = tdeeBinding.vTDEEProgress

        chart.setNoDataText("")
        chart.description.isEnabled = false
        chart.legend.isEnabled = false
        chart.setDrawEntryLabels(true)
        chart.setUsePercentValues(true)
        chart.setHighlightPerTapEnabled(false)
        chart.setHoleRadius(70f)
        chart.setRotationAngle(225f)
        chart.setExtraOffsets(30.0f, 4.0f, 30.0f, 4.0f)
        chart.setRotationEnabled(true)
        chart.setEntryLabelColor(-12303292)
        chart.setEntryLabelTextSize(10.0f)
        chart.setEntryLabelTypeface(
            ResourcesCompat.getFont(
                activity!!,
                R.font.chart_label
            )
        )

        val helpBinding = tdeeBinding.vHelp
        setupHelpText(
            helpBinding,
            R.string.help_tdee_title,
            R.string.help_tdee_text,
            6
        )

        // This draws the pie once during view setup. The data load delivers its results on a later
        // main-thread pass, so meanRee is normally still 0.0 at this point.
        refreshLevel()

        tdeeBinding.levelButton.setOnClickListener { view ->
            onTdeeInfoClick(view)
        }
    }

    private fun onTdeeInfoClick(view: View) {
        showLevelDialog()
    }

    /**
     * The repository is built on an IO thread. The result then comes back to the main thread,
     * where doOnNext (onDataLoaded) runs before the subscriber (onModelReady) for the same item.
     * An error at any step is only logged, and the screen keeps its empty state.
     */
    private fun loadData() {
        if (activity == null) {
            return
        }
        Observable.just(activity!!)
            .observeOn(Schedulers.io())
            .map { activity: Activity? -> this.createModel(activity) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { dt -> this.onDataLoaded(dt) }
            .subscribe(
                { dt -> this.onModelReady(dt) },
                { error -> ErrorLogger.log(error) })
    }

    private fun createModel(activity: Activity?): Repository {
        return Repository(activity!!, isClient)
    }

    /**
     * Stores the repository before subscribeToFile, because that method reads metabolismData.
     */
    private fun onDataLoaded(repo: Repository) {
        metabolismData = repo
        dates.clear()
        dates.addAll(repo.dates())
        subscribeToFile()
    }

    /**
     * Reads the stored fields rather than repo, so onDataLoaded must have run first.
     */
    private fun onModelReady(repo: Repository) {
        showEntry()
        updateCharts()
    }

    private fun onNextDateClick(view: View) {
        selectNextDate()
    }

    private fun onBookClick(view: View) {
        openAppointment()
    }

    /**
     * appointmentId() may be null and is passed on unchanged.
     */
    private fun openAppointment() {
        val activity = activity ?: return
        val appId = metabolismData?.appointmentId()
        AppointmentActivity.start(activity, appId)
    }

    /**
     * Builds the five-option level dialog. Row i maps to selectedLevel i, so this list must keep
     * the same order as the lists in refreshLevel and Repository.factorsOfLevels().
     */
    private fun showLevelDialog() {
        if (activity == null) return
        val inflate =
            LayoutInflater.from(activity!!).inflate(R.layout.dialog_activity_level, null)

        val dialog = AlertDialog.Builder(
            activity!!
        ).setView(inflate).create()
        val elevationIds = listOf(
            R.id.level_sedentary,
            R.id.level_lightly_active,
            R.id.level_moderately_active,
            R.id.level_very_active,
            R.id.level_extra_active
        )
        // Each click lambda captures its own i, so a row reports its own level.
        for (i in elevationIds.indices) {
            val item = inflate.findViewById<ViewGroup>(elevationIds[i])!!
            styleOptionGroup(item, i == selectedLevel)
            item.setOnClickListener { view ->
                onLevelSelected(i, dialog, view)
            }
        }
        dialog.show()
    }

    /**
     * Stores the level, then refreshLevel updates the texts, the factor and the pie before the
     * dialog closes.
     */
    private fun onLevelSelected(level: Int, dialog: AlertDialog, view: View) {
        selectedLevel = level
        refreshLevel()
        dialog.dismiss()
    }

    /**
     * Sets both arrows active, then dims each one at its end. One date dims both arrows, and an
     * empty list does too because 0 >= -1.
     */
    private fun updateNavArrows() {
        if (activity == null) return
        binding!!.nextButton.setColorFilter(
            ContextCompat.getColor(
                activity!!,
                R.color.arrow_active
            )
        )
        binding!!.previousButton.setColorFilter(
            ContextCompat.getColor(
                activity!!,
                R.color.arrow_active
            )
        )
        if (selectedIndex <= 0) {
            binding!!.previousButton.setColorFilter(
                ContextCompat.getColor(
                    activity!!,
                    R.color.arrow_inactive
                )
            )
        }
        if (selectedIndex >= dates.size - 1) {
            binding!!.nextButton.setColorFilter(
                ContextCompat.getColor(
                    activity!!,
                    R.color.arrow_inactive
                )
            )
        }
    }

    /**
     * DATE_PATTERN formats the header date; LOW_HEART_RATE is the bpm threshold for the "low"
     * wording.
     */
    private val DATE_PATTERN: String = "MMM dd, yyyy"
    private val LOW_HEART_RATE = 70.0

    /**
     * Colours the row background and its direct TextView children. Text nested deeper in the group
     * keeps its colour.
     */
    private fun styleOptionGroup(group: ViewGroup, selected: Boolean) {
        if (activity == null) return
        val style = if (selected) -1 else -12303292
        group.setBackgroundColor(if (selected) ContextCompat.getColor(activity!!, R.color.accent) else -1)
        for (index in 0 until group.childCount) {
            val text = group.getChildAt(index)
            if (text is TextView) {
                text.setTextColor(style)
            }
        }
    }

    /**
     * Stays at 1.2 until refreshLevel reads the factor for selectedLevel from
     * Repository.factorsOfLevels().
     */
    private var activityFactor = 1.2

    /**
     * selectedLevel must be a valid index into both lists and into factorsOfLevels(). The pie is
     * redrawn because the activity split depends on the factor.
     */
    private fun refreshLevel() {
        val ids = listOf(
            R.string.activity_sedentary,
            R.string.activity_lightly_active,
            R.string.activity_moderately_active,
            R.string.activity_very_active,
            R.string.activity_extra_active
        )
        val ids2 = listOf(
            R.string.activity_sedentary_description,
            R.string.activity_lightly_active_description,
            R.string.activity_moderately_active_description,
            R.string.activity_very_active_description,
            R.string.activity_extra_active_description
        )
        binding!!.vTDEE.levelTitle.text = activity?.getString(ids[selectedLevel])
        binding!!.vTDEE.levelDescription.text = activity?.getString(ids2[selectedLevel])
        activityFactor = Repository.factorsOfLevels()[selectedLevel].toDouble()
        bindTdeeChart(binding!!.vTDEE)
    }

    /**
     * Wires the date arrows and sets the static card content, legend tints, history chart styles
     * and help texts. It runs once from onCreateView.
     */
    private fun setupViews() {
        binding!!.previousButton.setOnClickListener { view ->
            retreatDate(view)
        }
        binding!!.nextButton.setOnClickListener { view ->
            advanceDate(view)
        }
        binding!!.rmrSection.resultCard.icon.setImageResource(R.drawable.ic_rmr)
        binding!!.rmrSection.resultCard.titleText.setText(R.string.rmr_title)
        binding!!.rmrSection.resultCard.descriptionText.text = activity?.getText(R.string.rmr_description)

        binding!!.rmrSection.resultCard.progressBar.setProgressWithRoundCorners(true)
        binding!!.rmrSection.resultCard.progressBar.setProgressColor(Factor.RMR.getProgressColor())
        binding!!.rmrSection.resultCard.progressBar.setProgressBackgroundColor(
            Factor.RMR.getProgressBackgroundColor(
            )
        )

        binding!!.heartRateSection.icon.setImageResource(R.drawable.ic_heart_rate)

        val tdeeBinding = binding!!.vTDEE
        tdeeBinding.rmrLegend.colorView.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                activity!!,
                R.color.tdee_resting
            )
        )
        tdeeBinding.exerciseLegend.colorView.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                activity!!,
                R.color.accent
            )
        )
        tdeeBinding.digestionLegend.colorView.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                activity!!,
                R.color.tdee_digestion
            )
        )
        tdeeBinding.activityLegend.colorView.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                activity!!,
                R.color.tdee_activity
            )
        )
        // Only the heart-rate chart gets comparison tabs.
        setupHistoryChart(binding!!.rmrSection.vGraph, false)
        setupHistoryChart(binding!!.heartRateSection.vGraph, true)
        setupHistoryChart(binding!!.rerSection.vGraph, false)
        setupPieChart(binding!!.vTDEE)

        setupHelpText(
            binding!!.rmrSection.vHelpContainer,
            R.string.help_rmr_title,
            R.string.help_rmr_text,
            6
        )
        setupHelpText(
            binding!!.heartRateSection.vHelpContainer,
            R.string.help_heart_rate_title,
            R.string.help_heart_rate_text,
            3
        )
        setupHelpText(
            binding!!.rerSection.vHelpContainer,
            R.string.help_rer_title,
            R.string.help_rer_text,
            3
        )
    }

    /**
     * Does nothing on the first entry, so selectedIndex never drops below 0.
     */
    private fun retreatDate(view: View) {
        if (selectedIndex > 0) {
            selectedIndex--
            showEntry()
        }
    }

    /**
     * Does nothing on the last entry or on an empty list.
     */
    private fun advanceDate(view: View) {
        if (selectedIndex < dates.size - 1) {
            selectedIndex++
            showEntry()
        }
    }

    /**
     * secondText holds the title, expandableText is collapsed to maxLines, and tapping firstText
     * toggles the expansion.
     */
    private fun setupHelpText(
        help: ExpandableTextBinding,
        titleRes: Int,
        textRes: Int,
        maxLines: Int
    ) {
        help.secondText.setText(titleRes)
        val textView = help.expandableText
        textView.setText(textRes)
        textView.setMaxLines(maxLines)
        textView.setInterpolator(OvershootInterpolator())
        help.firstText.setOnClickListener { view ->
            toggleExpand(
                textView,
                help,
                view
            )
        }
    }

    /**
     * The current expanded state decides the direction, and the link text switches between
     * show_more and show_less to match.
     */
    private fun toggleExpand(
        view: ExpandableTextView, help: ExpandableTextBinding, view1: View
    ) {
        if (view.isExpanded) {
            view.collapse()
            help.firstText.setText(R.string.show_more)
        } else {
            view.expand()
            help.firstText.setText(R.string.show_less)
        }
    }

    /**
     * Refreshes only the labels and bars; the pie keeps its current data.
     */
    private fun refreshTdee(tdeeBinding: MetabolismTdeeBinding) {
        updateTdeeLabels(tdeeBinding)
    }

    private fun setTdeeMode(mode: Int) {
        tdeeMode = mode
    }

    private fun setRangeIndex(index: Int) {
        rangeIndex = index
    }

    /**
     * isClient is read before loadData so that Repository gets it, and the adapter exists before
     * showEntry touches its disabled positions. The load finishes later, so setupViews runs first
     * on the main thread.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = MetabolismBinding.inflate(inflater, container, false)
        isClient = args.getBoolean("is_client")

        val recyclerView = binding!!.recyclerView
        recyclerView.setLayoutManager(LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false))
        adapter =
            TitledImageAdapter(activity!!, sectionIds, sectionColors, this, Orientation.HORIZONTAL)
        adapter!!.onItemClickListener = this
        binding!!.recyclerView.setAdapter(adapter)
        loadData()
        setupViews()
        binding!!.rmrSection.bookButton.visibility = if (isClient) View.GONE else View.VISIBLE
        binding!!.rmrSection.resultCard.reportButton.visibility = if (isClient) View.GONE else View.VISIBLE
        // For non-client users the report button calls selectNextDate through onNextDateClick.
        binding!!.rmrSection.resultCard.reportButton.setOnClickListener { view ->
            onNextDateClick(view)
        }
        binding!!.rmrSection.bookButton.setOnClickListener { view -> onBookClick(view) }
        return binding!!.root
    }

    /**
     * Adapter positions 0..3 follow this order. showEntry disables positions by these indices, and
     * isSelectable compares against these ids.
     */
    private val sectionIds: List<Int> = listOf(
        R.string.rmr,
        R.string.heart_rate,
        R.string.rer,
        R.string.tdee
    )
    /**
     * Drawables in the same order as sectionIds.
     */
    private val sectionColors: List<Int> = listOf(
        R.drawable.ic_rmr,
        R.drawable.ic_heart_rate,
        R.drawable.ic_rer,
        R.drawable.ic_tdee
    )

    /**
     * Hides all four sections and shows the one matching sectionId; an unknown id leaves all four
     * hidden. The method returns true for every id.
     */
    override fun isSelectable(sectionId: Int): Boolean {
        binding!!.rmrSection.root.visibility = View.GONE
        binding!!.heartRateSection.root.visibility = View.GONE
        binding!!.rerSection.root.visibility = View.GONE
        binding!!.vTDEE.root.visibility = View.GONE

        if (sectionId == R.string.rmr) {
            binding!!.rmrSection.root.visibility = View.VISIBLE
        } else if (sectionId == R.string.heart_rate) {
            binding!!.heartRateSection.root.visibility = View.VISIBLE
        } else if (sectionId == R.string.rer) {
            binding!!.rerSection.root.visibility = View.VISIBLE
        } else if (sectionId == R.string.tdee) {
            binding!!.vTDEE.root.visibility = View.VISIBLE
        }
        return true
    }

    override fun onItemClick(position: Int) {
        if (activity == null) return
    }



}
