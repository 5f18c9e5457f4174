/*
 * Drives a RecyclerView whose rows depend on `mode`, a string resource id that selects the
 * leaderboard, challenge list, invites or per-key detail view and also serves as the view type.
 * Every row reads from the shared nullable `container`. `getItemCount`, `getItemViewType` and
 * `onCreateViewHolder` turn mode and position into a holder, and each holder's `bind` looks up its
 * own list in the container by position. Leaderboard taps and invite buttons report to the
 * listener. `removeInvite` changes the invite list in place and notifies the adapter.
 */
package app.challenge

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.chart.DialogHelper.formattedDuration
import app.chart.DialogHelper.prettyFormat
import app.resources2.R
import app.ui.binding.ItemEntryBinding
import app.ui.binding.PairTextBinding
import app.ui.binding.SimpleTextBinding
import app.ui.binding.SummaryCardBinding
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.view.ChallengeContainer
import java.util.Calendar
import java.util.Date

/**
 * View type 0 is kept for the pending header. Every other view type is a string resource id, so
 * the ids and 0 must stay distinct.
 */
class ChallengeAdapter(
    private val context: Context,
    private var container: ChallengeContainer?,
    private var mode: Int,
    private val listener: ChallengeListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once at construction. `formatRank` picks an entry by `position % 10` and falls back to
     * the last entry.
     */
    private val suffixes = context.resources.getStringArray(R.array.lastDigitFormatArray).toList()

    /**
     * Key into `container.subdata` for detail mode. When the key has no entry, the count is 0.
     * Changing it does not notify the adapter here.
     */
    var selectedKey = ""

    /**
     * Row taps send the email and region. Invite buttons send the click-time position.
     * `onInvitesEmptied` fires after the last invite is removed.
     */
    interface ChallengeListener {
        fun onLeaderSelected(email: String, region: String?)
        fun onInviteAccept(position: Int, invite: ChallengeModel)
        fun onInviteDecline(position: Int, inviteId: Long?)
        fun onInvitesEmptied()
    }

    /**
     * Ranks 5 through 20, ranks ending in 11 through 13 and any digit without its own entry take
     * the last suffix. Other ranks use
     * the entry at position % 10: position 21 (rank 22) uses suffixes[1].
     */
    fun formatRank(position: Int): String {
        // `i` is the one-based rank, but `v` uses the zero-based position, so rank 1 reads
        // `suffixes[0]`. Example: position 10 gives rank 11, and 11 % 100 = 11, so it takes the
        // last suffix. Rank 111 (position 110) is handled the same way.
        val i = position + 1
        val v = position % 10
        return when {
            (i in 5..20 || i % 100 in 11..13 || v >= suffixes.size) -> "$i"+ suffixes.last()
            else -> "$i"+ suffixes[position % 10]
        }
    }

    override fun getItemCount(): Int {
        // Pending rows plus one header row, when there are any
        val pendingSize = (container?.pending?.size ?: 0).let { if (it > 0) it + 1 else 0 }
        // Pending rows count only in leaderboard mode. Example: 3 data rows and 2 pending give 3 +
        // 3 = 6. The challenge list ignores pending even when it is present.
        return when (mode) {
            R.string.leaderboard -> (container?.dataList?.size ?: 0) + pendingSize
            R.string.challenge_list -> (container?.dataList?.size ?: 0)
            R.string.invites -> container?.invites?.size ?: 0
            R.string.challenge_detail -> container?.subdata?.get(selectedKey)?.size ?: 0
            else -> 0
        }
    }

    /**
     * Example for leaderboard with 3 data rows: positions 0–2 use the leaderboard type, position 3
     * is 0 (header), and positions 4 and up are pending. Other modes return `mode` unchanged, so
     * every row in them has one type.
     */
    override fun getItemViewType(position: Int): Int {
        if (mode == R.string.leaderboard) {
            // The header follows the data rows, then come the pending rows
            val count = container?.dataList?.size ?: 0
            return when {
                position == count -> 0
                position > count -> R.string.pending_entries_header
                else -> mode
            }
        }
        return mode
    }

    /**
     * Removal comes before `notifyItemRemoved` so the count the adapter reports already matches.
     * Rows below are shifted, not rebound, which is why the invite buttons read
     * `bindingAdapterPosition`.
     */
    fun removeInvite(position: Int) {
        container?.invites?.removeAt(position)
        notifyItemRemoved(position)
        if (container?.invites?.isEmpty() == true) {
            listener?.onInvitesEmptied()
        }
    }

    /**
     * Dispatch is by holder class. The header shows fixed text and needs no position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {

            is RankViewHolder -> holder.bind(position)
            is EntryViewHolder -> holder.bind(position)
            is InviteViewHolder -> holder.bind(position)
            is HeaderViewHolder -> holder.bind()
            is SubdataViewHolder -> holder.bind(position)
            is PendingViewHolder -> holder.bind(position)
        }
    }

    /**
     * Pending rows and detail rows share the pair-text layout. The `else` branch covers
     * `challenge_list`, which gets a `RankViewHolder`.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_simple_message, parent, false))
            R.string.pending_entries_header -> PendingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pair_text, parent, false))
            R.string.invites -> InviteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_summary_card, parent, false))
            R.string.leaderboard -> EntryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_entry, parent, false))
            R.string.challenge_detail -> SubdataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pair_text, parent, false))
            else -> RankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_entry, parent, false))
        }
    }

    /**
     * Challenge-list row showing rank, location and value only. It has no click handling and no
     * diff badge.
     */
    inner class RankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemEntryBinding.bind(itemView)

        fun bind(position: Int) {
            val entry = container?.dataList?.get(position) ?: return
            binding.name.text = formatRank(position)
            binding.group.text = entry.location
            binding.value.text = entry.value?.toFloat().prettyFormat(entry.unit)
        }
    }
    /**
     * Leaderboard row that adds a change-versus-base badge and a tap that reports the entry.
     */
    inner class EntryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemEntryBinding.bind(itemView)

        fun bind(position: Int) {
            val entry = container?.dataList?.get(position) ?: return
            binding.name.text = formatRank(position)
            binding.group.text = entry.location
            binding.iconCheck.visibility = View.GONE
            binding.value.text = entry.value?.toFloat().prettyFormat(entry.unit)
            // A null or zero base hides the badge and avoids dividing by zero.
            if (entry.baseValue == null || entry.baseValue == 0.0) {
                binding.diffChange.visibility = View.GONE
                binding.diffBackground.visibility = View.GONE
            } else {
                // Relative change. Example: value 120 with base 100 gives 0.2, and the badge later
                // shows 20 with a percent sign. A null value counts as 0, which gives -1.
                val value = (entry.value ?: 0.0) / (entry.baseValue ?: 1.0) - 1
                val diffValue = entry.baseValue?.toFloat().prettyFormat(entry.unit)
                // A change against the entry's `isPositive` direction gets warning colors. Zero
                // change and changes in that direction get brand colors.
                if ((value < 0.0 && entry.isPositive) || (value > 0 && !entry.isPositive)) {
                    binding.diffBackground.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.background_warning))
                    binding.diffChart.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))
                    binding.diffChart.setTextColor(ContextCompat.getColor(context, R.color.white))
                } else {
                    binding.diffBackground.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brand_color_light))
                    binding.diffChart.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.brand_color_dark))
                    binding.diffChart.setTextColor(ContextCompat.getColor(context, R.color.brand_color_dark))
                }

                // The text beside the badge shows the base value, not the difference.
                binding.diffChange.text = context.getString(R.string.vs_diff_value, diffValue)
                binding.diffChange.visibility = View.VISIBLE
                binding.diffBackground.visibility = View.VISIBLE
                binding.diffChart.text = (value * 100).toFloat().prettyFormat(
                    "%")
            }
            // The listener is set again on each bind, so a recycled row reports its current entry.
            // Entries without an email do nothing when tapped.
            itemView.setOnClickListener {
                entry.email?.let { email ->
                    listener?.onLeaderSelected(email, entry.location)
                }
            }
            // Hidden on every bind because this layout is shared with `RankViewHolder`.
            binding.indicator.visibility = View.GONE
        }
    }

    // Dated values for the selected key
    inner class SubdataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = PairTextBinding.bind(itemView)

        fun bind(position: Int) {
            val entry = container?.subdata?.get(selectedKey)?.get(position) ?: return
            binding.firstText.text = Date().apply {
                // Dates are in seconds and are scaled to milliseconds. A null date falls back to
                // 0, the epoch.
                time = (entry.date ?: 0L) * 1000
            }.prettyFormat("yyyy-MM-dd")
            binding.secondText.text = entry.value?.toFloat().prettyFormat(entry.unit, true)
        }
    }

    // Pending entries
    inner class PendingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = PairTextBinding.bind(itemView)

        fun bind(position: Int) {
            val listSize = container?.dataList?.size ?: 0
            // Skips the data rows and the header. Example: with 3 data rows, position 4 maps to
            // `pending[0]`.
            val entry = container?.pending?.get(position - listSize - 1) ?: return
            binding.firstText.text = entry.location
            entry.date?.let { date ->
                val tempDate = Date().apply {
                    time = date * 1000
                }
                binding.secondText.text = context.getString(R.string.last_entry_on_value, tempDate.prettyFormat("MMM dd, yyyy"))
            } ?: run {
                // Shown when the pending entry has no date.
                binding.secondText.setText(R.string.empty_pending)
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = SimpleTextBinding.bind(itemView)

        fun bind() {
            binding.messageText.setText(R.string.pending_entries_header)
        }
    }

    inner class InviteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = SummaryCardBinding.bind(itemView)

        fun bind(position: Int) {
            val invite = container?.invites?.get(position) ?: return
            binding.titleText.text = invite.groupName
            binding.subtitleText.text = invite.challengeDescription
            binding.statusText.text = invite.metricName
            val calendar = Calendar.getInstance()
            // Seconds, to match the invite's `challengeStart` and `challengeEnd`. A missing start
            // or end falls back to now, which can make the day count 0.
            val now = calendar.timeInMillis / 1000
            val start = invite.challengeStart ?: now
            val end = invite.challengeEnd ?: now
            // The same calendar is reused to format the start date shown as the due text.
            calendar.timeInMillis = start * 1000
            binding.dueText.text = calendar.time.prettyFormat("MMM d, yyyy")
            // Integer division by 86400 seconds truncates. Example: a span of 10 days and 12 hours
            // gives 10. An end before the start gives a negative count.
            val numDays = (end - start) / 86400
            binding.noteText.text = context.formattedDuration(numDays.toInt())
            binding.joinButton.setOnClickListener {
                // The position at click time: rows below a removed invite move up without a rebind.
                listener?.onInviteAccept(bindingAdapterPosition, invite)
            }
            binding.declineButton.setOnClickListener {
                // Only the invite id is sent, and it may be null. The accept callback gets the
                // whole invite model.
                listener?.onInviteDecline(bindingAdapterPosition, invite.id)
            }
        }
    }
}
