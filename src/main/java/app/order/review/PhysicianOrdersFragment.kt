/*
 * Shows a physician's orders in two lists, available and selected, switched by a two-entry tab
 * strip, and lets the user approve, print or share them. Requests go out as pushes onto the screen
 * model's subjects for reload, approval and physician change. Results come back on its
 * observables, which are observed on the main thread and feed the load and approval handlers.
 * Approving a batch records a total, sends each id, and counts each reply until processed plus
 * skipped reach that total. onCreateView must run first, because every handler reads the binding
 * through a non-null assertion.
 */
package app.order.review

import app.chart.DialogHelper
import app.chart.PickContract
import app.chart.toAppCompatActivity
import app.ui.binding.MainScreenBinding
import app.ui.binding.RecyclerListBinding2
import base.BaseFragment
import app.ui.components.CustomDialogBuilder
import app.ui.components.MultipleChoiceAdapter
import app.ui.components.MultipleChoiceItem
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.CardDrawables
import app.resources2.ResourceIds2
import com.obranor.core.managers.PhysicianManager
import com.obranor.core.models.physician.POModel
import com.obranor.core.models.physician.PhysicianModel
import com.obranor.ui.common.PopupActivity
import com.obranor.ui.common.TitledImageAdapter
import com.google.gson.Gson
import logging.ErrorLogger
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Serves as the tab strip's filter through isSelectable, and as the listener for both order
 * adapters' clicks and selection changes.
 */
class PhysicianOrdersFragment : BaseFragment(), TitledImageAdapter.SelectionFilter, OrderAdapter.SelectionListener {

    /**
     * Set in onCreateView; getBinding asserts it is non-null, so any handler that runs before then
     * throws.
     */
    private var binding: MainScreenBinding? = null
    /**
     * Registered in onCreateView; onOrderClicked launches through it, and the callback hands the
     * reply to applyPopupResult.
     */
    private lateinit var launcher: ActivityResultLauncher<Pair<Intent, Int>>
    private var viewModel: PhysicianScreenModel? = null

    private val disposables = CompositeSubscription()

    /**
     * Holds orders not yet approved. An order moves from here to selectedAdapter once it is
     * approved or printed successfully.
     */
    private var availableAdapter: OrderAdapter? = null
    private var selectedAdapter: OrderAdapter? = null

    /**
     * Decides which adapter the select-all toggle and the action button act on.
     */
    private var availableTabSelected = true
    /**
     * Set to true before every reload request and passed to updateItems with the loaded list.
     */
    private var showAll = false

    /**
     * Matches sectionIds by index: each tab id is paired with the icon at the same position.
     */
    private val tabIds = listOf(ResourceIds2.availableTab, ResourceIds2.selectedTab)

    private val sectionIds = listOf(CardDrawables.availableIcon, CardDrawables.selectedIcon)

    /**
     * Batch progress: submitSelected sets totalCount and resets the other two. Each approval reply
     * then adds to processedCount, or to skippedCount when its id is empty.
     */
    private var totalCount = 0
    private var processedCount = 0
    private var skippedCount = 0

