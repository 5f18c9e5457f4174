/*
 * Drives a four-section wellness screen, where tapping a section in the top strip shows one of
 * four included panels and hides the rest. onCreateView must create the repository before
 * setupMainViews and the refresh methods run, because each of them reads it and does nothing while
 * it is null. The main panel, saved list and inbox load through Rx calls on the repository and
 * deliver results on the Android main thread. The my-pros list loads through refreshEngagements.
 * The inbox and my-pros subscriptions are kept, replaced on each refresh and unsubscribed in
 * onDestroyView. Pickers opened through one result launcher report back with a request code: 5
 * opens a search for the returned text and 6 reloads the inbox.
 */
package com.obranor.ui.wellness

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chart.PickContract
import app.report2.SpacingItemDecoration
import app.chart.toAppCompatActivity
import base.BaseFragment
import app.chat.ChatListAdapter
import app.ui.binding.ToolbarAppBarBinding
import logging.ErrorLogger
import app.resources2.CardDrawables
import app.resources2.MenuResources
import res.PluralResources
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import com.obranor.core.models.DFResult
import com.obranor.core.models.chat.ChatModel
import com.obranor.core.models.view.WellnessProData
import com.obranor.ui.common.ProActivity
import com.obranor.ui.common.TitledImageAdapter
import com.obranor.ui.common.WrapperActivity
import com.obranor.ui.search.SearchActivity
import com.google.gson.Gson
import rx.android.schedulers.AndroidSchedulers
import rx.Subscription as Disposable
import wellness.WellnessProAdapter
import wellness.WellnessRepository
import java.util.Date

class WellnessFragment : BaseFragment(), TitledImageAdapter.SelectionFilter, ProListAdapter.OnItemClickListener, ChatListAdapter.ChatClickListener {
    private lateinit var binding: ToolbarAppBarBinding
    /**
     * Section ids, in strip order. isSelectable turns an id back into an index with indexOf, so
     * this list and sectionTitleIds must stay in the same order.
     */
    private val sectionIds = listOf(
        ResourceIds2.sectionMain,
        ResourceIds2.sectionSaved,
        ResourceIds2.sectionMyPros,
        ResourceIds2.sectionInbox
    )
    /**
     * Titles, one per entry of sectionIds and at the same index.
     */
    private val sectionTitleIds = listOf(
        CardDrawables.sectionTitleMain,
        CardDrawables.sectionTitleSaved,
        CardDrawables.sectionTitleMyPros,
        CardDrawables.sectionTitleInbox
    )
    /**
     * Takes an intent paired with a request code. Its results go to onSearchResult, where 5 means
     * a search pick and 6 means a chat screen.
     */
    private lateinit var launcher: ActivityResultLauncher<Pair<Intent, Int>>

    /**
     * Null until onCreateView; the refresh methods check it and skip work while it is null.
     */
    private var repository: WellnessRepository? = null

    private var sectionAdapter: TitledImageAdapter? = null

    private var inboxAdapter: ChatListAdapter? = null

    /**
     * Holds the current chat-list load so that refreshInbox can cancel it before starting a new
     * one.
     */
    private var inboxSubscription: Disposable? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuResources.wellnessMenu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        this.binding = ToolbarAppBarBinding.inflate(inflater, container, false)
        // Registered on the host activity's registry under a fixed key, so that picker results are
        // routed back to onSearchResult.
        this.launcher = toAppCompatActivity().activityResultRegistry.register("wellness_pick",
            PickContract()) { result: PickContract.PickResult ->
            onSearchResult(result.requestCode, result.resultCode, result.data)
        }
        val context = requireActivity()
        this.sectionAdapter = TitledImageAdapter(context, sectionIds, sectionTitleIds, this)
        binding.itemsList.adapter = sectionAdapter

        // Must come before setupMainViews and the refresh calls below, which all read the
        // repository.
        this.repository = WellnessRepository(context)

        setupMainViews()

        binding.emptyInclude.list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Built over the shared myPros list, which refreshSaved later fills in place before
        // notifying this adapter.
        binding.emptyInclude.list.adapter = ProListAdapter(context, myPros, this,3)

        binding.listInclude.itemsList.adapter = myProsAdapter
        binding.listInclude.itemsList.addItemDecoration(SpacingItemDecoration(context))
        binding.listInclude.refreshLayout.setOnRefreshListener {
            refreshMyPros()
        }

        binding.summaryInclude.swipeRefresh.setOnRefreshListener {
            refreshInbox()
        }

