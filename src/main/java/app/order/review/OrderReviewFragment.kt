/*
 * Conductor screen that shows an order's answers and lets the user approve or reject it.
 * `onCreateView` parses the order from the "popup_data" JSON argument, builds an OrderController,
 * subscribes to the journal and to edit results, then sets up the list and the card buttons. The
 * approve and reject dialogs set `approved` and push a status into the controller's subject. When
 * the edit result arrives, a non-empty id ends the activity with RESULT_OK, and an empty id shows
 * an error dialog.
 */
package app.order.review

import com.bluelinelabs.conductor.Controller
import app.chart.DialogHelper
import app.ui.binding.DialogOrderBinding
import app.ui.binding.ListCardBinding
import app.ui.components.CustomDialogBuilder
import app.resources2.ResourceIds2
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.obranor.core.models.physician.POModel
import com.google.gson.Gson
import com.obranor.core.models.typeform.TypeFormAnswers
import logging.ErrorLogger
import rx.android.schedulers.AndroidSchedulers

class OrderReviewFragment(args: Bundle? = null) : Controller(args) {
    private var binding: ListCardBinding? = null
    private var controller: OrderController? = null
    private var adapter: TypeFormAdapter? = null
    private var order: POModel? = null
    private var approved = false

    companion object {
        /**
         * Request code and extra keys are exposed through getters so that the caller can read this
         * screen's result.
         */
        private var requestCode: Int = 123

        private var resultKey = "result_key"

        fun getRequestCode(): Int {
            return requestCode
        }

        fun getResultKey(): String {
            return resultKey
        }

        private var resultStatusKey = "result_status"

        fun getResultStatusKey(): String {
            return resultStatusKey
        }
    }

    /**
     * `approved` is set before the status is pushed, so `deliverResult` reports which action
     * produced the result.
     */
    private fun approveOrder(di: DialogInterface?, i: Int?) {
        approved = true
        controller?.getOrderSubject()?.onNext("APPROVED")
    }

    private fun getBinding(): ListCardBinding {
        return binding!!
    }

    /**
     * The name falls back to "" when no order was parsed.
     */
    private fun showRejectDialog() {
        val context = this.activity ?: return
        var fullname = order?.clientFullName ?: ""

        CustomDialogBuilder(context)
            .setTitle(ResourceIds2.rejectOrderTitle)
            .setMessage(context.getString(ResourceIds2.rejectOrderMessage, fullname))
            .setThirdButton(ResourceIds2.reject) { dialog, _ -> rejectOrder(dialog, null) }
            .setFirstButton(ResourceIds2.cancel, null)
            .create().show()
    }

    private fun rejectOrder(dialog: DialogInterface?, i: Int?) {
        approved = false
        controller?.getOrderSubject()?.onNext("REJECTED")
    }

    /**
     * With no order, no controller is built, so approve and reject do nothing because every call
     * goes through `controller?.`. `activity!!` throws if the screen is not attached.
     */
    private fun subscribeToData() {
        var item = order ?: return
        controller = OrderController(activity!!, item)

        // Journal answers are handled on the main thread, and errors are only logged.
        controller?.getJournal()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            { this.showItems(it) },
            { ErrorLogger.log(it) }
        )

        // This subscription drives the edit requests, because `editResult` calls the server only
        // while subscribed.
        controller?.getEditResult()?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
            { this.deliverResult(it!!) },
            { ErrorLogger.log(it) }
        )
    }

    /**
     * Hides the empty view as soon as answers arrive, even if the list they carry is empty.
     */
    private fun showItems(orders: List<TypeFormAnswers>) {
        adapter?.setAnswers(orders)
        getBinding().emptyRoot.root.visibility = View.GONE
        adapter?.notifyDataSetChanged()
    }

    /**
     * An empty id counts as a failed edit: an error dialog is shown and the screen stays open.
     * Otherwise the result carries the id and the approved flag, and the activity finishes.
     */
    private fun deliverResult(id: String) {
        if (id.isEmpty()) {
            dismissDialog()
        } else {
            val resultIntent = Intent()
            resultIntent.putExtra(getResultKey(), id)
            resultIntent.putExtra(getResultStatusKey(), approved)

            activity?.setResult(Activity.RESULT_OK, resultIntent)
            activity?.finish()
        }
    }

    private fun dismissDialog() {
        val context = this.activity ?: return
        CustomDialogBuilder.showErrorDialog(context)
    }

    /**
     * The approve dialog lists location, client, date, physician, NPI and license. Fields come
     * from the controller, so they stay unset when no controller was built.
     */
    private fun showDetailsDialog() {
        val context = this.activity ?: return
        var item = order ?: return
        val dialogBinding = DialogOrderBinding.inflate(context.layoutInflater)

        dialogBinding.locationName.setText(controller?.getLocation()?.name)
        dialogBinding.clientName.setText(item.clientFullName)
        dialogBinding.date.setText(DialogHelper.formatDate(item.date, "MM/dd/yyyy"))
        dialogBinding.physicianName.setText(controller?.getPhysician()?.name)
        dialogBinding.npi.setText(controller?.getPhysician()?.npi)
        dialogBinding.license.setText(controller?.getLicenseNumber())

        CustomDialogBuilder(context)
            .setTitle(ResourceIds2.approveOrderTitle)
            .addContentView(dialogBinding.root)
            .setThirdButton(ResourceIds2.approve) { dialog, _ -> approveOrder(dialog, null) }
            .setFirstButton(ResourceIds2.cancel, null)
            .create().show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = ListCardBinding.inflate(inflater, container, false)
        // Gson returns null for a null string, which leaves `order` null and skips
        // `subscribeToData`.
        val argsData: String? = args.getString("popup_data")
        order = Gson().fromJson<POModel>(argsData, POModel::class.java)
        subscribeToData()

        // The adapter is attached after the subscriptions start. `showItems` reaches it through
        // `adapter?.`, so answers that arrive before then are skipped.
        getBinding().list.layoutManager = LinearLayoutManager(activity)
        adapter = TypeFormAdapter(activity!!)
        getBinding().list.adapter = adapter
        getBinding().secondCard.setOnClickListener { showRejectDialog() }
        getBinding().firstCard.setOnClickListener { showDetailsDialog() }

        return getBinding().root
    }
}
