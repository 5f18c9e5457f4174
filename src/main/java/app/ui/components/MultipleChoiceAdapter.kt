/*
 * Shows checkbox items and keeps at most maxSelectable of them checked. items holds each row's
 * state, and checkedIndices holds the checked positions oldest first, so when a new check would
 * pass the limit the oldest one is unchecked. Each view holder receives the adapter's private
 * checks as function references and calls them from its checkbox listener. The adapter then
 * notifies the SelectionListener. setTexts and setItems replace the list and rebuild
 * checkedIndices.
 */
package app.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds

class MultipleChoiceAdapter : RecyclerView.Adapter<MultipleChoiceAdapter.MultipleChoiceViewHolder>() {

    private var recyclerView: RecyclerView? = null
    private var listener: SelectionListener? = null
    val items = mutableListOf<MultipleChoiceItem>()
    val checkedIndices = arrayListOf<Int>()
    /**
     * With the default of 1 the list acts like a radio group: checking a second item unchecks the
     * first.
     */
    var maxSelectable = 1

    /**
     * Called before the new check is stored, so it counts only the others; with limit 2 and two
     * already checked, it returns false.
     */
    private fun canCheckOneMore(): Boolean {
        val selectedCount = items.count { it.isChecked }
        return selectedCount < maxSelectable
    }

    private fun onCheckChanged(item: MultipleChoiceItem?) {
        if (item != null) {
            // indexOf compares title and state through equals, so among equal items the first
            // position is recorded.
            val position = items.indexOf(item)
            if (item.isChecked && !checkedIndices.contains(position)) {
                checkedIndices.add(position)
            }
            if (!item.isChecked && checkedIndices.contains(position)) {
                // remove takes the value here, not an index.
                checkedIndices.remove(position)
            }
        }
        listener?.onSelectionChanged()
    }

    /**
     * Evicts the oldest recorded position. If the count is still above the limit, the first
     * checked item in list order is unchecked too. The refresh is posted, so it runs after the
     * current checkbox callback, and it runs only if the adapter is attached.
     */
    private fun uncheckFirstChecked() {
        if (checkedIndices.isNotEmpty()) {
            val uncheckPosition = checkedIndices.removeAt(0)
            items[uncheckPosition].isChecked = false
            val count = items.count { it.isChecked }
            if (count > maxSelectable) {
                items.first { it.isChecked }.isChecked = false
            }
            recyclerView?.post { notifyDataSetChanged() }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: MultipleChoiceViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleChoiceViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(LayoutIds.multipleChoiceItem, parent, false)
        return MultipleChoiceViewHolder(
            view,
            ::canCheckOneMore,
            ::uncheckFirstChecked,
            ::onCheckChanged,
        )
    }

    fun setTexts(texts: List<String>) {
        val newItems = texts.map { MultipleChoiceItem(it) }
        items.clear()
        items.addAll(newItems)
        checkedIndices.clear()
        notifyDataSetChanged()
    }

    /**
     * Keeps each item's own state and records checked positions in ascending order, so the lowest
     * position is evicted first. The limit is not applied here.
     */
    fun setItems(items: List<MultipleChoiceItem>) {
        this.items.clear()
        this.items.addAll(items)
        checkedIndices.clear()
        checkedIndices.addAll(this.items.indices.filter { this.items[it].isChecked })
        notifyDataSetChanged()
    }

    fun setSelectionListener(listener: SelectionListener?) {
        this.listener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    interface SelectionListener {
        fun onSelectionChanged()
    }

    class MultipleChoiceViewHolder(
        itemView: View,
        private val canCheckOneMore: () -> Boolean,
        private val uncheckFirstChecked: () -> Unit,
        private val onCheckChanged: (MultipleChoiceItem?) -> Unit
    ) : RecyclerView.ViewHolder(itemView), CompoundButton.OnCheckedChangeListener {


        private val checkBox: CheckBox = itemView as CheckBox
        private var item: MultipleChoiceItem? = null

        init {
            checkBox.setOnCheckedChangeListener(this)
        }

        /**
         * The listener is detached while the box is set, so rebinding a recycled row does not
         * count as a user change.
         */
        fun bind(item: MultipleChoiceItem) {
            this.item = item
            checkBox.setOnCheckedChangeListener(null)
            checkBox.text = item.title
            checkBox.isChecked = item.isChecked
            checkBox.setOnCheckedChangeListener(this)
        }

        /**
         * The listener is detached so that setting isChecked below does not re-enter. Trace with
         * limit 1, A checked, and the user checking B: canCheck is false, B is stored as checked,
         * A is evicted, then B's position is recorded. Unchecking never evicts.
         */
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            checkBox.setOnCheckedChangeListener(null)
            val canCheck = canCheckOneMore()
            if (this.item == null || isChecked != this.item!!.isChecked) {
                checkBox.isChecked = isChecked
                item?.isChecked = isChecked
            }
            if (!canCheck && isChecked) {
                uncheckFirstChecked()
            }
            onCheckChanged(item)
            checkBox.setOnCheckedChangeListener(this)
        }
    }
}
