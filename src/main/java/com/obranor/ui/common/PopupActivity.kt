/*
 * Shows one popup screen picked by the int "popup_type" extra. onCreate puts a Conductor
 * controller for that type in the top frame and sets the title and a close image. For the home
 * chart type it also adds a ChartFragment in the bottom frame. The fragment is kept in a field so
 * the MetricActionListener callbacks can load, show or hide chart content in the shared content
 * layout. Back finishes with the popup exit animation.
 */
package com.obranor.ui.common

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.challenge.ChallengeDetailFragment
import app.charts.home.ChartFragment
import app.charts.home.MetricActionListener
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.obranor.ui.peer.PeerController
import com.obranor.ui.pro.inbox.InboxContactController
import app.ui.binding.ImageCardBinding
import app.ui.components.CustomDialogBuilder
import home.HomeFragment
import app.order.review.OrderReviewFragment
import app.resources2.AnimResources
import app.resources2.ResourceIds2

class PopupActivity : AppCompatActivity(), MetricActionListener {

    /**
     * Set only in onCreate for the chart type and null otherwise, so onClose then does nothing and
     * onMetricClicked goes to the dialog.
     */
    private var chartController: ChartFragment? = null
    private lateinit var binding: ImageCardBinding

    private fun createController(type: Int): Controller? {
        val args = intent.getBundleExtra("popup_bundle") ?: Bundle()
        // Starts from the "popup_bundle" extra and copies every intent extra over it, so an extra
        // with the same key as a bundle entry wins.
        args.putAll(intent.extras ?: Bundle())
        // Three challenge types share one detail controller. An unknown type gives null, and
        // onCreate then stops before attaching any router.
        return when (type) {
            ResourceIds2.challengePopup, ResourceIds2.challengeDetailPopup, ResourceIds2.challengeSummaryPopup -> ChallengeDetailFragment(args)
            ResourceIds2.inboxContactPopup -> InboxContactController(args)
            ResourceIds2.homeChartPopup -> HomeFragment(args)
            ResourceIds2.orderReviewPopup -> OrderReviewFragment(args)
            ResourceIds2.peerPopup -> PeerController(args)
            else -> null
        }
    }

    private fun isChartType(type: Int): Boolean {
        return type == ResourceIds2.homeChartPopup
    }

    override fun onClose() {
        chartController?.hideContent(binding.contentLayout)
    }

    override fun onMetricClicked(metric: Int, canShowAction: Boolean) {
        // A null controller and a false result from loadChart both lead to the dialog branch.
        if (chartController?.loadChart(metric) == true) {
            chartController?.setCanShowAction(canShowAction)
            chartController?.showContent(binding.contentLayout)
        } else {
            var chart = when {
                (metric == ResourceIds2.primaryMetric) -> ResourceIds2.primaryChartName
                (metric == ResourceIds2.firstGroupedMetric || metric == ResourceIds2.secondGroupedMetric || metric == ResourceIds2.thirdGroupedMetric) -> ResourceIds2.groupedChartName
                else -> ResourceIds2.defaultChartName
            }
            // The primary metric uses a separate label resource in the dialog text instead of its
            // chart name.
            if (chart == ResourceIds2.primaryChartName) {
                chart = ResourceIds2.primaryChartLabel
            }
            CustomDialogBuilder(this)
                .setTitle(getString(ResourceIds2.chartDialogTitle, getString(chart)))
                .setMessage(getString(ResourceIds2.chartDialogMessage, getString(chart)))
                .setThirdButton(ResourceIds2.dialogDismiss, null)
                .create()
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(AnimResources.popupEnter, AnimResources.hold)

        // Attach (or re-attach) the popup title, content, and optional chart.
        binding = ImageCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without a type the activity shows only the inflated layout and registers no back
        // callback, so back keeps its default behaviour.
        if (!intent.hasExtra("popup_type"))
            return

        val popupType = intent.getIntExtra("popup_type", 0)
        val controller = createController(popupType) ?: return
        val topRouter = Conductor.attachRouter(this, binding.frameTop, savedInstanceState)
        // After recreation the router restores its saved root, so the controller built above is
        // used only on first creation.
        if (!topRouter.hasRootController()) {
            topRouter.setRoot(RouterTransaction.with(controller))
        }

        // Check for optional chart and set up popup title.
        binding.titleText.text = intent.getStringExtra("popup_title")
        // The close image goes through the dispatcher so it finishes with the same animation as
        // the back key.
        binding.imageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        if (isChartType(popupType)) {
            chartController = ChartFragment().apply {
                setLocked(true)
            }
            val bottomRouter = Conductor.attachRouter(this, binding.frameBottom, savedInstanceState)
            bottomRouter.setRoot(RouterTransaction.with(chartController!!))
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
                // Called right after finish so the exit animation replaces the default one.
                overridePendingTransition(AnimResources.hold, AnimResources.popupExit)
            }
        })
    }

    companion object
}
