/*
 * A bottom sheet where the user picks a date, adds biomarkers from a separate picker sheet and
 * saves them as lab results through LabResultsViewModel. Picked biomarkers are held as TestData
 * rows in ResultsAdapter. The save button passes the adapter's items and the selected date to the
 * view model. The sheet reacts to the view model's LiveData: a save result calls the success
 * listener and dismisses the sheet, the in-progress flag shows or hides a view, and errors open a
 * dialog.
 */
package app.labs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import app.chart.hideKeyboard
import app.chart.showDatePicker
import app.report2.OptionsBottomSheetFragment
import app.resources2.LayoutIds
import app.ui.binding.LoadingListBinding2
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.labs.TestLabModel
import com.obranor.ui.labs.market.TestLabPickerFragment
import labs.ui.DateFormats
import java.util.Date

class LabTestPickerFragment @JvmOverloads constructor(private val layoutId: Int = LayoutIds.addLabResultsSheet) :
    OptionsBottomSheetFragment() {

    /**
     * Lazy, so the view model is obtained on first use; requireActivity needs the fragment to be
     * attached by then.
     */
    private val viewModel by lazy {
        LabResultsViewModel.ViewModelFactory.obtainViewModel(
            this,
            requireActivity()
        )
    }

    private val adapter = ResultsAdapter(::onRecordRemoved)

    private var _binding: LoadingListBinding2? = null
    /**
     * Throws if used before onViewCreated binds the view.
     */
    private val binding get() = _binding!!
    /**
     * Set only through create; an instance built any other way has no listener, and the save
     * result is then ignored apart from dismissing the sheet.
     */
    private var successListener: ((Boolean) -> Unit)? = null
    /**
     * Defaults to the moment the fragment is constructed.
     */
    private var selectedDate = Date()

    override val layoutRes: Int
        get() = layoutId

    companion object {

        fun create(saveResultsSuccessListener: (Boolean) -> Unit): LabTestPickerFragment {
            return LabTestPickerFragment().apply {
                successListener = saveResultsSuccessListener
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = LoadingListBinding2.bind(view)
        // Shows the default date before the user picks one.
        refreshDateText()
        binding.vgFirst.adapter = adapter
        binding.vgFirst.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                this.setDrawable(ColorDrawable(Color.BLACK))
            }
        )
        binding.text.setOnClickListener { openDatePicker() }
        binding.icon.setOnClickListener { openBiomarkerMarket() }
        binding.button.setOnClickListener {
            viewModel.saveResults(selectedDate, adapter.items)
        }
        viewModel.apply {
            savingState.observe(this@LabTestPickerFragment) {
                successListener?.invoke(it)
                // Dismisses even when the fragment's state has already been saved, where a plain
                // dismiss would throw.
                dismissAllowingStateLoss()
            }
            savingStateSource.observe(this@LabTestPickerFragment) {
                binding.textTwo.visibility = if (it) View.VISIBLE else View.GONE
            }
            errorState.observe(this@LabTestPickerFragment) {
                CustomDialogBuilder.showResourceDialog(requireContext(), it.second, it.first)
            }
        }
    }

    private fun openBiomarkerMarket() {
        activity?.supportFragmentManager?.let {
            TestLabPickerFragment.createWithListener(::onBiomarkerSelected)
                .show(it, TestLabPickerFragment::class.java.simpleName)
        }
    }

    private fun onBiomarkerSelected(key: TestLabModel) {
        // A biomarker already in the list is ignored, compared by equality of its model.
        if (adapter.items.any { it.model == key }) return
        adapter.add(TestData(key))
        binding.button.isEnabled = true
    }

    private fun onRecordRemoved(entry: TestData) {
        // Hides the keyboard only when a row was actually removed.
        if (adapter.remove(entry)) {
            activity?.hideKeyboard()
        }
        // The save button stays disabled while the list is empty.
        binding.button.isEnabled = adapter.items.isNotEmpty()
    }

    private fun openDatePicker() {
        activity?.showDatePicker(selectedDate, ::onDateChanged)
    }

    private fun onDateChanged(date: Date) {
        selectedDate = date
        refreshDateText()
    }

    private fun refreshDateText() {
        binding.text.text = DateFormats.displayDateFormat().format(selectedDate)
    }
}
