package app.quadevio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import app.chart.ChartConfigurator
import app.chart.DialogHelper
import app.report2.bindStats
import app.report2.renderPage
import app.report2.saveDocument
import app.resources2.R
import app.ui.binding.ChartDetailBinding
import app.ui.binding.ChartsDashboardBinding
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.BodyCompositionModel
import com.obranor.core.models.Branding
import com.obranor.core.models.DXASignature
import com.obranor.core.models.LocationModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.graphs.GEntry
import rx.Observable
import rx.subjects.BehaviorSubject
import java.io.File
import java.util.Date

/**
 * The DXA report of one scan against an earlier one: the summary page (centre, client, branding,
 * scan date), the composition page (the rendered body image, the totals of both dates, the body
 * score, body fat and lean mass histories and the client and signature block) and the regional
 * page (body fat and lean mass of total, trunk, arms and legs of both dates, charted and listed).
 * A chart the report has no data for is left off its page. location, branding and signature are
 * set by the owner for the scan date (DexaReportBuilder.applyDateSettings) before generate runs.
 */
class PdfReportBuilder(private val context: Context, private val pdfName: String, private val owner: DexaReportBuilder) {

    var location: LocationModel? = null
    var branding: Branding? = null
    var signature: DXASignature? = null

    private val session = SessionManager(context)