    private fun getBinding(): MainScreenBinding = binding!!

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup
    ): View {
        binding = MainScreenBinding.inflate(inflater, container, false)
        getBinding().historyList.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        val adapter = TitledImageAdapter(activity!!, tabIds, sectionIds, this)
        getBinding().historyList.adapter = adapter
        getBinding().valueText.setText(ResourceIds2.ordersTitle)
        // The physician switcher only matters with more than one allowed mail, so it is hidden for
        // zero or one.
        getBinding().icon.visibility = if (PhysicianManager.allowedMails.size <= 1) View.GONE else View.VISIBLE
        availableAdapter = OrderAdapter(activity!!, 1, this)
        selectedAdapter = OrderAdapter(activity!!, 2, this)
        getBinding().secondaryList.layoutManager = LinearLayoutManager(activity)
        getBinding().primaryList.layoutManager = LinearLayoutManager(activity)
        // Available orders go in secondaryList and selected ones in primaryList; isSelectable
        // swaps which of the two is visible.
        getBinding().secondaryList.adapter = availableAdapter
        getBinding().primaryList.adapter = selectedAdapter
        // Must come before updatePhysicianLabel, whose reload pushes go through the view model;
        // without it those safe calls do nothing.
        subscribeToViewModel()
        updatePhysicianLabel()
        // The divider doubles as the select-all indicator. Each tap flips it, then selects or
        // clears every order in the current tab's adapter.
        getBinding().contentLayout.setOnClickListener { v: View? ->
            getBinding().divider.visibility = if (getBinding().divider.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
            val forAdding = getBinding().divider.visibility == View.VISIBLE
            val adapter = if ((availableTabSelected)) availableAdapter else selectedAdapter
            if (forAdding) {
                adapter?.selectAll()
            } else {
                adapter?.clearSelection()
            }
        }
        // On the available tab this button approves the checked orders; on the selected tab it
        // shares them as a PDF.
        getBinding().subtitleText.setOnClickListener { v: View? ->
            if (!availableTabSelected) {
                val selected = selectedAdapter?.getSelectedOrders() ?: emptyList()
                onOrdersSelected(selected)
            } else {
                val available = availableAdapter?.getSelectedOrders() ?: emptyList()
                submitSelected(available)
            }
        }
        // Reloads both lists; the load handlers stop the spinner.
        getBinding().refresh.setOnRefreshListener {
            showAll = true
            viewModel?.getPreTestsSubject()?.onNext(true)
            viewModel?.getOrdersSubject()?.onNext(true)
        }
        getBinding().icon.setOnClickListener { v: View? ->
            showPhysicianDialog()
        }

        // The callback passes the request code first and the result code second, and
        // applyPopupResult reads them in that order.
        launcher = toAppCompatActivity().activityResultRegistry.register("physician_orders_popup", PickContract()) { result ->
            applyPopupResult(result.requestCode, result.resultCode, result.data)
        }
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear unsubscribes every stream but keeps the composite reusable, which matters because
        // onCreateView subscribes again for each new view.
        disposables.clear()
    }

    /**
     * Always allows the switch and resets state: it swaps the visible list and the button label,
     * hides the select-all indicator, and clears the checks in both adapters so no selection
     * carries over.
     */
    override fun isSelectable(position: Int): Boolean {
        val available = position == ResourceIds2.availableTab
        availableTabSelected = available
        if (available) {
            getBinding().primaryList.visibility = View.GONE
            getBinding().secondaryList.visibility = View.VISIBLE
            getBinding().subtitleText.setText(ResourceIds2.approve)
        } else {
            getBinding().primaryList.visibility = View.VISIBLE
            getBinding().secondaryList.visibility = View.GONE
            getBinding().subtitleText.setText(ResourceIds2.selectedAction)
        }
        getBinding().divider.visibility = View.INVISIBLE
        selectedAdapter?.clearSelection()
        availableAdapter?.clearSelection()
        return true
    }

    override fun onSelectionChanged(position: Int) {
        // While position is above zero the summary card shows. At zero the indicator is reset, so
        // the next toggle selects all instead of clearing.
        getBinding().summaryCard.visibility = if (position > 0) View.VISIBLE else View.GONE
        if (position == 0) {
            getBinding().divider.visibility = View.INVISIBLE
        }
    }

    override fun onOrderClicked(order: POModel) {
        val intent = Intent(activity, PopupActivity::class.java)
        val title = activity?.getString(ResourceIds2.orderPopupTitle)
        // The order travels to the popup as JSON; the request code lets applyPopupResult recognise
        // the reply.
        intent.putExtra("popup_type", ResourceIds2.availableTab)
        intent.putExtra("popup_data", Gson().toJson(order))
        intent.putExtra("popup_title", title)
        launcher.launch(Pair(intent, OrderReviewFragment.getRequestCode()))
    }

    /**
     * Here result holds the request code and request holds the result code, as passed by the
     * launcher callback. Example: RESULT_OK with an id and status true copies that order to the
     * front of the selected list; with status false the order is only dropped from the available
     * list.
     */
    fun applyPopupResult(result: Int, request: Int, data: Intent?) {
        if (request == Activity.RESULT_OK && result == OrderReviewFragment.getRequestCode() && data != null) {
            val printedId = data.getStringExtra(OrderReviewFragment.getResultKey())
            if (printedId != null) {
                val printSuccess = data.getBooleanExtra(OrderReviewFragment.getResultStatusKey(), false)
                var printedOrder: POModel? = null

                for (order in availableAdapter?.getItems().orEmpty()) {
                    if (order.id == printedId) {
                        printedOrder = order
                        break
                    }
                }

                if (printedOrder != null && printSuccess) {
                    selectedAdapter?.getItems()?.add(0, printedOrder)
                    selectedAdapter?.notifyDataSetChanged()
                }

                // Runs whatever the print status, as long as an id came back.
                availableAdapter?.getItems()?.removeAll { it.id == printedId }
                availableAdapter?.getSelectedIds()?.remove(printedId)
                availableAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onOrdersSelected(selectedOrders: List<POModel>) {
        if (selectedOrders.isEmpty()) {
            return
        }
        val file = viewModel?.createOrderPdf(selectedOrders)
        if (file != null) {
            // Shares the PDF through the file provider. The read grant together with ClipData lets
            // the app picked in the chooser open it. Nothing happens when createOrderPdf returns
            // null.
            val uri = FileProvider.getUriForFile(context!!, "com.obranor.files", file)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "application/pdf"
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.clipData = ClipData(
                    activity?.getString(ResourceIds2.shareTitle),
                    arrayOf(shareIntent.type),
                    ClipData.Item(uri)
            )
            startActivity(Intent.createChooser(shareIntent, activity?.getString(ResourceIds2.shareTitle)))
        }
    }

    private fun updatePhysicianLabel() {
        // The label is hidden when the user is the physician. A physician change also ends here,
        // so this requests a fresh load of both lists.
        getBinding().unitText.visibility = if (viewModel?.isCurrentUserPhysician == true) View.GONE else View.VISIBLE
        getBinding().unitText.text = activity?.getString(ResourceIds2.physicianLabel, PhysicianManager.currentPhysician?.name ?: "")
        showAll = true
        viewModel?.getPreTestsSubject()?.onNext(true)
        viewModel?.getOrdersSubject()?.onNext(true)
    }

    private fun subscribeToViewModel() {
        // Without an activity no view model is made, and every later viewModel call is skipped.
        val context = activity ?: return
        viewModel = PhysicianScreenModel(context)
        viewModel!!.downloadSignature()
        // Errors are only logged. An RxJava 1 subscription ends after onError, so that stream
        // delivers nothing more until the view is recreated.
        disposables.add(viewModel!!.getPreTestsObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onAvailableLoaded(it) }, { ErrorLogger.log(it) })
        )
        disposables.add(viewModel!!.getOrdersObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onSelectedLoaded(it) }, { ErrorLogger.log(it) })
        )
        disposables.add(viewModel!!.getApprovalObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onOrderSelected(it) }, { ErrorLogger.log(it) })
        )
        disposables.add(viewModel!!.getPhysicianObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ this.onPhysicianChanged(context, it) }, { ErrorLogger.log(it) })
        )
    }

    private fun onSelectedLoaded(orders: List<POModel>) {
        selectedAdapter?.updateItems(orders, showAll)
        getBinding().refresh.isRefreshing = false
        // Hides the overlay shown while a physician switch is in progress.
        getBinding().emptyRoot.root.visibility = View.GONE
    }

    private fun onPhysicianChanged(activity: Activity, physician: PhysicianModel?) {
        // A null physician means the switch failed: an error shows, the overlay hides, and the
        // current lists stay.
        if (physician == null) {
            CustomDialogBuilder.showErrorDialog(activity)
            getBinding().emptyRoot.root.visibility = View.GONE
            return
        }
        viewModel?.downloadSignature()
        // Both lists are emptied before the reload so the previous physician's orders do not
        // linger meanwhile.
        selectedAdapter?.getItems()?.clear()
        availableAdapter?.getItems()?.clear()
        selectedAdapter?.notifyDataSetChanged()
        availableAdapter?.notifyDataSetChanged()
        updatePhysicianLabel()
    }

    private fun onAvailableLoaded(orders: List<POModel>) {
        availableAdapter?.updateItems(orders, showAll)
        getBinding().refresh.isRefreshing = false
        getBinding().emptyRoot.root.visibility = View.GONE
    }

    // An empty id means the order could not be submitted.
    private fun onOrderSelected(selectedId: String) {
        // Each reply counts once, so the batch ends after totalCount replies.
        if (selectedId.isEmpty()) {
            skippedCount++
        } else {
            processedCount++
        }

        var selectedOrder: POModel? = null
        // An id not found among the available orders is counted but moves nothing.
        for (order in availableAdapter?.getItems().orEmpty()) {
            if (order.id == selectedId) {
                selectedOrder = order
                break
            }
        }

        if (selectedOrder != null) {
            selectedAdapter?.getItems()?.add(0, selectedOrder)
            // After the insert the list is re-sorted newest first; a single item needs no sort.
            if ((selectedAdapter?.getItems()?.size ?: 0) > 1) {
                selectedAdapter?.getItems()?.sortWith(DateDescendingComparator())
            }
            availableAdapter?.getItems()?.remove(selectedOrder)
            // Its id also leaves the checked set, so it cannot be submitted again.
            availableAdapter?.getSelectedIds()?.remove(selectedId)
        }

        // The stream is already observed on the main thread, so this runs updateCounters at once.
        activity?.runOnUiThread(Runnable { this.updateCounters() })
    }

    private fun updateCounters() {
        val context = activity ?: return
        // Example: with totalCount 3, replies giving processed 1 and skipped 1 show progress 1 of
        // 3. The third reply reaches 3, hides the progress text and, because one was skipped,
        // shows the skipped dialog.
        if (processedCount + skippedCount >= totalCount) {
            getBinding().titleText.visibility = View.GONE
            if (skippedCount > 0) {
                DialogHelper.showDialog(context,
                        context.getString(ResourceIds2.skippedTitle),
                        context.getString(ResourceIds2.skippedMessage, skippedCount))
            }
        } else {
            getBinding().titleText.visibility = View.VISIBLE
            getBinding().titleText.text = context.getString(ResourceIds2.progressMessage, processedCount, totalCount)
        }
        // Refreshes both adapters here, because onOrderSelected changes their lists without
        // notifying them.
        availableAdapter?.notifyDataSetChanged()
        selectedAdapter?.notifyDataSetChanged()
    }

    private fun showPhysicianDialog() {
        val context = activity ?: return
        val model = viewModel ?: return
        val physicians = model.allowedMails
        // Every mail starts unchecked; confirming with nothing checked does nothing.
        val items = physicians.map { MultipleChoiceItem(it, false) }
        val adapter = MultipleChoiceAdapter()
        val contentBinding = RecyclerListBinding2.inflate(context.layoutInflater)
        adapter.setItems(items)
        contentBinding.recyclerView.layoutManager = LinearLayoutManager(activity!!)
        contentBinding.recyclerView.adapter = adapter
        CustomDialogBuilder(context)
                .setTitle(ResourceIds2.choosePhysicianTitle)
                .addContentView(contentBinding.root)
                .setThirdButton(ResourceIds2.confirmText) { dialog, button ->
                    if (adapter.checkedIndices.isNotEmpty()) {
                        // Only the first checked index is used, and picking the current
                        // physician's mail is ignored. Otherwise the overlay shows until
                        // onPhysicianChanged or the next load hides it.
                        val selectedMail = physicians[adapter.checkedIndices.first()]
                        if (!selectedMail.equals(viewModel?.getCurrentPhysician()?.email)) {
                            getBinding().emptyRoot.root.visibility = View.VISIBLE
                            viewModel?.getPhysicianSubject()?.onNext(selectedMail)
                        }
                    }
                }
                .setFirstButton(ResourceIds2.cancelText, null)
                .create()
                .show()
    }

    private fun submitSelected(selectedOrders: List<POModel>) {
        if (selectedOrders.isEmpty()) {
            return
        }
        // The counters reset before any id is sent, so replies are counted against this batch; the
        // first updateCounters shows 0 of the total.
        totalCount = selectedOrders.size
        processedCount = 0
        skippedCount = 0
        updateCounters()
        for (order in selectedOrders) {
            // Sends one approval request per order; each reply reaches onOrderSelected.
            viewModel!!.getApprovalSubject().onNext(order.id)
        }
    }
}
