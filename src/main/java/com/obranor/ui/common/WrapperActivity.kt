/*
 * Hosts one screen chosen by the integer "menu_view" extra. onCreate maps that id to a Conductor
 * controller and attaches a router for it in headerFrame. For two ids it also attaches a second
 * router that shows a ChartFragment in contentFrame. onMetricClicked opens the chart's content in
 * the overlay view and onClose hides it, and back closes that overlay before it pops the router or
 * finishes. The options menu, item selection and activity results are passed on to the hosted
 * controller.
 */
package com.obranor.ui.common

import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import app.activity.chart.ActivityHistoryFragment
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import app.quadevio.BodyCompositionFragment as CompositionController
import app.challenge.ChallengeFragment
import app.charts.home.ChartFragment
import app.charts.home.MetricActionListener
import chat.ChatFragment
import app.checkout.CheckoutFragment
import com.obranor.ui.location.AppointmentActivity
import com.obranor.ui.location.LocationMapFragment
import com.obranor.ui.wellness.WellnessFragment
import app.ui.binding.DrawerLoadingBinding
import app.ui.components.CustomDialogBuilder
import labs.ui.LabResultsFragment
import app.energy.MetabolismFragment
import app.order.review.PhysicianOrdersFragment
import app.payment.checkout.SubscriptionsFragment as PaymentCheckoutFragment
import app.payment.checkout.SubscriptionsFragment
import app.profile.ProfileEditFragment
import n4.ProTabsFragment
import app.resources2.AnimResources
import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.MenuResources
import app.resources2.ResourceIds2
import app.report.ScoreFragment
import app.wellness.ServiceEditFragment
import app.sharing.SharingFragment
import app.mesh.StudyViewFragment
import app.chart.hideKeyboard
import app.vo2.history.Vo2HistoryFragment
import java.util.Locale

class WrapperActivity : AppCompatActivity(), MetricActionListener {

    companion object

    private lateinit var binding: DrawerLoadingBinding
    private var router: Router? = null
    /**
     * Set only for ids where needsChildRouter is true; it stays null otherwise, so the chart calls
     * below do nothing.
     */
    private var chartController: ChartFragment? = null
    /**
     * This is the root controller of the main router, after any restored instance has replaced the
     * newly built one.
     */
    private var contentController: Controller? = null

    /**
     * This is true only when the intent carried "menu_view"; it decides between the default menu
     * and the controller's menu.
     */
    private var hasMenuView = false
    private var isClient = false

    /**
     * Unknown ids give null, and onCreate then stops before it attaches any router.
     */
    private fun createController(resId: Int): Controller? = when (resId) {
        ResourceIds2.menu_body_composition -> CompositionController(intent.extras)
        ResourceIds2.menu_study_view -> StudyViewFragment()
        ResourceIds2.menu_vo2_history -> Vo2HistoryFragment(intent.extras)
        ResourceIds2.menu_metabolism -> MetabolismFragment(intent.extras)
        ResourceIds2.menu_activity_history -> ActivityHistoryFragment()
        ResourceIds2.menu_score -> ScoreFragment()
        ResourceIds2.menu_locations -> LocationMapFragment()
        ResourceIds2.menu_wellness -> WellnessFragment()
        ResourceIds2.menu_pro_tabs -> ProTabsFragment()
        ResourceIds2.menu_challenges -> ChallengeFragment()
        ResourceIds2.menu_profile_edit -> ProfileEditFragment()
        ResourceIds2.menu_service_edit -> ServiceEditFragment(intent.extras)
        ResourceIds2.menu_chat -> ChatFragment(intent.extras)
        ResourceIds2.menu_physician_orders -> PhysicianOrdersFragment()
        ResourceIds2.menu_sharing -> SharingFragment()
        ResourceIds2.menu_lab_results -> LabResultsFragment()
        ResourceIds2.menu_checkout -> {
            // Checkout reads its arguments from a nested bundle under "EXTRA", and gets an empty
            // bundle when that is absent.
            val extras = intent.extras?.getBundle("EXTRA") ?: Bundle()
            CheckoutFragment(extras)
        }
        ResourceIds2.menu_payment_checkout -> PaymentCheckoutFragment()
        ResourceIds2.menu_subscriptions -> SubscriptionsFragment()
        else -> null
    }

    /**
     * Only these two screens get the ChartFragment overlay, so only they can open chart content.
     */
    private fun needsChildRouter(resId: Int): Boolean =
        resId == ResourceIds2.menu_body_composition || resId == ResourceIds2.menu_study_view

    /**
     * While chart content is visible, back only hides it and stays on the screen. Otherwise the
     * activity finishes with the exit animation when handleBack() returns false.
     */
    fun handleBack() {
        if (binding.overlay.visibility == View.VISIBLE) {
            onClose()
            return
        }
        // Without a screen (an unknown menu_view key) there is no router, and back leaves too.
        val it = router
        // A null router, or one with nothing left to pop, finishes the activity.
        if (it == null || !it.handleBack()) {
            finish()
            overridePendingTransition(AnimResources.hold, AnimResources.exit)
        }
        // This also runs after finish(), so the keyboard is hidden on every back path except
        // closing the overlay.
        hideKeyboard()
    }

