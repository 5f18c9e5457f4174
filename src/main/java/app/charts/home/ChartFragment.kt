/*
 * Shows a set of line charts picked by index: loadChart gets a list of ChartHomeData from
 * HomeChartBuilder. It adds one tab per item, binds up to three summary cards and puts the first
 * item's data sets into the shared chartData. Tab events go through ChartTabListener to showItem,
 * which swaps the data sets in place and slides the chart. showContent and hideContent slide the
 * panel in and out, and hideContent resets the chart when done. onCreateView must run first, since
 * every view access goes through requireBinding.
 */
package app.charts.home

import com.github.mikephil.charting.data.LineDataSet as ChartDataSeries

import com.github.mikephil.charting.data.LineData as ChartData
import com.github.mikephil.charting.data.Entry as ChartEntry

import app.chart.ChartConfigurator
import app.chart.DialogHelper

import app.body.score.TargetFactorPanel

import app.resources2.ResourceIds

import app.ui.binding.DashboardBinding4

import app.ui.components.ValueMarkerView

import base.BaseFragment

import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.obranor.core.models.view.ChartHomeData
import com.obranor.core.models.view.Factor
import com.obranor.ui.common.DateAxisValueFormatter

/**
 * charts are displayed here
 */
class ChartFragment : BaseFragment() {

    /**
     * One instance made in init and handed to the chart by setData in loadChart; later loads and
     * swaps add and remove data sets on this same object instead of replacing it, so the chart
     * keeps drawing it.
     */
    private lateinit var chartData: ChartData

    private var listener: MetricActionListener? = null

    private var binding: DashboardBinding4?=null
    private var dataSource:HomeChartBuilder?=null

    /**
     * Throws if read before onCreateView has set binding.
     */
    private val requireBinding get() = binding!!
    private var targetMarker: ValueMarkerView?=null


    /**
     * Index of the item now shown; showItem subtracts the new index from it to choose the slide
     * direction.
     */
    private var currentIndex = 0

    /**
     * Chart set index passed to dataSource for getCharts and getFactor; loadChart sets it only
     * after getting a non-empty list.
     */
    private  var selectedIndex = 0

    /**
     * Together with isLocked decides in showContent whether cardTwo is shown.
     */
    private var canShowAction = false

    /**
     * Also passed to HomeChartBuilder in onCreateView, so setLocked after that point only changes
     * cardTwo's visibility.
     */
    private var isLocked  = false

    init {
        chartData = ChartData()
    }


    private fun setRightAxisEnabled(enabled: Boolean) {

        requireBinding.innerBinding.chart.let {
            it.axisRight.setEnabled(enabled)
        }

    }

    /**
     * position is currentIndex minus the new index. Moving from item 0 to item 2 gives -2, so the
     * chart starts 500 px to the right and slides in to 0; zero or positive values move it from 0
     * out to 500 px.
     */
    private fun slideChartData(position: Int, data: ChartData) {
        // Remove all current data
        for (i in 0 until chartData.dataSetCount) {
            // Always removes index 0 because each removal shifts the rest down; the loop count is
            // fixed at the start, so every set is removed.
            chartData.removeDataSet(0)
        }

        // Add new data
        for (set in data.dataSets) {
            chartData.addDataSet(set)
        }
        chartData.notifyDataChanged()

        val animation = TranslateAnimation(
            if (position < 0) 500.0f else 0.0f,
            if (position < 0) 0.0f else 500.0f,
            0.0f, 0.0f
        )
        animation.duration = 200

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }

