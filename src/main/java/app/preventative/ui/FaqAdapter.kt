/*
 * Keeps its own list of FAQ entries. Each row is a TwoTextBinding: the entry's question goes in
 * the title view and its answer in the subtitle view.
 */
package app.preventative.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.preventative.FaqData
import app.ui.binding.TwoTextBinding

/** The factor sheet's FAQ: one row per question, its answer under it. */
class FaqAdapter : RecyclerView.Adapter<FaqAdapter.FaqHolder>() {

    private val items = ArrayList<FaqData>()

    /**
     * Replaces the whole content in the same list instance and redraws every row, because no
     * per-item change is worked out.
     */
    fun setItems(items: List<FaqData>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqHolder =
        FaqHolder(TwoTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: FaqHolder, position: Int) {
        val item = items[position]
        holder.binding.title.text = item.question
        holder.binding.subtitle.text = item.answer
    }

    override fun getItemCount(): Int = items.size

    class FaqHolder(val binding: TwoTextBinding) : RecyclerView.ViewHolder(binding.root)
}
