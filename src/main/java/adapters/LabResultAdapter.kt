/*
 * Shows lab results as clickable cards: setItems stores a copy of the list and redraws every row,
 * and each bound holder shows the result at its position and passes taps to onClick.
 */
package adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.LayoutIds
import com.obranor.core.models.labs.LabResultModel
import labs.ui.LabResultViewHolder

/**
 * One card per lab result; a click hands the result to [onClick].
 */
class LabResultAdapter(private val onClick: (LabResultModel) -> Unit) :
    RecyclerView.Adapter<LabResultViewHolder>() {

    private var items: List<LabResultModel> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<LabResultModel>) {
        // This is a copy, so later edits to the caller's list change nothing on screen until
        // setItems is called again.
        this.items = items.toList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabResultViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.labResultItem, parent, false)
        return LabResultViewHolder(view, true, onClick)
    }

    override fun onBindViewHolder(holder: LabResultViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
