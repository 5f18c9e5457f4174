/*
 * Lab results screen with overview, results and market tabs, picked through TitledImageAdapter's
 * selection filter so that only one content view is visible. Child screens open through one
 * ActivityResultLauncher with request codes 99, 100 and 101 carried in the pair.
 * handleActivityResult sends their results back to the market, overview or results view.
 * Navigation requests arrive as NavEvents from an activity-scoped LabResultsViewModel.
 * onCreateView must run before anything launches, because it inflates the binding and registers
 * the launcher.
 */
package labs.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.chart.NavEvent
import app.chart.PickContract
import app.chart.toAppCompatActivity
import app.resources2.CardDrawables
import app.resources2.ResourceIds2
import base.BaseFragment
import app.ui.binding.LabResultsBinding
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.labs.LabProductModel
import com.obranor.core.models.labs.LabResultModel
import com.obranor.ui.common.ProActivity
import com.obranor.ui.common.TitledImageAdapter
import com.obranor.ui.common.WrapperActivity
import com.obranor.ui.labs.detail.LabResultDetailActivity
import com.obranor.ui.labs.market.LabMarketFragment
import com.obranor.ui.labs.market.LabProductDetailActivity
import com.obranor.ui.labs.market.TestLabPickerFragment
import com.google.gson.Gson

/**
 * Will handle laboratory results
 */
class LabResultsFragment: BaseFragment(), TitledImageAdapter.SelectionFilter {

    companion object

    private var _binding: LabResultsBinding? = null

    /**
     * Reading binding before onCreateView sets _binding throws NullPointerException.
     */
    private val binding: LabResultsBinding get() = _binding!!

    private lateinit var launcher: ActivityResultLauncher<Pair<Intent, Int>>
    private var adapter: TitledImageAdapter? = null
    private var navObserver: Observer<NavEvent>? = null
    /**
     * Scoped to the activity, so other screens in the same activity post to the same instance.
     */
    private val viewModel: LabResultsViewModel by lazy {
        ViewModelProvider(toAppCompatActivity()).get(LabResultsViewModel::class.java)
    }

    /**
     * isSelectable compares its position argument with these ids, and indexOf maps an id back to a
     * list index: labTabResults gives 1, and an unknown value gives -1.
     */
    private val tabTitles: List<Int> =
        listOf(
            ResourceIds2.labTabOverview,
            ResourceIds2.labTabResults,
            ResourceIds2.labTabMarket
        )

