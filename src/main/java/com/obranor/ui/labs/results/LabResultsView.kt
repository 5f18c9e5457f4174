/*
 * Shows stored lab results one date at a time, with previous and next buttons that step through
 * the dates in the iteration order of the result map's keys. Data arrives through the view model's
 * resultsByDate LiveData: onResultsLoaded stores the map, points selectedIndex at the last key and
 * calls showDate. showDate builds one flat list of category names and results from the current
 * category filter. The fields resultsByDate, selectedIndex and selectedCategories are shared by
 * navigation, the category picker and redraws. Stepping to another date resets the filter to all
 * available categories, while the picker keeps the current date. Taps on a result go to the delete
 * listener.
 */
package com.obranor.ui.labs.results

import adapters.LabResultsAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.obranor.core.models.labs.LabResultModel
import com.obranor.core.models.labs.LabTestCategory
import com.obranor.ui.labs.overview.LabOverviewViewModel
import databinding.LabResultsBinding
import decorations.HeaderDecoration
import app.report2.SpacingItemDecoration
import app.labtests.ui.CategoryPickerDialog
import app.report2.getActivity
import formatters.LabsFormatter
import app.resources2.ColorRes
import app.resources2.LayoutIds
import java.util.Date

class LabResultsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
  /**
   * Lazy, so the factory reaches the hosting activity only on first use, which is the
   * observeViewModel call in init.
   */
  private val viewModel: LabOverviewViewModel by lazy { createViewModel() }

  private var deleteListener: ((LabResultModel) -> Unit)? = null

  /**
   * Null until the first delivery; navigation uses elementAt on its keys, so the map's iteration
   * order is the date order on screen.
   */
  private var resultsByDate: Map<Date, Map<LabTestCategory, List<LabResultModel>>>? = null
  /**
   * Recomputed on each access and empty while no map is stored, which makes both step methods do
   * nothing.
   */
  private val resultDates: Set<Date> get() = resultsByDate?.keys ?: setOf()

  /**
   * Position of the shown date in resultDates; -1 means no date has been shown yet.
   */
  private var selectedIndex = -1

  companion object {
    private val availableCategories = LabTestCategory.availableForAndroid
    /**
     * Ordered by each category's value, which fixes the order of the sections in showDate.
     */
    private val sortedCategories = LabTestCategory.values().sortedWith { first, second ->
      compareValues(first.value, second.value)
    }
  }

  private val enabledColor = ContextCompat.getColor(context, ColorRes.arrowEnabled)
  private val disabledColor = ContextCompat.getColor(context, ColorRes.arrowDisabled)
  private val activity: AppCompatActivity get() = context.getActivity() as AppCompatActivity

  private val binding = LabResultsBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * Starts with every available category selected.
   */
  private val selectedCategories = mutableListOf<LabTestCategory>().apply { addAll(availableCategories) }
  private val adapter = LabResultsAdapter(::onLabResultClicked)
  // Observes the activity's data while the view is attached to a window, as LabOverviewView does.
  private val resultsObserver = Observer<Map<Date, Map<LabTestCategory, List<LabResultModel>>>?> { onResultsLoaded(it) }

  init {
    binding.swipeRefresh.setOnRefreshListener { onRefresh() }

    binding.previousButton.setOnClickListener { onPreviousClick() }
    binding.nextButton.setOnClickListener { onNextClick() }
    binding.categoryFilterButton.setOnClickListener { onCategoryFilterClick() }

    binding.resultsList.adapter = adapter
    binding.resultsList.addItemDecoration(HeaderDecoration(LayoutIds.labResultHeader, 2))
    binding.resultsList.addItemDecoration(SpacingItemDecoration(activity))
    binding.emptyText.text = LabsFormatter.title(context)
    observeViewModel()
  }

  fun setDeleteListener(listener: (LabResultModel) -> Unit) {
    deleteListener = listener
  }

  private fun createViewModel(): LabOverviewViewModel {
    return LabOverviewViewModel.LabOverviewViewModelFactory.obtain(activity)
  }

  /**
   * Receives the picker's choice and replaces the list in place, then redraws the current date
   * without moving selectedIndex.
   */
  private fun updateCategoryFilter(selected: List<LabTestCategory>) {
    selectedCategories.clear()
    selectedCategories.addAll(selected)
    if (resultDates.isNotEmpty() && resultDates.size > selectedIndex) {
      showDate(resultDates.elementAt(selectedIndex))
    }
  }

  private fun observeViewModel() {
    // The observer is bound to the activity's lifecycle; LiveData ignores a repeat observe call
    // with the same observer and owner.
    viewModel.resultsByDate.observe(activity, resultsObserver)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    observeViewModel()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Stops deliveries while detached; onAttachedToWindow adds the observer again.
    viewModel.resultsByDate.removeObserver(resultsObserver)
  }

  fun reload() {
    viewModel.reload()
  }

  /**
   * A null map is stored but leaves the screen as it was; a non-empty map jumps to its last date,
   * so three dates give selectedIndex 2.
   */
  private fun onResultsLoaded(resultsByDate: Map<Date, Map<LabTestCategory, List<LabResultModel>>>?) {
    this.resultsByDate = resultsByDate
    if (resultsByDate != null) {
      if (resultsByDate.isEmpty()) {
        showEmptyState()
      } else {
        selectedIndex = resultsByDate.keys.size - 1;
        showDate(resultsByDate.keys.last())
      }
    }
    // Runs for every delivery, null included, so the refresh spinner always stops.
    binding.swipeRefresh.isRefreshing = false
  }

  private fun onRefresh() {
    viewModel.reload()
  }

  private fun onPreviousClick() {
    showPreviousDate()
  }

  private fun onNextClick() {
    showNextDate()
  }

  private fun onCategoryFilterClick() {
    CategoryPickerDialog.show(activity, selectedCategories, ::updateCategoryFilter)
  }

  private fun onLabResultClicked(selected: LabResultModel) {
    // Does nothing until setDeleteListener has been called.
    deleteListener?.invoke(selected)
  }

  private fun showEmptyState() {
    binding.resultsList.visibility = View.GONE
    binding.emptyText.visibility = View.VISIBLE
  }

  private fun showNextDate() {
    // With three dates, index 1 moves to 2, and index 2 stops because 3 is past the last index 2.
    if (selectedIndex + 1 <= resultDates.size - 1) {
      selectedIndex++
      selectedCategories.clear()
      selectedCategories.addAll(availableCategories)
      showDate(resultDates.elementAt(selectedIndex))
    }
  }

  private fun showPreviousDate() {
    if (resultDates.isNotEmpty()) {
      // Index 0 stays put, so the first date is the lower bound.
      if (selectedIndex - 1 >= 0) {
        selectedIndex--
        selectedCategories.clear()
        selectedCategories.addAll(availableCategories)
        showDate(resultDates.elementAt(selectedIndex))
      }
    }
  }

  private fun showDate(date: Date) {
    binding.dateText.text = LabsFormatter.dateFormat().format(date)
    val resultsForDate = resultsByDate?.get(date)
    // Each non-empty category contributes its name as a header followed by its results
    val items: MutableList<Any> = mutableListOf()
    // Categories with no results, or not selected, add nothing; one selected category valued x
    // with two results gives [x, r1, r2].
    sortedCategories.forEach { category ->
      if (selectedCategories.contains(category)) {
        val results = resultsForDate?.get(category).orEmpty()
        if (results.isNotEmpty()) {
          items.add(category.value)
          items.addAll(results)
        }
      }
    }
    adapter.setItems(items)
    // An empty list also covers a date whose results were all filtered out.
    if (items.isEmpty()) {
      showEmptyState()
    } else {
      binding.resultsList.visibility = View.VISIBLE
      binding.emptyText.visibility = View.GONE
    }
    val selectedIndex = selectedIndex
    // With a single date, index 0 takes the first branch and is also the last, so next is disabled.
    when {
      // Buttons are only tinted; the bounds checks in the step methods are what block moves past
      // either end.
      selectedIndex == 0 -> {
        binding.previousButton.setColorFilter(disabledColor)
        binding.nextButton.setColorFilter(if (resultDates.size > 1) enabledColor else disabledColor)
      }
      selectedIndex > 0 && selectedIndex < resultDates.size - 1 -> {
        binding.previousButton.setColorFilter(enabledColor)
        binding.nextButton.setColorFilter(enabledColor)
      }
      selectedIndex == resultDates.size - 1 -> {
        binding.previousButton.setColorFilter(enabledColor)
        binding.nextButton.setColorFilter(disabledColor)
      }
    }
  }
}
