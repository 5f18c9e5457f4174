package app.quadevio

import android.content.Context
import android.text.style.ClickableSpan
import android.view.View
import app.chart.DialogHelper
import app.resources2.ResourceIds2
import com.bluelinelabs.conductor.Controller
import com.obranor.core.models.view.BodyPart
import com.obranor.core.models.view.Factor
import java.util.Locale

/**
 * The ⓘ after a peer comparison: explains the peer average the factor of that body part is set
 * against. Nothing opens once the screen has left its activity.
 */
class ChartPartSpan(
    private val context: Context,
    private val factor: Factor,
    private val bodyPart: BodyPart,
    private val screen: Controller
) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (screen.activity == null) return
        val name = context.getString(factor.resource)
        val subject = if (bodyPart == BodyPart.TOTAL) name
        else "$name (${bodyPart.peerOption.lowercase(Locale.getDefault())})"
        DialogHelper.showDialog(
            context,
            context.getString(ResourceIds2.peerComparisonTitle, subject),
            context.getString(ResourceIds2.peerComparisonInfo, subject)
        )
    }
}