    fun applyBarStyle(visible: Boolean, whiteBackground: Boolean = true) {
        binding.loadingView.setBackgroundResource(
            if (whiteBackground) ColorRes.bar_background_default else ColorRes.bar_background_alt
        )
        // GONE, not INVISIBLE, so the bar takes no layout space while hidden.
        binding.loadingView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onClose() {
        chartController?.hideContent(binding.overlay)
        (contentController as? CompositionController)?.refreshDay()
    }

    override fun onMetricClicked(featureId: Int, available: Boolean) {
        // If there is no chart controller, or the chart cannot load this feature, the unavailable
        // dialog is shown instead.
        val handled = chartController?.loadChart(featureId) ?: false
        if (handled) {
            chartController?.setCanShowAction(available)
            chartController?.showContent(binding.overlay)
        } else {
            // This picks the feature name for the dialog. The three grouped ids share one label,
            // and the special id first maps to its label, which the let step then swaps for its
            // display label.
            val titleRes = when (featureId) {
                ResourceIds2.metric_special -> ResourceIds2.metric_special_label
                ResourceIds2.metric_grouped_first, ResourceIds2.metric_grouped_second, ResourceIds2.metric_grouped_third -> ResourceIds2.metric_grouped_label
                else -> ResourceIds2.metric_default_label
            }.let { if (it == ResourceIds2.metric_special_label) ResourceIds2.metric_special_display_label else it }

            // The dialog has a single close button with no action.
            CustomDialogBuilder(this)
                .setTitle(getString(ResourceIds2.feature_unavailable_title, getString(titleRes)))
                .setMessage(getString(ResourceIds2.feature_unavailable_message, getString(titleRes)))
                .setThirdButton(ResourceIds2.dialog_close, null)
                .create()
                .show()
        }
    }

    @Suppress("EMPTY_BLOCK_BODY", "DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded to the hosted controller, which is the one that started the
        // request.
        contentController?.onActivityResult(requestCode, resultCode, data)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The enter animation is set here and again below once a menu_view is found.
        overridePendingTransition(AnimResources.enter, AnimResources.hold)

        binding = DrawerLoadingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // Without "menu_view" only the layout and toolbar are set up, so there is no back
        // callback, no router and the default menu.
        if (!intent.hasExtra("menu_view")) return

        val resId = intent.getIntExtra("menu_view", 0)
        isClient = intent.getBooleanExtra("is_client", false)
        hasMenuView = true

        overridePendingTransition(AnimResources.enter, AnimResources.hold)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(CardDrawables.ic_home_up)
        // An explicit "title" extra wins; otherwise the menu id's string is uppercased with
        // Locale.ROOT, which stays the same in every locale.
        supportActionBar?.title = intent.getStringExtra("title")
            ?: resources.getString(resId).uppercase(Locale.ROOT)

        // This is registered before the controller is built, so even an unknown id routes back
        // through handleBack, which then finishes the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = handleBack()
        })

        val controller = createController(resId) ?: return
        contentController = controller

        val contentRouter = Conductor.attachRouter(this, binding.headerFrame, savedInstanceState)
        // On recreation the router restores its stack from savedInstanceState, so the root is set
        // only on first creation.
        if (!contentRouter.hasRootController()) {
            contentRouter.setRoot(RouterTransaction.with(controller).tag("menu_view_content"))
        }
        // After a restore, the tag finds the restored controller, so results and menus go to the
        // instance that is really on screen rather than the one just built.
        contentController = contentRouter.getControllerWithTag("menu_view_content") ?: controller
        router = contentRouter

        if (needsChildRouter(resId)) {
            // Clients see the chart locked.
            val chart = ChartFragment().apply { setLocked(isClient) }
            chartController = chart

            val childRouter = Conductor.attachRouter(this, binding.contentFrame, savedInstanceState)
            childRouter.setRoot(RouterTransaction.with(chart))
        }
    }

    @Suppress("WARNINGS")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // With a hosted screen, the controller supplies the menu; true is returned in both cases,
        // so the menu is always shown.
        if (!hasMenuView) {
            menuInflater.inflate(MenuResources.default_menu, menu)
        } else {
            contentController?.onCreateOptionsMenu(menu, menuInflater)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up button behaves exactly like the system back button. The item is
            // still passed on below.
            onBackPressedDispatcher.onBackPressed()
        }
        return contentController?.onOptionsItemSelected(item) ?: super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 12 with the first permission granted opens the appointment screen; a
        // denial or an empty result does nothing.
        if (requestCode == 12 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            AppointmentActivity.start(this)
        }
    }
}
