/*
 * Shows a dialog whose title and body both take the visceral factor's resolved name as their
 * format argument. Unlike ChartPartSpan, it adds no body part.
 */
package app.quadevio

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import app.chart.DialogHelper
import app.resources2.ResourceIds2
import com.bluelinelabs.conductor.Controller
import com.obranor.core.models.view.Factor

/**
 * The ⓘ after the visceral fat comparison: explains the peer average it is set against.
 */
class VisceralHintSpan(
    private val context: Context,
    private val screen: Controller
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // No dialog is shown while the screen has no activity.
        if (screen.activity == null) return
        val name = context.getString(Factor.VISCERAL.resource)
        DialogHelper.showDialog(
            context,
            context.getString(ResourceIds2.peerComparisonTitle, name),
            context.getString(ResourceIds2.peerComparisonInfo, name)
        )
    }
}
