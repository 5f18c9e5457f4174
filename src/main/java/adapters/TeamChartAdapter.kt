/*
 * Shows one chart view per metric in a list: setItems replaces the stored charts and redraws all
 * rows, and binding gives the recycled view its chart and a fresh tap action.
 */
package adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obranor.ui.pro.gallanix.GallaNixChartView
import com.obranor.ui.pro.gallanix.models.GallaNixChart

/**
 * The team overview donuts, one GallaNixChartView per metric; a tap hands the metric to onClick.
 */
class TeamChartAdapter(private val onClick: (GallaNixChart) -> Unit) :
    RecyclerView.Adapter<TeamChartAdapter.ChartHolder>() {
    private val items = ArrayList<GallaNixChart>()

    fun setItems(charts: List<GallaNixChart>) {
        items.clear()
        items.addAll(charts)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChartHolder {
        val view = GallaNixChartView(parent.context)
        // The view is created in code, not inflated, so it needs its own params: full row width,
        // with height taken from its content.
        view.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return ChartHolder(view)
    }

    override fun onBindViewHolder(holder: ChartHolder, position: Int) {
        val chart = items[position]
        holder.chartView.setData(chart)
        // Set again on every bind, so a recycled view reports the chart it now shows.
        holder.chartView.setOnClickListener { onClick(chart) }
    }

    class ChartHolder(val chartView: GallaNixChartView) : RecyclerView.ViewHolder(chartView)
}