        binding.summaryInclude.recyclerChats.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        inboxAdapter = ChatListAdapter(context, this)
        binding.summaryInclude.recyclerChats.adapter = inboxAdapter
        binding.wrapperButton.setOnClickListener {
            openWrapper()
        }

        // Loads all three data panels once the views and adapters exist, whichever section is
        // shown.
        refreshSaved()
        refreshMyPros()
        refreshInbox()
        return binding.root
    }

    override fun onDestroyView() {
        // Stops only the two kept subscriptions; the two loads started in setupMainViews and the
        // saved load are not held here.
        myProsSubscription?.unsubscribe()
        inboxSubscription?.unsubscribe()
        super.onDestroyView()
    }

    /**
     * menuID 2 opens a search for the item's name; any other value opens the detail screen with
     * the item serialized to JSON.
     */
    override fun onItemClick(position: Int, content: WellnessProData, menuID: Int) {
        if(menuID == 2)
        {
            val newIntent = Intent(activity, WellnessSearchActivity::class.java)
            newIntent.putExtra("search_result_key", content.name)
            startActivity(newIntent)
        }
        else
        {
            val detailIntent = Intent(activity, WellnessProActivity::class.java)
            detailIntent.putExtra("detail_key", Gson().toJson(content))
            startActivity(detailIntent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ResourceIds.helpMenuItem -> {
                openHelpScreen()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The argument is compared with section ids, not indexes. All four panels are hidden first,
     * then the matching one is shown, and the saved and inbox panels reload each time they are
     * shown. For an id not in sectionIds, every panel stays hidden and selectedPosition becomes
     * -1. The method always returns true.
     */
    override fun isSelectable(position: Int): Boolean {
        binding.footerInclude.root.visibility = View.GONE
        binding.emptyInclude.root.visibility = View.GONE
        binding.listInclude.root.visibility = View.GONE
        binding.summaryInclude.root.visibility = View.GONE

        when(position) {
            ResourceIds2.sectionMain -> {
                binding.footerInclude.root.visibility = View.VISIBLE
            }
            ResourceIds2.sectionSaved -> {
                binding.emptyInclude.root.visibility = View.VISIBLE
                refreshSaved()
            }
            ResourceIds2.sectionMyPros -> {
                binding.listInclude.root.visibility = View.VISIBLE
            }
            ResourceIds2.sectionInbox -> {
                binding.summaryInclude.root.visibility = View.VISIBLE
                refreshInbox()
            }
        }

        sectionAdapter?.selectedPosition = sectionIds.indexOf(position)
        sectionAdapter?.notifyDataSetChanged()
        return true
    }

    /**
     * On a first attach, before onCreateView, repository is still null, so refreshSaved and
     * refreshInbox return at once.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        refreshSaved()
        refreshInbox()
        refreshMyPros()
    }

    /**
     * A search text is acted on only when the picker returned RESULT_OK with request 5. Request 6
     * reloads the inbox whatever the result code, so that read state changed in the chat screen
     * shows up after a cancel too.
     */
    private fun onSearchResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == 5) {
                val searchText = data?.getStringExtra("search_result_key")
                val newIntent = Intent(activity, WellnessSearchActivity::class.java)
                newIntent.putExtra("search_result_key", searchText)
                startActivity(newIntent)
            }
        }
        if(requestCode == 6) {
            refreshInbox()
        }
    }

    /**
     * The last message is marked read locally before the chat opens, so the list updates at once.
     * Request 6 then reloads the inbox on return.
     */
    override fun onChatClick(chat: ChatModel) {
        (chat.lastMessage)?.read = true
        inboxAdapter?.notifyDataSetChanged()

        val newIntent = Intent(activity, WrapperActivity::class.java)
        val json = Gson().toJson(chat)
        newIntent.putExtra("menu_view", ResourceIds2.chatMenu)
        newIntent.putExtra("title", chat.title ?: "")
        newIntent.putExtra("chat_key", json)
        launcher.launch(Pair(newIntent, 6))
    }

    //region Internal

    private fun setupMainViews() {
        // Builds the main panel: five lists, a category list, a strip pairing each category with
        // its featured value and an icon, and two remote-loaded strips.
        val repository = this.repository ?: return

        binding.footerInclude.recyclerFirst.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.footerInclude.recyclerSecond.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        binding.footerInclude.recyclerThird.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.footerInclude.recyclerFourth.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.footerInclude.recyclerFifth.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

        val categories = repository.categories
        val featuredCategories = repository.featuredCategories

        val context = requireActivity()
        binding.footerInclude.recyclerSecond.adapter = TitleAdapter(context, categories, this)
        val content = ArrayList<WellnessProData>()

        val icons = listOf(
            CardDrawables.proIcon1,
            CardDrawables.proIcon2,
            CardDrawables.proIcon3,
            CardDrawables.proIcon4,
            CardDrawables.proIcon5,
            CardDrawables.proIcon6,
            CardDrawables.proIcon7,
            CardDrawables.proIcon8,
            CardDrawables.proIcon9,
            CardDrawables.proIcon10,
            CardDrawables.proIcon11
        )

        // Pairs entries by index. categories may hold at most eleven entries, one per icon, and
        // featuredCategories at least as many as categories; otherwise indexing throws. With three
        // categories, items 0 to 2 use proIcon1 to proIcon3.
        for (i in categories.indices) {
            val proData = WellnessProData(categories[i], featuredCategories[i])
            proData.img_resource = icons[i]
            content.add(proData)
        }
        binding.footerInclude.recyclerFirst.adapter = ProListAdapter(context, content, this, 2)
        binding.footerInclude.titleOne.setOnClickListener {
            searchOpen(categories)
        }
        binding.footerInclude.titleTwo.setOnClickListener {
            openWrapper()
        }
        binding.footerInclude.titleThree.setOnClickListener {
            openWrapper()
        }
        binding.footerInclude.contentLayout.setOnClickListener {
            openUrl()
        }

        // An empty response hides the fifth title, while the third list keeps no adapter. A
        // failure is only logged and leaves the section as it was.
        repository.loadMyResponses()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { result: List<WellnessProData> ->
                    if (result.isEmpty()) {
                        binding.footerInclude.titleFive.visibility = View.GONE
                    } else {
                        binding.footerInclude.recyclerThird.adapter = ProListAdapter(requireActivity(), result, this, 0)
                    }
                },

                { error: Throwable? ->
                    ErrorLogger.log(error)
                }
            )

        val searches = repository.getRecentSearches()

        // A null recent-search list is sent as an empty list. An empty result hides the fourth
        // title.
        repository.searchServices(searches ?: listOf())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { result: List<WellnessProData> ->
                    if (result.isEmpty()) {
                        binding.footerInclude.titleFour.visibility = View.GONE
                    } else {
                        binding.footerInclude.recyclerFourth.adapter = ProListAdapter(requireActivity(), result, this, 0)
                    }
                },

                { error: Throwable? ->
                    ErrorLogger.log(error)
                }
            )
    }

    /**
     * Sends the category names as JSON, and the key under which the search screen keeps recent
     * entries. Request 5 routes the picked text back to onSearchResult.
     */
    private fun searchOpen(categories: List<String>) {
        val newIntent = Intent(activity, SearchActivity::class.java)
        val json = Gson().toJson(categories)
        newIntent.putExtra("search_key", json)
        newIntent.putExtra("recent_key", "wellness_searches")
        launcher.launch(Pair(newIntent, 5))
    }

    private fun refreshSaved() {
        val repository = this.repository ?: return

        val saved = binding.emptyInclude

        // A non-empty result replaces myPros in place and shows the list. An empty result shows
        // the footer and hides the list, leaving the previous items in myPros.
        repository.loadFavoriteServices()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { result ->
                    if (result.isNotEmpty()) {
                        myPros.clear()
                        myPros.addAll(result)

                        saved.list.adapter?.notifyDataSetChanged()
                        saved.footer.visibility = View.GONE
                        saved.list.visibility = View.VISIBLE
                    } else {
                        saved.footer.visibility = View.VISIBLE
                        saved.list.visibility = View.GONE
                    }
                },

                { error ->
                    ErrorLogger.log(error)
                }
            )
    }

    private fun refreshInbox() {
        val repository = this.repository ?: return

        val inbox = binding.summaryInclude
        // Read once before loading. A chat counts as unread only when its last message was sent by
        // a user other than this id.
        val userId = repository.user?.id

        // Cancels any earlier load so that only the newest result fills the list.
        inboxSubscription?.unsubscribe()
        inboxSubscription = repository.listChatsWithRefresh()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { result ->
                    inbox.swipeRefresh.isRefreshing = false
                    inbox.loadingView.visibility = View.GONE

                    // The items are cleared and refilled in the adapter's own list, which is then
                    // notified.
                    inboxAdapter?.items?.clear()
                    // newest last message first
                    inboxAdapter?.items?.addAll(result.sortedWith { el, other ->
                        val date1 = el.lastMessage?.getDate() ?: Date()
                        val date2 = other.lastMessage?.getDate() ?: Date()
                        compareValues(date2, date1)
                    })
                    inboxAdapter?.notifyDataSetChanged()

                    // chats whose last message is unread and was sent by someone else
                    val totalUnread = result.count { el ->
                        if (el.lastMessage?.read == false && el.lastMessage?.userId != userId) {
                            return@count true
                        } else {
                            return@count false
                        }
                    }
                    // When the fragment is detached, activity is null and the label is left as it
                    // was.
                    val context = activity
                    // totalUnread is passed both as the plural quantity and as the format
                    // argument, so 1 and 3 pick different plural forms showing those numbers.
                    inbox.txtNewMessages.text = context?.resources?.getQuantityString(
                        PluralResources.unreadMessages,
                        totalUnread,
                        totalUnread
                    )
                },

                { error ->
                    inbox.swipeRefresh.isRefreshing = false
                    inbox.loadingView.visibility = View.GONE

                    ErrorLogger.log(error)
                }
            )
    }

    //endregion
    //region My Pros

    private val myPros = ArrayList<WellnessProData>()
    /**
     * Created on first use in onCreateView; a click on an item opens its detail screen.
     */
    private val myProsAdapter by lazy { WellnessProAdapter(::onMyProItemClicked) }
    private var myProsSubscription: Disposable? = null

    private fun refreshMyPros() {
        val binding = binding.listInclude

        myProsSubscription?.unsubscribe()
        // When repository is null, the safe call leaves myProsSubscription null and nothing loads.
        myProsSubscription = repository?.refreshEngagements()
            ?.subscribe(
                { result ->
                    binding.errorText.visibility = View.GONE
                    binding.emptyText.visibility = View.VISIBLE
                    binding.refreshLayout.isRefreshing = false

                    when (result) {
                        is DFResult.Success -> {
                            myProsAdapter.setItems(result.data)

                            if (result.data.isNotEmpty()) {
                                binding.errorText.visibility = View.GONE
                                binding.emptyText.visibility = View.GONE
                            }
                        }

                        is DFResult.Failure -> {
                            ErrorLogger.log(result.throwable)
                            myProsAdapter.setItems(listOf())
                            showMyProsEmpty()
                        }
                    }
                },

                { error ->
                    ErrorLogger.log(error)
                    showMyProsEmpty()
                }
            )
    }

    /**
     * Hides the error text and shows the empty text in the my-pros panel.
     */
    private fun showMyProsEmpty() {
        binding.listInclude.errorText.visibility = View.GONE
        binding.listInclude.emptyText.visibility = View.VISIBLE
    }

    /**
     * Opens the wrapper screen on its wrapper menu view; the main panel's second and third titles
     * and the wrapper button call it.
     */
    private fun openWrapper() {
        val newIntent = Intent(activity, WrapperActivity::class.java)
        newIntent.putExtra("menu_view", ResourceIds2.menuWrapper)
        startActivity(newIntent)
    }

    /**
     * Opens the same detail screen as onItemClick's default case, with the item serialized to JSON
     * under detail_key.
     */
    private fun onMyProItemClicked(content: WellnessProData) {
        val newIntent = Intent(activity, WellnessProActivity::class.java)
        newIntent.putExtra("detail_key", Gson().toJson(content))
        startActivity(newIntent)
    }

    /**
     * Does nothing when detached. The helpMenu id serves both as the menu view and as the string
     * resource for the title, and back is set to false.
     */
    private fun openHelpScreen() {
        val context = activity ?: return
        val newIntent = Intent(context, WrapperActivity::class.java)
        newIntent.putExtra("menu_view", ResourceIds2.helpMenu)
        newIntent.putExtra("title", context.getString(ResourceIds2.helpMenu))
        newIntent.putExtra("back", false)
        startActivity(newIntent)
    }

    /**
     * Opens ProActivity on the given url. The main panel's content layout calls it with the
     * default value.
     */
    private fun openUrl(url: String = "https://forms.example/to/wmE4Rh") {
        val newIntent = Intent(activity, ProActivity::class.java)
        newIntent.putExtra("url", url)
        startActivity(newIntent)
    }

    //endregion
}
