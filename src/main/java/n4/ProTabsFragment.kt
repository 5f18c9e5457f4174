/*
 * Hosts a five-tab bar and the five content views it switches between. Titles and icons are
 * parallel lists, so index i pairs tabTitles[i] with tabIcons[i]. The adapter calls isSelectable
 * on each tap. That method hides every view, shows the chosen one, starts its load and records the
 * choice in selectedTab, so tapping the current tab does nothing. onAttach refreshes whichever
 * view is already visible.
 */
package n4

import app.ui.binding.ProAccountTabsBinding
import base.BaseFragment
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obranor.ui.common.TitledImageAdapter
import app.resources2.CardDrawables
import app.resources2.ResourceIds2

class ProTabsFragment : BaseFragment(), TitledImageAdapter.SelectionFilter {
    private var binding: ProAccountTabsBinding? = null
    private val tabTitles = listOf(ResourceIds2.tab_team_overview, ResourceIds2.tab_inbox, ResourceIds2.tab_clients,
        ResourceIds2.tab_marketing, ResourceIds2.tab_profile,)
    private val tabIcons =
        listOf(CardDrawables.ic_tab_team_overview, CardDrawables.ic_tab_inbox, CardDrawables.ic_tab_clients,
            CardDrawables.ic_tab_marketing, CardDrawables.ic_tab_profile)
    private var selectedTab = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = ProAccountTabsBinding.inflate(inflater, container, false)
        val adapter = TitledImageAdapter(
            requireNotNull(activity),
            tabTitles, tabIcons, this
        )
        // Position 3, the marketing tab in the lists above, is marked disabled in the adapter.
        adapter.disabledPositions.add(3);
        binding!!.recyclerView.setAdapter(adapter)

        return binding!!.root
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Only the first visible view in this order is refreshed; the marketing view has no reload
        // step.
        if (binding!!.gallaNixView.visibility == View.VISIBLE) {
            binding!!.gallaNixView.loadCharts()
        } else if (binding!!.clientsView.visibility == View.VISIBLE) {
            binding!!.clientsView.loadClients()
        } else if (binding!!.profileView.visibility == View.VISIBLE) {
            binding!!.profileView.reloadIfPending()
        } else if (binding!!.inboxView.visibility == View.VISIBLE) {
            binding!!.inboxView.requestRefresh()
        }
    }

    override fun isSelectable(position: Int): Boolean {
        // selectedTab starts at 0, so a selection equal to the current tab, including 0 before any
        // change, skips the switch and the reload.
        if (selectedTab != position) {
            val gallaNixView = binding!!.gallaNixView
            gallaNixView.setVisibility(View.GONE)
            binding!!.inboxView.setVisibility(View.GONE)
            binding!!.clientsView.setVisibility(View.GONE)
            binding!!.marketingView.setVisibility(View.GONE)
            binding!!.profileView.setVisibility(View.GONE)
            // Maps the position to a view by comparing it with the tab title constants. Team
            // overview, inbox and clients reload as they are chosen, and an unmatched value throws
            // IllegalArgumentException after all views have already been hidden.
            val toBeShown = if (position == ResourceIds2.tab_team_overview) {
                gallaNixView.loadCharts()
                gallaNixView
            } else if (position == ResourceIds2.tab_inbox) {
                binding!!.inboxView.requestRefresh()
                binding!!.inboxView
            } else if (position == ResourceIds2.tab_clients) {
                binding!!.clientsView.loadClients()
                binding!!.clientsView
            } else if (position == ResourceIds2.tab_marketing) {
                binding!!.marketingView
            } else if (position == ResourceIds2.tab_profile) {
                binding!!.profileView
            } else {
                throw IllegalArgumentException()
            }

            toBeShown.setVisibility(View.VISIBLE)
            selectedTab = position
        }

        // Always allows the selection, whether or not the tab changed.
        return true
    }
}
