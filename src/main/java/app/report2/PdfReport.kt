/*
 * Base for multi-page PDF reports. Subclasses add pages in fillPages, using drawPage to render a
 * bound layout. A report is built either directly by generate or through pdfObservable each time
 * requestRender fires. Both paths store the dates first, then draw the branded cover page with
 * renderPage, add the subclass pages and save the result under pdfName.
 */
package app.report2

import androidx.viewbinding.ViewBinding
import rx.Observable
import android.content.Context
import android.graphics.pdf.PdfDocument
import android.view.View
import app.chart.DialogHelper
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.Branding
import com.obranor.core.models.LocationModel
import com.obranor.core.models.UserModel
import rx.subjects.PublishSubject
import java.io.File
import java.util.Date

abstract class PdfReport(protected val context: Context, private val pdfName: String, private val branding: Branding?) {

    protected val sessionManager = SessionManager(context)
    /**
     * Subclasses read this while filling pages, and only requestRender and generate change it.
     */
    protected var measureDate: Date  = Date()
        private set
    private var prevDate: Date = Date()

    /**
     * A PublishSubject delivers only to current subscribers, so calling requestRender before
     * anything subscribes to pdfObservable builds nothing.
     */
    private val trigger: PublishSubject<Unit> = PublishSubject.create()
    private val pageWidth  = DialogHelper.dpToPx(744).toInt()
    private val pageHeight = DialogHelper.dpToPx(575).toInt()
    /**
     * The height spec comes from pageWidth and the width spec from pageHeight. This matches the
     * order in which PageInfo receives them, so views are measured at exactly the page's 575 dp
     * width and 744 dp height.
     */
    private val heightSpec = View.MeasureSpec.makeMeasureSpec(pageWidth, View.MeasureSpec.EXACTLY)
    private val widthSpec = View.MeasureSpec.makeMeasureSpec(pageHeight, View.MeasureSpec.EXACTLY)

    val pdfObservable: Observable<File?> =
        trigger.map { buildPdf(sessionManager.getUser(), sessionManager.getCurrentScanLocation()) }

    protected abstract fun fillPages(document: PdfDocument)

    fun requestRender(date: Date, prev: Date) {
        // The dates are stored before emitting, because buildPdf and the subclass pages read
        // measureDate.
        this.measureDate = date
        this.prevDate = prev
        trigger.onNext(Unit)
    }

    fun generate(date: Date, prev: Date) : File? {
        this.measureDate = date
        this.prevDate = prev
        return buildPdf(sessionManager.getUser(), sessionManager.getCurrentScanLocation())
    }

    private fun buildPdf(user: UserModel?, loc: LocationModel?):File? {
        val document = PdfDocument()
        document.renderPage(context, pageHeight, pageWidth, widthSpec, heightSpec, measureDate, user, loc, branding)
        fillPages(document)
        return document.saveDocument(context, pdfName)
    }

    protected fun PdfDocument.drawPage(binding: ViewBinding, fillPage: (View) -> Unit) {
        // Every page drawn here gets page number 2. fillPage fills the view before it is measured,
        // so the new content counts toward its size.
        val page = startPage(PdfDocument.PageInfo.Builder(pageHeight, pageWidth, 2).create())

        val rootView = binding.root
        fillPage(rootView)
        rootView.measure(widthSpec, heightSpec)
        rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
        rootView.draw(page.canvas)
        finishPage(page)
    }
}
