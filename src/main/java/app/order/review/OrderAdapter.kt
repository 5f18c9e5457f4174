/*
 * Shows a list of POModel orders in a RecyclerView. Selection is tracked as a shared set of order
 * ids. An empty list is drawn as one placeholder row of view type 0. Otherwise every row gets the
 * view type equal to `mode`: 1 builds warning rows, and other non-zero values build plain order
 * rows. Row taps change `selectedIds` and the divider together and report the new count to the
 * listener. Image and text3 taps are passed straight to the listener. `updateItems`, `selectAll`
 * and `clearSelection` redraw the whole list with `notifyDataSetChanged`.
 */
package app.order.review

import app.chart.DialogHelper
import app.ui.binding.HeaderBinding
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obranor.core.models.physician.POModel

/**
 * `mode` picks the row layout and the `selectAll` filter. `listener` may be null, and then every
 * callback is skipped.
 */
class OrderAdapter(
    private val context: Context,
    private var mode: Int,
    private val listener: SelectionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * `getItems` returns this same list object, not a copy.
     */
    private var items: ArrayList<POModel> = ArrayList()
    /**
     * Holds `POModel.id` values. `updateItems` never touches it, so ids of rows that were removed
     * stay counted until `clearSelection`.
     */
    private var selectedIds: HashSet<String> = HashSet()

    interface SelectionListener {
        fun onOrderClicked(po: POModel)
        fun onOrdersSelected(list: List<POModel>)
        fun onSelectionChanged(selectedCount: Int)
    }


    /**
     * With `shouldClear` false, rows are appended: a list of 20 plus 20 more gives 40 rows.
     */
    fun updateItems(list: List<POModel>, shouldClear: Boolean) {
        if (shouldClear) items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Redraws every row so no divider stays visible, then reports a count of 0.
     */
    fun clearSelection() {
        selectedIds.clear()
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectedIds.size)
    }

    fun getItems(): ArrayList<POModel> = items

    fun getListener(): SelectionListener? = listener

    /**
     * Reports 1 row for an empty list so the placeholder can show: 0 items give 1 row, and 5 items
     * give 5 rows.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int {
        return if (items.isEmpty()) {
            0
        } else {
            mode
        }
    }

    fun getSelectedIds(): HashSet<String> = selectedIds

    /**
     * Keeps the order of `items`, and skips selected ids that no longer match any item.
     */
    fun getSelectedOrders(): List<POModel> =
        items.filter { selectedIds.contains(it.id) }

    /**
     * In mode 1, orders flagged pregnant, contrast or over350 are left out. For example, three
     * items with one flagged for contrast add two ids. Ids are added to the current set, so any
     * earlier selections stay.
     */
    fun selectAll() {
        if (mode == 1) {
            val nonWarningItems = items.filter { !it.pregnant && !it.contrast && !it.over350 }
            selectedIds.addAll(nonWarningItems.map { it.id })
        } else {
            selectedIds.addAll(items.map { it.id })
        }
        notifyDataSetChanged()
        listener?.onSelectionChanged(selectedIds.size)
    }

    /**
     * The placeholder binds from `mode` because `items` is empty for it. The other holders index
     * `items` directly by position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> holder.bind(mode)
            is WarningViewHolder -> holder.bind(items[position])
            is OrderViewHolder -> holder.bind(items[position])
            else -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(context).inflate(LayoutIds.emptyListItem, parent, false)
                HeaderViewHolder(view)
            }
            1 -> {
                val binding = HeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                WarningViewHolder(binding)
            }
            else -> {
                val binding = HeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                OrderViewHolder(binding)
            }
        }
    }

    /**
     * Placeholder row. Its text is set only when the inflated root is a TextView, and mode 1 shows
     * its own empty message.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(mode: Int) {
            itemView.setBackgroundResource(ColorRes.listItemBackground)
            val title = itemView as? TextView ?: return
            title.setText(if (mode == 1) ResourceIds2.emptyReviewOrders else ResourceIds2.emptyOrders)
        }
    }

    /**
     * Warning row: text5 holds the client name, text1 is cleared, text2 shows the contrast and
     * pregnancy answers, text3 is shown and the image is hidden.
     */
    inner class WarningViewHolder(private val rowBinding: HeaderBinding) : BaseOrderViewHolder(rowBinding) {
        override fun bind(po: POModel) {
            super.bind(po)

            rowBinding.text5.text = context.getString(ResourceIds2.clientNameFormat, po.clientFullName)
            rowBinding.text1.text = ""

            // Both yes/no labels are uppercased before they go into the warnings format string.
            val p1 = if (po.contrast) context.getString(ResourceIds2.yes)
                else context.getString(ResourceIds2.no)

            val contrastLabel = p1.uppercase()
            val pregnantLabel = if (po.pregnant) context.getString(ResourceIds2.yes)
                else context.getString(ResourceIds2.no)

            rowBinding.text2.text = context.getString(ResourceIds2.orderWarningsFormat, contrastLabel, pregnantLabel.uppercase())
            rowBinding.text3.visibility = View.VISIBLE
            rowBinding.image.visibility = View.GONE
        }
    }

    /**
     * Plain row: shows the order id and client name, clears text2, hides text3 and shows the
     * image. Views are reset on every bind because holders are reused across both row kinds.
     */
    inner class OrderViewHolder(private val rowBinding: HeaderBinding) : BaseOrderViewHolder(rowBinding) {
        override fun bind(po: POModel) {
            super.bind(po)

            rowBinding.text5.text = po.orderID
            rowBinding.text1.text = context.getString(ResourceIds2.clientNameFormat, po.clientFullName)
            rowBinding.text2.text = ""
            rowBinding.text3.visibility = View.GONE
            rowBinding.image.visibility = View.VISIBLE
            rowBinding.divider.visibility = if (selectedIds.contains(po.id)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sets the date and shows the divider for selected ids. Click handlers are set again on each
     * bind so that reused holders act on the order they currently show.
     */
    abstract inner class BaseOrderViewHolder(private val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        open fun bind(po: POModel) {
            binding.text4.text = DialogHelper.formatDate(po.date, "MMM dd, yyyy")
            binding.divider.visibility =
                if (selectedIds.contains(po.id)) View.VISIBLE else View.GONE

            binding.relativeContainer.setOnClickListener { v -> onRowToggle(po, v) }
            binding.image.setOnClickListener { v -> onSingleSelectClick(po, v) }
            binding.text3.setOnClickListener { v -> onDetailsClick(po, v) }
        }

        /**
         * The current selection state is read from the divider, not from `selectedIds`, so both
         * must always change together. Each branch updates both and then reports the new size. No
         * redraw is needed because only this row changes.
         */
        private fun onRowToggle(po: POModel, v: View) {
            if (binding.divider.visibility == View.VISIBLE) {
                binding.divider.visibility = View.GONE
                selectedIds.remove(po.id)
                listener?.onSelectionChanged(selectedIds.size)
            } else {
                binding.divider.visibility = View.VISIBLE
                selectedIds.add(po.id)
                listener?.onSelectionChanged(selectedIds.size)
            }
        }

        /**
         * An image tap sends a one-item list and leaves the selection unchanged.
         */
        private fun onSingleSelectClick(po: POModel, v: View) {
            listener?.onOrdersSelected(listOf(po))
        }

        private fun onDetailsClick(po: POModel, v: View) {
            listener?.onOrderClicked(po)
        }
    }
}