    // Portrait pages, 575 x 744 dp, paired as PdfReport pairs them.
    private val pageWidth = DialogHelper.dpToPx(575).toInt()
    private val pageHeight = DialogHelper.dpToPx(744).toInt()
    private val widthSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY)
    private val heightSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)

    /** Keeps the last file, so a subscriber that comes after generate still receives it. */
    private val pages: BehaviorSubject<File?> = BehaviorSubject.create()

    /** Each generate emits the saved PDF, or null when saving fails. */
    val pagesObservable: Observable<File?> = pages

    fun generate(date: Date, prev: Date, bodyImage: Bitmap?) {
        pages.onNext(buildPdf(date, prev, bodyImage))
    }

    private fun buildPdf(date: Date, prev: Date, bodyImage: Bitmap?): File? {
        val user = owner.getUser() ?: session.getUser()
        val document = PdfDocument()
        document.renderPage(context, pageWidth, pageHeight, widthSpec, heightSpec, date, user, location, branding)
        document.drawPage(2, ChartsDashboardBinding.inflate(LayoutInflater.from(context), null, false)) {
            bindComposition(it, date, prev, bodyImage, user)
        }
        document.drawPage(3, ChartDetailBinding.inflate(LayoutInflater.from(context), null, false)) {
            bindRegions(it, date, prev, user)
        }
        return document.saveDocument(context, pdfName)
    }

    private fun <T : ViewBinding> PdfDocument.drawPage(number: Int, binding: T, fill: (T) -> Unit) {
        // Bound before the page opens, so a failing bind leaves no page open.
        fill(binding)
        val page = startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, number).create())
        val root = binding.root
        root.measure(widthSpec, heightSpec)
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        root.draw(page.canvas)
        finishPage(page)
    }

    private fun totalOn(date: Date): BodyCompositionModel? = owner.getDataOnDate(date)["total"]

    private fun mass(v: Double?): String = DialogHelper.formatValue(DialogHelper.toMetric(v))

    /** "current (signed change)" of a value between the two dates; the change is left out without an earlier value. */
    private fun compare(current: Double?, previous: Double?): String {
        if (current == null) return context.getString(R.string.dxa_not_available)
        val now = DialogHelper.formatValue(current)
        previous ?: return now
        val delta = current - previous
        val sign = if (delta >= 0) "+" else "-"
        return "$now ($sign${DialogHelper.formatValue(kotlin.math.abs(delta))})"
    }

    /** A trend's main series with its first goal, as the DEXA screen draws it; null without scans. */
    private fun trend(set: DexaReportBuilder.ChartSet): LineData? =
        if (set.data.first().entryCount > 0) LineData(set.goals.first() + set.data.first()) else null

    /** One line per date (the earlier grey) over the rows' regions; null when no region has the value. */
    private fun byRegion(rows: List<Triple<String, Int, *>>, scans: List<Pair<Date, Map<String, BodyCompositionModel?>>>,
                         value: (BodyCompositionModel) -> Double?): LineData? {
        val sets = scans.mapIndexed { i, (day, scan) ->
            val points = rows.mapIndexedNotNull { x, row -> scan[row.first]?.let(value)?.let { GEntry(x, it) } }
            val color = if (i == 0) Color.GRAY else null
            ChartConfigurator.styles.createLineDataSet(context, points, DialogHelper.formatDate(day, "MM/dd/yyyy"), color, color)
        }.filter { it.entryCount > 0 }
        return if (sets.isEmpty()) null else LineData(sets)
    }

    /** Fills [chart] from [data], or leaves it off the page when the report has none for it. */
    private fun show(chart: LineChart, data: LineData?) {
        if (data == null) {
            chart.visibility = View.GONE
            return
        }
        chart.data = data
        chart.invalidate()
    }

    private fun bindComposition(b: ChartsDashboardBinding, date: Date, prev: Date, bodyImage: Bitmap?, user: UserModel?) {
        val now = totalOn(date)
        val before = if (prev != date) totalOn(prev) else null
        bodyImage?.let { b.imageOne.setImageBitmap(it) }
        b.labelOne.text = context.getString(R.string.dxa_scan_dates,
            DialogHelper.formatDate(date, "MM/dd/yyyy"), DialogHelper.formatDate(prev, "MM/dd/yyyy"))
        b.labelTwo.text = context.getString(R.string.dxa_total_mass,
            compare(now?.totalMass?.let { DialogHelper.toMetric(it) }, before?.totalMass?.let { DialogHelper.toMetric(it) }))
        b.labelThree.text = context.getString(R.string.dxa_body_fat,
            compare(now?.fatPercent(), before?.fatPercent()))
        b.labelFour.text = context.getString(R.string.dxa_lean_mass,
            compare(now?.leanMass?.let { DialogHelper.toMetric(it) }, before?.leanMass?.let { DialogHelper.toMetric(it) }))
        show(b.chartOne, owner.buildChartConfig())
        show(b.chartTwo, trend(owner.buildFatTrend("total")))
        show(b.chartThree, trend(owner.buildLeanTrend("total")))
        // the trends' x is the scan time
        for (chart in listOf(b.chartTwo, b.chartThree)) {
            chart.xAxis.valueFormatter = IAxisValueFormatter { x, _ -> DialogHelper.formatDate(Date(x.toLong()), "MMM yy") }
        }
        b.sensor.bindStats(date, user, location, signature)
    }

    private fun bindRegions(b: ChartDetailBinding, date: Date, prev: Date, user: UserModel?) {
        val now = owner.getDataOnDate(date)
        val before = if (prev != date) owner.getDataOnDate(prev) else HashMap()
        val rows = listOf(
            Triple("total", R.string.dxa_region_total, listOf(b.text1, b.text2, b.text3, b.text4)),
            Triple("trunk", R.string.dxa_region_trunk, listOf(b.text5, b.text6, b.text7, b.text8)),
            Triple("arms", R.string.dxa_region_arms, listOf(b.text9, b.text10, b.text11, b.text12)),
            Triple("legs", R.string.dxa_region_legs, listOf(b.text13, b.text14, b.text15, b.text16)),
        )
        for ((key, title, cells) in rows) {
            val cur = now[key]
            val old = before[key]
            cells[0].text = context.getString(title)
            cells[1].text = context.getString(R.string.dxa_body_fat, compare(cur?.fatPercent(), old?.fatPercent()))
            cells[2].text = context.getString(R.string.dxa_lean_mass,
                compare(cur?.leanMass?.let { DialogHelper.toMetric(it) }, old?.leanMass?.let { DialogHelper.toMetric(it) }))
            cells[3].text = context.getString(R.string.dxa_fat_mass, mass(cur?.fatMass))
        }
        val scans = listOf(prev to before, date to now)
        show(b.primaryChart, byRegion(rows, scans) { it.fatPercent() })
        show(b.secondaryChart, byRegion(rows, scans) { it.leanMass?.let { m -> DialogHelper.toMetric(m) } })
        // x is the row's place, labelled with its region
        for (chart in listOf(b.primaryChart, b.secondaryChart)) {
            chart.xAxis.setAxisMinimum(0f)
            chart.xAxis.setAxisMaximum(rows.size - 1f)
            chart.xAxis.setGranularity(1f)
            chart.xAxis.valueFormatter = IAxisValueFormatter { x, _ -> rows.getOrNull(x.toInt())?.let { context.getString(it.second) } ?: "" }
        }
        b.includedStats.bindStats(date, user, location, signature)
    }
}
