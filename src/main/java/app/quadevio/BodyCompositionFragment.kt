/*
 * Shows the body composition results for one scan date in five switchable sections (score, fat,
 * lean, visceral and bone), built from cards, pagers and line charts. onCreateView sets up static
 * labels and chart styling. setupImagePipeline then loads data off the main thread, fills dates,
 * and calls refreshDay and bindAllSections on the main thread. refreshDay binds every card for
 * dates[selectedIndex] and pushes four scan bitmaps into BehaviorSubjects, whose zip feeds
 * composeBodyImage. The arrow buttons move selectedIndex and call refreshDay again. The series
 * toggles and colour picker recompose from the subjects' latest values, and export passes the
 * composed bitmap to the report builder, whose emitted file is shared.
 */
package app.quadevio

import android.content.ClipData
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import at.blogc.android.views.ExpandableTextView
import base.BaseFragment
import app.ui.binding.ColorPickerBinding
import app.ui.binding.ControlPanelBinding
import app.ui.binding.ChartScreenBinding2
import app.ui.binding.DashboardBinding3
import app.ui.binding.DetailCardsBinding
import app.ui.binding.HistoryFragmentBinding
import app.ui.binding.HistoryPagerBinding
import app.ui.binding.ResultCardBinding
import app.ui.binding.ScrollChartBinding
import app.ui.binding.StatBinding
import app.ui.binding.TabbedPagerBinding3
import app.ui.binding.ToolbarListBinding
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.chart.capitalizeFirst as capitalize
import app.chart.formatDecimal
import app.chart.roundTo
import com.obranor.core.models.BMDModel
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.StatisticModel
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.getStatKey
import com.obranor.ui.common.FullScreenImageActivity
import com.obranor.ui.common.TitledImageAdapter
import com.obranor.ui.common.WrapperActivity
import com.obranor.ui.location.AppointmentActivity
import com.obranor.ui.util.HistoryChartView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import rx.Observable
import rx.Subscription
import rx.subjects.BehaviorSubject
import logging.ErrorLogger
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.components.AxisBase
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.animation.GlideAnimation
import com.google.android.material.tabs.TabLayout
import app.ui.components.CustomDialogBuilder
import app.charts.home.MetricActionListener
import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import java.io.File
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Acts as the menu adapter's selection filter and click listener, and as the DexaChartHost whose
 * drawChart is handed to the tab listeners created in bindLeanMassChart. All section state lives
 * in the fields below and is rebound from repository data each time refreshDay runs.
 */
