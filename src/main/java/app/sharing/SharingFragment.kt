/*
 * A Conductor screen that lists shares in a RecyclerView with pull-to-refresh and sends switch
 * changes to the data layer. onCreateView inflates the view, builds the director and adapter, and
 * runs the first load. loadShares runs again on each swipe; on the main thread it stops the
 * refresh spinner and hands the results to the adapter. Errors from loading or toggling are only
 * logged.
 */
package app.sharing

import com.bluelinelabs.conductor.Controller
import logging.ErrorLogger
import rx.android.schedulers.AndroidSchedulers
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentBinding
import com.obranor.core.models.ShareModel

class SharingFragment : Controller(), ShareAdapter.ShareToggleListener {

    private var binding: FragmentBinding? = null
    private lateinit var director: SharingDirector
    private lateinit var adapter: ShareAdapter

    /**
     * Throws while no view exists, that is before onCreateView or after onDestroyView.
     */
    private fun getBinding(): FragmentBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = FragmentBinding.inflate(inflater, container, false)
        // Throws if the controller is not attached to an activity when its view is created.
        director = SharingDirector(activity!!)
        adapter = ShareAdapter(this)
        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(activity!!))
        binding!!.recyclerView.setAdapter(adapter)
        binding!!.swipeRefresh.setOnRefreshListener { loadShares() }
        loadShares()
        return getBinding().getRoot()
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Dropping the binding releases the destroyed view; the ?. calls in loadShares let a late
        // result arrive without touching it.
        binding = null
    }

    private fun loadShares() {
        director.getShares().observeOn(AndroidSchedulers.mainThread()).subscribe({ shares ->
            binding?.swipeRefresh?.isRefreshing = false
            updateAdapter(shares)
        }) { throwable ->
            binding?.swipeRefresh?.isRefreshing = false
            ErrorLogger.log(throwable)
        }
    }

    override fun onShareToggled(id: String, status: Boolean) {
        // A successful result needs no handling because the switch already shows the new state; a
        // failure is only logged.
        director.toggleShare(id, status).observeOn(AndroidSchedulers.mainThread()).subscribe({ }) { throwable ->
            ErrorLogger.log(throwable)
        }
    }

    private fun updateAdapter(shares: ArrayList<ShareModel>) {
        adapter.submitItems(shares)
    }
}
