/*
 * Lets the user tick lab test categories and passes the chosen list to a callback. show() must set
 * the listener and the starting selection before the fragment is shown. onViewCreated then builds
 * one row per available category, checked when it appears in selectedCategories. The action button
 * reports the adapter's checked rows, a title tap reports every category, and a subtitle tap only
 * ticks every row.
 */
package app.labtests.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.report2.setDialogWidthPercent
import app.ui.binding.ReportListBinding
import com.obranor.core.models.labs.LabTestCategory

/**
 * Dialog for selecting lab test categories.
 */
class CategoryPickerDialog : DialogFragment() {

    companion object {
        fun show(
            activity: AppCompatActivity,
            selectedCategories: List<LabTestCategory>,
            updateListener: (List<LabTestCategory>) -> Unit
        ) {
            val dialog = CategoryPickerDialog()
            dialog.setUpdateListener(updateListener)
            // Categories missing from availableForAndroid stay in this list but are never shown,
            // because buildCategories maps only the available list.
            dialog.selectedCategories.addAll(selectedCategories)
            dialog.isCancelable = true
            dialog.show(activity.supportFragmentManager, null)
        }
    }

    private var binding: ReportListBinding? = null
    private var updateListener: ((List<LabTestCategory>) -> Unit)? = null
    var selectedCategories = mutableListOf<LabTestCategory>()
        private set
    private val adapter = CategoryAdapter()

    fun setUpdateListener(updateListener: ((List<LabTestCategory>) -> Unit)?) {
        this.updateListener = updateListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog the system re-creates has lost its listener and selection, so it closes
        // instead of offering choices that reach nobody.
        if (updateListener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ReportListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        setDialogWidthPercent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is set in onCreateView, which runs before this method, so it is non-null here.
        binding!!.itemList.adapter = adapter

        binding!!.actionButton.setOnClickListener {
            updateListener?.invoke(adapter.selectedCategories())
            // Dismissal is posted so that it runs after the callback and the current click
            // handling have returned.
            view.post { dismissAllowingStateLoss() }
        }

        // Title tap - select all
        binding!!.titleText.setOnClickListener {
            selectedCategories.clear()
            selectedCategories.addAll(LabTestCategory.availableForAndroid)
            // The rows are rebuilt from the updated selection, so every box shows checked before
            // the delayed close.
            refreshItems()
            // Report all categories and close after a short delay
            view.postDelayed({
                updateListener?.invoke(LabTestCategory.availableForAndroid)
                dismissAllowingStateLoss()
            }, 200)
        }

        // Subtitle tap - check all items without closing
        binding!!.subtitleText.setOnClickListener {
            // Only the adapter rows change and selectedCategories keeps its old contents. A later
            // refreshItems would bring back the earlier ticks, while the action button would
            // report every category.
            adapter.setItems(LabTestCategory.availableForAndroid.map { 
                CategoryAdapter.SelectableCategory(it, true) 
            })
        }

        refreshItems()
    }

    private fun refreshItems() {
        adapter.setItems(buildCategories())
    }

    private fun buildCategories(): List<CategoryAdapter.SelectableCategory> {
        // Example: with available categories [A, B, C] and selectedCategories [B], the rows are A
        // unchecked, B checked and C unchecked.
        return LabTestCategory.availableForAndroid
            .map { CategoryAdapter.SelectableCategory(it, selectedCategories.contains(it)) }
    }
}
