/*
 * Shows one lab result that arrives as JSON in the intent: a one-point line chart against the
 * first reference range, the formatted range text, and either a range circle or a plain date,
 * value and unit layout. Description text, loading state and dialogs come from LabDetailViewModel
 * LiveData, which is observed before `loadDescription` is called. Deleting from the menu asks for
 * confirmation and then calls `viewModel.refresh`. When `refreshed` later emits true, the activity
 * returns RESULT_OK with the caller tag and closes. Because the result defaults to
 * RESULT_CANCELED, leaving by back or up reports a cancellation.
 */
package com.obranor.ui.labs.detail

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.chart.ChartConfigurator
import app.chart.shareText
import com.github.mikephil.charting.data.LineData as ChartData
import com.github.mikephil.charting.data.Entry as ChartEntry2
import com.github.mikephil.charting.components.LimitLine as ChartLimitLine
import util.rangesOrDefault
import app.report2.addLimitLine
import app.resources2.AnimResources
import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.MenuResources
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.ui.binding.LineChartBinding2
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.getFormatRanges
import com.obranor.core.models.labs.shortName
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Locale

class LabResultDetailActivity : AppCompatActivity() {

   companion object {
      /**
       * A fixed US locale keeps dates in month/day/year order whatever the device locale.
       */
      private val DATE_FORMAT = SimpleDateFormat("MM/dd/yyyy", Locale.US)
   }

   private lateinit var binding: LineChartBinding2

   /**
    * Parsed lazily on first use in onCreate. The caller must supply EXTRA_LAB_RESULT, otherwise
    * the `!!` on the extras throws.
    */
   private val labResult: LabResultModel by lazy {
      val data = intent!!.extras!!.getString("EXTRA_LAB_RESULT")
      Gson().fromJson(data, LabResultModel::class.java)
   }

   /**
    * Created on first access in `observeViewModel`, from the already parsed lab result.
    */
   private val viewModel: LabDetailViewModel by lazy {
      LabDetailViewModel.LabDetailViewModelFactory.create(this, labResult)
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)

      binding = LineChartBinding2.inflate(layoutInflater)

      // Set before anything else, so any exit other than `returnResult` reports a cancellation.
      setResult(RESULT_CANCELED)

      overridePendingTransition(AnimResources.OPEN_ENTER, AnimResources.STAY)

      setContentView(binding.root)
      setSupportActionBar(binding.toolbar)
      supportActionBar?.setDisplayHomeAsUpEnabled(true)
      supportActionBar?.setHomeAsUpIndicator(CardDrawables.HOME_AS_UP)

      // Must run after `binding` is assigned. It also forces the lab result to be parsed.
      setupChart()

      title = labResult.shortName
      binding.captionView.text = labResult.shortName

      // The range text is shown only when the category has at least one range; otherwise its view
      // is removed.
      val firstRange = labResult.cat?.ranges?.firstOrNull()
      if (firstRange == null) {
         binding.textView1.visibility = View.GONE
      } else {
         binding.textView1.text = labResult.cat!!.getFormatRanges().rangesOrDefault()
      }

      val cat = labResult.cat
      val range = cat?.ranges?.firstOrNull()
      // With no range, the plain layout shows the date, the value converted with `toInt` (empty
      // when null) and the unit.
      if (range == null) {
         binding.rangeCircle.visibility = View.GONE
         binding.secondLayout.visibility = View.VISIBLE

         binding.textView2.text = DATE_FORMAT.format(labResult.date)
         val value = labResult.value?.toInt()?.toString() ?: ""
         binding.textView4.text = value
         binding.textView3.text = labResult.cat?.unit ?: ""
      } else {
         binding.rangeCircle.visibility = View.VISIBLE
         binding.secondLayout.visibility = View.GONE

         // With a range, the circle gets the value (0 when null), the first range, and the
         // formatted date as its range string.
         binding.rangeCircle.bind(
            value = labResult.value?.toFloat() ?: 0F,
            range = range,
            rangeStr = DATE_FORMAT.format(labResult.date),
            unit = labResult.cat?.unit ?: "",
            emphasize = true
         )
      }

      observeViewModel()

