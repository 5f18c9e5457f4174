package home

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.CardDrawables
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.ui.binding.CardRowBinding
import com.obranor.core.models.view.HomeData

/**
 * The home tiles. Each tile's id is the menu_view key of its screen, so the listener hands it on
 * as it is; the key's own text is the tile's title. rows limits the list to its first tiles (a
 * client's view leaves out the health sync tile).
 */
class HomeAdapter(
    private val activity: Activity,
    private val listener: MenuListener,
    rows: Int?
) : RecyclerView.Adapter<HomeAdapter.TileHolder>() {

    interface MenuListener {
        fun onMenuSelected(item: Int)
    }

    private class Tile(val id: Int, val icon: Int)

    private val tiles: List<Tile> = listOf(
        Tile(ResourceIds2.dataBodyTab, CardDrawables.ic_body_score),
        Tile(ResourceIds2.dataCardioTab, CardDrawables.ic_vo2max),
        Tile(ResourceIds2.dataRmrTab, CardDrawables.ic_rmr),
        Tile(ResourceIds2.trendsMenu, CardDrawables.ic_fitness_360),
        Tile(ResourceIds2.healthSyncMenu, CardDrawables.ic_default)
    ).let { all -> if (rows != null) all.take(rows) else all }

    private var data: HomeData? = null

    fun setData(data: HomeData) {
        this.data = data
        notifyDataSetChanged()
    }

    /** Before any data every tile looks available; the screen decides on tap. */
    private fun hasData(id: Int): Boolean {
        val d = data ?: return true
        return when (id) {
            ResourceIds2.dataBodyTab -> d.hasBody
            ResourceIds2.dataCardioTab -> d.hasCardio
            ResourceIds2.dataRmrTab -> d.hasRMR
            ResourceIds2.healthSyncMenu -> d.hasActivity
            else -> true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileHolder {
        val view = LayoutInflater.from(activity).inflate(LayoutIds._card_row, parent, false)
        return TileHolder(CardRowBinding.bind(view))
    }

    override fun onBindViewHolder(holder: TileHolder, position: Int) {
        val tile = tiles[position]
        holder.binding.iconView.setImageResource(tile.icon)
        holder.binding.titleText.setText(tile.id)
        holder.binding.root.alpha = if (hasData(tile.id)) 1f else 0.5f
        holder.binding.root.setOnClickListener { listener.onMenuSelected(tile.id) }
    }

    override fun getItemCount(): Int = tiles.size

    class TileHolder(val binding: CardRowBinding) : RecyclerView.ViewHolder(binding.root)
}
