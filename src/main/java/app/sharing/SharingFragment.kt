package app.sharing

import M2.d_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.FragmentBinding
import com.obranor.core.models.ShareModel

class SharingFragment : d_2(), ShareAdapter.ShareToggleListener {

    private var binding: FragmentBinding? = null
    private lateinit var director: SharingDirector
    private lateinit var adapter: ShareAdapter

    /**
     * Valid only between D0 setting the binding and F0 clearing it; calling it outside that window
     * throws.
     */
    private fun getBinding(): FragmentBinding = binding!!

    override fun D0(inflater: LayoutInflater, container: ViewGroup): View {
        binding = FragmentBinding.inflate(inflater, container, false)
        director = SharingDirector(Z()!!)
        adapter = ShareAdapter(this)
        binding!!.recyclerView.setLayoutManager(LinearLayoutManager(Z()!!))
        binding!!.recyclerView.setAdapter(adapter)
        // Pull-to-refresh reloads the same list as the first load.
        binding!!.swipeRefresh.setOnRefreshListener { loadShares() }
        loadShares()
        return getBinding().getRoot()
    }

    override fun F0(view: View) {
        super.F0(view)
        // Cleared so the fragment keeps no reference to the view's binding after F0.
        binding = null
    }

    private fun loadShares() {
        director.getShares().C(Ra.a_2.b()).K({ shares -> updateAdapter(shares) }) { throwable ->
            fb.a_2.b(throwable)
        }
    }

    /**
     * The toggle result is not written back to the list; the switch keeps what the user set.
     */
    override fun onShareToggled(id: String, status: Boolean) {
        director.toggleShare(id, status).C(Ra.a_2.b()).G()
    }

    private fun updateAdapter(shares: ArrayList<ShareModel>) {
        adapter.submitItems(shares)
    }
}
