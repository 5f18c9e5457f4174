package app.report2

import android.app.Activity
import android.content.Intent
import app.resources2.ResourceIds2
import com.obranor.ui.common.PDFActivity
import java.io.File

/**
 * Shows a generated report in the PDF viewer, under the viewer's document title. data is the report's File (or its path); anything
 * else opens nothing.
 */
fun openPdfFile(activity: Activity, data: Any) {
    val path = when (data) {
        is File -> data.path
        is String -> data
        else -> return
    }
    activity.startActivity(
        Intent(activity, PDFActivity::class.java)
            .putExtra("title_resource", ResourceIds2.default_title)
            .putExtra("pdf_source", path)
            .putExtra("is_external", true)
    )
}
