/*
 * Shows two panels switched by a horizontal tab selector: a line chart built by the presenter for
 * a date window and a pair of numeric range ids, and a score panel where five metric icons sit on
 * a circle around a bio-age progress display. onCreateView inflates the binding, creates the
 * presenter, installs the selector and fills the chart panel, and isSelectable swaps panels and
 * loads the score history when the score tab is picked. Long-clicking an icon starts a drag, and
 * onDrag previews a bio-age from the icon's distance to the circle centre. The panels share
 * scores, currentIndex, currentScore and popupWindow, and run() steps through scores once a second
 * while autoPlay is true.
 */
package app.report

import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.ResourceIds2
import base.BaseFragment
import app.ui.binding.ButtonCardBinding
import app.ui.binding.ExpandableTextBinding
import app.ui.binding.ScoreBinding
import app.ui.binding.SingleTextBinding
import com.obranor.core.models.view.ScoreData
import com.obranor.ui.common.Orientation
import com.obranor.ui.common.TitledImageAdapter
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipDescription
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.view.DragEvent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * The fragment is its own selector filter and its own long-click, click and drag listener for
 * every metric icon, and its Runnable side is what handler reposts for timed stepping.
 */
class ScoreFragment : BaseFragment(),
    View.OnLongClickListener, TitledImageAdapter.SelectionFilter, View.OnDragListener,
    View.OnClickListener, Runnable {

    /**
     * Throws until onCreateView assigns _binding, so every method that touches views must run
     * after it.
     */
    private val binding get() = _binding!!
    private var _binding: ScoreBinding? = null
    /**
     * Every use is null-safe, so a method that runs without a presenter leaves the
     * presenter-driven views unchanged.
     */
    private var presenter: BodyCompositionReport? = null

    /**
     * While null, refreshChart falls back to the presenter's lastDate (or 0) for the start and to
     * the current time for the end.
     */
    private var startDate : Date? = null
    private var endDate : Date? = null
    /**
     * Last drag position handled by onDrag, so nearly motionless location events can be skipped.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Filled once from the presenter history by loadScores; currentIndex indexes this list.
     */
    private val scores = ArrayList<ScoreData>()

    private var currentIndex = 0

    /**
     * The two checked boxes in the filter dialog; their numeric tags become rangeStart and
     * rangeEnd when the card is tapped.
     */
    private var selectedStartBox : CheckBox? = null
    private var selectedEndBox : CheckBox? = null
    private var currentScore : ScoreData? = null

    private val dateFormat = "MMM dd, yyyy"

    /**
     * Stops loadScores from appending the history again and rebinding the arrow listeners each
     * time the score tab is selected; it is set only after a non-empty history is copied.
     */
    private var scoresLoaded = false
    /**
     * Defaults 2 and 4 match dialog preset 0; the other presets are 2/3 and 6/5.
     */
    private var rangeStart = 2
    private var rangeEnd = 4

    /**
     * Icons in order cardio, fat, lean, visceral, HR; run() clicks them by autoPlayIndex.
     */
    private val dragViews = ArrayList<View>()
    /**
     * While true, run() keeps reposting itself and onClick does not schedule the 2 second popup
     * dismissal.
     */
    private var autoPlay = false
    private var autoPlayIndex = 0

    /**
     * The single label popup onClick shows; onLongClick, onClick and run dismiss it first, so at
     * most one stays open.
     */
    private var popupWindow : PopupWindow? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Draws the dragged view at twice its size with the touch point in its centre; a 40x30 icon
     * gives an 80x60 shadow touched at (40, 30).
     */
    inner class ScoreDragShadow(v: View) : View.DragShadowBuilder(v) {
        override fun onDrawShadow(canvas: Canvas) {
            canvas.scale(2f, 2f)
            getView().draw(canvas)
        }

        override fun onProvideShadowMetrics(size: Point, touch: Point) {
            val width: Int = getView().width * 2
            val height: Int = getView().height * 2
            size.set(width, height)
            touch.set(width / 2, height / 2)
        }

    }

    /**
     * Without an activity nothing is set up. Otherwise it tints both arrows, opens the filter
     * dialog from the text view, styles and fills the chart, and fills the help text.
     */
    private fun setupViews() {
        val a = activity ?: return

        binding.vTime.sectionBinding.helpLabel.visibility = View.VISIBLE

        binding.vTime.sectionBinding.leftArrow.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                a,
                ColorRes.leftArrowTint
            )
        )
        binding.vTime.sectionBinding.rightArrow.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                a,
                ColorRes.rightArrowTint
            )
        )

        binding.vTime.textView.setOnClickListener { showFilterDialog() }

        setupChart(binding.vTime.sectionBinding.chart)
        refreshChart()
        setupHelpText(binding.vTime.vHelp, ResourceIds2.timeHelpTitle, ResourceIds2.timeHelpText)
    }

    private fun setupChart(chart : LineChart) {
        ChartConfigurator.styles.styleLineChart(chart)
        val rightAxis = chart.axisRight
        rightAxis.isEnabled = true
        rightAxis.setDrawAxisLine(false)
    }

    /**
     * Clears the chart first, so if the presenter is missing or returns no chart the panel stays
     * empty. With a chart, the x axis gets 0.1 of padding each side, and each y axis maximum is
     * raised by a share of that axis's spread.
     */
    private fun refreshChart() {
        resetChart()

        val timeCard = binding.vTime
        // The start date, then the presenter's last date, then 0 (the epoch) are tried in that
        // order.
        val start = startDate?.time ?: presenter?.lastDate?.time ?: 0L
        val end = endDate?.time ?: Date().time

        presenter?.buildChart(rangeStart, rangeEnd, start, end)?.let { chart ->
            val lineChart = timeCard.sectionBinding.chart
            lineChart.data = chart.data

            lineChart.xAxis.axisMinimum = lineChart.data.xMin - 0.1f
            lineChart.xAxis.axisMaximum = lineChart.data.xMax + 0.1f
            lineChart.xAxis.granularity = 1f
            lineChart.xAxis.isEnabled = false

            val rightDiff = lineChart.data.getYMax(YAxis.AxisDependency.RIGHT) - lineChart.data.getYMin(YAxis.AxisDependency.RIGHT)
            val leftDiff = lineChart.data.getYMax(YAxis.AxisDependency.LEFT) - lineChart.data.getYMin(YAxis.AxisDependency.LEFT)

            // Right headroom is a tenth of the spread and left a seventh: left values from 20 to
            // 90 give a spread of 70 and a maximum of 100.
            lineChart.axisRight.setAxisMaximum(lineChart.data.getYMax(YAxis.AxisDependency.RIGHT)+(rightDiff/10))
            lineChart.axisLeft.setAxisMaximum(lineChart.data.getYMax(YAxis.AxisDependency.LEFT)+(leftDiff/7))

            // At most 24 x units are visible at once, scrolled so the newest point is in view.
            lineChart.setVisibleXRangeMaximum(24f)
            lineChart.moveViewToX(lineChart.data.xMax)

            timeCard.sectionBinding.title.text = chart.title
            // first() throws on an empty subtitle, so it needs at least one entry; with exactly
            // one, both labels show it.
            timeCard.sectionBinding.startLabel.text = chart.subtitle.first()
            timeCard.sectionBinding.endLabel.text = chart.subtitle.lastOrNull()
            timeCard.sectionBinding.rangeLabel.visibility = View.GONE
            timeCard.sectionBinding.subLabel.visibility = View.GONE

            lineChart.animateX(500)
        }
    }

    /**
     * Builds a dialog with three preset captions cycled by the arrow icons and checkboxes tagged
     * "1" to "11". Tapping the caption applies the shown preset, tapping the card applies the two
     * checked boxes, and the action button only closes the dialog. Rows show only where the
     * presenter's matching flag is true.
     */
    private fun showFilterDialog() {
        val a = activity ?: return

        val buttonCard = ButtonCardBinding.inflate(a.layoutInflater)
        val captionIds = listOf(ResourceIds2.filterPresetFirst, ResourceIds2.filterPresetSecond, ResourceIds2.filterPresetThird)
        var selectorIndex = 0
        val builder = AlertDialog.Builder(a)
        buttonCard.row1.visibility = if (presenter?.flags?.hasBodyData == true) View.VISIBLE else View.GONE
        buttonCard.row2.visibility = if (presenter?.flags?.hasCardioData == true) View.VISIBLE else View.GONE
        buttonCard.row3.visibility = if (presenter?.flags?.hasRmrData == true) View.VISIBLE else View.GONE

        buttonCard.captionText.setText(captionIds.get(0))
        // The caption starts on the preset matching the current range; any pair other than 2/3 or
        // 6/5 shows preset 0.
        if (rangeStart == 2 && rangeEnd == 3) {
            buttonCard.captionText.setText(captionIds.get(1))
            selectorIndex = 1
        }

        if (rangeStart == 6 && rangeEnd == 5) {
            buttonCard.captionText.setText(captionIds.get(2))
            selectorIndex = 2
        }

        buttonCard.leftIcon.setOnClickListener {
            // The left icon steps forward and the right one backward, since adding 2 mod 3 equals
            // subtracting 1: from 0, right gives 2.
            selectorIndex = (selectorIndex + 1) % captionIds.size
            buttonCard.captionText.setText(captionIds[selectorIndex])
        }
        buttonCard.rightIcon.setOnClickListener {
            selectorIndex = (selectorIndex + 2) % captionIds.size
            buttonCard.captionText.setText(captionIds[selectorIndex])
        }

        // If no box carries the tag, the field is null and the old range value survives a later
        // card tap.
        selectedStartBox = buttonCard.root.findViewWithTag<CheckBox>(rangeStart.toString())
        selectedEndBox = buttonCard.root.findViewWithTag<CheckBox>(rangeEnd.toString())

        selectedStartBox?.isChecked = true
        selectedEndBox?.isChecked = true

        // the two most recently checked boxes define the chart range
        (1..11).forEach {
            // The layout needs a CheckBox tagged with each number from 1 to 11, since a missing
            // one makes this call throw.
            buttonCard.root.findViewWithTag<CheckBox>(it.toString()).setOnClickListener { view ->
                view as CheckBox
                // A tap always leaves the box checked, so a selected box cannot be unchecked. With
                // 2 and 4 selected, tapping 7 unchecks 2, makes 4 the start and 7 the end.
                view.isChecked = true
                if (view != selectedStartBox && view != selectedEndBox) {
                    selectedStartBox?.isChecked = false
                    selectedStartBox = selectedEndBox
                    selectedEndBox = view
                }
            }
        }

        builder.setView(buttonCard.root)
        val dialog = builder.create()

        buttonCard.actionButton.setOnClickListener { dialog.cancel() }
        buttonCard.card.setOnClickListener {
            // The tags are parsed as Int, so any non-numeric tag makes toInt() throw.
            rangeStart = selectedStartBox?.tag?.toString()?.toInt() ?: rangeStart
            rangeEnd = selectedEndBox?.tag?.toString()?.toInt() ?: rangeEnd
            dialog.cancel()
            refreshChart()
        }

        buttonCard.captionText.setOnClickListener {

            // Maps the caption index to its range pair before redrawing.
            when (selectorIndex) {
                0 -> {
                    rangeStart = 2
                    rangeEnd = 4
                }
                1 -> {
                    rangeStart = 2
                    rangeEnd = 3
                }
                2 -> {
                    rangeStart = 6
                    rangeEnd = 5
                }
            }
            dialog.cancel()
            refreshChart()
        }

        dialog.show()

    }

    /**
     * Resets zoom and the x formatter and drops the data before refreshChart loads new data. Only
     * the start and range labels are cleared here; the end label keeps its text until refreshChart
     * sets it.
     */
    private fun resetChart() {
        binding.vTime.sectionBinding.chart.let {
            it.fitScreen()
            it.xAxis?.valueFormatter = null
            it.notifyDataSetChanged()
            it.data = null
            it.clear()
            it.invalidate()
        }

        binding.vTime.sectionBinding.startLabel.text = null
        binding.vTime.sectionBinding.rangeLabel.text = null
    }

    /**
     * Both arrows turn dark gray, then an arrow with no further entry in its direction turns light
     * gray. imageSeven steps back and imageSix steps forward, so with one score (index 0, size 1)
     * both are light.
     */
    private fun updateArrowTints(index: Int, size : Int) {
        binding.vOptimal.imageSeven.setColorFilter(Color.DKGRAY)
        binding.vOptimal.imageSix.setColorFilter(Color.DKGRAY)

        if (index <= 0) {
            binding.vOptimal.imageSeven.setColorFilter(Color.LTGRAY)
        }

        if (index >= size - 1) {
            binding.vOptimal.imageSix.setColorFilter(Color.LTGRAY)
        }
    }

    /**
     * Records the score and moves each of the five icons to its distance score, passing the
     * numeric ids unchanged. Without a presenter it does nothing, not even updating currentScore.
     */
    private fun bindScore(score : ScoreData) {
        presenter?.let {
            val scoreCard = binding.vOptimal
            currentScore = score
            scoreCard.imCardio.setIndicatorOffset(it.getDistanceScore(score, 8))
            scoreCard.imFat.setIndicatorOffset(it.getDistanceScore(score, 2))
            scoreCard.imLean.setIndicatorOffset(it.getDistanceScore(score, 4))
            scoreCard.imVisceral.setIndicatorOffset(it.getDistanceScore(score, 6))
            scoreCard.imHR.setIndicatorOffset(it.getDistanceScore(score, 9))
        }
    }

    /**
     * Needs currentIndex to be inside scores. The bio-age is truncated to Int, and 0 is shown when
     * it is null.
     */
    private fun showCurrentScore() {
        binding.vOptimal.progress.setProgressDisplay(scores[currentIndex].bioAge?.toInt() ?: 0)
        binding.vOptimal.progress.invalidate()
        binding.vOptimal.textOne.text = DialogHelper.formatDate(scores[currentIndex].parsedDate(), dateFormat)
        updateArrowTints(currentIndex, scores.size)
        bindScore(scores[currentIndex])
    }

    // places the icon on the circle at a distance proportional to the score
    private fun ImageView.setIndicatorOffset(d : Double) {
        // Does nothing when the fragment has no view.
        view ?: return
        val height = binding.vOptimal.imageTwo.measuredHeight
        val width = binding.vOptimal.imageTwo.measuredWidth
        // The radius scales from the smaller side of imageTwo. Size 300x400 and d 0.6 give 300 *
        // 0.6 * 0.5 = 90, and d 1 puts the icon on the edge of the inscribed circle. Measured
        // sizes are 0 before layout, which is why loadScores posts bindScore.
        val dimension = if (height >= width) width else height

        val layoutP = layoutParams as ConstraintLayout.LayoutParams
        layoutP.circleRadius = (dimension * d * 0.5).toInt()
        invalidate()
        requestLayout()
        view?.requestLayout()
        view?.invalidate()
    }

    /**
     * Collapses the text to four lines. The first text toggles expansion and switches its own
     * label between show more and show less.
     */
    private fun setupHelpText(helpBinding : ExpandableTextBinding, titleRes : Int, textRes : Int) {
        helpBinding.secondText.setText(titleRes)

        val helpText = helpBinding.expandableText
        helpText.setText(textRes)
        helpText.setMaxLines(4)
        helpText.setInterpolator(OvershootInterpolator())

        helpBinding.firstText.setOnClickListener {
            if (helpText.isExpanded) {
                helpText.collapse()
                helpBinding.firstText.setText(ResourceIds2.showMoreLabel)
            } else {
                helpText.expand()
                helpBinding.firstText.setText(ResourceIds2.showLessLabel)
            }
        }
    }


    /**
     * A long click starts a drag, and a click shows the metric label. The fragment's root view
     * also gets both listeners: a click on it has no tag, so it only dismisses the popup, and the
     * whole root acts as the drop target.
     */
    private fun bindDragListeners() {
        val score = binding.vOptimal

        score.imCardio.setOnLongClickListener(this)
        score.imLean.setOnLongClickListener(this)
        score.imVisceral.setOnLongClickListener(this)
        score.imHR.setOnLongClickListener(this)
        score.imFat.setOnLongClickListener(this)

        score.imCardio.setOnClickListener(this)
        score.imLean.setOnClickListener(this)
        score.imVisceral.setOnClickListener(this)
        score.imHR.setOnClickListener(this)
        score.imFat.setOnClickListener(this)
        
        view?.setOnClickListener(this)
        view?.setOnDragListener(this)
    }
 
    /**
     * Runs on every selection of the score tab, so the description, help text, drag list and
     * posted listener binding are redone each time. Only the history copy and the arrow wiring are
     * guarded. The progress maximum is 120 when the age is above 100, otherwise 100.
     */
    private fun loadScores() {
        val score = binding.vOptimal
        score.textTwo.setText(ResourceIds2.optimalDescription)
        dragViews.addAll(arrayListOf(score.imCardio, score.imFat, score.imLean, score.imVisceral, score.imHR))
        // Posted so the listeners bind after the panel has been laid out.
        score.root.post { bindDragListeners() }
        val helpText = score.vHelp
        setupHelpText(helpText, ResourceIds2.optimalHelpTitle, ResourceIds2.optimalHelpText)

        presenter?.history?.let { history ->
            val shownScore = scores.getOrNull(currentIndex) ?: history.lastOrNull()
            currentScore = shownScore
            val ageValue = shownScore?.bioAge?.toInt() ?: 0

            if (ageValue > 100) {
                score.progress.setMax(120)
            } else {
                score.progress.setMax(100)
            }
            score.progress.setProgressDisplay(ageValue)


            if (history.size == 0) {
                return
            }

            if (scoresLoaded) {
                return
            }

            scores.addAll(history)
            // Starts on the newest entry.
            currentIndex = history.size - 1

            score.textOne.text = DialogHelper.formatDate(history.last().parsedDate(), dateFormat)
            updateArrowTints(currentIndex, history.size)

            // Posted so imageTwo is measured before the icons are placed.
            score.root.post {
                bindScore(history.last())
            }

            // Both arrows stop at the ends instead of wrapping, then redraw the entry at
            // currentIndex.
            score.imageSeven.setOnClickListener {
                if (currentIndex > 0) {
                    currentIndex -= 1
                }

                showCurrentScore()
            }

            score.imageSix.setOnClickListener {
                // The bound is the size of the captured history, which equals scores.size after
                // the single copy.
                if (currentIndex < history.size-1) {
                    currentIndex++
                }

                showCurrentScore()
            }

            scoresLoaded = true
        }
    }

    /**
     * activity!! throws if the fragment is not attached. The score panel starts hidden, so the
     * chart panel is what shows first.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        _binding = ScoreBinding.inflate(inflater, container, false)
        presenter = BodyCompositionReport(activity!!)

        val titles = listOf(ResourceIds2.timeTabTitle, ResourceIds2.optimalTabTitle)
        val images = listOf(CardDrawables.timeTabIcon, CardDrawables.optimalTabIcon)

        val adapter = TitledImageAdapter(activity!!, titles, images, this, Orientation.UNKNOWN)

        binding.selector.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.selector.adapter = adapter
        binding.vOptimal.root.visibility = View.GONE
        setupViews()
        return binding.root
    }

    /**
     * Called by the adapter's selection filter. The value is compared with the time tab's title
     * id, and any other value shows the score panel and loads scores. It always allows the
     * selection.
     */
    override fun isSelectable(i: Int): Boolean {
        binding.vTime.root.visibility = View.GONE
        binding.vOptimal.root.visibility = View.GONE

        if (i == ResourceIds2.timeTabTitle) {
            binding.vTime.root.visibility = View.VISIBLE
        } else {
            binding.vOptimal.root.visibility = View.VISIBLE
            loadScores()
        }

        return true
    }

    /**
     * The tag must be a CharSequence or the cast throws. Its text becomes both the clip label,
     * which onDrag reads, and the clip item, which the drop reads. The view is passed as local
     * state so DRAG_ENDED can show it again after it is hidden here.
     */
    override fun onLongClick(view: View?): Boolean {
        popupWindow?.dismiss()
        view ?: return true

        val item = ClipData.Item(view.tag as CharSequence)
        val dragData = ClipData(
            view.tag.toString(),
            arrayOf(ClipDescription.MIMETYPE_TEXT_PLAIN),
            item
        )
        val shadow = ScoreDragShadow(view)
        view.startDragAndDrop(dragData, shadow, view, 0)
        view.visibility = View.INVISIBLE
        return true
    }

    private fun dismissPopup(window : PopupWindow) {
        window.dismiss()
    }

    /**
     * A missing tag gives 0, and then only the old popup is dismissed; a non-numeric tag makes
     * toInt() throw. The popup is shifted 10 px right and lifted by the view's height plus 18 dp,
     * which places it over the icon.
     */
    override fun onClick(view: View?) {
        popupWindow?.dismiss()

        view ?: return
        val index = view.tag?.toString()?.toInt() ?: 0
        if (index != 0) {
            val label = presenter?.getMetricName(index)
            val binding = SingleTextBinding.inflate(activity!!.layoutInflater)
            binding.label.text = label
            val popupWindow = PopupWindow(binding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin = DialogHelper.dpToPx(18)
            popupWindow.showAsDropDown(
                view,
                10,
                -view.measuredHeight - margin.toInt(),
                Gravity.CENTER
            )
            if (!autoPlay) {
                Handler(Looper.getMainLooper()).postDelayed( { dismissPopup(popupWindow) }, 2000)
            }

            this.popupWindow = popupWindow
        }
    }

    /**
     * Works out the centre of the score circle from layoutOne's smaller side. For example,
     * layoutOne 300 wide and 400 tall at window (20, 200), with the root at (0, 80), gives sX 150
     * and centre (170, 270).
     */
    override fun onDrag(v: View?, event: DragEvent?): Boolean {
        val root = binding.root
        val score = binding.vOptimal

        val sizeY = score.layoutOne.measuredHeight
        val sizeX = score.layoutOne.measuredWidth

        val viewLocation = intArrayOf(0,0)
        val rootLocation = intArrayOf(0,0)

        root.getLocationInWindow(rootLocation)
        score.layoutOne.getLocationInWindow(viewLocation)

        val (sX, sY) = if (sizeY < sizeX)
            Pair(sizeY / 2, sizeY / 2)
        else
            Pair(sizeX / 2, sizeX / 2)

        // centre of the score circle relative to the root view
        val centerX = viewLocation[0] - rootLocation[0] + sX
        val centerY = viewLocation[1] - rootLocation[1] + sY

        event?.let {
            return when (it.action) {
                DragEvent.ACTION_DRAG_STARTED -> it.clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)

                DragEvent.ACTION_DRAG_LOCATION -> {
                    // Skips updates when the pointer moved less than 0.03 on both axes since the
                    // last handled location.
                    if (abs(it.x - downX) < 0.03 && abs(it.y - downY) < 0.03) {
                        return true
                    }

                    val tag = it.clipDescription?.label?.toString()
                    if (tag != null && tag.length > 0) {
                        val imageView = view?.findViewWithTag<ImageView>(tag)
                        // Half the icon width is taken off x but nothing off y. With the centre at
                        // (170, 270), an event at (320, 270) and a 40 px icon: x = 130, y = 0, d =
                        // 130 / 150 ≈ 0.87.
                        val x = it.x - (imageView?.width ?: 0) / 2 - centerX
                        val y = it.y - centerY
                        // distance from the centre relative to the circle radius
                        val d = sqrt(x * x + y * y) / sX
                        val bioAge = presenter?.getBioAgeSummary(currentScore, tag, d.toDouble())
                        val scoreName = presenter?.getMetricName(tag.toInt())

                        // The age falls back from the summary's bio-age to the current score's
                        // longevity, then to 0.
                        val age = bioAge?.bioAge ?: currentScore?.longevity?.toInt() ?: 0

                        val desc = activity?.getString(ResourceIds2.dragScoreDescription, scoreName, bioAge?.stat ?: "", age) ?: ""

                        // The styled span runs from the first newline up to, not including, the
                        // character before the second newline. "ab\nXYZ\ncd" gives start 2 and end
                        // 5. Text without a second newline gives end -2, so no span is applied.
                        val start = desc.indexOf("\n")
                        val end = desc.indexOf("\n", start + 1) - 1

                        // The maximum is held at 120 during a drag, whatever the age.
                        score.progress.setMax(120)
                        score.progress.setProgressDisplayAndInvalidate(age)

                        val spannable = SpannableString(desc)
                        if (end > start && end > 0 && start > 0) {
                            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannable.setSpan(TypefaceSpan("montserrat"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            spannable.setSpan(RelativeSizeSpan(1.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }

                        score.textTwo.text = spannable
                    }

                    downX = it.x
                    downY = it.y
                    true
                }

                DragEvent.ACTION_DRAG_ENDED -> {
                    (it.localState as? View)?.visibility = View.VISIBLE
                    val bioAge = currentScore?.bioAge?.toInt() ?: 0
                    v?.invalidate()
                    score.textTwo.setText(ResourceIds2.optimalDescription)
                    score.progress.setMax(if (bioAge > 100) 120 else 100)
                    score.progress.setProgressDisplayAndInvalidate(bioAge)
                    true
                }

                DragEvent.ACTION_DRAG_EXITED,
                DragEvent.ACTION_DRAG_ENTERED -> {
                    v?.invalidate()
                    true
                }

                DragEvent.ACTION_DROP -> {
                    // The clip text is the icon tag, so the icon with that tag is made visible
                    // again.
                    val dragData = it.clipData?.getItemAt(0)?.text?.toString()

                    if (dragData != null) {
                        val droppedView = view?.findViewWithTag<ImageView>(dragData)

                        if (droppedView != null) {
                            droppedView.visibility = View.VISIBLE
                        }
                    }

                    val bioAge = currentScore?.bioAge?.toInt() ?: 0

                    v?.invalidate()
                    score.textTwo.setText(ResourceIds2.optimalDescription)

                    if (bioAge > 100) {
                        score.progress.setMax(120)
                    } else {
                        score.progress.setMax(100)
                    }
                    score.progress.setProgressDisplayAndInvalidate(bioAge)

                    true
                }
                else -> false
            }
        }
        // A null event is still reported as handled.
        return true
    }

    /**
     * While autoPlay is true, moves to the next score and wraps to the start, which needs scores
     * to be non-empty since modulo zero throws. autoPlayIndex is raised before use, so from 0 the
     * first icon clicked is dragViews[1]. Once it passes the last icon, only the score keeps
     * stepping, and the method reposts itself every 1000 ms.
     */
    override fun run() {
        popupWindow?.dismiss()

        if (autoPlay) {
            currentIndex = (currentIndex + 1) % scores.size
            autoPlayIndex++
            showCurrentScore()
            if (autoPlayIndex < dragViews.size) {
                onClick(dragViews[autoPlayIndex])
            }
            handler.postDelayed(this, 1000)
        }
    }


}
