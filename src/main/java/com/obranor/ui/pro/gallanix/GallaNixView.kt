/*
 * Hosts a tabbed ViewPager of trend pages, a swipe-to-refresh wrapper and a grid of donut charts,
 * and fills them from GallaNixRepository. On attach it wires up the tabs and the refresh listener
 * and puts in placeholder pages and zero-valued charts. loadCharts then fetches overview data and,
 * on the main thread, replaces the chart items and the trend pages. The shouldLoad flag allows one
 * load until a swipe refresh sets it again, and the subscription is disposed before each new load
 * and on detach. Tapping a chart opens the detail screen with a ranking for that metric.
 */
package com.obranor.ui.pro.gallanix

import adapters.GraphPageAdapter
import adapters.TeamChartAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.obranor.core.managers.NativeManager
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.SessionManager
import com.obranor.ui.pro.gallanix.detail.GallaNixDetailActivity
import com.obranor.ui.pro.gallanix.models.GallaNixChart
import com.obranor.ui.pro.gallanix.models.TrendSeries
import com.github.mikephil.charting.data.LineData
import app.ui.binding.TabbedPagerBinding2 as TabbedPagerBinding
import dates.formatCalendar
import app.report2.GridSpacingItemDecoration
import model.TeamOverviewDetailModel as TeamOverviewDetailArgs
import app.report2.getActivity as findActivity
import utils.setKeepScreenOn
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import logging.ErrorLogger
import app.resources2.Dimens
import java.util.Calendar

/**
 * Vista principal de "Team Overview". Gestiona la carga de datos y la UI.
 * Utiliza un patrón de inicialización tardía.
 */
class GallaNixView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: TabbedPagerBinding = TabbedPagerBinding.inflate(LayoutInflater.from(context), this, true)
    private var subscription: Disposable? = null
    /**
     * loadCharts clears this and only onRefresh sets it again, so further loadCharts calls do
     * nothing until the user pulls to refresh.
     */
    private var shouldLoad = true

    /**
     * Lazy, so the repository and its managers are built only on the first load or the first chart
     * tap.
     */
    private val director: GallaNixRepository by lazy { createDirector(context) }
    private val graphPageAdapter: GraphPageAdapter by lazy { GraphPageAdapter() }
    private val chartAdapter: TeamChartAdapter by lazy { TeamChartAdapter { onChartClicked(it) } }

    private fun createDirector(context: Context): GallaNixRepository {
        return GallaNixRepository(
            context,
            ProManager(context),
            SessionManager(context),
            NativeManager(),
        )
    }

    /**
     * Aplica los datos de los gráficos a los adaptadores de la UI.
     *
     * @param data Un mapa con los datos crudos de las métricas.
     */
    private fun fillTeamCharts(data: Map<String, IntArray>) {
        // Expects data to hold every name in metricNames with at least three values: a missing key
        // fails the !! and a shorter array fails the indexing. Items follow the order of
        // metricNames, not the order of the map.
        val chartItems = GallaNixRepository.metricNames.map { key ->
            val values = data[key]!!
            GallaNixChart(key, values[0], values[1], values[2])
        }
        chartAdapter.setItems(chartItems)

        // buildCharts takes no arguments, so the trend pages come from the repository itself and
        // not from data.
        val trendSeries = director.buildCharts()
        graphPageAdapter.setPages(trendSeries)
    }

    /**
     * Configura el RecyclerView para la lista de gráficos de dona.
     * Aplica una decoración para agregar espaciado entre los ítems.
     */
    private fun setupChartList() {
        binding.recyclerView.apply {
            // The decoration is added only once, so a reattach does not stack them. measuredWidth
            // is known here because this method runs from a post; for example, a 1000 px list
            // gives a totalWidth of 200.
            isNestedScrollingEnabled = false

            // Se añade una decoración para dar margen a los ítems.
            if (itemDecorationCount == 0) addItemDecoration(GridSpacingItemDecoration(
                spanCount = 2,
                totalWidth = (measuredWidth * 0.2).toInt(),
                lineSpacing = resources.getDimensionPixelSize(Dimens.rowSpacing),
                independentSpacing = resources.getDimensionPixelSize(Dimens.bottomSpacing)
            ))

            // Zero placeholders are set only while no adapter is attached, so a reattach keeps
            // items that have already loaded.
            if (adapter == null) chartAdapter.setItems(GallaNixRepository.metricNames.map { GallaNixChart(it, 0, 0, 0) })
            adapter = chartAdapter
        }
    }

    /**
     * Inicia el proceso de refresco para recargar los datos.
     */
    private fun onRefresh() {
        shouldLoad = true
        loadCharts()
    }

    /**
     * Navega a la pantalla de detalle del gráfico seleccionado.
     */
    private fun onChartClicked(chart: GallaNixChart) {
        // The metric's index in metricNames selects the ranking, which is sorted by optimal from
        // highest to lowest. Only the metric at index 5 is marked as having no trend.
        val index = GallaNixRepository.metricNames.indexOf(chart.label)
        val ranking = director.buildRanking(index)
        val rank = ranking.sortedWith(compareByDescending { it.optimal })

        val hasTrend = index != 5
        val args = TeamOverviewDetailArgs(chart, rank, hasTrend)

        GallaNixDetailActivity.start(context, args)
    }

    private fun onRequestStart() {
        // During a pull-to-refresh the swipe spinner already shows progress, so only the screen is
        // kept on; otherwise the header loader is shown as well.
        if (binding.swipeRefresh.isRefreshing) {
            context.findActivity()?.setKeepScreenOn(true)
        } else {
            setLoading(true)
        }
    }

    private fun onRequestEnd() {
        // This runs from doFinally on success, error or disposal, so both the loader and the swipe
        // spinner are cleared each time.
        setLoading(false)
        binding.swipeRefresh.isRefreshing = false
    }

    private fun onLoadError(throwable: Throwable) {
        ErrorLogger.log(throwable)
        onDataError()
    }

    private fun onDataError() {
    }

    private fun setLoading(loading: Boolean) {
        // If no activity is found from the context, the keep-screen-on step is skipped but the
        // header is still toggled.
        context.findActivity()?.setKeepScreenOn(loading)
        binding.includedHeader.root.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.tabLayout.setupWithViewPager(binding.viewPager, true)
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }

        // Configura el ViewPager con páginas vacías
        if (binding.viewPager.adapter == null) {
            // One page with an empty LineData per metric, so the tabs exist before any data
            // arrives; this is set only once, so a reattach keeps pages that have loaded.
            binding.viewPager.adapter = graphPageAdapter.apply {
                setPages(GallaNixRepository.metricNames.map { TrendSeries(it, LineData()) })
            }
        }

        binding.recyclerView.post { setupChartList() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscription?.dispose()
    }

    fun loadCharts() {
        if (!shouldLoad) return
        shouldLoad = false

        subscription?.dispose()
        // The start date is today moved back LOAD_YEARS calendar years, then formatted by
        // formatCalendar.
        val calendar = Calendar.getInstance().apply {
            add(Calendar.YEAR, -LOAD_YEARS)
        }

        val date = formatCalendar(calendar)
        // Results and errors are handled on the main thread, where the adapters are updated.
        subscription = director.loadOverview(date)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onRequestStart() }
            .doFinally { onRequestEnd() }
            .subscribe(
                { data -> fillTeamCharts(data) },
                { throwable -> onLoadError(throwable) },
            )
    }

    companion object {
        private const val LOAD_YEARS = 3
    }
}
