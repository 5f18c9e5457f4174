/*
 * Shows WellnessProData items in a RecyclerView using one of three card layouts, chosen once for
 * the whole list by the viewType given to the constructor. getItemViewType reports that value for
 * every row. onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * passes the position to that holder's bind, which fills text and images from items. Every holder
 * sends taps through onItemClicked, which passes the row's position, its data and the adapter's
 * viewType to the optional listener.
 */
package com.obranor.ui.wellness

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardSummaryBinding2
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import app.chart.DimensUtils
import com.obranor.core.models.view.WellnessProData
import com.bumptech.glide.Glide as ImageLoader

class ProListAdapter(private val context: Context, private val items: List<WellnessProData>,
    private val listener: OnItemClickListener?, private val viewType: Int
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ProViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            val data = items[position]
            itemView.findViewById<TextView>(com.obranor.R.id.tv_pro_name).text = data.name
            itemView.findViewById<TextView>(com.obranor.R.id.tv_pro_desc).text = data.description
            val img = itemView.findViewById<ImageView>(com.obranor.R.id.iv_pro)
            // Views are recycled, so the color placeholder is set first. Without it, a row with
            // neither img_resource nor imageUrl would keep the previous row's picture.
            img.setImageResource(com.obranor.R.color.welcome_text_color)
            if(data.img_resource != null){
                img.setImageResource(data.img_resource!!)
            }
            // When imageUrl is set, Glide loads the resolved URL over whatever img_resource
            // showed, skipping Glide's disk cache.
            if(data.imageUrl != null) {
                ImageLoader.with(context).load(data.imageUrl?.let { DimensUtils.resolveImageUrl(it) } ).diskCacheStrategy(
                    CacheStrategy.NONE
                )
                    .centerCrop().into(img)
            }
            // The lambda captures the position passed to bind, so a tap reports the position the
            // row had when it was last bound.
            itemView.setOnClickListener { onItemClicked(this@ProListAdapter, position, data,it) }
        }
    }

    inner class FavoriteViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding  : CardSummaryBinding2

        init {
            binding = CardSummaryBinding2.bind(itemView)
        }

        fun bind(position: Int) {
            val data = items[position]
            binding.thirdText.text = data.name
            binding.firstText.text = data.description

            // The heart icon follows isFavorite on every bind, so recycled rows never keep another
            // item's state.
            binding.firstIcon.setImageResource(if(data.isFavorite)com.obranor.R.drawable.ic_favorite_selected else com.obranor.R.drawable.ic_favorite_unselected)

            // A null price shows as "$0.0". Any other price is appended as it is, so 12.5 shows as
            // "$12.5".
            binding.fourthText.text = "$" + (data.price?:"0.0")
            if(!data.isEstimated){
                binding.secondText.text = ""
            }else{
                binding.secondText.setText(com.obranor.R.string.estimated)
            }

            // Unlike the other two holders, this one passes imageUrl to Glide without
            // DimensUtils.resolveImageUrl.
            ImageLoader.with(context).load(data.imageUrl )
                .diskCacheStrategy(
                    CacheStrategy.NONE
                )
                .centerCrop().into(binding.secondIcon)

            itemView.setOnClickListener { onItemClicked(this@ProListAdapter, position, data,it) }
        }
    }

    inner class PriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding  : CardSummaryBinding2

        init {
            binding = CardSummaryBinding2.bind(itemView)
        }

        fun bind(position: Int) {
            val data = items[position]
            binding.thirdText.text = data.name
            binding.firstText.text = data.description

            // Same price and estimated-label rules as FavoriteViewHolder, but there is no favorite
            // icon.
            binding.fourthText.text = "$" + (data.price?:"0.0")
            if(!data.isEstimated){
                binding.secondText.text = ""
            }else{
                binding.secondText.setText(com.obranor.R.string.estimated)
            }

            ImageLoader.with(context).load(data.imageUrl?.let { DimensUtils.resolveImageUrl(it) } )
                .diskCacheStrategy(
                    CacheStrategy.NONE
                )
                .centerCrop().into(binding.secondIcon)

            itemView.setOnClickListener { onItemClicked(this@ProListAdapter, position, data,it) }
        }
    }


    override fun getItemCount(): Int = items.size

    /**
     * Every position returns the same constructor value, so one list never mixes layouts.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * At most one check can match, since the three holder classes are distinct.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is ProViewHolder)
            holder.bind(position)

        if (holder is FavoriteViewHolder) {
            holder.bind(position)
        }

        if (holder is PriceViewHolder) {
            holder.bind(position)
        }

    }


    /**
     * Branches on the adapter's own viewType, not the parameter. The two are equal because
     * getItemViewType always returns this.viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 3 = price cell, 1 = favorite cell, anything else = pro cell
        if(this.viewType == 3){
            val view = LayoutInflater.from(context).inflate(com.obranor.R.layout.list_item_pro_price, parent, false)
            return PriceViewHolder(view)
        }
        if(this.viewType == 1){
            val view = LayoutInflater.from(context).inflate(com.obranor.R.layout.list_item_pro_favorite, parent, false)
            return FavoriteViewHolder(view)
        }
        val view = LayoutInflater.from(context).inflate(com.obranor.R.layout.list_item_pro, parent, false)
        return ProViewHolder(view)
    }


    /**
     * Reports the adapter-wide viewType, not a per-row value. With a null listener the tap is
     * ignored.
     */
    private fun onItemClicked(adapter: ProListAdapter, position: Int, data : WellnessProData, view: View) {
        adapter.listener?.onItemClick(position, data, adapter.viewType)

    }


    interface OnItemClickListener {
        fun onItemClick(position: Int, data : WellnessProData, viewType: Int)
    }

}
