/*
 * Displays engagements as card rows, each showing title, description, price, an optional action
 * button, a status badge and a remote image. setEngagements replaces the whole list and redraws
 * every row. onBindViewHolder hands each position to bindEngagement, which calls the holder's
 * bind. The action text forwards its engagement to the click callback given to the constructor,
 * which each holder receives as its own parameter.
 */
package n4

import wellness.getStatusColor
import wellness.getStatusTextRes
import app.ui.binding.CardRowBinding
import com.bumptech.glide.Glide as GlideRequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obranor.core.models.EngagementModel
import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.proAction
import app.resources2.LayoutIds
import app.resources2.ResourceIds2

class EngagementAdapter(private val onClickListener: (EngagementModel) -> Unit) : RecyclerView.Adapter<EngagementAdapter.EngagementViewHolder>() {
    private val engagements = ArrayList<EngagementModel>()

    inner class EngagementViewHolder(itemView: View,
        private val onClickListener: (EngagementModel) -> Unit) :
        RecyclerView.ViewHolder(itemView) {
        private val binding: CardRowBinding = CardRowBinding.bind(itemView)

        fun bind(engagement: EngagementModel) {
            binding.statusText.setText(engagement.title)
            binding.subtitleText.setText(engagement.description)
            // The price string uses the quote template for QUOTE status and the regular template
            // for every other status, with engagement.price as its format argument.
            binding.valueText.setText(
                binding.getRoot().getContext().getResources().getString(
                    if (engagement.status === WellnessProStatus.QUOTE) ResourceIds2.engagement_quote_price else ResourceIds2.engagement_price,
                    engagement.price
                )
            )

            val actionText = binding.titleText

            // The action appears when the status needs a pro action or is PRICE; visibility is set
            // on both branches because recycled holders keep the state of the engagement they last
            // showed.
            if (engagement.status.proAction || engagement.status === WellnessProStatus.PRICE) {
                actionText.setVisibility(View.VISIBLE)
                actionText.setOnClickListener({ view ->
                    handleClick(engagement, view)
                })
                // REFUND_REQUEST gets the refund action label; any other shown action uses the
                // generic label.
                actionText.setText(
                    if (engagement.status === WellnessProStatus.REFUND_REQUEST) ResourceIds2.engagement_refund_action else ResourceIds2.engagement_action
                )
            } else {
                actionText.setVisibility(View.GONE)
            }

            val statusText = binding.dateText

            // Paid engagements have no status badge; for the others, the text and background come
            // from the status helper functions.
            if (engagement.status === WellnessProStatus.PAID) {
                statusText.setVisibility(View.GONE)
            } else {
                statusText.setText(engagement.status.getStatusTextRes())
                statusText.setBackgroundResource(engagement.status.getStatusColor())
                statusText.setVisibility(View.VISIBLE)
            }

            // Images load without disk caching and appear without animation in the row's icon
            // view.
            GlideRequestBuilder.with(itemView.getContext())
                .load(engagement.imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(binding.iconView)
        }

        private fun handleClick(engagement: EngagementModel, view: View) {
            onClickListener.invoke(engagement)
        }
    }

    fun setEngagements(engagements: List<EngagementModel>) {
        this.engagements.clear()
        this.engagements.addAll(engagements)
        // Full-list refresh; the stored list is a copy, so later changes to the argument are not
        // shown.
        notifyDataSetChanged()
    }

    /**
     * Return the size of your data set (invoked by the layout manager)
     */
    override fun getItemCount(): Int {
        return engagements.size
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): EngagementViewHolder {
        val view =
            LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds._engagement_row, viewGroup, false)
        return EngagementViewHolder(view, onClickListener)
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    override fun onBindViewHolder(viewHolder: EngagementViewHolder, position: Int) {
        bindEngagement(viewHolder, position)
    }


    fun bindEngagement(viewHolder: EngagementViewHolder, position: Int) {
        // Get element from your dataset at this position and replace the
// contents of the view with that element
        val engagement = engagements[position]
        viewHolder.bind(engagement)
    }
}
