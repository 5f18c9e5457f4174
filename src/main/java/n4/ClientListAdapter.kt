/*
 * Shows a list whose first row is either a header or a single empty-state message, followed by one
 * row per client that passes the current name filter. allClients is the source list and holds
 * either ProClientItem objects or one String message, while visibleClients holds what rows 1
 * onward display. setClients and showEmptyMessage replace the source and redraw everything. The
 * filter reads a snapshot of allClients on a worker thread, and publishResults swaps
 * visibleClients on the UI thread. Clicking a client row's action text passes that client to the
 * constructor's callback.
 */
package n4

import app.ui.binding.HeaderRowBinding
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.ResourceIds2

class ClientListAdapter(private val onClickListener: (ProClientItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    companion object

    /**
     * Mixed-type source list holding ProClientItem entries, or exactly one String after
     * showEmptyMessage; it is locked because performFiltering reads it off the UI thread.
     */
    private val allClients = ArrayList<Any>()
    private val visibleClients = ArrayList<ProClientItem>()

    private val clientFilter: Filter = object : Filter() {
        /**
         * Invoked in a worker thread to filter the data according to the
         * constraint.
         */
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val filteredClients: MutableList<ProClientItem> = ArrayList()

            // Copies the clients under the lock so setClients cannot change the list
            // mid-iteration; a stored empty message is dropped here, so filtering while it shows
            // yields no client rows.
            var filteredList = synchronized(allClients) { allClients.filterIsInstance<ProClientItem>() }

            if (!charSequence.isNullOrEmpty()) {
                // Matching is a case-insensitive substring test on the name, e.g. constraint "An"
                // matches "Joanna"; a null or empty constraint keeps every client.
                val constraint = charSequence.toString().lowercase(Locale.ROOT)

                val matchingItems = mutableListOf<ProClientItem>()
                for (item in filteredList) {
                    val itemName = item.name.lowercase(Locale.ROOT)

                    if (itemName.contains(constraint)) {
                        matchingItems.add(item)
                    }
                }

                filteredList = matchingItems
            }

            filteredClients.addAll(filteredList)

            val results = FilterResults()
            results.values = filteredClients
            return results
        }


        override fun publishResults(
            charSequence: CharSequence,
            filterResults: FilterResults
        ) {
            // Rebuilds the visible rows from the worker's result, keeping only ProClientItem
            // values.
            visibleClients.clear()
            val values = filterResults.values
            visibleClients.addAll((values as List<*>).filterIsInstance<ProClientItem>().toMutableList())
            notifyDataSetChanged()
        }
    }

    /**
     * Throws NoSuchElementException when no client is visible, for example after showEmptyMessage
     * or a filter with no match.
     */
    val lastClient: ProClientItem
        get() = visibleClients.last()

    fun setClients(clients: List<ProClientItem>) {
        synchronized(allClients) {
            allClients.clear()
            allClients.addAll(clients)
        }
        // visibleClients resets to the full list, so earlier filter text is not reapplied until
        // the filter runs again.
        visibleClients.clear()
        visibleClients.addAll(clients)
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return clientFilter
    }

    /**
     * Return the number of rows: a leading row plus the visible clients
     */
    override fun getItemCount(): Int {
        // The extra row is position 0, so visibleClients[i] appears at position i + 1; with no
        // clients the count is 1.
        return visibleClients.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            // Type 3 (empty message) when the source holds a String, otherwise 1 (header); every
            // later position is a client row of type 2.
            if (!allClients.isEmpty() && allClients[0] is String) 3 else 1
        } else {
            2
        }
    }

    fun showEmptyMessage(text: String) {
        synchronized(allClients) {
            allClients.clear()
            visibleClients.clear()
            allClients.add(text)
        }
        notifyDataSetChanged()
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a new view.
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        return when (viewType) {
            3 -> EmptyViewHolder(
                layoutInflater
                    .inflate(LayoutIds._text_view, viewGroup, false)
            )

            2 -> ClientViewHolder(
                layoutInflater
                    .inflate(LayoutIds._header_row, viewGroup, false)
            )

            1 -> HeaderViewHolder(
                layoutInflater
                    .inflate(LayoutIds._header_row, viewGroup, false)
            )

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        var showsEmptyMessage = false
        // Position 0 with a header needs no binding; only the empty message and client rows get
        // content.
        if (position == 0) {
            if (!allClients.isEmpty() && allClients[0] is String) {
                (viewHolder as EmptyViewHolder).bind(allClients[0] as String)
                showsEmptyMessage = true
            }
        } else {
            (viewHolder as ClientViewHolder).bind(visibleClients[position - 1])
        }

        // Even positions are white and odd ones transparent, e.g. header row 0 and client row 2
        // are white while client row 1 is transparent; the empty message row stays transparent.
        // The color is set on every bind because recycled views keep their old one.
        val background =
            if (position % 2 == 0 && !showsEmptyMessage) Color.WHITE else Color.TRANSPARENT
        viewHolder.itemView.setBackgroundColor(background)
    }

    /**
     * Provide a reference to the type of views that you are using (custom
     * ViewHolder)
     */
    inner class ClientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding: HeaderRowBinding

        fun bind(client: ProClientItem) {
            binding.iconView.setImageResource((if (client.isActive) CardDrawables.ic_client_active else CardDrawables.ic_client_inactive))
            binding.subtitleText.setText(client.name)
            binding.valueText.setText(client.lastVisit)
            binding.titleText.setText(itemView.getResources().getString(ResourceIds2.client_row_action))
            // Only the action text is clickable; it hands the bound client to the adapter's
            // onClickListener.
            binding.titleText.setOnClickListener({ view -> onItemClick(client, view) })
            binding.titleText.setTextColor(
                ContextCompat.getColor(
                    itemView.getContext(),
                    ColorRes.client_action_text
                )
            )
        }

        private fun onItemClick(client: ProClientItem, view: View?) {
            onClickListener.invoke(client)
        }

        init {
            binding = HeaderRowBinding.bind(itemView)
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(emptyStateText: String) {
            (itemView as TextView).setText(emptyStateText)
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
