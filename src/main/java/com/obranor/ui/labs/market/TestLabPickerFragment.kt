/*
 * Shows a bottom sheet that lists test labs from the market view model's catalog and filters them
 * as the user types a search. handleResult copies the catalog, sorted by map key, into items, and
 * onQueryTextChange derives every filtered view from that list. Tapping an entry calls the
 * listener set through createWithListener or setListener. If there is no listener, it asks the
 * activity-scoped LabResultsViewModel to navigate to a lab search filtered by the entry's key, and
 * either way it then dismisses the sheet. Errors open a dialog, and closing that dialog finishes
 * the host activity.
 */
package com.obranor.ui.labs.market

import app.labs.adapters.TestLabAdapter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import app.report2.OptionsBottomSheetFragment
import app.report2.setSearchHint
import com.obranor.core.models.labs.TestLabModel
import app.ui.binding.LoadingListBinding3
import app.ui.components.CustomDialogBuilder
import labs.ui.LabNavigation
import labs.ui.LabResultsViewModel
import app.data.Resource
import app.data.ResourceStatus
import app.resources2.LayoutIds
import app.resources2.ResourceIds2

class TestLabPickerFragment(
    @LayoutRes private val layoutId: Int = LayoutIds.testLabPicker
) : OptionsBottomSheetFragment(), SearchView.OnQueryTextListener {
    companion object {
        fun create(): TestLabPickerFragment {
            return TestLabPickerFragment()
        }
        
        fun createWithListener(listener: (TestLabModel) -> Unit): TestLabPickerFragment {
            return TestLabPickerFragment().apply {
                setListener(listener)
            }
        }
    }
    
    /**
     * Assigned in onViewCreated; the binding getter throws if used before that.
     */
    private var _binding: LoadingListBinding3? = null
    
    private val binding: LoadingListBinding3
        get() = _binding!!
    
    private val activityViewModel by lazy {
        createActivityViewModel()
    }
    
    private val parentViewModel by lazy {
        createParentViewModel()
    }
    
    private val adapter by lazy { createAdapter() }
    
    /**
     * Full unfiltered catalog; search results are always computed from this list, never from the
     * adapter's contents.
     */
    private val items = mutableListOf<TestLabModel>()
    
    private var listener: ((TestLabModel) -> Unit)? = null
    
    override val layoutRes: Int
        get() = layoutId
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        _binding = LoadingListBinding3.bind(view)
        
        binding.header.root.setSearchHint(
            getString(ResourceIds2.searchHint)
        )
        
        // Opens the search field at once; onResume then clears its focus.
        binding.header.searchView.onActionViewExpanded()
        binding.header.searchView.setOnQueryTextListener(this)
        binding.list.adapter = adapter
        
        val decoration = DividerItemDecoration(binding.list.context, DividerItemDecoration.VERTICAL)
        
        decoration.setDrawable(ColorDrawable(Color.BLACK))
        binding.list.addItemDecoration(decoration)
        
        observeData()
    }
    
    override fun onResume() {
        super.onResume()
        binding.header.searchView.clearFocus()
    }
    
    /**
     * Submitting does nothing extra, because filtering already happens on every text change.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return true
    }
    
    override fun onQueryTextChange(newText: String?): Boolean {
        val filteredItems: List<TestLabModel>
        
        // A null or empty query shows all items. Otherwise the match is a case-insensitive
        // substring test on the name, or on biomarkerDesc when it is non-null, so "glu" matches a
        // name "Glucose".
        if (newText.isNullOrEmpty()) {
            filteredItems = items
        } else {
            val lowerQuery = newText.lowercase()
            val matches = mutableListOf<TestLabModel>()
            
            items.forEach {
                if (it.name.lowercase().contains(lowerQuery) ||
                    it.biomarkerDesc?.lowercase()?.contains(lowerQuery) == true) {
                    matches += it
                }
            }
            
            filteredItems = matches
        }
        
        adapter.setItems(filteredItems)
        // The empty message is shown only when no items match.
        updateEmptyState(filteredItems)
        
        return true
    }
    
    fun setListener(function: (TestLabModel) -> Unit) {
        this.listener = function
    }
    
    private fun onBiomarkerClicked(biomarker: TestLabModel) {
        // invoke returns a non-null Unit, so the navigation fallback runs only when no listener is
        // set.
        listener?.invoke(biomarker)
            ?: parentViewModel.navigate(
                nav = LabNavigation.LabSearchNavigation(
                    filter = biomarker.key
                )
            )
        
        // Uses the state-loss variant so dismissing does not throw if the fragment state has
        // already been saved.
        dismissAllowingStateLoss()
    }
    
    private fun createParentViewModel(): LabResultsViewModel {
        // Scoped to the activity, so the navigation request goes to the instance the host activity
        // shares.
        return ViewModelProvider(requireActivity()).get(LabResultsViewModel::class.java)
    }
    
    private fun updateEmptyState(items: List<TestLabModel>) {
        binding.message.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }
    
    private fun createActivityViewModel(): LabMarketViewModel {
        return LabMarketViewModel.LabMarketViewModelFactory.getViewModel(
            requireActivity() as AppCompatActivity
        )
    }
    
    private fun observeData() {
        activityViewModel.catalogProducts.observe(viewLifecycleOwner) { handleResult(it) }
    
        activityViewModel.errors.observe(viewLifecycleOwner) { showError(it) }
    }
    
    private fun handleResult(state: Resource<*>) {
        if (state.status == ResourceStatus.LOADING) {
            binding.loadingView.setLoading(true)
            return
        }
        
        if (state.status == ResourceStatus.SUCCESS) {
            // Data must be a map keyed by String; toSortedMap orders entries by key, not by name,
            // and null data gives an empty list.
            val result = (state.data as Map<String, TestLabModel>?)?.toSortedMap()?.values ?: emptyList()
            
            items.clear()
            items.addAll(result)
            // Shows the whole catalog again, whatever text is currently in the search field.
            adapter.setItems(items)
            
            updateEmptyState(items)
        }
        
        binding.loadingView.setLoading(false)
    }
    
    private fun showError(message: String?) {
        activity?.let {
            // The message is forced non-null, so posting a null error throws.
            CustomDialogBuilder.showMessageDialog(it, message!!) {
                closeDialog()
            }
        }
    }
    
    /**
     * Closing the error dialog finishes the whole host activity, not only this sheet.
     */
    private fun closeDialog() {
        activity?.finish()
    }
    
    private fun createAdapter(): TestLabAdapter {
        return TestLabAdapter(::onBiomarkerClicked)
    }
}
