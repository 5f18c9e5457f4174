/*
 * Shows challenge cards in a RecyclerView, keeping a full list and a filtered copy that drives the
 * item count and binding. addItems, refresh and updateFilteredItems reset the filtered copy to the
 * whole full list, while filter narrows it by text. Binding reads the filtered copy by position,
 * marks cards whose date range covers now, colors them by status and sends taps and popup menu
 * choices to the optional listener, passing the id or 0 when it is null.
 */
package app.challenge

import android.content.Context
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCardBinding
import com.obranor.core.models.ChallengeModel
import app.resources2.ColorRes
import app.resources2.MenuResources
import app.resources2.ResourceIds
import app.resources2.StyleRes
import app.chart.DialogHelper as DateUtils
import app.chart.DimensUtils
import java.util.Calendar
import java.util.Locale

class ChallengeAdapter2(private val context: Context, private val listener: ChallengeListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list of every added challenge; filteredItems is a separate list built from it, so
     * changes here show only after a reset or filter method runs.
     */
    private val items = ArrayList<ChallengeModel>()
    private var filteredItems: List<ChallengeModel> = emptyList()

    interface ChallengeListener {
        fun onItemDetails(data: ChallengeModel)
        fun onItemArchive(id: Long)
        fun onItemEdit(id: Long)
        fun onItemDuplicate(id: Long)
        fun onItemDelete(id: Long)
        fun onItemClick(data: ChallengeModel)
    }

    /**
     * Appends rather than replaces, and drops any active filter by copying the whole list.
     */
    fun addItems(items: List<ChallengeModel>) {
        this.items.addAll(items)
        filteredItems = this.items.toList()
        notifyDataSetChanged()
    }

    /**
     * Matches case-insensitively on groupName or challengeDescription, and a null field never
     * matches. For example "Run" becomes "run" and keeps an item whose groupName is "Morning Run".
     * Empty text keeps every item with at least one non-null field.
     */
    fun filter(text: String) {
        val filterText = text.lowercase(Locale.ROOT)
        val filteredList = ArrayList<ChallengeModel>()

        for (item in items) {
            val matchesCategory = item.groupName?.lowercase(Locale.ROOT)?.contains(filterText) == true
            val matchesName = item.challengeDescription?.lowercase(Locale.ROOT)?.contains(filterText) == true

            if (matchesCategory || matchesName) {
                filteredList.add(item)
            }
        }

        filteredItems = filteredList
        notifyDataSetChanged()
    }

    override fun getItemCount() = filteredItems.size

    /**
     * With update false the count is already 0 but the view is not told, so the caller must
     * notify.
     */
    fun clear(update: Boolean) {
        items.clear()
        filteredItems = emptyList()
        if (update) notifyDataSetChanged()
    }

    fun refresh() {
        filteredItems = items.toList()
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    fun getItems() = items

    /**
     * Unlike refresh, this does not notify the view, so a notify call must follow.
     */
    fun updateFilteredItems() {
        filteredItems = items.toList()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemCardBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // Position indexes the filtered list, matching getItemCount.
            val item = filteredItems[position]
            binding.valueText.text = item.groupName?.let { DimensUtils.format(it) }
            binding.titleText.text = item.challengeDescription?.let { DimensUtils.format(it) }

            val calendar = Calendar.getInstance()
            // Challenge timestamps are in seconds, hence this division and the multiplication when
            // the start date is formatted.
            val today = calendar.timeInMillis / 1000
            val startDate = item.challengeStart ?: 0L
            // A null end becomes 0 here, so a null end is treated as still running below.
            val challengeEnd = item.challengeEnd ?: 0L
            // An end of 0 counts as still running
            val endDate = if (challengeEnd == 0L) today + 1 else challengeEnd

            // The footer shows when now lies within start to end inclusive. With start 100 and a
            // stored end of 0, end becomes today + 1, so the footer shows for any today of 100 or
            // later.
            binding.footer.visibility = if (startDate <= today && today <= endDate) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // Status "o" gets the active color on both divider and stroke; any other status, null
            // included, is gray.
            val color = if (item.status == "o") ContextCompat.getColor(context, ColorRes.active) else Color.GRAY
            binding.divider.setBackgroundColor(color)
            binding.cardContainer.setStrokeColor(color)

            // The same Calendar is reused, so this must come after today was read from it.
            calendar.timeInMillis = startDate * 1000
            val date = calendar.time
            binding.unitText.text = DateUtils.formatDate(date, "MMM d, yyyy")

            // Listeners are set on every bind so a recycled holder does not act on its previous
            // item.
            itemView.setOnClickListener { onItemClicked(item, it) }
            binding.subtitleText.setOnClickListener { onEditClicked(item, it) }
            binding.icon.setOnClickListener { showItemMenu(item, it) }
        }

        private fun onItemClicked(item: ChallengeModel, view: View) {
            listener?.onItemClick(item)
        }

        private fun onEditClicked(item: ChallengeModel, view: View) {
            listener?.onItemEdit(item.id ?: 0)
        }

        private fun showItemMenu(item: ChallengeModel, view: View) {
            val contextThemeWrapper = ContextThemeWrapper(context, StyleRes.popupMenu)
            val menu = PopupMenu(contextThemeWrapper, view)
            val menuInflater = menu.menuInflater
            // The menu follows the same status test as the card color.
            if (item.status == "o") {
                menuInflater.inflate(MenuResources.activeChallengeMenu, menu.menu)
            } else {
                menuInflater.inflate(MenuResources.inactiveChallengeMenu, menu.menu)
            }
            menu.setOnMenuItemClickListener { onMenuItemSelected(item, it) }
            menu.show()
        }

        private fun onMenuItemSelected(item: ChallengeModel, menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                ResourceIds.edit -> listener?.onItemEdit(item.id ?: 0)
                ResourceIds.details -> {
                    // fillMissingData runs on the same instance held in the adapter's lists before
                    // it reaches the listener.
                    item.fillMissingData()
                    listener?.onItemDetails(item)
                }
                ResourceIds.delete -> listener?.onItemDelete(item.id ?: 0)
                ResourceIds.duplicate -> listener?.onItemDuplicate(item.id ?: 0)
                ResourceIds.archive -> listener?.onItemArchive(item.id ?: 0)
            }
            // Always reports the click as handled, even for ids matched by no branch above.
            return true
        }
    }
}