            // Refreshing at the start draws the new data while it moves.
            override fun onAnimationStart(animation: Animation?) {
                requireBinding.innerBinding.chart.notifyDataSetChanged()
                requireBinding.innerBinding.chart.invalidate()
            }

        })

        // The same animation object runs on both the chart and its container so they move
        // together.
        requireBinding.innerBinding.chart.startAnimation(animation)
        requireBinding.innerBinding.chartContainer.startAnimation(animation)
    }



    private fun showDescription(data: ChartHomeData) {
        requireBinding.textOne.setText(data.description)

    }

    /**
     * Size 1 uses the middle card, 2 the outer cards, 3 all three; any other size leaves all
     * hidden, and bindCard can also keep a card hidden.
     */
    private fun bindSummaryCards(list: List<ChartHomeData>) {
        //Hide all cards before binding the ones that are needed
        requireBinding.textTwo.visibility = View.GONE
        requireBinding.textThree.visibility = View.GONE
        requireBinding.textFour.visibility = View.GONE

        if (list.size == 1) {
            bindCard(list[0], requireBinding.textThree)
        }

        if (list.size == 2) {
            bindCard(list[0], requireBinding.textTwo)

            bindCard(list[1], requireBinding.textFour)
        }

        if (list.size == 3) {
            bindCard(list[0], requireBinding.textTwo)

            bindCard(list[1], requireBinding.textThree)

            bindCard(list[2], requireBinding.textFour)
        }
    }

    /**
     * An index past the end returns early. Labels come from the first and last data sets, so a
     * single set shows its label at both ends. With withAnimation false, only labels, range,
     * legend, axis and currentIndex change; the chart data and description are left to the caller,
     * as loadChart does.
     */
    internal fun showItem(index: Int, list: List<ChartHomeData>, withAnimation: Boolean = true) {

        requireBinding.textOne.clearAnimation()

        if (index >= list.size) {
            return
        }


        // This local shadows the chartData field; it is the item's own data, copied into the field
        // by slideChartData.
        val chartData = list[index].data


        /*Set the labels*/
        requireBinding.innerBinding.startLabel.let {
            it.text = chartData.dataSets.first().label
        }

        requireBinding.innerBinding.endLabel.let {
            it.text = chartData.dataSets.last().label
        }

        /*Set the range*/
        requireBinding.innerBinding.startRange.let {
            it.setText(list[index].range.first())
        }
        requireBinding.innerBinding.endRange.let {
            it.setText(list[index].range.last())
        }


        /*Toggle visibility of the legend*/
        requireBinding.innerBinding.legend.visibility =
            if (chartData.dataSets.size > 1) View.VISIBLE else View.GONE


        /*Show the right axis only when there is more than one data set*/
        setRightAxisEnabled(chartData.dataSets.size > 1)


        /*Animate and update the description only when requested*/
        if (withAnimation) {
            // Example: currentIndex 3 and index 1 give 2, so the chart slides out to the right.
            slideChartData(currentIndex - index, chartData)

            /*Modify description*/
            showDescription(list[index])

        }


        /*Set current index*/
        currentIndex = index




    }

    /**
     * The listener is attached only after all tabs are added, so the automatic selection of the
     * first added tab does not reach showItem.
     */
    private fun setupTabs(list: List<ChartHomeData>) {

        if (list.isEmpty()) return

        /*Tabs*/
        list.forEach {
            val tab = requireBinding.tabs.newTab()
            tab.setText(it.title)
            requireBinding.tabs.addTab(tab)
        }
        /*show the description on setup*/
        showDescription(list[0])

        /*show the labels on setup*/
        requireBinding.innerBinding.startLabel.text = requireBinding.tabs.getTabAt(0)?.text


        /*Respond to tab selection*/
        requireBinding.tabs.addOnTabSelectedListener(ChartTabListener(list, this@ChartFragment))
    }

    /**
     * Lets ChartTabListener refresh the description on reselection without going through showItem.
     */
    fun updateDescription(data: ChartHomeData) {
        showDescription(data)
    }

    /**
     * Fetches the charts for selectedIndex again and shows item 0 with animation; a null list or
     * dataSource does nothing, and an empty list stops at showItem's index check.
     */
    private fun refreshCurrent() {

        val list = dataSource?.getCharts(selectedIndex) ?: return

        showItem(0, list)
    }


    /**
     * An empty message leaves the card hidden, as bindSummaryCards left it. The first message
     * entry is the dialog title and the last is its body, both as string resources; one entry
     * fills both.
     */
    private fun bindCard(data: ChartHomeData, view: TextView?) {

        if (data.message.isEmpty()) return

        view?.let {
            it.setText(data.title)
            it.visibility = View.VISIBLE
        }
        view?.setOnClickListener {
            openMessageDialog(data)
        }
    }

    private fun openMessageDialog(data: ChartHomeData) {
        DialogHelper.showDialog(
            activity!!, activity?.getString(data.message.first()), activity
                ?.getString(data.message.last()), false
        )
    }

    private fun dismissDialog(dialog: AlertDialog) {
        dialog.dismiss()
    }

    /**
     * Targets are saved before dismissing, because dismissing triggers onDialogDismissed and a
     * reload of the chart.
     */
    private fun confirmAndDismiss(panel:TargetFactorPanel, dialog: AlertDialog) {

        panel.saveTargets()

        dialog.dismiss()
    }

    /**
     * Returns without a dialog if there is no activity, factor or score engine. Closing by the
     * title or by the card both end in onDialogDismissed, but only the card saves targets.
     */
    private fun showFactorDialog() {
        if (activity == null) {
            return
        }

        val factor = dataSource?.getFactor(selectedIndex)?:return
        val scoreEngine = dataSource?.createScoreEngine()?: return


        val view = TargetFactorPanel(activity!!, factor, scoreEngine)
        view.display()
        val binding = view.binding

        val dialog = AlertDialog.Builder(activity!!)
            .setView(binding.root)
            .create()

        /*Set listeners*/
        binding.titleView.setOnClickListener {
            dismissDialog(dialog)
        }
        binding.cardView.setOnClickListener {
            confirmAndDismiss(view, dialog)
        }

        dialog.setOnDismissListener {
            onDialogDismissed()
        }

        dialog.show()

    }

    /**
     * Slides the panel down by its parent's height, then resets the chart and hides content when
     * the animation ends; without a slidingPanel it returns and content stays visible.
     */
    fun hideContent(content: View) {
        val target = content.findViewById<View>(ResourceIds.slidingPanel) ?: return
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_PARENT, 0f,
            Animation.RELATIVE_TO_PARENT, 1f
        ).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                // The reset happens only after the slide, so the panel keeps its chart while
                // moving.
                override fun onAnimationEnd(animation: Animation?) {
                    resetChart()
                    content.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }
            })
        }

        target.startAnimation(animation)
    }

    /**
     * The host activity must implement MetricActionListener, or the cast throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): View {
        binding = DashboardBinding4.inflate(inflater, container, false)

        listener = activity!! as MetricActionListener

        requireBinding.iconImage.setOnClickListener {
            // Tab listeners are cleared before closing so tab changes during the close do not call
            // showItem.
            requireBinding.tabs.clearOnTabSelectedListeners()
            listener?.onClose()
        }

        requireBinding.cardTwo.setOnClickListener {
            showFactorDialog()
        }

        requireBinding.textOne.movementMethod =
            ScrollingMovementMethod()


        // isLocked is read once here.
        dataSource = HomeChartBuilder(activity!!, isLocked)

       // The returned marker is kept so loadChart can set its target line.
       targetMarker = ChartConfigurator.styles.styleLineChart(requireBinding.innerBinding.chart)


        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
      dataSource?.release()
    }


   /**
    * Returns false for a null or empty list and leaves the current chart as it was. Otherwise it
    * resets, builds tabs and cards, then fills chartData with the first item's sets and sets up
    * the x axis; returns true.
    */
   fun loadChart(index:Int):Boolean{

        val charts = dataSource?.getCharts(index)

       if(charts==null)return false

        if (charts.isEmpty())return false

        selectedIndex = index

        /*Release old data in the chart*/
        resetChart()


        setupTabs(charts)

        bindSummaryCards(charts)

        val chartSource = requireBinding.innerBinding.chart


        val item = charts.first()

        /*Show item*/
        showItem(0, charts, false)

       /*Clear data from the chart*/
       clearChartData()

        /*Add all data to the chart*/
        item.data.dataSets.forEach {
            chartData.addDataSet(it)
        }
        chartData.notifyDataChanged()

       chartSource.notifyDataSetChanged()
       chartSource.invalidate()

       chartSource.setData(chartData)
        // The 0.10 padding at both ends keeps edge points off the border: with xMax 30 the axis
        // runs from -0.10 to 30.10.
        chartSource.xAxis.setAxisMinimum(-0.10f)
        chartSource.xAxis.setAxisMaximum(chartData.xMax + 0.10f)
        chartSource.xAxis.setGranularity(2f)
        // The first data set must be a LineDataSet, or the cast throws.
        chartSource.xAxis.setValueFormatter(DateAxisValueFormatter(item.data.dataSets.first() as ChartDataSeries))
        chartSource.fitScreen()
        // Shows at most 12 x units at once and moves the view toward the last x value.
        chartSource.setVisibleXRangeMaximum(12f)
        chartSource.moveViewToX(chartData.xMax)
        chartSource.animateX(500)


       /*Add indicator for data*/
       val scoreType = dataSource?.getFactor(selectedIndex) ?: Factor.UNKNOWN

       var target:ChartEntry?=null

       // Cleared on every load so a previous chart's target is not kept when the new one has none.
       targetMarker?.target = null

       if(scoreType!=Factor.UNKNOWN && item.data.dataSetCount > 1){

           // A known factor's second data set, when the chart has one, holds the target: its last
           // entry's y.
           val last = item.data.getDataSetByIndex(1).entryCount

           val left = (item.data.getDataSetByIndex(1) as ChartDataSeries).getEntryForIndex(last-1)
           target = left

           targetMarker?.target = target.y
       }

        return true
    }
    /**
     * cardTwo is shown only when canShowAction is true and isLocked is false. Tapping the overlay
     * closes through the listener. Without a slidingPanel it returns after making content visible,
     * with no pulse.
     */
    fun showContent(content: View) {

        requireBinding.cardTwo.visibility = if(canShowAction && !isLocked) View.VISIBLE else View.GONE

        content.visibility = View.VISIBLE

        content.setOnClickListener {
            onOverlayClick()
        }
        val target = content.findViewById<View>(ResourceIds.slidingPanel) ?: return
        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_PARENT, 1f,
            Animation.RELATIVE_TO_PARENT, 0f
        ).apply {
            duration = 300
            interpolator = AccelerateDecelerateInterpolator()
        }

        target.startAnimation(animation)

        // When the slide-in ends, the close icon pulses.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                pulseButton()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
    }

    private fun onOverlayClick() {
        listener?.onClose()
    }

    private  fun onDialogDismissed() {
        // Posting defers the reload until the dismissal has finished; nothing runs if the fragment
        // has no view.
        view?.post {
            reloadSelection()
        }
    }

    private fun reloadSelection(){
        refreshCurrent()
    }


    fun releaseData() {
        dataSource?.reset()
    }

    fun setLocked(lock: Boolean) {
        isLocked = lock
    }

    fun setCanShowAction(showAction:Boolean){
        canShowAction = showAction
    }

    /**
     * Scales iconImage from 80% to full size around its centre in 500 ms; repeatCount 1 plays it
     * twice.
     */
    fun pulseButton() {
         val view = requireBinding.iconImage

        val pulseAnimation = ScaleAnimation(
            0.8f, 1.0f, // Start and end values for the X axis scaling
            0.8f, 1.0f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X axis
            Animation.RELATIVE_TO_SELF, 0.5f  // Pivot point of Y axis
        ).apply {
            duration = 500 // Duration of one pulse
            repeatCount = 1 // Repeat count
            interpolator = AccelerateDecelerateInterpolator() // Smooth transition
        }

        // Start the animation on the view
        view.startAnimation(pulseAnimation)

    }

    /**
     * Only startLabel and startRange are cleared; endLabel and endRange keep their text until
     * showItem sets them.
     */
    fun resetChart(){
        // Clear existing tab listeners and tabs
        requireBinding.tabs.clearOnTabSelectedListeners()
        requireBinding.tabs.removeAllTabs()


        /*Reset labels*/
        requireBinding.innerBinding.startLabel.text = null
        requireBinding.innerBinding.startRange.text = null


        /*Reset text*/
        requireBinding.textOne.text = null


        /*Reset legends*/
        requireBinding.innerBinding.legend.visibility = View.GONE


        /*Clear the data that is in the chart*/
        clearChartData()



        /*Clear the content in the chart*/
        requireBinding.innerBinding.chart.notifyDataSetChanged()
        requireBinding.innerBinding.chart.invalidate()
    }

    /**
     * Removes every set from index 0 the same way slideChartData does, then tells chartData its
     * contents changed.
     */
    private fun clearChartData(){
        /*Release old data in the chart*/
        for (i in 0 until chartData.dataSetCount) {
            chartData.removeDataSet(0)
        }
        chartData.notifyDataChanged()
    }

}
