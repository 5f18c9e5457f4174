package app.quadevio

import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicLong

/**
 * Stands in, in tests only, for the platform's native PDF writer that Robolectric lacks: it keeps
 * the size of each finished page and writes a plain PDF with one blank page object per page.
 */
@Implements(PdfDocument::class)
class ShadowPdfDocument {
    companion object {
        private val ids = AtomicLong(1)
        private val open = HashMap<Long, Pair<Int, Int>>()
        private val pages = HashMap<Long, MutableList<Pair<Int, Int>>>()
        private val keep = ArrayList<android.graphics.Canvas>()

        /** The bitmap each started page draws into, in start order, for tests that look at a page. */
        val pageBitmaps = ArrayList<android.graphics.Bitmap>()

        @JvmStatic
        @Implementation
        protected fun nativeStartPage(doc: Long, w: Int, h: Int, l: Int, t: Int, r: Int, b: Int): Long {
            // The page canvas draws into a bitmap canvas of the page's size; its native id is handed
            // to the platform's page canvas.
            val bitmap = android.graphics.Bitmap.createBitmap(maxOf(w, 1), maxOf(h, 1), android.graphics.Bitmap.Config.ARGB_8888)
            val canvas = android.graphics.Canvas(bitmap)
            keep.add(canvas)
            pageBitmaps.add(bitmap)
            val field = android.graphics.Canvas::class.java.superclass!!.getDeclaredField("mNativeCanvasWrapper").apply { isAccessible = true }
            val page = field.getLong(canvas)
            open[page] = w to h
            return page
        }
    }

    @Implementation
    protected fun nativeCreateDocument(): Long = ids.incrementAndGet().also { pages[it] = ArrayList() }

    @Implementation
    protected fun nativeFinishPage(doc: Long) {
        val last = open.keys.firstOrNull() ?: return
        pages.getOrPut(doc) { ArrayList() }.add(open.remove(last)!!)
    }

    @Implementation
    protected fun nativeWriteTo(doc: Long, out: OutputStream, chunk: ByteArray) {
        val list = pages[doc].orEmpty()
        val sb = StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n")
        val kids = list.indices.joinToString(" ") { "${it + 3} 0 R" }
        sb.append("2 0 obj << /Type /Pages /Kids [$kids] /Count ${list.size} >> endobj\n")
        list.forEachIndexed { i, (w, h) ->
            sb.append("${i + 3} 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 $w $h] >> endobj\n")
        }
        sb.append("trailer << /Root 1 0 R >>\n%%EOF\n")
        out.write(sb.toString().toByteArray(Charsets.ISO_8859_1))
    }

    @Implementation
    protected fun nativeClose(doc: Long) {
        pages.remove(doc)
    }
}
