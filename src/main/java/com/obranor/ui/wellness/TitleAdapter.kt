/*
 * Lists plain title strings in a RecyclerView with a single layout and reuses ProListAdapter's
 * click listener. A tap reports the row's position and a WellnessProData built from that title, so
 * one listener can serve both adapters.
 */
package com.obranor.ui.wellness

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obranor.core.models.view.WellnessProData

class TitleAdapter(private val context: Context, private val titles: List<String>,
    private val listener: ProListAdapter.OnItemClickListener?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int) {
            itemView.findViewById<TextView>(com.obranor.R.id.tv_title).text = titles[position]

            // The lambda captures the position given to bind, so the title looked up on a tap is
            // the one from bind time.
            itemView.setOnClickListener { onItemClicked(this@TitleAdapter, position,it) }
        }
    }

    override fun getItemCount(): Int = titles.size



    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is TitleViewHolder)
            holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(context).inflate(com.obranor.R.layout.list_item_title, parent, false)
            return TitleViewHolder(view)
    }

    // Title clicks are reported with view type 2
    private fun onItemClicked(adapter: TitleAdapter, position: Int,view: View) {
        // Builds a fresh WellnessProData from titles[position] on each tap. A null listener means
        // the tap does nothing.
        adapter.listener?.onItemClick(position, WellnessProData(titles[position],""), 2)
    }

}