class BodyCompositionFragment(dat: Bundle) : BaseFragment(dat),
    TitledImageAdapter.SelectionFilter,
    TitledImageAdapter.OnItemClickListener, DexaChartHost {
    /**
     * Set in onCreateView. getBinding dereferences it with !!, so any view access before inflation
     * throws.
     */
    private var binding: ToolbarListBinding? = null
    /**
     * Created in setupImagePipeline and replaced on every call to it. Almost every read uses ?.
     * because the section binders also run before data has been loaded.
     */
    private var repository: DexaReportBuilder? = null
    private var adapter: TitledImageAdapter? = null
    /**
     * Cleared and refilled on an IO thread by setupImagePipeline. The entry at selectedIndex + 1,
     * clamped to the last index, serves as the comparison baseline for deltas and for the export's
     * second date.
     */
    private val dates: ArrayList<Date> = ArrayList()
    /**
     * Pattern used for the header date label and for the date inserted into the score card text.
     */
    private val DATE_PATTERN = "MMM dd, yyyy"
    /**
     * Index into dates. The previous and next handlers keep it within 0..dates.size - 1, and
     * refreshDay returns early when it is out of range, for example while dates is still empty.
     */
    private var selectedIndex = 0
    /**
     * Localized unit label loaded in onCreateView before any section binds, then appended to every
     * mass value shown.
     */
    private var unitSuffix = ""
    /**
     * Menu entries passed to TitledImageAdapter. isSelectable compares its position argument
     * against these same values to decide which section to show.
     */
    private val primaryMenuIds = listOf(
        ResourceIds2.Q0,
        ResourceIds2.s0,
        ResourceIds2.u5,
        ResourceIds2.l0,
        ResourceIds2.m0
    )
    /**
     * Drawables passed alongside primaryMenuIds, in the same order, one per menu entry.
     */
    private val secondaryMenuIds = listOf(
        CardDrawables.q0,
        CardDrawables.o0,
        CardDrawables.p0,
        CardDrawables.m0,
        CardDrawables.n0
    )
    /**
     * The four subjects hold, in order, the composition, skeleton, tissue and tissue-comp bitmaps.
     * A slot holds null when the image is missing or is not a PNG. Because a BehaviorSubject keeps
     * its last value, the toggles and the colour picker can recompose from .value without
     * reloading.
     */
    private var dummySubject1: BehaviorSubject<Bitmap> = BehaviorSubject.create()
    private var dummySubject2: BehaviorSubject<Bitmap> = BehaviorSubject.create()
    private var dummySubject3: BehaviorSubject<Bitmap> = BehaviorSubject.create()
    private var dummySubject4: BehaviorSubject<Bitmap> = BehaviorSubject.create()
    /**
     * Palette indexes 0..5 for the right and left image series. refreshDay overwrites them with
     * the values stored in the repository, and the colour picker saves new ones.
     */
    private var rightSeriesIndex = 2
    private var leftSeriesIndex = 0
    /**
     * Visibility flags flipped by the primary and secondary buttons. They are passed to
     * composeImages and decide whether a button shows its palette colour or light gray.
     */
    private var leftSeriesVisible = true
    private var rightSeriesVisible = true
    /**
     * The subscription to the four-subject zip. onDestroyView unsubscribes it so composeBodyImage
     * stops receiving bitmaps.
     */
    private var subscription: Subscription? = null
    /**
     * The last image returned by composeImages. It stays unchanged when composition returns null
     * and is passed to the PDF generator on export.
     */
    private var combinedBitmap: Bitmap? = null
    /**
     * Read from the "is_client" argument. When true, the appointment and export buttons are
     * hidden, the tissue images are not loaded, and nothing is pushed into the image subjects.
     */
    private var isClient = false
    /**
     * Set at the end of each refreshDay to the number of image loads that call started, counting
     * the composition image only when it exists.
     */
    private var loadedImageCount = 0
    /**
     * Guards export against repeated taps. It is set before generate and cleared by shareFile or
     * by a one-second timer, whichever comes first.
     */
    private var exportInProgress = false

    companion object {}

    /**
     * Inflates the layout, then wires everything that does not depend on loaded data.
     * setupImagePipeline only schedules work, so the section binders below run first and
     * refreshDay fills the values later on the main thread.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        binding = ToolbarListBinding.inflate(inflater, container, false)
        // Without a host activity only the bare root is returned, and no adapter, listeners or
        // loading are set up.
        if (activity == null) return getBinding().root
        isClient = arguments.getBoolean("is_client")
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the section menu scrolls sideways.
        getBinding().recyclerView.layoutManager = LinearLayoutManager(activity, 0, false)
        // Passing this as the selection filter routes every menu tap through isSelectable, which
        // swaps the visible section or opens another screen.
        adapter = TitledImageAdapter(
            activity!!,
            primaryMenuIds,
            secondaryMenuIds,
            selectionFilter = this
        ).also { it.onItemClickListener = this }
        getBinding().recyclerView.adapter = adapter
        // Loaded before setupImagePipeline and the binders, because both the chart tabs and the
        // value texts append it.
        unitSuffix = DialogHelper.getLocalizedString(activity!!, ResourceIds2.Td)
        // Starts the asynchronous load. Every binder below sees no repository data yet and only
        // sets up labels, pagers, tabs and chart styling.
        setupImagePipeline()

        bindBodyScoreLabels(getBinding().vBodyScore)
        bindBodyFatData(getBinding().vBodyFatData)
        bindLeanData(getBinding().vBodyLeanData)
        bindVisceralSection(getBinding().vBodyVisceral)
        bindBoneDensitySection(getBinding().vBodyBone)

        // Client mode hides the appointment button, while the click handler below is attached
        // either way.
        getBinding().vBodyScore.appointmentButton.visibility = if (isClient) View.GONE else View.VISIBLE
        getBinding().vBodyScore.appointmentButton.setOnClickListener { onAppointmentClicked(it) }
        getBinding().previousButton.setOnClickListener { onPreviousDateClicked(it) }
        getBinding().nextButton.setOnClickListener { onNextDateClicked(it) }
        getBinding().bodyContainer.visibility = View.VISIBLE
        bindToggles()
        return getBinding().root
    }

    /**
     * Releases repository resources on every stop. The repository object itself stays, so
     * returning to the screen reuses it.
     */
    override fun onStop() {
        repository?.releaseResources()
        super.onStop()
    }

    /**
     * Also releases resources here and ends the image zip, so no bitmap arriving later reaches
     * composeBodyImage after the view is gone.
     */
    override fun onDestroyView(view: View) {
        repository?.releaseResources()
        subscription?.unsubscribe()
        super.onDestroyView(view)
    }

    /**
     * Decides whether a menu position may become selected. Position X5 opens WrapperActivity with
     * the position as "menu_view" and refuses selection. Any other position hides all five
     * sections and then shows the matching one. A position matching none of the five leaves all of
     * them hidden but still returns true.
     */
    override fun isSelectable(position: Int): Boolean {
        if (position == ResourceIds2.X5) {
            val intent = Intent(this.activity, WrapperActivity::class.java)
            intent.putExtra("menu_view", position)
            startActivity(intent)
            return false
        }
        getBinding().vBodyScore.root.visibility = View.GONE
        getBinding().vBodyFatData.root.visibility = View.GONE
        getBinding().vBodyLeanData.root.visibility = View.GONE
        getBinding().vBodyVisceral.root.visibility = View.GONE
        getBinding().vBodyBone.root.visibility = View.GONE
        when (position) {
            ResourceIds2.Q0 -> getBinding().vBodyScore.root.visibility = View.VISIBLE
            ResourceIds2.s0 -> getBinding().vBodyFatData.root.visibility = View.VISIBLE
            ResourceIds2.u5 -> getBinding().vBodyLeanData.root.visibility = View.VISIBLE
            ResourceIds2.l0 -> getBinding().vBodyVisceral.root.visibility = View.VISIBLE
            ResourceIds2.m0 -> getBinding().vBodyBone.root.visibility = View.VISIBLE
        }
        return true
    }

    /**
     * Every item click shows the same dialog, whatever the position.
     */
    override fun onItemClick(position: Int) {
        if (activity == null) return
        DialogHelper.showDialog(
            activity!!,
            activity?.getString(ResourceIds2.r0),
            activity?.getString(ResourceIds2.I0)
        )
    }

    /**
     * Throws NullPointerException when called before onCreateView has assigned binding.
     */
    private fun getBinding(): ToolbarListBinding = binding!!
    /**
     * Draws the first group of goal lines plus the first data line into the chart with id l1. It
     * then attaches listeners to both tab rows, which redraw the chart through this host. It
     * returns silently if the root, the chart or the chart sets are missing. Both the fat and lean
     * trends use it, so the target-line flag only changes the first region tab's label.
     */
    private fun bindLeanMassChart(
        rootView: View?,
        chartSets: DexaReportBuilder.ChartSet?,
        addTargetLine: Boolean
    ) {
        if (rootView == null) return
        val chart = rootView.findViewById<LineChart>(ResourceIds.l1) ?: return
        if (chartSets == null) return

        // goals holds groups of sets (addAll), while data holds single sets. The goal lines come
        // first, followed by the measured line.
        val combinedSets = ArrayList<LineDataSet>()
        combinedSets.addAll(chartSets.goals.first())
        combinedSets.add(chartSets.data.first())
        drawChart(chart, LineData(combinedSets.toList()))

        val regionTabs = rootView.findViewById<TabLayout>(ResourceIds.jn)
        // True for the regional trends, whose first region tab gets the uppercase unit label.
        // False for ALMI and FFMI, whose first tab keeps the title given by populateTabs.
        if (addTargetLine) {
            val label = DialogHelper.getLocalizedString(activity, ResourceIds2.Td)
            val firstTab = regionTabs.getTabAt(0)
            if (firstTab != null) {
                firstTab.text = label.uppercase(Locale.getDefault())
            }
        }
        // The region and side tab rows each get a listener that knows the other row, so a change
        // in either can redraw the chart for the combined selection.
        val sideTabs = rootView.findViewById<TabLayout>(ResourceIds.rn)
        regionTabs.addOnTabSelectedListener(
            LeanMassTabListener(
                chartSets,
                sideTabs,
                this,
                chart
            )
        )
        sideTabs.addOnTabSelectedListener(
            LeanMassSideTabListener(
                regionTabs,
                chartSets,
                this,
                chart
            )
        )
    }

    /**
     * Fills the lean section for the selected date from the per-region models: the header mass,
     * the ALMI and FFMI range cards, the peer comparisons, the left/right symmetry cards and the
     * lean share circle. It only starts once a "total" model exists.
     */
    private fun bindLeanBodyCards(leanCardBinding: HistoryPagerBinding, bodyModels: HashMap<String, BodyCompositionModel?>) {
        if (activity == null) return
        // When getGenderIndex returns 1, the first panel's icon is replaced, overriding the s0
        // image set in bindLeanData.
        if (repository?.getGenderIndex() == 1)
            leanCardBinding.chartPanelFirst.vSymmetry.icon.setImageResource(
                CardDrawables.l0
            )
        // Drops the null entries, so each lookup below either finds a model or yields null through
        // ?.
        val presentModels = LinkedHashMap<String, BodyCompositionModel>()
        for (entry in bodyModels.entries) {
            if (entry.value != null) presentModels[entry.key] = entry.value!!
        }
        // Without a "total" model the method stops here, and the section keeps whatever was bound
        // before.
        val leanBodyModel = presentModels["total"] ?: return
        val leanMassText =
            "${DialogHelper.formatValue(DialogHelper.toMetric(leanBodyModel.leanMass))} $unitSuffix"
        leanCardBinding.headerText.text = leanMassText
        bindFactorRange(leanCardBinding.vAlmi, Factor.ALMI)
        bindFactorRange(leanCardBinding.vFfmi, Factor.FFMI)
        bindComparison(
            "total",
            Factor.LEAN_MASS,
            presentModels["total"],
            leanCardBinding.tvComparingFat
        )
        bindComparison(
            "trunk",
            Factor.LEAN_MASS,
            presentModels["trunk"],
            leanCardBinding.chartPanelThird.vSymmetry.tvComparingPart
        )
        bindComparison(
            "arms",
            Factor.LEAN_MASS,
            presentModels["arms"],
            leanCardBinding.chartPanelFirst.vSymmetry.tvComparingPart
        )
        bindComparison(
            "legs",
            Factor.LEAN_MASS,
            presentModels["legs"],
            leanCardBinding.chartPanelSecond.vSymmetry.tvComparingPart
        )
        // Every history chart in the section is told the selected date.
        leanCardBinding.historyChart.date = dates[selectedIndex]
        leanCardBinding.chartPanelThird.historyChart.date = dates[selectedIndex]
        leanCardBinding.chartPanelFirst.historyChart.date = dates[selectedIndex]
        leanCardBinding.chartPanelSecond.historyChart.date = dates[selectedIndex]
        leanCardBinding.vAlmi.historyChart.date = dates[selectedIndex]
        leanCardBinding.vFfmi.historyChart.date = dates[selectedIndex]
        val headerParams = leanCardBinding.headerIcon.layoutParams as? LinearLayout.LayoutParams
        if (headerParams != null) {
            headerParams.weight = 0.5f
        }
        // Each region uses keys with L and R suffixes for its two sides. bindSymmetry returns
        // without touching the card when the region total converts to 0.
        bindSymmetry(
            leanCardBinding.chartPanelThird.vSymmetry,
            presentModels["trunk"]?.leanMass,
            presentModels["trunkL"]?.leanMass,
            presentModels["trunkR"]?.leanMass,
            presentModels["trunk"]?.totalMass
        )
        bindSymmetry(
            leanCardBinding.chartPanelFirst.vSymmetry,
            presentModels["arms"]?.leanMass,
            presentModels["armsL"]?.leanMass,
            presentModels["armsR"]?.leanMass,
            presentModels["arms"]?.totalMass
        )
        bindSymmetry(
            leanCardBinding.chartPanelSecond.vSymmetry,
            presentModels["legs"]?.leanMass,
            presentModels["legsL"]?.leanMass,
            presentModels["legsR"]?.leanMass,
            presentModels["legs"]?.totalMass
        )
        // A missing lean mass counts as 0 and a missing total as a divisor of 1. Example: lean 50,
        // total 80 gives 62.5, the circle shows 63 through roundToInt, and the text shows 62.5
        // formatted.
        val leanPercent =
            ((leanBodyModel.leanMass ?: 0.0) / (leanBodyModel.totalMass ?: 1.0)) * 100.0
        leanCardBinding.progressCircle.setProgressDisplayAndInvalidate(
            leanPercent.roundToInt()
        )
        leanCardBinding.textFourth.text = "${DialogHelper.formatValue(leanPercent)}%"
        leanCardBinding.unitText.text = leanMassText
    }

    /**
     * Draws the score history without the spanX animation flag. The left axis steps in units of 5
     * and shows labels through ScoreAxisFormatter, which divides by 10, so axis value 75 is shown
     * as score 7.5.
     */
    private fun bindScoreChart(rootView: View?, scoreChartData: LineData) {
        if (rootView == null) return
        val chart = rootView.findViewById<LineChart>(ResourceIds.l1) ?: return
        drawChart(chart, scoreChartData, false)
        chart.axisLeft.setGranularity(5f)
        chart.axisLeft.setValueFormatter(ScoreAxisFormatter())
        chart.animateX(0)
    }

    /**
     * Shows firstSet with dataSet at first. Side tab 0 redraws with firstSet and any other tab
     * with secondSet, with dataSet always drawn on top. The fixed 0..2 left axis range is applied
     * only after this first draw, not on tab switches.
     */
    private fun bindTwoTabChart(
        rootView: View?,
        firstSet: LineDataSet,
        secondSet: LineDataSet,
        dataSet: LineDataSet,
        fixedAxis: Boolean
    ) {
        if (rootView == null) return
        val chart = rootView.findViewById<LineChart>(ResourceIds.l1) ?: return
        drawChart(
            chart,
            LineData(firstSet, dataSet),
            true
        )
        if (fixedAxis) {
            chart.axisLeft.setAxisMinimum(0f)
            chart.axisLeft.setAxisMaximum(2f)
        }
        val sideTabs = rootView.findViewById<TabLayout>(ResourceIds.rn)
        sideTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab is treated as position 0.
                val position = tab?.position ?: 0
                if (position == 0) {
                    drawChart(
                        chart,
                        LineData(firstSet, dataSet),
                        true
                    )
                } else {
                    drawChart(
                        chart,
                        LineData(secondSet, dataSet),
                        true
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        // The selected date is only marked when the root contains a HistoryChartView.
        val historyChartView = rootView.findViewById<HistoryChartView>(ResourceIds.Vj) ?: return
        historyChartView.date = dates[selectedIndex]
    }

    /**
     * Builds the visceral comparison hint from the peer average statistic. It leaves the text
     * empty when no statistic is found. The span covers the last two characters, which relies on
     * the string template ending with averageText, which in turn ends with a space and the ⓘ sign.
     */
    private fun showVisceralHint(
        visceral: Double,
        myTextView: TextView
    ) {
        myTextView.text = ""
        val statMap = repository?.getStatisticsMap() ?: HashMap()

        // The statistics map is read by the visceral statistic key and cast to StatisticModel.
        val statModel = statMap[Factor.VISCERAL.getStatKey()] as StatisticModel?
        if (statModel != null) {
            val average = statModel.average
            val alignedAverage = DialogHelper.alignTo(average, average)
            // toInt truncates toward zero. Visceral 1.2 against an average of 1.0 gives 120 - 100
            // = 20, shown as "20%" with the N7 word. 0.95 gives -5, shown as "5%" with the Gd
            // word. 1.009 gives 100 - 100 = 0, which selects the O0 template.
            val perc = ((visceral * 100.0) / average).toInt() - 100
            val comparisonWord =
                activity!!.getString(if (perc > 0) ResourceIds2.N7 else ResourceIds2.Gd)

            val percentText = "${abs(perc)}% $comparisonWord"
            val unitText = DialogHelper.getLocalizedString(activity, Factor.VISCERAL.unit)
            val averageText = "${alignedAverage.formatDecimal(1)} $unitText  \u24d8"
            val host = activity ?: return
            // A difference of exactly 0 uses the O0 template with only the average. Otherwise o0
            // is used with the percentage and the comparison word.
            val hint = if (perc == 0)
                host.getString(ResourceIds2.O0, averageText)
            else host.getString(ResourceIds2.o0, percentText, averageText)
            myTextView.text = hint
            val estr = SpannableStringBuilder(hint)
            // The trailing info sign opens the explanation
            estr.setSpan(
                VisceralHintSpan(host, this),
                hint.length - 2,
                hint.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            estr.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        host,
                        ColorRes.l
                    )
                ), hint.length - 2, hint.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Replaces the plain text set above with the styled version, once both spans are
            // attached.
            myTextView.text = estr
            myTextView.setClickable(true)
            // LinkMovementMethod lets clickable spans in the text receive taps; without it the
            // sign would not respond.
            myTextView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun bindVisceralCard(bodyVisceralBinding: ChartScreenBinding2, bodyModels: HashMap<String,
                BodyCompositionModel?>, visceralFat: Double?) {
        if (activity == null) return

        // Image height follows the visceral level, full height at 2.5 and above
        val visceralLevel = visceralFat ?: 0.1
        // Icon choice: below 0.6 shows F0, from 0.6 up to below 1.1 shows E0, and 1.1 and above
        // shows u0. Example: 0.8 selects E0 and gives a header width of 0.8 / 2.5 = 0.32.
        if (visceralFat != null) {
            val imageRatio = visceralLevel / 2.5
            bodyVisceralBinding.imageIcon.visibility = View.VISIBLE
            bodyVisceralBinding.imageIcon.setImageResource(CardDrawables.F0)
            if (visceralLevel >= 0.6) bodyVisceralBinding.imageIcon.setImageResource(CardDrawables.E0)
            if (visceralLevel >= 1.1) bodyVisceralBinding.imageIcon.setImageResource(CardDrawables.u0)

            val headerParams = (bodyVisceralBinding.headerLayout.layoutParams as ConstraintLayout.LayoutParams)
            headerParams.matchConstraintPercentWidth = imageRatio.coerceAtMost(1.0).toFloat()

            bodyVisceralBinding.valueText.text = DialogHelper.formatWithUnit(
                DialogHelper.toMetric(visceralFat), unitSuffix
            )
            showVisceralHint(
                visceralLevel,
                bodyVisceralBinding.tvVisceralHint
            )

        } else {
            // Without a visceral value the icon keeps its space but is hidden, the value shows the
            // w7 text, and the hint is not rebuilt.
            bodyVisceralBinding.imageIcon.visibility = View.INVISIBLE
            bodyVisceralBinding.valueText.text = activity?.getText(ResourceIds2.w7)
        }
        // The android/gynoid ratio divides android fat by gynoid fat. A missing android value
        // counts as 0 and a missing gynoid value as a divisor of 1. Example: 0.30 and 0.25 give
        // 1.2, with texts "30%" and "25%", because regionFat is a fraction scaled by 100.
        val androidModel = bodyModels["android"]
        val gynoidModel = bodyModels["gynoid"]
        val androidFat = androidModel?.regionFat ?: 0.0
        val gynoidFat = gynoidModel?.regionFat ?: 0.0
        val androidFatString = DialogHelper.formatWithUnit(androidFat * 100, "%")
        val gynoidFatString = DialogHelper.formatWithUnit(gynoidFat * 100, "%")
        val agRatio = (androidModel?.regionFat ?: 0.0) / (gynoidModel?.regionFat ?: 1.0)
        bodyVisceralBinding.summaryCard.valueText.text = DialogHelper.formatValue(agRatio)
        bodyVisceralBinding.summaryCard.unitText.text = androidFatString
        bodyVisceralBinding.summaryCard.labelText.text = gynoidFatString
        // The bar width is the gynoid share of the two: 0.25 / (0.30 + 0.25) ≈ 0.45. When the
        // android value is missing, 1.0 takes its place in the sum.
        val totalAgRation = ((gynoidModel?.regionFat ?: 0.0) / ((androidModel?.regionFat
            ?: 1.0) + (gynoidModel?.regionFat ?: 0.0)))
        val ratioParams = (bodyVisceralBinding.summaryCard.historyChart.layoutParams as ConstraintLayout.LayoutParams)
        ratioParams.matchConstraintPercentWidth = totalAgRation.toFloat()
        bodyVisceralBinding.historyChart.date = dates[selectedIndex]
        bodyVisceralBinding.chartWeek.date = dates[selectedIndex]
    }

    /**
     * Asks the repository to compose the four scan images for the selected date, honouring both
     * visibility flags, in the order composition, skeleton, tissue, tissue-comp. When composition
     * returns null, the previous combinedBitmap and image stay as they are.
     */
    private fun composeBodyImage(
        compositionImage: Bitmap?,
        skeletonImage: Bitmap?,
        tissueImage: Bitmap?,
        tissueCompImage: Bitmap?
    ) {
        val builder = repository ?: return
        val composed = builder.composeImages(
            dates[selectedIndex],
            leftSeriesVisible,
            rightSeriesVisible,
            listOf(
                compositionImage,
                skeletonImage,
                tissueImage,
                tissueCompImage
            )
        ) ?: return
        combinedBitmap = composed
        // runOnUiThread is needed because the zip subscriber runs on whichever thread pushed the
        // last bitmap, and views may only be changed on the main thread.
        activity?.runOnUiThread {
            getBinding().vBodyScore.imageLayout.visibility = View.VISIBLE
            getBinding().vBodyScore.dividerA.visibility = View.VISIBLE
            getBinding().vBodyScore.iconB.setImageBitmap(composed)
        }
    }

    /**
     * Starts the PDF export for the selected date and the next date, clamped to the last index,
     * using the last composed image. It returns without doing anything when detached, when no
     * dates are loaded, or while a previous export is still flagged. Example: with 3 dates and
     * selectedIndex 2, both dates passed are dates[2].
     */
    private fun refreshDaySubjects() {
        if (activity == null || dates.isEmpty() || exportInProgress) return
        val nextIndex = if (selectedIndex < dates.size - 1) selectedIndex + 1 else selectedIndex

        exportInProgress = true
        repository?.pdfBuilder?.generate(
            dates[selectedIndex], dates[nextIndex], this@BodyCompositionFragment.combinedBitmap
        )

        // Clears the guard after one second even if no file is emitted, so a second tap within
        // that second is ignored.
        Handler(Looper.getMainLooper()).postDelayed({ exportInProgress = false }, 1000L)
    }

    /**
     * Creates the repository with the client flag, loads all data, fills dates, subscribes the
     * report file, then binds the selected date and all charts. Each call refills dates from the
     * repository.
     */
    private fun setupImagePipeline() {
        if (activity == null) return

        // Each call builds a fresh repository. Observable.just emits at once, and observeOn moves
        // the doOnNext work (full data load, dates refill, report subscription) onto an IO thread.
        // The subscriber then runs refreshDay before bindAllSections on the main thread, and any
        // error is only logged.
        repository = DexaReportBuilder(activity!!, isClient)
        Observable.just(repository!!)
            .observeOn(Schedulers.io()).doOnNext { reportBuilder ->
                reportBuilder.loadAllData()
                // The dates list is refilled but selectedIndex is kept. refreshDay's bound check
                // covers the case where the new list is shorter.
                dates.clear()
                dates.addAll(repository!!.getDates())
                subscribeReportFile()
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshDay()
                bindAllSections()
            }, { error -> ErrorLogger.log(error) })

        // Combine the four scan images and compose the body image once all have arrived
        val toPair = Func2 { first: Bitmap?, second: Bitmap? -> Pair(first, second) }
        // Zip pairs the nth emission of every subject, so one composition happens only after all
        // four slots have received a value for a refresh. In client mode nothing is pushed, so the
        // zip never emits, and composition runs only from the toggles and the colour picker.
        subscription = Observable.zip(
            Observable.zip(dummySubject1, dummySubject2, toPair),
            Observable.zip(dummySubject3, dummySubject4, toPair)
        ) { firstPair: Pair<Bitmap?, Bitmap?>, secondPair: Pair<Bitmap?, Bitmap?> ->
            Pair(firstPair, secondPair)
        }.subscribe { pairs ->
            composeBodyImage(
                pairs.first.first, pairs.first.second, pairs.second.first, pairs.second.second
            )
        }
    }


    /**
     * Every file emitted by the report builder is handed to shareFile, and a null file is ignored
     * there. It runs once per data load, from the IO thread.
     */
    private fun subscribeReportFile() {
        repository?.pdfBuilder?.pagesObservable?.subscribe { file: File? -> shareFile(file) }
    }

    /**
     * Shares the generated PDF through a chooser, using a FileProvider content URI with read
     * permission. The URI is also set as ClipData so that the permission grant reaches the app
     * chosen in the chooser. It clears the export guard once the chooser has been started.
     */
    private fun shareFile(file: File?) {
        if (file == null) return
        // context!! throws if the fragment is detached when the file arrives.
        val photoURI = FileProvider.getUriForFile(
            context!!,
            "com.obranor.files",
            file
        )
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/pdf"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        shareIntent.clipData = ClipData(
            activity?.getString(
                ResourceIds2.uc
            ),
            arrayOf(shareIntent.type),
            ClipData.Item(photoURI)
        )
        startActivity(
            Intent.createChooser(
                shareIntent, activity?.getString(
                    ResourceIds2.uc
                )
            )
        )
        exportInProgress = false
    }

    /**
     * Fills one score card for a factor. It shows the current value, the change from the previous
     * scan, the suggested target, a read-only position slider, up to five reference points and up
     * to five region bands. A null current value hides the card's parent and stops. chartPoints
     * and regionBands must return at most five entries, one per row; a sixth would throw
     * IndexOutOfBoundsException.
     */
    private fun bindFactorCard(bodyScoreBinding: ControlPanelBinding, factor: Factor, thisValue: Double?, lastValue: Double?) {
        val parent = bodyScoreBinding.root.parent
        val parentLayout = if (parent is View) parent else null
        parentLayout?.visibility = View.VISIBLE
        // consumeTouch returns true for every event, so the seek bar only displays progress and
        // cannot be dragged.
        bodyScoreBinding.seekBar.setOnTouchListener { v, event -> consumeTouch(v, event) }
        if (thisValue == null) {
            parentLayout?.visibility = View.GONE
            return
        }
        val unit = DialogHelper.getLocalizedString(activity, factor.unit)
        val suggestedBodyWeight = repository?.getScoreCalc()?.targetFor(factor, thisValue)
        bodyScoreBinding.valueText13.text =
            repository?.getScoreCalc()?.formatValue(
                thisValue,
                unit,
                factor.isWeight
            )
        // When the previous value is missing, it falls back to the current one, giving a delta of
        // 0. Example: 72.5 now and 70 before gives 2.5.
        val thisDelta = thisValue - (lastValue ?: thisValue)
        bodyScoreBinding.valueText2.text = formatSignedDelta(thisDelta, unit, factor.isWeight)
        bodyScoreBinding.valueText9.text =
            repository?.getScoreCalc()?.formatValue(
                suggestedBodyWeight,
                unit,
                factor.isWeight
            )
        val originTexts = listOf(
            bodyScoreBinding.valueText3,
            bodyScoreBinding.valueText4,
            bodyScoreBinding.valueText5,
            bodyScoreBinding.valueText6,
            bodyScoreBinding.valueText7,
        )
        val originDots = listOf(
            bodyScoreBinding.firstRow,
            bodyScoreBinding.secondRow,
            bodyScoreBinding.thirdRow,
            bodyScoreBinding.fourthRow,
            bodyScoreBinding.fifthRow,
        )

        // All point rows start hidden, so rows without a matching point stay invisible, including
        // when rangeFor is null and the method returns below.
        originDots.forEachIndexed { index, dot ->
            originTexts[index].visibility = View.INVISIBLE
            dot.visibility = View.INVISIBLE
        }
        val graphRange =
            repository?.getScoreCalc()?.rangeFor(factor) ?: return
        val lowest = graphRange.first()
        val highest = graphRange.last()
        // Position within the factor's range, clamped to 0..1. Example: range 10..40 with value 25
        // gives 0.5 and progress 50; value 5 gives progress 0, and 50 gives progress 100.
        val rangePercent = ((thisValue - lowest) / (highest - lowest)).coerceAtLeast(0.0)
            .coerceAtMost(1.0)
        bodyScoreBinding.seekBar.progress = (rangePercent * 100).toInt()
        val graphUnit = DialogHelper.getLocalizedString(activity, factor.graphUnit)
        val lineChartValues = repository?.getScoreCalc()?.chartPoints(factor) ?: return
        // A point's y value sets its dot's horizontal position, and its x value is the label,
        // formatted with the graph unit.
        lineChartValues.forEachIndexed { index, point ->
            originTexts[index].visibility = View.VISIBLE
            originDots[index].visibility = View.VISIBLE
            (originDots[index].layoutParams as ConstraintLayout.LayoutParams).horizontalBias =
                point.y.toFloat()
            originTexts[index].text =
                repository?.getScoreCalc()?.formatValue(
                    point.x,
                    graphUnit,
                    factor.isWeight,
                    true
                )
        }
        // Without region bands the labels keep their earlier state, because the hiding loop below
        // has not run yet.
        val regionBands = repository?.getScoreCalc()?.regionBands(factor) ?: return
        val timeTexts = listOf(
            bodyScoreBinding.bottomRowOne,
            bodyScoreBinding.bottomRowTwo,
            bodyScoreBinding.bottomRowThree,
            bodyScoreBinding.bottomRowFour,
            bodyScoreBinding.bottomRowFive
        )
        val titleViews = listOf(
            bodyScoreBinding.panelOne,
            bodyScoreBinding.panelTwo,
            bodyScoreBinding.panelThree,
            bodyScoreBinding.panelFour,
            bodyScoreBinding.panelFive
        )
        // The list order, not the row names, decides which marker belongs to band i.
        val markerViews = listOf(
            bodyScoreBinding.eighthRow,
            bodyScoreBinding.ninthRow,
            bodyScoreBinding.tenthRow,
            bodyScoreBinding.sixthRow,
            bodyScoreBinding.seventhRow
        )
        timeTexts.forEach { view ->
            view.visibility = View.INVISIBLE
        }
        // Each band's marker sits at its midpoint and its bar width is its span. Example: a band
        // from 0.2 to 0.5 puts the marker at 0.35 and gives the bar a width of 0.3. Only the
        // bottom texts get their visibility toggled.
        regionBands.forEachIndexed { index, band ->
            timeTexts[index].visibility = View.VISIBLE
            titleViews[index].label.text = activity?.getString(band.region)
            (markerViews[index].layoutParams as ConstraintLayout.LayoutParams).horizontalBias =
                ((band.low + band.high) / 2.0).toFloat()
            (titleViews[index].bar.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth =
                (band.high - band.low).toFloat()
        }
    }


    /**
     * Only weight factors are converted with toMetric before formatting; other factors are
     * formatted as they are.
     */
    private fun formatSignedDelta(thisDelta: Double, unit: String, weightPrecision: Boolean): String {
        val delta = if (weightPrecision) DialogHelper.toMetric(thisDelta)
        else thisDelta
        return DialogHelper.formatWithUnit(
            delta,
            unit
        )
    }

    /**
     * Draws every data set of the chart set without goal lines, and hides the side tab row, which
     * must exist in the layout.
     */
    private fun bindSingleChart(boneTabBinding: View?, boneChartSets: DexaReportBuilder.ChartSet?) {
        if (boneTabBinding == null) return
        val boneTabChart = boneTabBinding.findViewById<LineChart>(ResourceIds.l1) ?: return
        if (boneChartSets == null) return
        drawChart(boneTabChart, LineData(boneChartSets.data.toList()), true)
        boneTabBinding.findViewById<TabLayout>(ResourceIds.rn).visibility =
            View.INVISIBLE
    }

    /**
     * Returning true marks every touch as handled, so the view gets no drag or click from it.
     */
    private fun consumeTouch(view: View, event: MotionEvent): Boolean {
        return true
    }

    /**
     * Fills one left/right card: the region total, the region's share of its total mass, each
     * side's mass, and a divider placed at the right side's share of the total. Example: total 10,
     * left 4.8, right 5.2 and total mass 40 give "25%" and a divider bias of 0.52. It returns
     * before any text is set when the converted total is 0.
     */
    private fun bindSymmetry(
        etSymmetryBinding: ResultCardBinding,
        total: Double?,
        left: Double?,
        right: Double?,
        totalMass: Double?
    ) {
        val leftValue = DialogHelper.toMetric(left)
        val rightValue = DialogHelper.toMetric(right)
        val percentOfMass = (total ?: 0.0) * 100.0 / (totalMass ?: 1.0)
        if (DialogHelper.toMetric(total) == 0.0) return
        val totalText =
            "${DialogHelper.formatValue(DialogHelper.toMetric(total))} $unitSuffix"
        val leftText =
            "${DialogHelper.formatValue(leftValue)} $unitSuffix"
        val rightText =
            "${DialogHelper.formatValue(rightValue)} $unitSuffix"
        val percentText = "${DialogHelper.formatValue(percentOfMass)}%"
        etSymmetryBinding.subtitle.text = percentText
        etSymmetryBinding.title.text = totalText
        etSymmetryBinding.status.text = leftText
        etSymmetryBinding.label.text = rightText
        val perc = (rightValue / DialogHelper.toMetric(total))
        (etSymmetryBinding.divider.layoutParams as ConstraintLayout.LayoutParams).horizontalBias =
            perc.toFloat()
    }

    /**
     * Opens the appointment screen with text built by the repository.
     */
    private fun onAppointmentClicked(view: View) = openAppointment()

    /**
     * Binds the six factor cards against the previous scan, then the overall score. The baseline
     * date is selectedIndex + 1, clamped to the last index, so the oldest selectable date is
     * compared with itself. Every missing baseline value falls back to the current value, which
     * yields a delta of 0.
     */
    private fun bindBodyScoreCard(
        bodyScoreBinding: DetailCardsBinding,
        bodyModel: BodyCompositionModel,
        visceralFat: Double?,
        bmdLoss: Double?
    ) {
        if (activity == null) return
        val id = if (selectedIndex < dates.size - 1) selectedIndex + 1 else selectedIndex
        val lastBmc = repository?.getBmdByType(dates[id]) ?: mapOf()
        val lastOldBmi = repository?.getDataOnDate(dates[id]) ?: mapOf()
        val lastBodyModel = lastOldBmi["total"] ?: bodyModel
        val lastVisceralFat =
            repository?.visceralFor(dates[id])?.estimatedAdipose ?: visceralFat
        val lastBoneDensity = lastBmc["bmdTscore"]?.value ?: bmdLoss
        bindFactorCard(
            bodyScoreBinding.vBodyFat,
            Factor.FAT_PERCENT,
            bodyModel.fatPercent(),
            lastBodyModel.fatPercent()
        )
        bindFactorCard(
            bodyScoreBinding.vLeanMass,
            Factor.LEAN_MASS,
            bodyModel.leanMass,
            lastBodyModel.leanMass
        )
        bindFactorCard(
            bodyScoreBinding.vFatMass,
            Factor.FAT_MASS,
            null,
            lastBodyModel.fatMass
        )
        bindFactorCard(
            bodyScoreBinding.vVisceral,
            Factor.VISCERAL,
            visceralFat,
            lastVisceralFat
        )
        bindFactorCard(
            bodyScoreBinding.vTotalMass,
            Factor.TOTAL,
            bodyModel.totalMass,
            lastBodyModel.totalMass
        )
        bindFactorCard(
            bodyScoreBinding.vTScore,
            Factor.T_SCORE,
            bmdLoss,
            lastBoneDensity
        )
        // FFMI for the date feeds the score. Without a score the factor cards stay bound but the
        // score header is not updated.
        val ffmi = repository?.getFactorValueOn(Factor.FFMI, dates[selectedIndex])
        val score = repository?.buildBodyScore(
            bodyModel, visceralFat, bmdLoss, ffmi, dates[selectedIndex]
        ) ?: return
        (bodyScoreBinding.dividerB.layoutParams as ConstraintLayout.LayoutParams).horizontalBias =
            1.0f - (score.score.toFloat() - 5.0f) / 5.0f
        // The score is shown times ten, truncated: 8.37 becomes "83".
        bodyScoreBinding.labelA.text = "${(score.score * 10).toInt()}"
        bodyScoreBinding.labelB.text = score.grade
        bodyScoreBinding.labelB.setTextColor(
            ContextCompat.getColor(
                activity!!,
                score.colorRes
            )
        )

        bodyScoreBinding.textLabelG.text =
            activity?.getString(
                ResourceIds2.V0,
                activity?.getString(score.labelRes)
            )
        val dateText: String = DialogHelper.formatDate(dates[selectedIndex], DATE_PATTERN)
        // Days remaining defaults to 2 when the repository is missing.
        bodyScoreBinding.labelD.text = activity?.getString(
            ResourceIds2.J0, dateText, repository?.getDaysRemaining() ?: 2
        )
    }

    /**
     * Only the date-dependent cards are rebound. The trend charts from bindAllSections already
     * cover all dates and are not redrawn.
     */
    private fun onPreviousDateClicked(view: View) {
        if (selectedIndex > 0) {
            selectedIndex--
            refreshDay()
        }
    }

    /**
     * Binds the bone section: T-score and Z-score rows (0.0 when missing), total bone mineral
     * content, and per-region density values. refreshDay returns before calling this when "total"
     * is absent or null, so the !! below holds on that path.
     */
    private fun bindBoneDensity(bindings: TabbedPagerBinding3, bmdMap: Map<String, BMDModel?>, bodyMap: HashMap<String, BodyCompositionModel?>) {
        if (activity == null) return
        val tScore = bmdMap["bmdTscore"]?.value ?: 0.0
        val zScore = bmdMap["bmdZscore"]?.value ?: 0.0
        bindTScoreRow(bindings.vTScore, tScore)
        bindTScoreRow(bindings.vZScore, zScore)

        bindings.summaryBinding.labelText.text =
            activity?.getString(
                ResourceIds2.Tc,
                unitSuffix
            )
        bindings.summaryBinding.valueText.text =
            DialogHelper.formatWithUnit(
                DialogHelper.toMetric(bodyMap["total"]!!.bmc), unitSuffix
            )
        // The keys are lowercased with Locale.ROOT so the lookups use "total", "head" and so on
        // regardless of the device locale.
        bindings.vSkeletonTotal.valueText.text =
            DialogHelper.formatWithUnit(
                bmdMap["TOTAL".lowercase(Locale.ROOT)]?.value, ""
            )
        bindings.vSkeletonHead.valueText.text =
            DialogHelper.formatWithUnit(
                bmdMap["HEAD".lowercase(Locale.ROOT)]?.value, ""
            )
        bindings.vSkeletonArms.valueText.text =
            DialogHelper.formatWithUnit(
                bmdMap["ARMS".lowercase(Locale.ROOT)]?.value, ""
            )
        bindings.vSkeletonLegs.valueText.text =
            DialogHelper.formatWithUnit(
                bmdMap["LEGS".lowercase(Locale.ROOT)]?.value, ""
            )
        bindings.vSkeletonTrunk.valueText.text =
            DialogHelper.formatWithUnit(
                bmdMap["TRUNK".lowercase(Locale.ROOT)]?.value, ""
            )
        bindings.vSkeletonRibs.valueText.text =
            DialogHelper.formatWithUnit(
                bmdMap["RIBS".lowercase(Locale.ROOT)]?.value, ""
            )
        bindings.vSkeletonSpine.valueText.text =
            DialogHelper.formatWithUnit(
                bmdMap["SPINE".lowercase(Locale.ROOT)]?.value, ""
            )
        bindings.vSkeletonPelvis.valueText.text =
            DialogHelper.formatWithUnit(
                bmdMap["PELVIS".lowercase(Locale.ROOT)]?.value, ""
            )
    }

    /**
     * Moves toward the end of dates. Nothing happens at the last index.
     */
    private fun onNextDateClicked(view: View) {
        if (selectedIndex < dates.size - 1) {
            selectedIndex++
            refreshDay()
        }
    }


    /**
     * Places the divider at (3 + score) / 5, clamped to 0.03..0.97. Example: -1 gives 0.4, -3
     * gives 0, raised to 0.03, and 2.5 gives 1.1, lowered to 0.97. It is used for both the T-score
     * and the Z-score row.
     */
    private fun bindTScoreRow(row: ScrollChartBinding, tScore: Double) {
        val ratio = ((3.0 + tScore) / 5.0).toFloat().coerceAtLeast(0.03f).coerceAtMost(0.97f)
        (row.divider.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = ratio
        // Choose icon based on T-score thresholds
        row.imageView.setImageResource(CardDrawables.F0)
        // A score of 0 or above keeps F0, from -1 up to below 0 gives E0, and below -1 gives u0.
        // Example: -0.5 gives E0.
        if (tScore < 0) row.imageView.setImageResource(CardDrawables.E0)
        if (tScore < -1) row.imageView.setImageResource(CardDrawables.u0)
        row.subtitleText.text = DialogHelper.formatValue(tScore)
    }

    /**
     * Dialog for choosing the left and right series colours from six swatches each. Selections are
     * kept in locals and only written to the fields, the repository, the button tints and the
     * composed image when the first button is pressed. The second button discards them.
     */
    private fun showColorPicker() {
        val ctx = this.activity ?: return
        val inflater = ctx.getLayoutInflater() ?: return
        val pickDialog = ColorPickerBinding.inflate(inflater, null, false)
        val leftParams = (pickDialog.leftSlider.layoutParams as ConstraintLayout.LayoutParams)
        val rightParams = (pickDialog.rightSlider.layoutParams as ConstraintLayout.LayoutParams)
        var selectedLeft = leftSeriesIndex
        var selectedRight = rightSeriesIndex

        // Slider position is (index + 1) / 6, so index 2 sits at 0.5 and index 5 at 1.0.
        leftParams.horizontalBias = (selectedLeft + 1) / 6f
        rightParams.horizontalBias = (selectedRight + 1) / 6f
        // Both swatch rows must have six children. Each right swatch is its left counterpart
        // blended 20% toward black, which requires the left swatch background to be a
        // ColorDrawable.
        for (index in 0 until 6) {
            val leftSwatch = pickDialog.leftColors.getChildAt(index)
            val rightSwatch = pickDialog.rightColors.getChildAt(index)
            rightSwatch.setBackgroundColor(
                ColorUtils.blendARGB(
                    (leftSwatch.background as ColorDrawable).color,
                    Color.BLACK,
                    0.2f
                )
            )
            leftSwatch.setOnClickListener {
                leftParams.horizontalBias = (index + 1) / 6f
                // Changing layout params does not lay the view out again by itself; requestLayout
                // applies the new bias.
                pickDialog.leftSlider.requestLayout()
                selectedLeft = index
            }
            rightSwatch.setOnClickListener {
                rightParams.horizontalBias = (index + 1) / 6f
                pickDialog.rightSlider.requestLayout()
                selectedRight = index
            }
        }
        pickDialog.tabLayout.addOnTabSelectedListener(ColorPickerTabListener(pickDialog))
        CustomDialogBuilder(activity!!).setTitle(activity?.getString(ResourceIds2.z1))
            .setFirstButton(ResourceIds2.K7) { _, _ ->
                leftSeriesIndex = selectedLeft
                rightSeriesIndex = selectedRight
                // Saved per side, so refreshDay restores these indexes for later dates.
                repository?.saveImageColorFor(true, leftSeriesIndex)
                repository?.saveImageColorFor(false, rightSeriesIndex)
                applyTintAndRefresh()
                this@BodyCompositionFragment.composeBodyImage(
                    dummySubject1.value,
                    dummySubject2.value,
                    dummySubject3.value,
                    dummySubject4.value
                )
            }
            .setSecondButton(ResourceIds2.e1, null).addContentView(pickDialog.root)
            .create().show()
    }

    /**
     * Shows a factor's value against three reference thresholds on a scale that runs from two
     * steps below the second threshold across four steps. Example: thresholds 15, 17 and 19 give
     * step 2, min 13 and span 8, so a value of 18 puts the divider at (18 - 13) / 8 = 0.625. The
     * note text is set even when the value is null; everything after it needs a value and at least
     * three thresholds.
     */
    private fun bindFactorRange(viewBinding: HistoryFragmentBinding, factor: Factor) {
        val ctx = activity ?: return
        val factorValue = repository?.getFactorValueOn(factor, dates[selectedIndex])
        viewBinding.noteText.text =
            activity?.getString(
                ResourceIds2.B0, DialogHelper.formatValue(factorValue)
            )
        val ranges = repository?.resolveReferenceThresholds(factor)
        if (ranges == null || factorValue == null || ranges.size < 3) return
        val step = ranges[1] - ranges[0]
        val min = ranges[1] - 2 * step
        val span = step * 4.0

        viewBinding.labelText.text = DialogHelper.formatLabel(ranges[0], min + span)
        viewBinding.unitText.text = DialogHelper.formatLabel(ranges[1], min + span)
        viewBinding.valueText.text = DialogHelper.formatLabel(ranges[2], min + span)
        if (factor == Factor.ALMI) {
            // For ALMI, a missing lean delta counts as 0.1. A value of 0 or above uses the B text
            // with at least 0.1; a negative value uses the A text with its absolute value, for
            // example -1.3 is shown as 1.3.
            val excess = repository?.leanDelta(dates[selectedIndex]) ?: 0.1
            if (excess >= 0)
                viewBinding.dateText.text =
                    ctx.getString(
                        ResourceIds2.B,
                        DialogHelper.formatWithDefaultUnit(ctx, max(0.1, abs(excess)))
                    )
            else viewBinding.dateText.text =
                ctx.getString(
                    ResourceIds2.A,
                    DialogHelper.formatWithDefaultUnit(ctx, abs(excess))
                )
        }
        viewBinding.iconImage.setImageResource(CardDrawables.F0)
        // The icon switches to u0 for values below the second threshold and otherwise stays F0.
        if (factorValue < ranges[1] || factorValue < ranges[0]) viewBinding.iconImage.setImageResource(CardDrawables.u0)
        val value = (max(factorValue - min, 0.0) / span)
        (viewBinding.divider.layoutParams as ConstraintLayout.LayoutParams).horizontalBias = value.toFloat()
    }

    /**
     * Shared chart redraw for this fragment and its tab listeners. It replaces the data, lets
     * ChartConfigurator fit the axes, and scrolls so the largest x value is in view. Only when
     * spanX is true does it run an x animation of zero duration.
     */
    override fun drawChart(chart: LineChart, dataSet: LineData, spanX: Boolean) {
        chart.clear()
        chart.setData(dataSet)
        ChartConfigurator.fitAxisToData(chart, dataSet)
        chart.moveViewToX(chart.data.getXMax())
        if (spanX) chart.animateX(0)
    }

    /**
     * Draws every trend chart once per data load: fat and lean per region, ALMI, FFMI, score
     * history, both visceral charts and both bone charts. It needs the repository and at least one
     * date. The visceral chart set must provide at least six goal groups and three data sets for
     * the indexes used below.
     */
    private fun bindAllSections() {
        val calc = repository ?: return
        if (dates.isEmpty()) return
        val fatBinding = getBinding().vBodyFatData
        bindLeanMassChart(fatBinding.scrollContainer, calc.buildFatTrend("total"), true)
        bindLeanMassChart(fatBinding.panelFirst.root, calc.buildFatTrend("arms"), true)
        bindLeanMassChart(fatBinding.panelSecond.root, calc.buildFatTrend("legs"), true)
        bindLeanMassChart(fatBinding.panelThird.root, calc.buildFatTrend("trunk"), true)
        val leanBinding = getBinding().vBodyLeanData
        bindLeanMassChart(leanBinding.scrollContainer, calc.buildLeanTrend("total"), true)
        bindLeanMassChart(leanBinding.chartPanelFirst.root, calc.buildLeanTrend("arms"), true)
        bindLeanMassChart(leanBinding.chartPanelSecond.root, calc.buildLeanTrend("legs"), true)
        bindLeanMassChart(leanBinding.chartPanelThird.root, calc.buildLeanTrend("trunk"), true)
        bindLeanMassChart(leanBinding.vAlmi.root, calc.buildLeanMassChart(), false)
        bindLeanMassChart(leanBinding.vFfmi.root, calc.buildFfmiChart(), false)
        bindScoreChart(
            getBinding().vBodyScore.vScoreHistory, calc.buildChartConfig()
        )
        val visceralRoot = getBinding().vBodyVisceral.root
        val visceralSets = calc.buildVisceralChart()

        // Goal groups 0 and 3 switch against data set 0 on the first visceral chart. Groups 2 and
        // 5 switch against data set 2 on the second, whose axis is fixed to 0..2.
        bindTwoTabChart(
            visceralRoot.findViewById<View>(ResourceIds.In),
            visceralSets.goals[0].first(),
            visceralSets.goals[3].first(),
            visceralSets.data[0],
            false
        )
        bindTwoTabChart(
            visceralRoot.findViewById<View>(ResourceIds.wh),
            visceralSets.goals[2].first(),
            visceralSets.goals[5].first(),
            visceralSets.data[2],
            true
        )
        bindSingleChart(
            getBinding().vBodyBone.vTScore.root, calc.buildBmdTrend()
        )
        bindSingleChart(getBinding().vBodyBone.vZScore.root, calc.buildZscoreChart())
    }

    /**
     * Opens the image full screen with a shared element transition named "fullImage". A null url
     * is passed through as it is.
     */
    private fun openFullScreenImage(image: View, url: String?) {
        val imageIntent = Intent(activity, FullScreenImageActivity::class.java)
        imageIntent.putExtra("url", url)
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity!!, image, "fullImage"
        )
        activity?.startActivity(imageIntent, options.toBundle())
    }

    /**
     * Writes a peer comparison sentence for one region into targetText and makes its trailing ⓘ
     * sign clickable. The text is cleared first and stays empty when no peer average exists.
     */
    private fun bindComparison(
        comparedTo: String, factor: Factor, bodyModel: BodyCompositionModel?, targetText: TextView
    ) {
        targetText.text = ""
        val totalMass = bodyModel?.totalMass ?: 0.0
        // The model's own percentage is used only as a fallback. When a positive total mass and
        // the matching mass exist, percentage = mass / totalMass * 100 replaces it.
        var percentage: Double? = if (factor == Factor.FAT_PERCENT)
            bodyModel?.fatPercent()
        else
            bodyModel?.leanPercent()
        val mass =
            if (factor == Factor.FAT_PERCENT) bodyModel?.fatMass else bodyModel?.leanMass
        if (totalMass > 0 && mass != null)
            percentage = (mass / totalMass) * 100
        val statValue = repository?.getPeerAverage(factor, comparedTo) ?: return
        // Rounded to one decimal, scaled against the peer average, truncated, and reduced by 100.
        // Example: 27.46 rounds to 27.5; against 25 that gives 110 - 100 = 10, shown as "10%" with
        // the N7 word. A missing percentage counts as 0, which gives -100.
        val diff =
            ((percentage ?: 0.0).roundTo(1) * 100.0 / statValue).toInt() - 100

        val comparisonWord = activity!!.getString(
            if (diff > 0) ResourceIds2.N7 else ResourceIds2.Gd
        )
        val percentText = "${abs(diff)}% $comparisonWord"
        // The peer average is shown without decimals, except for VISCERAL, which gets one.
        val statText = "${statValue.formatDecimal(if (factor != Factor.VISCERAL) 0 else 1)}%  \u24d8"
        val message: String?

        if (comparedTo == "total") {
            val labelFactor = if (factor == Factor.FAT_PERCENT) Factor.FAT_MASS else factor
            val factorName = activity?.getString(labelFactor.resource) ?: ""
            message = if (diff == 0)
                activity?.getString(
                    ResourceIds2.P0, factorName, statText
                )
            else activity?.getString(
                ResourceIds2.p0,
                factorName,
                percentText,
                statText
            )
        } else {
            message =
                if (diff == 0) activity?.getString(
                    ResourceIds2.O0, statText
                ) else
                    activity?.getString(
                        ResourceIds2.o0, percentText, statText
                    )
        }
        targetText.text = message
        // A null message leaves the text null and attaches no spans.
        if (message == null) return
        val host = activity ?: return
        // Any key other than the three region names maps to TOTAL.
        val bodyPart = when (comparedTo) {
            "trunk" -> BodyPart.TRUNK
            "arms" -> BodyPart.ARMS
            "legs" -> BodyPart.LEGS
            else -> BodyPart.TOTAL
        }
        val spanFactor = if (factor == Factor.FAT_PERCENT) Factor.FAT_MASS else factor
        val estr = SpannableStringBuilder(message)
        // The trailing info sign opens the explanation
        estr.setSpan(
            ChartPartSpan(host, spanFactor, bodyPart, this),
            message.length - 2,
            message.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        estr.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    host,
                    ColorRes.l
                )
            ),
            message.length - 2,
            message.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        targetText.text = estr
        targetText.isClickable = true
        targetText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returns without doing anything when detached. The appointment text may be null when no
     * repository exists.
     */
    private fun openAppointment() {
        val host = activity ?: return
        val appointmentText = repository?.buildAppointmentString()
        AppointmentActivity.start(host, appointmentText)
    }

    /**
     * Rebinds everything that depends on the selected date: visibility, series colours, images,
     * navigation arrows and all section cards. In non-client mode each call pushes exactly one
     * value into each image subject (a bitmap or null), which is what lets the zip compose once
     * per refresh. Missing "total" or bone density data stops the binding partway.
     */
    fun refreshDay() {
        // Also covers the empty list before the first load finishes.
        if (selectedIndex >= dates.size) return
        val scoreBinding = getBinding().vBodyScore
        scoreBinding.sectionC.visibility = View.VISIBLE
        scoreBinding.sectionA.visibility = View.VISIBLE
        scoreBinding.contentLayout.visibility = View.VISIBLE
        getBinding().dataContainer.visibility = View.VISIBLE
        scoreBinding.cardC.visibility = View.VISIBLE
        // Starts at 1 for the composition image, drops to 0 when it is missing, and each other
        // load adds one. Example: composition, skeleton and one PNG tissue image give 3.
        var imageCount = 1
        // Stored colour indexes override the current ones; when the repository has none, the
        // current indexes are kept.
        leftSeriesIndex = repository?.getImageColorFor(true) ?: leftSeriesIndex
        rightSeriesIndex = repository?.getImageColorFor(false) ?: rightSeriesIndex
        applyTintAndRefresh()
        adapter?.disabledPositions?.clear()
        adapter?.notifyDataSetChanged()
        repository?.applyDateSettings(dates[selectedIndex])

        val bodyByType = repository?.getDataOnDate(dates[selectedIndex]) ?: return
        val visceralFat = repository?.visceralFor(dates[selectedIndex])?.estimatedAdipose
        val bodyImage = repository?.getImagesOn(dates[selectedIndex], "composition")?.url
        val skeletonImage = repository?.getImagesOn(dates[selectedIndex], "skeleton")?.url
        val tissueImage = repository?.getImagesOn(dates[selectedIndex], "tissue")?.url
        val tissueImageComp = repository?.getImagesOn(dates[selectedIndex], "tissue-comp")?.url

        if (bodyImage != null)
            run {
                // The composition image is decoded to ARGB_8888 without disk caching, animation or
                // transformation, so each refresh fetches it again at its own size before it is
                // shown and pushed.
                Glide.with(activity)
                    .load(bodyImage).asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888).dontAnimate()
                    .dontTransform().diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bit: Bitmap?, some: GlideAnimation<in Bitmap>?) {
                            getBinding().vBodyScore.iconB.setImageBitmap(bit)
                            // Only PNG images outside client mode go to dummySubject1 for
                            // composing; other formats are shown, and the slot gets null.
                            if (!isClient) dummySubject1.onNext(if (bodyImage.endsWith(".png")) bit else null)
                        }
                    })
            }
        else {
            if (!isClient) dummySubject1.onNext(null)
            imageCount = 0
        }
        // The skeleton image is always shown in the bone summary. As with the composition image,
        // only a PNG is forwarded to the composer.
        if (skeletonImage != null)
            run {
                imageCount++
                Glide.with(activity)
                    .load(skeletonImage).asBitmap()
                    .format(DecodeFormat.PREFER_ARGB_8888)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(bit: Bitmap?, some: GlideAnimation<in Bitmap>?) {
                            getBinding().vBodyBone.summaryBinding.imageView.setImageBitmap(bit)
                            if (!isClient) dummySubject2.onNext(if (skeletonImage.endsWith(".png")) bit else null)
                        }
                    })
            }
        else if (!isClient) {
            dummySubject2.onNext(null)
        }
        if (!isClient) {
            // Tissue images are only loaded when they are PNG. Any other or missing image fills
            // the slot with null immediately.
            if (tissueImage != null && tissueImage.endsWith(".png"))
                run {
                    imageCount++
                    Glide.with(activity)
                        .load(tissueImage).asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                bit: Bitmap?,
                                some: GlideAnimation<in Bitmap>?
                            ) {
                                dummySubject3.onNext(bit)
                            }
                        })
                }
            else {
                dummySubject3.onNext(null)
            }
            if (tissueImageComp != null && tissueImageComp.endsWith(".png"))
                run {
                    imageCount++
                    Glide.with(activity)
                        .load(tissueImageComp).asBitmap()
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                bit: Bitmap?,
                                some: GlideAnimation<in Bitmap>?
                            ) {
                                dummySubject4.onNext(bit)
                            }
                        })
                }
            else {
                dummySubject4.onNext(null)
            }
        }
        loadedImageCount = imageCount
        // The listeners are set again on every refresh so they capture the current date's URLs.
        getBinding().vBodyScore.iconB.setOnClickListener { onBodyImageClicked(it, bodyImage) }
        getBinding().vBodyBone.summaryBinding.imageView.setOnClickListener {
            onBoneImageClicked(it, skeletonImage)
        }
        // Stops here when there is no whole-body model or no bone density map, so the cards below
        // keep their previous values.
        val bodyModel = bodyByType["total"] ?: return
        val tScoreModel = repository?.getBmdByType(dates[selectedIndex]) ?: return
        val bmdLoss = tScoreModel["bmdTscore"]?.value
        // Score data for the date is initialized before the score card binds.
        repository?.initScoreData(
            dates[selectedIndex]
        )
        updateNavigationArrows()
        getBinding().dateText.text =
            DialogHelper.formatDate(dates[selectedIndex], DATE_PATTERN)
        // The first visceral tab carries the unit label.
        getBinding().vBodyVisceral.tabs.getTabAt(0)?.text =
            activity?.getString(
                ResourceIds2.ie,
                unitSuffix
            )
        bindBodyScoreCard(
            getBinding().vBodyScore, bodyModel, visceralFat, bmdLoss
        )
        bindFatSection(
            getBinding().vBodyFatData, bodyByType
        )
        bindLeanBodyCards(
            getBinding().vBodyLeanData, bodyByType
        )
        bindVisceralCard(getBinding().vBodyVisceral, bodyByType, visceralFat)
        bindBoneDensity(
            getBinding().vBodyBone, tScoreModel, bodyByType
        )
    }

    /**
     * Dark gray marks an arrow that can move. Light gray marks the start or end of dates, and a
     * single date greys out both arrows.
     */
    private fun updateNavigationArrows() {
        if (activity == null) return
        getBinding().nextButton.setColorFilter(Color.DKGRAY)
        getBinding().previousButton.setColorFilter(Color.DKGRAY)
        if (selectedIndex <= 0) {
            getBinding().previousButton.setColorFilter(Color.LTGRAY)
        }
        if (selectedIndex >= dates.size - 1) {
            getBinding().nextButton.setColorFilter(Color.LTGRAY)
        }
    }

    /**
     * Tints the two series buttons with their palette colours, or light gray when hidden. It
     * returns false without changing anything when the repository or either colour is missing, and
     * the toggles and colour picker skip recomposition in that case.
     */
    private fun applyTintAndRefresh(): Boolean {
        val leftColor = repository?.getPaletteColor(
            leftSeriesIndex, true
        ) ?: return false
        val rightColor = repository?.getPaletteColor(
            rightSeriesIndex, false
        ) ?: return false
        getBinding().vBodyScore.primaryButton.backgroundTintList =
            if (leftSeriesVisible) ColorStateList.valueOf(leftColor) else ColorStateList.valueOf(Color.LTGRAY)
        getBinding().vBodyScore.secondaryButton.backgroundTintList =
            if (rightSeriesVisible) ColorStateList.valueOf(rightColor) else ColorStateList.valueOf(Color.LTGRAY)
        return true
    }

    /**
     * Opens the composition image URL captured by refreshDay.
     */
    private fun onBodyImageClicked(view: View, url: String?) {
        openFullScreenImage(
            view,
            url
        )
    }

    /**
     * Opens the skeleton image URL captured by refreshDay.
     */
    private fun onBoneImageClicked(
        view: View,
        url: String?
    ) {
        openFullScreenImage(
            view,
            url
        )
    }

    /**
     * Styles one chart block and rebuilds its two tab rows. A negative titleRes sets the marker
     * target to 100 and skips the title. Positive values also set the title and expandable
     * description. The history view's factor is FAT_MASS only for the d title; any other title
     * gives LEAN_MASS. A null part keeps the view's current part.
     */
    private fun configureChart(
        rootView: View?,
        hideFirstRegionTab: Boolean = false,
        showExtraTab: Boolean = true,
        titleRes: Int = 0,
        descriptionRes: Int = 0,
        part: BodyPart? = null
    ) {
        if (rootView == null) return
        val chart =
            rootView.findViewById<LineChart>(ResourceIds.l1) ?: return
        val marker = ChartConfigurator.styleLineChart(chart)
        if (titleRes < 0) {
            marker.target = 100.0f
        }
        chart.axisLeft.setDrawGridLines(true)
        // Forces exactly three evenly spaced left axis labels, with the x axis hidden.
        chart.axisLeft.setLabelCount(3, true)
        chart.xAxis.setEnabled(false)

        val regionTabs =
            rootView.findViewById<TabLayout>(ResourceIds.jn)
        // Tabs are removed before populating, so a repeated call does not stack duplicate tabs.
        regionTabs?.removeAllTabs()
        // The jn row gets the index titles for ALMI and FFMI and the r4/I8 pair otherwise.
        populateTabs(
            regionTabs, false, false, part == BodyPart.ALMI || part == BodyPart.FFMI
        )
        val sideTabs =
            rootView.findViewById<TabLayout>(ResourceIds.rn)
        sideTabs?.removeAllTabs()
        populateTabs(sideTabs, true, showExtraTab)
        // The flag hides the whole jn tab row, not just one tab.
        if (hideFirstRegionTab && regionTabs != null) {
            regionTabs.visibility = View.GONE
        }
        if (titleRes > 0) {
            setTextAndExpand(rootView, titleRes, descriptionRes)
        }
        val historyChartView =
            rootView.findViewById<HistoryChartView>(ResourceIds.Vj) ?: return
        if (titleRes == ResourceIds2.d)
            historyChartView.factor = Factor.FAT_MASS
        else historyChartView.factor = Factor.LEAN_MASS
        historyChartView.part = (
            part ?: historyChartView.part
        )
    }

    /**
     * Fills a tab row from string resources. When regionTabs is true, which is the call made for
     * the rn row, it gives M7 and G8 plus md when withExtraTab is set. Otherwise indexTabs chooses
     * N3/J8 over r4/I8. A null layout is ignored.
     */
    private fun populateTabs(
        tabLayout: TabLayout?,
        regionTabs: Boolean,
        withExtraTab: Boolean = false,
        indexTabs: Boolean = false
    ) {
        if (tabLayout == null) return
        val titles = ArrayList<Int>()
        if (regionTabs) {
            titles.addAll(listOf(ResourceIds2.M7, ResourceIds2.G8))
            if (withExtraTab) {
                titles.add(ResourceIds2.md)
            }
        } else if (indexTabs) {
            titles.addAll(listOf(ResourceIds2.N3, ResourceIds2.J8))
        } else {
            titles.addAll(listOf(ResourceIds2.r4, ResourceIds2.I8))
        }
        // Only the first tab starts selected
        var selectTab = true
        for (titleRes in titles) {
            val tab = tabLayout.newTab()
            tab.text = activity?.getText(titleRes) ?: ""
            tabLayout.addTab(tab, selectTab)
            selectTab = false
        }
    }

    /**
     * Same as configureChart with the region row visible and the extra side tab shown.
     */
    private fun bindChartTabs(view: View?, titleRes: Int, descriptionRes: Int, part: BodyPart? = null) {
        configureChart(view, false, true, titleRes, descriptionRes, part)
    }

    /**
     * Sets each score card's lowercase and capitalized label from the same string. It wires the
     * detail clicks only when the host activity implements MetricActionListener. Otherwise it
     * returns early, which also skips the export button, the score history chart styling and the
     * section title.
     */
    private fun bindBodyScoreLabels(bindings: DetailCardsBinding) {
        if (activity == null) return
        bindings.vBodyFat.valueText10.text =
            activity?.getString(ResourceIds2.w3)
                ?.lowercase(Locale.getDefault())
        bindings.vLeanMass.valueText10.text =
            activity?.getString(ResourceIds2.u5)
                ?.lowercase(Locale.getDefault())
        bindings.vFatMass.valueText10.text =
            activity?.getString(ResourceIds2.H2)
                ?.lowercase(Locale.getDefault())
        bindings.vVisceral.valueText10.text =
            activity?.getString(ResourceIds2.A3)
                ?.lowercase(Locale.getDefault())
        bindings.vTotalMass.valueText10.text =
            activity?.getString(ResourceIds2.V5)
                ?.lowercase(Locale.getDefault())
        bindings.vTScore.valueText10.text =
            activity?.getString(ResourceIds2.pd)
                ?.lowercase(Locale.getDefault())
        bindings.vBodyFat.valueText11.text = activity?.getString(ResourceIds2.w3)
            ?.let { it.capitalize() }
        bindings.vLeanMass.valueText11.text = activity?.getString(ResourceIds2.u5)
            ?.let { it.capitalize() }
        bindings.vFatMass.valueText11.text = activity?.getString(ResourceIds2.H2)
            ?.let { it.capitalize() }
        bindings.vVisceral.valueText11.text = activity?.getString(ResourceIds2.A3)
            ?.let { it.capitalize() }
        bindings.vTotalMass.valueText11.text = activity?.getString(ResourceIds2.V5)
            ?.let { it.capitalize() }
        bindings.vTScore.valueText11.text = activity?.getString(ResourceIds2.pd)
            ?.let { it.capitalize() }
        val actHost = activity as? MetricActionListener ?: return
        bindings.vBodyFat.valueText8.setOnClickListener { onBodyFatClicked(actHost, it) }
        bindings.vLeanMass.valueText8.setOnClickListener { onLeanClicked(actHost, it) }
        bindings.vFatMass.valueText8.setOnClickListener { onFatClicked(actHost, it) }
        bindings.vVisceral.valueText8.setOnClickListener { onVisceralClicked(actHost, it) }
        bindings.vTotalMass.valueText8.setOnClickListener { onTotalMassClicked(actHost, it) }
        bindings.vTScore.valueText8.setOnClickListener { onBoneClicked(actHost, it) }
        bindings.exportButton.visibility = if (isClient) View.GONE else View.VISIBLE
        bindings.exportButton.setOnClickListener { onExportClicked(it) }
        // A title of -1 makes configureChart set the marker target to 100 and skip the title text.
        bindChartTabs(bindings.vScoreHistory, -1, -1)
        setTextAndExpand(bindings.root, ResourceIds2.c, ResourceIds2.f3)
    }

    /**
     * Each detail handler forwards a fixed string id and flag to the host. Only the fat mass
     * entry, and the skeleton rows through onTabNavigate, pass false.
     */
    private fun onBodyFatClicked(actHost: MetricActionListener, view: View) {
        actHost.onMetricClicked(
            ResourceIds2.w3, true
        )
    }

    private fun onLeanClicked(actHost: MetricActionListener, view: View) {
        actHost.onMetricClicked(
            ResourceIds2.x3, true
        )
    }

    private fun onFatClicked(actHost: MetricActionListener, view: View) {
        actHost.onMetricClicked(
            ResourceIds2.y3, false
        )
    }

    private fun onVisceralClicked(actHost: MetricActionListener, view: View) {
        actHost.onMetricClicked(
            ResourceIds2.A3, true
        )
    }

    private fun onTotalMassClicked(actHost: MetricActionListener, view: View) {
        actHost.onMetricClicked(
            ResourceIds2.B3, true
        )
    }

    private fun onBoneClicked(actHost: MetricActionListener, view: View) {
        actHost.onMetricClicked(
            ResourceIds2.z3, true
        )
    }

    /**
     * Wires the two series buttons and the colour picker; these work only after the composition
     * subjects have values.
     */
    private fun bindToggles() {
        getBinding().vBodyScore.primaryButton.setOnClickListener { toggleLeftSeries(it) }
        getBinding().vBodyScore.secondaryButton.setOnClickListener { toggleRightSeries(it) }
        getBinding().vBodyScore.colorPickerButton.setOnClickListener { onColorPickerClicked(it) }
    }

    /**
     * Flips the left series and recomposes from the subjects' latest values, which are null before
     * anything has been pushed. Nothing is recomposed when tinting fails.
     */
    private fun toggleLeftSeries(view: View) {
        this@BodyCompositionFragment.leftSeriesVisible =
            !this@BodyCompositionFragment.leftSeriesVisible
        if (applyTintAndRefresh()) composeBodyImage(
            dummySubject1.value,
            dummySubject2.value,
            dummySubject3.value,
            dummySubject4.value
        )
    }

    private fun onColorPickerClicked(view: View) = showColorPicker()
    /**
     * Same as toggleLeftSeries, for the right series.
     */
    private fun toggleRightSeries(view: View) {
        this@BodyCompositionFragment.rightSeriesVisible =
            !this@BodyCompositionFragment.rightSeriesVisible
        if (applyTintAndRefresh()) composeBodyImage(
            dummySubject1.value,
            dummySubject2.value,
            dummySubject3.value,
            dummySubject4.value
        )
    }

    /**
     * Starts the PDF export; the guard inside ignores repeated taps.
     */
    private fun onExportClicked(view: View) {
        refreshDaySubjects()
    }

    /**
     * Sets a block's title and expandable description and wires its more button. All three views
     * must exist in parentView, since the lookups are used without null checks.
     */
    private fun setTextAndExpand(parentView: View, titleRes: Int, descriptionRes: Int) {
        val titleView = parentView.findViewById<TextView>(ResourceIds.hk)
        titleView.setText(titleRes)

        val descriptionView = parentView.findViewById<ExpandableTextView>(ResourceIds.B2)
        descriptionView.setText(descriptionRes)
        descriptionView.setInterpolator(OvershootInterpolator())
        val moreButton = parentView.findViewById<TextView>(ResourceIds.C4)
        moreButton
            .setOnClickListener { toggleExpand(descriptionView, moreButton, it) }
    }

    /**
     * Sets up the bone section's three-page pager, built from views already in the layout, with
     * listeners that keep the pager and tabs in step. It also sets the skeleton region titles and
     * styles the T-score and Z-score charts. An offscreen limit of 2 keeps all three pages
     * attached.
     */
    private fun bindBoneDensitySection(boneCardBinding: TabbedPagerBinding3) {
        if (activity == null) return
        boneCardBinding.pager.offscreenPageLimit = 2
        boneCardBinding.pager.adapter =
            ScorePagerAdapter(
                boneCardBinding.root,
                listOf(
                    ResourceIds.hn, ResourceIds.po,
                    ResourceIds.Kh
                )
            )
        boneCardBinding.pager.addOnPageChangeListener(PagerChangeListener(boneCardBinding))
        boneCardBinding.tabLayout.addOnTabSelectedListener(PagerTabListener(boneCardBinding))
        bindSkeletonTitle(boneCardBinding.vSkeletonTotal, ResourceIds2.Y0)
        bindSkeletonTitle(boneCardBinding.vSkeletonHead, ResourceIds2.A0)
        bindSkeletonTitle(boneCardBinding.vSkeletonArms, ResourceIds2.k0)
        bindSkeletonTitle(boneCardBinding.vSkeletonLegs, ResourceIds2.H0)
        bindSkeletonTitle(boneCardBinding.vSkeletonTrunk, ResourceIds2.Z0)
        bindSkeletonTitle(boneCardBinding.vSkeletonRibs, ResourceIds2.L0)
        bindSkeletonTitle(boneCardBinding.vSkeletonSpine, ResourceIds2.X0)
        bindSkeletonTitle(boneCardBinding.vSkeletonPelvis, ResourceIds2.K0)
        // Both score charts hide their region row and the extra side tab. They share the b title
        // and c3 description, and the Z-score title is replaced just below.
        configureChart(
            boneCardBinding.vTScore.root,
            true,
            false,
            ResourceIds2.b,
            ResourceIds2.c3,
            null
        )
        configureChart(
            boneCardBinding.vZScore.root,
            true,
            false,
            ResourceIds2.b,
            ResourceIds2.c3,
            null
        )
        boneCardBinding.vZScore.titleText.setText(ResourceIds2.Me)
        setTextAndExpand(
            boneCardBinding.vBMD,
            ResourceIds2.b,
            ResourceIds2.c3
        )
    }

    /**
     * Toggles the description and swaps the button text between Ub (collapsed) and Tb (expanded).
     */
    private fun toggleExpand(expansionLayout: ExpandableTextView, moreButton: TextView, view: View) {
        if (expansionLayout.isExpanded()) {
            expansionLayout.collapse()
            moreButton.setText(ResourceIds2.Ub)
        } else {
            expansionLayout.expand()
            moreButton.setText(ResourceIds2.Tb)
        }
    }

    /**
     * Sets up the fat section's four-page pager and tabs, the side icons and the chart styling.
     * Every chart uses the d title, so its history view tracks FAT_MASS. The whole-body chart has
     * no extra side tab, while the trunk, arm and leg charts do.
     */
    private fun bindBodyFatData(fatCardBinding: DashboardBinding3) {
        if (activity == null) return
        fatCardBinding.pager.adapter =
            ScorePagerAdapter(
                fatCardBinding.root,
                listOf(
                    ResourceIds.Dn, ResourceIds.Nn,
                    ResourceIds.Hh, ResourceIds.Jk
                )
            )
        bindPagerAndTabs(
            fatCardBinding.pager,
            fatCardBinding.vTabs
        )
        fatCardBinding.panelFirst.vSymmetry.icon.setImageResource(
            CardDrawables.s0
        )
        fatCardBinding.panelSecond.vSymmetry.icon.setImageResource(
            CardDrawables.t0
        )
        configureChart(
            fatCardBinding.scrollContainer, false, false, ResourceIds2.d,
            ResourceIds2.d3, null
        )
        configureChart(
            fatCardBinding.panelThird.root, false, true, ResourceIds2.d,
            ResourceIds2.d3, BodyPart.TRUNK
        )
        bindChartTabs(
            fatCardBinding.panelFirst.root, ResourceIds2.d,
            ResourceIds2.d3, BodyPart.ARMS
        )
        bindChartTabs(
            fatCardBinding.panelSecond.root, ResourceIds2.d,
            ResourceIds2.d3, BodyPart.LEGS
        )
    }


    /**
     * Links a pager and a tab row in both directions. An offscreen limit of 4 keeps every page of
     * these sections attached.
     */
    private fun bindPagerAndTabs(pager: ViewPager, tabLayout: TabLayout) {
        pager.offscreenPageLimit = 4
        pager.addOnPageChangeListener(
            PagerLayoutListener(tabLayout)
        )
        tabLayout.addOnTabSelectedListener(PagerSelectListener(pager))
    }

    /**
     * Sets up the lean section's six-page pager, the side icons and the charts. The e title makes
     * the history views track LEAN_MASS. ALMI and FFMI get their own titles and the index tab
     * pair.
     */
    private fun bindLeanData(leanCardBinding: HistoryPagerBinding) {
        if (activity == null) return
        leanCardBinding.pager.adapter = ScorePagerAdapter(
            leanCardBinding.root,
            listOf(
                ResourceIds.Fn, ResourceIds.On,
                ResourceIds.Ih, ResourceIds.Kk,
                ResourceIds.Eh, ResourceIds.Jj
            )
        )
        bindPagerAndTabs(leanCardBinding.pager, leanCardBinding.vTabs)
        leanCardBinding.chartPanelFirst.vSymmetry.icon.setImageResource(
            CardDrawables.s0
        )
        leanCardBinding.chartPanelSecond.vSymmetry.icon.setImageResource(
            CardDrawables.t0
        )
        leanCardBinding.vAlmi.dateText.setText(ResourceIds2.C)
        leanCardBinding.vFfmi.dateText.setText(ResourceIds2.M2)
        configureChart(
            leanCardBinding.scrollContainer, false, false, ResourceIds2.e,
            ResourceIds2.e3, null
        )
        configureChart(
            leanCardBinding.chartPanelThird.root, false, true,
            ResourceIds2.e, ResourceIds2.e3, BodyPart.TRUNK
        )
        configureChart(
            leanCardBinding.chartPanelFirst.root, false, true,
            ResourceIds2.e, ResourceIds2.e3, BodyPart.ARMS
        )
        configureChart(
            leanCardBinding.chartPanelSecond.root, false, true,
            ResourceIds2.e, ResourceIds2.e3, BodyPart.LEGS
        )
        configureChart(
            leanCardBinding.vAlmi.root,
            false,
            false,
            ResourceIds2.x,
            ResourceIds2.y,
            BodyPart.ALMI
        )
        configureChart(
            leanCardBinding.vFfmi.root, false, false, ResourceIds2.K2, ResourceIds2.L2,
            BodyPart.FFMI
        )
    }

    /**
     * Shows the region title in lowercase. When the host implements MetricActionListener, a tap
     * sends that same title id to it with false.
     */
    private fun bindSkeletonTitle(skeletonBinding: StatBinding, titleRes: Int) {
        skeletonBinding.tvTitle.text =
            activity?.getString(titleRes)?.lowercase(Locale.getDefault())
        val actHost = activity as? MetricActionListener ?: return
        skeletonBinding.root.setOnClickListener { onTabNavigate(actHost, titleRes, it) }
    }

    /**
     * Sets up the visceral section: the axis labels, the history chart factors, a two-page pager
     * synced with its tabs, the summary card texts and colours, and two charts with their region
     * rows hidden.
     */
    private fun bindVisceralSection(visceralCardBinding: ChartScreenBinding2) {
        if (activity == null) return
        val axis = visceralCardBinding.vVisceralAxis
        // Child i is labelled with i * 0.5 converted by toMetric: 0, 0.5, 1.0 and so on. Non-text
        // children are skipped but still advance the index.
        for (index in 0 until axis.childCount) {
            val value = index * 0.5
            val label = axis.getChildAt(index) as? TextView ?: continue
            label.text = DialogHelper.formatMeasure(DialogHelper.toMetric(value))
        }
        visceralCardBinding.chartWeek.factor = Factor.AG_RATIO
        visceralCardBinding.historyChart.factor = Factor.VISCERAL
        visceralCardBinding.viewPager.offscreenPageLimit = 2
        visceralCardBinding.viewPager.adapter = ScorePagerAdapter(
            visceralCardBinding.root,
            listOf(ResourceIds.In, ResourceIds.wh)
        )
        visceralCardBinding.viewPager.addOnPageChangeListener(VisceralPageListener(visceralCardBinding))
        visceralCardBinding.tabs.addOnTabSelectedListener(VisceralTabListener(visceralCardBinding))
        visceralCardBinding.summaryCard.imageView4.setImageResource(CardDrawables.k0)
        visceralCardBinding.summaryCard.textB.setText(ResourceIds2.j0)
        visceralCardBinding.summaryCard.textC.setText(ResourceIds2.z0)
        visceralCardBinding.summaryCard.textB.setTextColor(
            ContextCompat.getColor(
                activity!!,
                ColorRes.c
            )
        )
        visceralCardBinding.summaryCard.textC.setTextColor(
            ContextCompat.getColor(
                activity!!,
                ColorRes.c
            )
        )
        visceralCardBinding.summaryCard.unitText.setTextColor(
            ContextCompat.getColor(
                activity!!,
                ColorRes.c
            )
        )
        visceralCardBinding.summaryCard.labelText.setTextColor(
            ContextCompat.getColor(
                activity!!,
                ColorRes.c
            )
        )
        visceralCardBinding.summaryCard.textF.setText(ResourceIds2.h0)
        configureChart(
            visceralCardBinding.scrollDetails,
            true,
            false,
            ResourceIds2.f,
            ResourceIds2.m3,
            null
        )
        configureChart(
            visceralCardBinding.scrollMain, true, false,
            ResourceIds2.de, ResourceIds2.ee, null
        )
    }

    private fun onTabNavigate(actHost: MetricActionListener, titleRes: Int, view: View) {
        actHost.onMetricClicked(titleRes, false)
    }

    /**
     * Fills the fat section for the selected date: the fat share circle, the fat mass, the peer
     * comparisons and the symmetry cards. It follows the same steps as bindLeanBodyCards and needs
     * a "total" model.
     */
    private fun bindFatSection(fatCardBinding: DashboardBinding3, bodyModels: HashMap<String, BodyCompositionModel?>) {
        if (activity == null) return
        if (repository?.getGenderIndex() == 1) fatCardBinding.panelFirst.vSymmetry.icon.setImageResource(
            CardDrawables.l0
        )
        val presentModels = LinkedHashMap<String, BodyCompositionModel>()
        for (entry in bodyModels.entries) {
            if (entry.value != null) presentModels[entry.key] = entry.value!!
        }
        val totalModel = presentModels["total"] ?: return
        // The circle rounds the fat percentage; the text below shows the same value formatted.
        fatCardBinding.circleProgress.setProgressDisplayAndInvalidate(
            totalModel.fatPercent().roundToInt()
        )
        fatCardBinding.textSecond.text = "${DialogHelper.formatValue(totalModel.fatPercent())}%"
        fatCardBinding.textThird.text =
            "${DialogHelper.formatValue(DialogHelper.toMetric(totalModel.fatMass))} $unitSuffix"

        fatCardBinding.historyChart.date = dates[selectedIndex]
        fatCardBinding.panelThird.historyChart.date = dates[selectedIndex]
        fatCardBinding.panelFirst.historyChart.date = dates[selectedIndex]
        fatCardBinding.panelSecond.historyChart.date = dates[selectedIndex]
        bindComparison(
            "total", Factor.FAT_PERCENT, presentModels["total"],
            fatCardBinding.tvComparingFat
        )
        bindComparison(
            "trunk", Factor.FAT_PERCENT, presentModels["trunk"],
            fatCardBinding.panelThird.vSymmetry.tvComparingPart
        )
        bindComparison(
            "arms", Factor.FAT_PERCENT, presentModels["arms"],
            fatCardBinding.panelFirst.vSymmetry.tvComparingPart
        )
        bindComparison(
            "legs", Factor.FAT_PERCENT, presentModels["legs"],
            fatCardBinding.panelSecond.vSymmetry.tvComparingPart
        )
        bindSymmetry(
            fatCardBinding.panelThird.vSymmetry,
            presentModels["trunk"]?.fatMass,
            presentModels["trunkL"]?.fatMass,
            presentModels["trunkR"]?.fatMass,
            presentModels["trunk"]?.totalMass
        )
        bindSymmetry(
            fatCardBinding.panelFirst.vSymmetry,
            presentModels["arms"]?.fatMass, presentModels["armsL"]?.fatMass,
            presentModels["armsR"]?.fatMass, presentModels["arms"]?.totalMass
        )
        bindSymmetry(
            fatCardBinding.panelSecond.vSymmetry, presentModels["legs"]?.fatMass,
            presentModels["legsL"]?.fatMass, presentModels["legsR"]?.fatMass, presentModels["legs"]?.totalMass
        )
    }

    /**
     * Pages are existing child views of mainView, looked up by id rather than inflated. An id that
     * is not found yields a fresh empty View. Pages are not added to the container here and are
     * never removed, so they stay alive for the whole view lifetime.
     */
    inner class ScorePagerAdapter(private val mainView: View, private val views: List<Int>) : PagerAdapter() {
        override fun getCount(): Int = views.size
        /**
         * Identity comparison matches the object returned by instantiateItem, which is the page
         * view itself.
         */
        override fun isViewFromObject(v1: View, v2: Any): Boolean = (v1 == v2)
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            mainView.findViewById<View>(views[position]) ?: View(activity!!)

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // ignore it  as we have preloaded everything we need
        }
    }

    /**
     * Score chart values are stored times ten; dividing by 10 shows them on the score scale, so 80
     * is formatted as 8.0.
     */
    inner class ScoreAxisFormatter : IAxisValueFormatter {
        override fun getFormattedValue(value: Float, axis: AxisBase?): String =
            DialogHelper.formatScore(value / 10.0)
    }

}
