/*
 * Shows locations grouped under section titles in one RecyclerView. setData flattens the map into
 * items, with a null at each header position and the title stored in headerPositions. View type 1
 * is a header and type 2 is a location row. Tapping a location row passes its model to the
 * listener.
 */
package com.obranor.ui.location

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PairTextBinding
import app.ui.binding.SimpleTextBinding
import com.obranor.core.models.LocationModel

class LocationAdapter(private val context: Context, val listener: LocationSelectListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object

  /**
   * A null entry marks a header position.
   */
  private var items = ArrayList<LocationModel?>()
  private val headerPositions = SparseArray<String>()

  fun setData(data: Map<String, List<LocationModel>>) {
    // A new set replaces the old one, so a reload does not list the locations twice.
    items.clear()
    headerPositions.clear()
    // Each section takes one header slot plus its locations; for example, {A: [x, y], B: [z]}
    // gives items [null, x, y, null, z] and headers at 0 and 3.
    var startPosition = 0
    data.keys.forEach { key ->
      val locations = data[key] ?: return@forEach
      // A null item holds the place of the section header
      items.add(null)
      items.addAll(locations)
      headerPositions.put(startPosition, key)
      startPosition += locations.size + 1
    }
    notifyDataSetChanged()
  }

  override fun getItemCount() = items.size

  override fun getItemViewType(position: Int): Int {
    // A position is a header only if a title was stored for it.
    return if (headerPositions[position] != null) 1 else 2
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder) {
      is LocationViewHolder -> {
        holder.bind(items[position])
      }
      is HeaderViewHolder -> {
        holder.bind(headerPositions[position])
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == 2) {
      LocationViewHolder(PairTextBinding.inflate(LayoutInflater.from(context), parent, false))
    } else {
      HeaderViewHolder(SimpleTextBinding.inflate(LayoutInflater.from(context), parent, false))
    }
  }

  inner class LocationViewHolder(private val binding: PairTextBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Null models sit only at header positions, which use HeaderViewHolder, so the null checks
     * guard rather than display.
     */
    fun bind(model: LocationModel?) {
      binding.firstText.text = model?.name
      binding.secondText.text = model?.address

      // Set again on each bind so that a recycled row reports the model it now shows.
      binding.root.setOnClickListener { onItemClick(model) }
    }

    private fun onItemClick(selected: LocationModel?) {
      if (selected != null) {
        notifySelectionListener(selected)
      }
    }

    private fun notifySelectionListener(location: LocationModel) {
      listener?.onLocationSelected(location)
    }
  }

  inner class HeaderViewHolder(private val binding: SimpleTextBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(data: String?) {
      binding.messageText.text = data
    }
  }

  interface LocationSelectListener {
    fun onLocationSelected(location: LocationModel)
  }
}
