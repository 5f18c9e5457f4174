package adapters

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.obranor.ui.pro.gallanix.models.TrendSeries
import java.util.Date

/**
 * One page per metric: a line chart of the team's monthly averages, titled with the metric name
 * (the tab layout reads the titles).
 */
class GraphPageAdapter : PagerAdapter() {
    private val pages = ArrayList<TrendSeries>()

    fun setPages(series: List<TrendSeries>) {
        pages.clear()
        pages.addAll(series)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = pages.size

    override fun getPageTitle(position: Int): CharSequence = pages[position].label

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val chart = LineChart(container.context)
        ChartConfigurator.styleLineChart(chart)
        // x is the month's start in epoch milliseconds, labelled as the other date charts are
        chart.xAxis.valueFormatter = IAxisValueFormatter { x, _ -> DialogHelper.formatDate(Date(x.toLong()), "MMM yy") }
        val data = pages[position].chartData
        if (data.entryCount > 0) {
            chart.data = data
            ChartConfigurator.fitAxisToData(chart, data)
        }
        chart.tag = pages[position]
        container.addView(chart)
        return chart
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    // Pages are rebuilt after setPages, since a page's series may have changed.
    override fun getItemPosition(item: Any): Int = POSITION_NONE
}