      // Closes with the exit animation without setting a result, so RESULT_CANCELED from onCreate
      // stands.
      onBackPressedDispatcher.addCallback(this,
         object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
               finish()
               overridePendingTransition(AnimResources.STAY, AnimResources.CLOSE_EXIT)
            }
         })
   }

   private fun setupChart() {
      ChartConfigurator.styles.styleLineChart(binding.lineChart, null)
      // The x axis is hidden because the chart only ever plots a single point.
      binding.lineChart.xAxis.setEnabled(false)

      drawRangeChart()
   }

   private fun drawRangeChart() {
      val firstRange = labResult.cat?.ranges?.firstOrNull()
      val labValue = labResult.value?.toFloat() ?: 0F

      // Without a range, the axis spans the value plus or minus 20; for example, 100 gives 80 to
      // 120. With a range, it spans the range's low to high.
      val (min, max) = if (firstRange == null) {
         (labValue - 20F to labValue + 20F)
      } else {
         (firstRange.low.toFloat()) to (firstRange.high.toFloat())
      }

      binding.lineChart.apply {
         axisLeft.setLabelCount(4)
         // The axis grows to include a value that falls outside the range; for example, range 70
         // to 99 with value 130 gives an axis of 70 to 130.
         axisLeft.setAxisMinimum(if (labValue < min) labValue else min)
         axisLeft.setAxisMaximum(if (labValue > max) labValue else max)

         // Limits the view to one x unit, and the single entry at x 0.5 falls inside it.
         setVisibleXRangeMaximum(1F)

         if (firstRange != null) {
            // Limit lines appear only when a range exists; for example, a max of 99 gives a label
            // that starts "High 99.0" followed by the unit.
            addLimitLine(
               max,
               "High %.1f %s".format(max, labResult.cat?.unit),
               ChartLimitLine.LimitLabelPosition.LEFT_BOTTOM,
               ColorRes.HIGH_COLOR,
               2F,
               10F
            )

            addLimitLine(
               min,
               "Low %.1f %s".format(min, labResult.cat?.unit),
               ChartLimitLine.LimitLabelPosition.LEFT_TOP,
               ColorRes.LOW_COLOR,
               2F,
               10F
            )
         }

         val ds = ChartConfigurator.styles.createLineDataSet(context, listOf(ChartEntry2(0.5F, labValue)), "")
         data = ChartData(ds)
         // Redraws the chart with the new data and axis bounds.
         invalidate()
      }
   }

   private fun observeViewModel() {
      // Only a true value closes the screen through `returnResult`; false is ignored.
      viewModel.refreshed.observe(this) { onCloseRequested(it) }
      viewModel.loadingLiveData.observe(this) { setLoadingState(it) }
      viewModel.dialogLiveData.observe(this) { startActivityFromPair(it) }
      viewModel.descriptionData.observe(this) { setTitleText(it) }

      // Runs after all observers are registered, and its text arrives through `descriptionData`
      // into `valueView`.
      viewModel.loadDescription()
   }

   private fun onCloseRequested(value: Boolean) {
      if (value)
         returnResult()
   }

   private fun setLoadingState(value: Boolean) {
      binding.loadingView.setLoading(value)
   }

   private fun startActivityFromPair(value: Pair<Int, Int>) {
      // The pair's second element is passed as the first argument and its first element as the
      // second.
      CustomDialogBuilder.showResourceDialog(this, value.second, value.first)
   }

   private fun setTitleText(value: String?) {
      binding.valueView.text = value
   }

   private fun returnResult() {
      val data = Intent()
      // `requireNotNull` throws if the caller left out EXTRA_LAB_CALLED_FROM. The value is echoed
      // back to the caller in the result.
      val calledFrom = requireNotNull(intent.extras?.getString("EXTRA_LAB_CALLED_FROM"))
      data.putExtra("EXTRA_LAB_CALLED_FROM", calledFrom)
      setResult(RESULT_OK, data)
      finish()
      overridePendingTransition(AnimResources.STAY, AnimResources.CLOSE_EXIT)
   }

   override fun onCreateOptionsMenu(menu: Menu): Boolean {
      val inflater = menuInflater
      inflater.inflate(MenuResources.LAB_DETAIL_MENU, menu)
      return true
   }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      if (item.itemId == android.R.id.home) {
         // Up goes through the dispatcher, so it closes the screen the same way as the back
         // callback.
         onBackPressedDispatcher.onBackPressed()
      } else if (item.itemId == ResourceIds.MENU_SHARE) {
         // Shares the view model's current description text.
         shareText(viewModel.description)
      } else if (item.itemId == ResourceIds.MENU_DELETE) {
         // start delete alert
         val title = getString(ResourceIds2.DELETE_DIALOG_TITLE)
         // The confirmation message is formatted with the result's short name.
         val message = getString(ResourceIds2.DELETE_DIALOG_MESSAGE, labResult.shortName)
         // The dialog callback only starts viewModel.refresh(). Closing happens later through
         // refreshed.
         CustomDialogBuilder.showDialog(this, message, title, thirdButtonTextRes = ResourceIds2.DELETE_BUTTON) { _, _ ->
            viewModel.refresh()
         }
      } else {
         // Unhandled items go to the superclass; every handled branch falls through to return
         // true.
         return super.onOptionsItemSelected(item)
      }
      return true
   }
}