    /**
     * Must stay in the same order as tabTitles, since both lists are passed to one adapter.
     */
    private val tabIcons: List<Int> = listOf(
        CardDrawables.icLabOverview,
        CardDrawables.icLabResults,
        CardDrawables.icLabMarket
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {

        _binding = LabResultsBinding.inflate(inflater, container, false)

        val adapter = TitledImageAdapter(
            toAppCompatActivity(), tabTitles, tabIcons, this)

        adapter.selectedPosition = 0

        this.adapter = adapter

        binding.tabsList.setAdapter(adapter)

        binding.overviewView.run {
            setLoadingListener(this@LabResultsFragment::showLoadingView)

            setDeleteListener {
                // The origin string comes back in the 101 result and decides which view reloads.
                openResultDetail(it, "FROM_OVERVIEW")
            }
        }

        binding.resultsView.setDeleteListener {
            openResultDetail(it, "FROM_RESULTS")
        }

        // The callback hands requestCode, resultCode and data to handleActivityResult, which
        // routes on the code given in each launch pair.
        launcher = toAppCompatActivity().activityResultRegistry.register("lab_results_pick", PickContract()){
            handleActivityResult(it.requestCode, it.resultCode, it.data)
        }

        binding.marketView.cartView.setOnClickListener {
            onAddClicked()
        }

        observeViewModel()

        return binding.root
    }

    private fun openMenuActivity(){
        val context = activity ?: return

        val intent = Intent(context, WrapperActivity::class.java)
        intent.putExtra("menu_view", ResourceIds2.labCartMenu)

        // Code 100 refreshes the cart on return, whatever the result code.
        launcher.launch(Pair(intent, 100))
    }


    override fun isSelectable(position: Int): Boolean {

        // Choosing the market tab opens ProActivity with a store URL and returns false, so the
        // visible view and the selection stay unchanged.
        if(position == ResourceIds2.labTabMarket){
            val intent = Intent(activity, ProActivity::class.java)
            intent.putExtra("url", "https://store.example/shop")
            startActivity(intent)
            return false
        }

        // All three views are hidden first, so at most one is visible afterwards.
        binding.overviewView.visibility = View.GONE
        binding.resultsView.visibility = View.GONE
        binding.marketView.visibility = View.GONE
        when(position){
            ResourceIds2.labTabOverview -> binding.overviewView.visibility = View.VISIBLE
            ResourceIds2.labTabResults -> binding.resultsView.visibility = View.VISIBLE
            ResourceIds2.labTabMarket -> binding.marketView.visibility = View.VISIBLE
            else -> Unit
        }
        adapter?.selectedPosition = tabTitles.indexOf(position)
        adapter?.notifyDataSetChanged()
        return true
    }


    /**
     * Opens the result detail activity
     *
     * [origin] gives an info from which screen the detail was called
     */
    private fun openResultDetail(model: LabResultModel, origin:String){
        val context = activity ?: return

        val intent = createResultDetailIntent(context, model, origin)
        // Code 101 reloads the overview or results list when the detail screen returns RESULT_OK.
        launcher.launch(Pair(intent, 101))
    }


    private fun showLoadingView(show:Boolean){
        binding.loadingView.setLoading(show)
    }


    /**
     * Handles nav events from the viewModel
     */
    private fun observeViewModel(){
        // Observed with the activity as lifecycle owner, so events keep arriving while the
        // activity is active. One observer per view: onDestroyView removes it, and a view made
        // again (also in a new activity after a configuration change) observes anew.
        navObserver?.let { viewModel.results.removeObserver(it) }
        // A null content ends handling with no navigation.
        val observer = Observer<NavEvent> { event ->

            val nav = event.getContent() as LabNavigation? ?: return@Observer

            when(nav){

                LabNavigation.OpenMarket -> {
                    TestLabPickerFragment.create()
                        .show(toAppCompatActivity().supportFragmentManager,
                            TestLabPickerFragment::class.java.simpleName)
                }

                is LabNavigation.LabProductDetailNavigation -> {
                    val intent = LabProductDetailActivity.createIntent(
                        toAppCompatActivity(), nav.lab)

                    // Code 99 either opens the product in the market view or adds it to the cart,
                    // depending on EXTRA_BUY_1 in the result.
                    launcher.launch(Pair(intent, 99))
                }

                is LabNavigation.LabSearchNavigation -> {
                    val manager = toAppCompatActivity().supportFragmentManager
                    // The market sheet's callback opens the cart menu through the same launcher.
                    LabMarketFragment.newInstance(nav.filter) {
                        openMenuActivity()
                    }.show(manager, LabMarketFragment::class.java.simpleName)
                }
            }
        }
        navObserver = observer
        viewModel.results.observe(toAppCompatActivity(), observer)
    }

    override fun onDestroyView() {
        navObserver?.let { viewModel.results.removeObserver(it) }
        navObserver = null
        super.onDestroyView()
    }


    private fun createResultDetailIntent(activity: Activity, model: LabResultModel, calledFrom:String): Intent {
        val intent = Intent(activity, LabResultDetailActivity::class.java)
        // The model is sent as Gson JSON, so the detail screen must read it back as the same
        // class.
        intent.putExtra("EXTRA_LAB_RESULT", Gson().toJson(model))
        // The result must return this value under the same key, because handleActivityResult reads
        // it for code 101.
        intent.putExtra("EXTRA_LAB_CALLED_FROM", calledFrom)
        return intent
    }


    /**
     * User tapped on the cart view
     */
    private fun onAddClicked(){
        // An empty cart shows a dialog instead of opening the menu.
        if(binding.marketView.getItemCount() > 0){
            openMenuActivity()
        }else{
            val context = activity ?: return

            CustomDialogBuilder.showTextDialog(context,
                context.getString(ResourceIds2.labCartEmptyMessage),
                context.getString(ResourceIds2.labCartEmptyTitle))
        }
    }

    private fun handleActivityResult(requestCode:Int, resultCode:Int, intent: Intent?){
        when (requestCode) {
            99 -> {
                if(resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK without extras or without EXTRA_PRODUCT throws
                    // IllegalArgumentException.
                    val extras = requireNotNull(intent?.extras)
                    val json = requireNotNull(extras.getString("EXTRA_PRODUCT"))
                    val product = Gson().fromJson(json, LabProductModel::class.java)
                    if(extras.getBoolean("EXTRA_BUY_1", false)){
                        binding.marketView.openProductDetail(product)
                    }else{
                        binding.marketView.addProduct(product)
                    }
                }
            }
            100 -> binding.marketView.refreshCart()

            101 -> {
                if(resultCode == Activity.RESULT_OK) {
                    val extras = requireNotNull(intent?.extras)
                    val reference = requireNotNull(extras.getString("EXTRA_LAB_CALLED_FROM"))
                    // Any other origin value is ignored.
                    if (reference == "FROM_OVERVIEW") {
                        binding.overviewView.refresh()
                    } else if (reference == "FROM_RESULTS") {
                        binding.resultsView.reload()
                    }
                }
            }
        }
    }
}
