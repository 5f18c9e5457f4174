package app.pdf

import android.content.Context
import android.graphics.pdf.PdfDocument
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import app.chart.DialogHelper
import app.report2.saveDocument
import app.resources2.R
import java.io.File

/**
 * Builds a PDF one layout per page: each page is inflated, bound by its block, measured to the
 * page size (744 x 575 dp), laid out and drawn. After withPageLayout the pages that follow are
 * placed inside that template (in its content_container view, or in its root).
 */
class PdfDocument2 {

    private val document = PdfDocument()
    private val pageWidth = DialogHelper.dpToPx(744).toInt()
    private val pageHeight = DialogHelper.dpToPx(575).toInt()
    private var pageLayout: Int? = null
    private var pageNumber = 0

    fun withPageLayout(context: Context, @LayoutRes id: Int): PdfDocument2 {
        pageLayout = id
        return this
    }

    fun addPage(context: Context, @LayoutRes id: Int, bind: View.() -> Unit = {}): PdfDocument2 {
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(id, null, false)
        val root = pageLayout?.let { template ->
            val frame = inflater.inflate(template, null, false)
            val container = frame.findViewById<ViewGroup?>(R.id.content_container) ?: frame as ViewGroup
            container.addView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            frame
        } ?: content
        // The content is bound before measuring so its texts and charts shape the page.
        content.bind()

        pageNumber++
        val page = document.startPage(PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create())
        try {
            root.measure(
                View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
            root.draw(page.canvas)
        } finally {
            document.finishPage(page)
        }
        return this
    }

    /** Writes the document to filesDir/ObraNor/name; null when writing fails. */
    fun save(context: Context, name: String): File? = document.saveDocument(context, name)

    /** As save, for callers that need the file: throws when writing fails. */
    fun build(context: Context, name: String): File =
        save(context, name) ?: throw IllegalStateException("could not write $name")
}
