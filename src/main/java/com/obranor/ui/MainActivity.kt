/*
 * Hosts the signed-in home screen: a navigation drawer backed by MenuAdapter, two Conductor
 * routers (one for the home controller, one for a chart controller whose content is shown and
 * hidden in vgLayout), a bottom navigation bar, and dialogs for metrics, sharing, support and
 * updates. Data calls go through a lazily created HomeViewModel. Results arrive on Rx observables,
 * in coroutines on the view model's scope, or through activity-result launchers, and each handler
 * pushes them into the adapter, the home controller or a dialog. Startup runs in initData: the
 * user is loaded, then health permissions are requested. Every emission on the companion's refresh
 * subject re-runs onSessionReady, which also consumes a deep link kept from the launch intent.
 * Results from the wrapper and update launchers meet in onActivityResultCode, keyed by the request
 * code each launch carried.
 */
package com.obranor.ui

import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import kotlinx.coroutines.Dispatchers
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.challenge.ChallengeFragment
import app.charts.home.ChartFragment
import app.charts.home.MetricActionListener
import com.obranor.core.managers.HealthConnectAvailability
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.UserModel
import com.obranor.ui.auth.LoginActivity
import com.obranor.ui.common.PDFActivity
import com.obranor.ui.common.ProActivity
import com.obranor.ui.common.WrapperActivity
import com.obranor.ui.location.AppointmentActivity
import com.obranor.ui.profile.ProfileActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.UpdateAvailability
import app.ui.binding.CardItemBinding2
import app.ui.binding.MainDrawerBinding
import deeplink.DeepLinkModel
import deeplink.fromIntent
import deeplink.handleDeepLink
import app.ui.components.CustomDialogBuilder
import app.data.BitFlags
import app.chart.DialogHelper
import app.chart.PickContract
import home.HomeFragment
import kotlinx.coroutines.launch
import resources.R
import app.home.HomeViewModel
import app.resources2.ResourceIds2
import java.util.HashSet
import logging.ErrorLogger
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.requestlist.RequestListActivity

/**
 * Acts as the drawer adapter's click listener and as a MetricActionListener, so onMenuItemClick,
 * onMetricClicked and onClose are the entry points for those two interfaces.
 */
class MainActivity : AppCompatActivity(), MenuAdapter.OnMenuItemClickListener, MetricActionListener {

    private lateinit var binding: MainDrawerBinding
    /**
     * Built with this activity as both context and click listener; its filter, showTrial and
     * showPremium are set by several handlers below and shown on reload().
     */
    private val listAdapter: MenuAdapter = MenuAdapter(this, this)
    /**
     * Replaced in onCreate by the controller Conductor restored, so after recreation, calls reach
     * the instance on screen rather than this unattached one.
     */
    private var stateHolder: HomeFragment = HomeFragment()
    /**
     * Root of the second router; whether vgLayout is visible is what the back handler, onClose and
     * onSessionReady treat as the chart being open.
     */
    private var chartHolder: ChartFragment = ChartFragment()

    /**
     * Each launch takes an intent paired with a request code, and the result comes back with that
     * code, so one launcher serves both the subscription screen (code R.string.menu_subscription)
     * and the rating survey (code 30).
     */
    private val wrapperLauncher = registerForActivityResult(PickContract()) {
        onActivityResultCode(it.requestCode, it.resultCode)
    }
    /**
     * Both lateinit launchers are assigned in registerLaunchers during onCreate; using either
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var profileLauncher: ActivityResultLauncher<UserModel>
    private lateinit var healthPermissionLauncher: ActivityResultLauncher<Set<String>>

    /**
     * Resolved on first use; the application object must be a DexaApplication or the cast throws.
     */
    private val healthManagerLazy = lazy { (application as DexaApplication).healthManager }
    /**
     * Created on first access; in onCreate that is registerLaunchers, which needs the view model's
     * permission contract.
     */
    private val repositoryLazy = lazy { HomeViewModel(this) }

    /**
     * Set to false by a permission request made with skipWizard = true, and back to true by a
     * request without it or by onRestart; onPermissionsGranted reads it after a partial grant.
     */
    private var permissionDialogAllowed: Boolean = true

    /**
     * Results of the in-app update flow come back here and are forwarded under request code 40.
     */
    private val updateLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { onUpdateResult(this, it) }

    /**
     * Null until onCreate attaches it, which is why the bottom-navigation handler uses safe calls.
     */
    private var router: Router? = null
    /**
     * Armed by a back press that reaches the last branch and cleared two seconds later; while it
     * is set, the next back press finishes the activity.
     */
    private var exitPending: Boolean = false
    /**
     * Limits the rating survey to one back press per activity instance; it is not saved, so a
     * recreated activity can ask again.
     */
    private var ratingAsked: Boolean = false

    /**
     * Holds the user from the last successful load or profile result. While it is null, the
     * profile item does nothing and support opens with an identity without identifiers.
     */
    private var currentUser: UserModel? = null
    /**
     * The subject lives in the companion and outlives the activity, so onDestroy must end this
     * subscription or it would keep delivering to a destroyed activity.
     */
    private var syncDisposable: Subscription? = null
    /**
     * Taken from the launch intent and handled on the next onSessionReady, then cleared so it runs
     * once; links from onNewIntent skip this and are handled immediately.
     */
    private var pendingLink: DeepLinkModel? = null

    companion object {
        /**
         * Public view of refreshSubject; this class only subscribes to it, in initData.
         */
        val stream: PublishSubject<Boolean>
            get() = refreshSubject

        /** The request code the in-app update's result is reported under. */
        private const val UPDATE_REQUEST_CODE = 40

        /** The survey whose five stars lead to the store's rating page (request code 30). */
        private const val RATING_SURVEY_URL = "https://survey.example/to/FORM_ID"

        /**
         * Emits true when a profile result has flag 4; being static, it carries emissions from
         * whichever MainActivity instance sent them.
         */
        private var gateSubject: PublishSubject<Boolean> = PublishSubject.create()
        /**
         * Static like gateSubject, so it survives activity recreation; each emission runs
         * onSessionReady on the main thread.
         */
        private var refreshSubject: PublishSubject<Boolean> = PublishSubject.create()
    }

    /**
     * The binding must be assigned before the toggle and adapter are wired. Launchers are
     * registered here because registerForActivityResult must be called before the activity is
     * started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val drawerBinding = MainDrawerBinding.inflate(layoutInflater)
        binding = drawerBinding
        setContentView(drawerBinding.root)

        setSupportActionBar(drawerBinding.toolbar)
        registerLaunchers()

        supportActionBar?.title = null

        val toggle = object : ActionBarDrawerToggle(
            this,
            drawerBinding.main,
            drawerBinding.toolbar,
            R.string.drawer_open,
            R.string.drawer_close
        ) {
            // Reloading after close makes flag and filter changes made while the drawer was open
            // appear the next time it opens.
            override fun onDrawerClosed(drawerView: View) {
                binding.navigationView.visibility = View.VISIBLE
                super.onDrawerClosed(drawerView)
                runOnUiThread { listAdapter.reload() }
            }
        }

        drawerBinding.main.addDrawerListener(toggle)
        // syncState matches the toggle icon to the drawer's current state, including after
        // recreation with the drawer open.
        toggle.syncState()

        // The drawer starts with an empty name and no pro access until the user and pro status
        // load.
        listAdapter.updateFilter("", false)
        drawerBinding.navigationView.layoutManager = LinearLayoutManager(this)
        drawerBinding.navigationView.adapter = listAdapter

        // The Rx results that initData subscribes to with observeOn(mainThread) are delivered
        // after onCreate returns, by which time both routers are attached.
        initData()

        val headerRouter = Conductor.attachRouter(this, drawerBinding.fragmentContainer, savedInstanceState)
        router = headerRouter
        // The !! throws if Conductor.attachRouter returns null. The home fragment is pushed only when hasRootController() returns
        // false.
        if (!headerRouter!!.hasRootController()) {
            router?.setRoot(RouterTransaction.with(stateHolder))
        } else {
            // The cast assumes the restored root is a HomeFragment, as the branch above pushes.
            stateHolder = headerRouter.backstack.first().controller() as HomeFragment
        }

        // The chart router's root is set on every creation, including after recreation.
        Conductor.attachRouter(this, drawerBinding.vgReport, savedInstanceState)
            .setRoot(RouterTransaction.with(chartHolder))

        drawerBinding.containerLayout.setOnClickListener { onDrawerButtonClick(this, it) }
        // Selecting and reselecting an item run the same handler; the selection listener returns
        // true so the item shows as selected.
        drawerBinding.vgBottom.setOnItemReselectedListener { onBottomNavReselected(this, it) }
        drawerBinding.vgBottom.setOnItemSelectedListener { onBottomNavReselected(this, it); true }

        // Handled later by onSessionReady, not here.
        pendingLink = intent?.fromIntent()

        checkForAppUpdate()
        registerBackHandler()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        syncDisposable?.unsubscribe()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link delivered to the running activity is handled at once, unlike the launch link kept
        // in pendingLink.
        intent.fromIntent()?.handleDeepLink(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.action_support -> showMainMenu()
            item.itemId == R.id.action_appointment -> openAppointment()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. A cancelled request arrives with empty results, so
        // firstOrNull yields null and nothing opens.
        if (requestCode == 12 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            AppointmentActivity.startWithLocation(this)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Coming back from another activity resets the flag, so a later partial grant no longer
        // opens the Health Connect app unless another request with skipWizard = true is made
        // first.
        permissionDialogAllowed = true
    }

    /**
     * Codes are string resource ids. Every branch except logout ends by closing the drawer; logout
     * returns early because the activity finishes. Any id not listed, including the menu_group_*
     * codes sent by the metric dialog, goes to the home controller.
     */
    override fun onMenuItemClick(menuCode: Int) {
        when (menuCode) {
            R.string.menu_logout -> {
                // The session is cleared before the login screen starts; fade animations replace
                // the default transition.
                repositoryLazy.value.logout()
                startActivity(Intent(this, LoginActivity::class.java))
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
                return
            }

            R.string.menu_section_first -> {
                startActivity(Intent(this, WrapperActivity::class.java).apply {
                    putExtra("menu_view", R.string.menu_section_first)
                })
            }

            R.string.menu_section_second -> {
                startActivity(Intent(this, WrapperActivity::class.java).apply {
                    putExtra("menu_view", R.string.menu_section_second)
                })
            }

            R.string.menu_section_third -> {
                startActivity(Intent(this, WrapperActivity::class.java).apply {
                    putExtra("menu_view", R.string.menu_section_third)
                })
            }

            R.string.menu_subscription -> {
                val wrapperIntent = Intent(this, WrapperActivity::class.java).apply {
                    putExtra("menu_view", R.string.menu_subscription)
                }
                // Its own string id is the request code, so a RESULT_OK from the subscription
                // screen triggers refreshFlags in onActivityResultCode.
                wrapperLauncher.launch(Pair(wrapperIntent, R.string.menu_subscription))
            }

            R.string.menu_external_pdf -> {
                // When loadImage returns null, the item only closes the drawer.
                val pdfSource = repositoryLazy.value.loadImage()
                if (pdfSource != null) {
                    startActivity(Intent(this, PDFActivity::class.java).apply {
                        putExtra("title_resource", R.string.external_pdf_title)
                        putExtra("pdf_source", pdfSource)
                        putExtra("is_external", true)
                    })
                }
            }

            R.string.menu_section_fourth -> {
                startActivity(Intent(this, WrapperActivity::class.java).apply {
                    putExtra("menu_view", R.string.menu_section_fourth)
                })
            }

            R.string.menu_profile -> {
                // Copied to a local so the null check holds for the launch; with no loaded user,
                // nothing opens.
                val user = currentUser
                if (user != null) {
                    profileLauncher.launch(user)
                }
            }

            R.string.menu_privacy_policy -> {
                startActivity(Intent(this, PDFActivity::class.java).apply {
                    putExtra("title_resource", R.string.privacy_policy)
                    putExtra("pdf_source", "privacyPolicy.pdf")
                })
            }

            R.string.menu_terms -> {
                startActivity(Intent(this, PDFActivity::class.java).apply {
                    putExtra("title_resource", R.string.terms_and_conditions)
                    putExtra("pdf_source", "termsAndConditions.pdf")
                })
            }

            // Home only closes the drawer.
            R.string.menu_home -> {}
            R.string.menu_share -> showSourcePicker()
            R.string.menu_support -> showMainMenu()
            else -> stateHolder.onMenuSelected(menuCode)
        }
        binding.main.closeDrawer(GravityCompat.START)
    }

    /**
     * Same effect as the back press that closes an open chart: the overlay is hidden and the home
     * controller is marked for refresh.
     */
    override fun onClose() {
        chartHolder.hideContent(binding.vgLayout)
        stateHolder.setRefreshPending(true)
    }

    /**
     * loadChart decides the path: true shows the chart, with its action allowed only when isFuture
     * is true. Otherwise a dialog offers an appointment, plus a section button when the group's
     * generator flag is false or missing. Example: with generator [true, false, true], a grouped
     * metric maps to metric_group_secondary and reads index 2, true, so no section button appears.
     * The primary metric reads index 1, false, and gets a button that sends menu_group_primary to
     * onMenuItemClick. A list shorter than three counts as no data for both groups.
     */
    override fun onMetricClicked(metricId: Int, isFuture: Boolean) {
        val hasContent = chartHolder.loadChart(metricId)
        if (hasContent) {
            chartHolder.setCanShowAction(isFuture)
            chartHolder.showContent(binding.vgLayout)
        } else {
            val generator = repositoryLazy.value.getFactorGenerator()
            val factorString: Int = when (metricId) {
                ResourceIds2.primaryMetric -> R.string.metric_group_primary
                ResourceIds2.firstGroupedMetric, ResourceIds2.secondGroupedMetric, ResourceIds2.thirdGroupedMetric -> R.string.metric_group_secondary
                else -> R.string.metric_group_default
            }
            // Only the primary group gets a separate label; the other groups show the group name
            // itself.
            val displayName: Int = if (factorString == R.string.metric_group_primary) R.string.metric_group_primary_label else factorString

            // The elements read are cast to Boolean, so one of another type throws
            // ClassCastException. The default group reads element 0, where an empty list or a null
            // element counts as false.
            val hasData: Boolean = when (factorString) {
                R.string.metric_group_primary -> generator.size >= 3 && generator[1] as Boolean
                R.string.metric_group_secondary -> generator.size >= 3 && generator[2] as Boolean
                else -> (generator.firstOrNull() as Boolean?) ?: false
            }

            val icon: Int = when (factorString) {
                R.string.metric_group_primary -> R.string.menu_group_primary
                R.string.metric_group_secondary -> R.string.menu_group_secondary
                else -> R.string.menu_group_default
            }

            val builder = CustomDialogBuilder(this)
                .setTitle(getString(R.string.metric_unavailable_title, getString(displayName)))
                .setMessage(getString(R.string.metric_unavailable_message, getString(displayName)))
                .setThirdButton(R.string.book_appointment) { _, _ -> openAppointmentConfirmed(this) }
                .setFirstButton(R.string.dialog_close, null)

            if (!hasData) {
                builder.setSecondButton(getString(R.string.metric_open_section, getString(factorString))) { _, _ -> onMenuConfirmed(this, icon) }
            }

            builder.create().show()
        }
    }

    /**
     * Called from onCreate; creating the permission launcher is what first instantiates the view
     * model.
     */
    private fun registerLaunchers() {
        profileLauncher = registerForActivityResult(ProfileActivity.ProfileResultContract()) {
            applyUserUpdate(this, it)
        }
        healthPermissionLauncher = registerForActivityResult(repositoryLazy.value.permissionContract) {
            onPermissionsGranted(this, it)
        }
    }

    /**
     * Starts the loads that fill the screen: the user, with skipWizard = true so a health
     * permission request follows, the session stream, the dispatcher link to the home presenter,
     * the checklist, the rating check, a pending session and the dashboard.
     */
    private fun initData() {
        val repository = repositoryLazy.value
        repository.initZendesk()
        refreshUser(true)

        syncDisposable = refreshSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSessionReady(this, it) },
                { ErrorLogger.log(it) }
            )

        // Health Connect's activity access opens the home screen's sync tile.
        repository.dispatcher.subscribe { stateHolder.getPresenter()?.hasFullAccess = it }
        repository.loadChecklist()
        repository.shouldPromptRating()
        val activity = this
        // defer builds the observable only at subscription, so createPendingSession runs here;
        // emitted values are ignored and errors only logged.
        Observable.defer { activity.repositoryLazy.value.createPendingSession() }
            .subscribe(
                { },
                { ErrorLogger.log(it) }
            )
        repository.loadDashboard()
    }

    /**
     * Code 30 leads to the store dialog only with RESULT_OK while isExitPending is still true.
     * R.string.menu_subscription with RESULT_OK reloads the flags. Code 40 from the update flow
     * matches neither check and causes no action.
     */
    private fun onActivityResultCode(requestCode: Int, resultCode: Int) {
        when {
            requestCode == 30 && resultCode == RESULT_OK && repositoryLazy.value.isExitPending -> {
                CustomDialogBuilder(this)
                    .setTitle(R.string.rate_app_title)
                    .setMessage(R.string.rate_app_message)
                    .setIcon(R.drawable.ic_rate_app)
                    .setThirdButton(R.string.ok) { _, _ -> openStoreListing(this) }
                    .create().show()
            }
        }
        if (requestCode == R.string.menu_subscription && resultCode == RESULT_OK) {
            refreshFlags()
        }
    }

    /**
     * markRated runs only if startActivity does not throw. A device with no handler for the store
     * link throws ActivityNotFoundException, which is logged, and the rating stays unrecorded.
     */
    private fun openStoreListing(activity: MainActivity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obranor")))
            activity.repositoryLazy.value.markRated()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * The user load and the flags load run side by side; refreshFlags does not wait for the user.
     * skipWizard decides whether a health permission request follows, after success or failure
     * alike.
     */
    private fun refreshUser(skipWizard: Boolean) {
        repositoryLazy.value.loadUserFlow()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onUserRefreshed(this, skipWizard, it) },
                { onRefreshFailed(this, skipWizard, it) }
            )
        refreshFlags()
    }

    /**
     * Reached from the toolbar action, the drawer button and the metric dialog; the report path
     * from the view model is passed to the appointment screen.
     */
    fun openAppointment() {
        AppointmentActivity.start(this, repositoryLazy.value.getReportFilePath())
    }

    /**
     * When Health Connect is not installed, only a call with skipWizard = true opens its store
     * page, through the store app or, if that throws, through the web page. When it is installed,
     * a coroutine compares the granted names with the requested ones: any gap launches the
     * request, whose result reaches onPermissionsGranted, and a full grant reads fit data at once.
     * Any other availability value does nothing.
     */
    fun requestHealthPermissions(skipWizard: Boolean = false) {
        when (healthManagerLazy.value.availability.value) {
            HealthConnectAvailability.NOT_INSTALLED -> if (skipWizard) {
                val packageName = repositoryLazy.value.getHealthConnectPackage()
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                } catch (e: Exception) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
                }
            }

            HealthConnectAvailability.INSTALLED -> {
                // Publishes the access state from the grants as they stand before any new request.
                refreshHealthAvailability()
                repositoryLazy.value.viewModelScope.launch {
                    val manager = healthManagerLazy.value
                    val permissions = manager.getPermissions()
                    if (!permissions.containsAll(repositoryLazy.value.getRequestedClassNames())) {
                        // The set handed to the launcher holds every requested name, not only the
                        // ungranted ones.
                        val missing = HashSet<String>()
                        missing.addAll(repositoryLazy.value.getRequestedClassNames())
                        // A request made with skipWizard = true leaves the flag false, which
                        // onPermissionsGranted reads.
                        permissionDialogAllowed = !skipWizard
                        healthPermissionLauncher.launch(missing)
                    } else {
                        manager.getFitData()
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Only a click on an ImageView shows the help text; any other view is ignored.
     */
    fun showFuturePointsHelp(v: View) {
        if (v is ImageView) {
            DialogHelper.showDialog(this, null, getString(R.string.future_points_help))
        }
    }

    /**
     * Publishes on the dispatcher whether the current grants include activity access; the
     * subscription in initData copies that value into the home presenter. Nothing is published
     * unless Health Connect is installed.
     */
    fun refreshHealthAvailability() {
        when (healthManagerLazy.value.availability.value) {
            HealthConnectAvailability.INSTALLED -> {
                repositoryLazy.value.viewModelScope.launch {
                    val manager = healthManagerLazy.value
                    val permissions = manager.getPermissions()
                    repositoryLazy.value.dispatcher.onNext(manager.containsActivity(permissions))
                }
            }
            else -> {}
        }
    }

    /**
     * Branches are tried in order, so one press does one thing: close the drawer, close the chart,
     * finish if armed, open the one-time rating survey, or arm the exit. Example: presses at 0 s
     * and 1.5 s finish the activity, while a press at 2.5 s only re-arms, because the delayed
     * reset has already run.
     */
    private fun registerBackHandler() {
        val activity = this

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    binding.main.isDrawerOpen(GravityCompat.START) -> {
                        binding.main.closeDrawer(GravityCompat.START)
                    }

                    binding.vgLayout.visibility == View.VISIBLE -> {
                        chartHolder.hideContent(binding.vgLayout)
                        stateHolder.setRefreshPending(true)
                    }

                    exitPending -> {
                        // Managers are released only on this path, just before finishing.
                        repositoryLazy.value.releaseManagers()
                        finish()
                    }

                    repositoryLazy.value.isExitPending && !ratingAsked -> {
                        // The first back press while the rating is due opens the survey once;
                        // its five stars return RESULT_OK under request code 30.
                        ratingAsked = true
                        val survey = Intent(activity, ProActivity::class.java).putExtra("url", RATING_SURVEY_URL)
                        wrapperLauncher.launch(Pair(survey, 30))
                    }

                    else -> {
                        // A second back press within two seconds closes the activity
                        exitPending = true
                        Toast.makeText(activity, R.string.press_back_again, Toast.LENGTH_SHORT).show()
                        Handler(Looper.getMainLooper()).postDelayed({ exitPending = false }, 2000L)
                    }
                }
            }
        })
    }

    /**
     * A result whose flags value is 0 returns before touching the user, and a null user keeps the
     * current one. Each check acts on its own: hasFlags(16) refreshes the drawer's name and pro
     * state; 2, 4 or 8 reload the view model's flags and mark the home screen for refresh, with 4
     * also signalling gateSubject; 1 re-checks the subscription through loadUser, which ends by
     * reloading the user.
     */
    private fun applyUserUpdate(activity: MainActivity, update: Pair<BitFlags, UserModel?>) {
        val flags = update.first
        if (flags.flags == 0) return

        activity.currentUser = update.second ?: activity.currentUser

        if (flags.hasFlags(16)) {
            activity.listAdapter.updateFilter(activity.currentUser?.name, activity.repositoryLazy.value.hasProAccess())
        }

        if (flags.hasFlags(2) || flags.hasFlags(4) || flags.hasFlags(8)) {
            activity.repositoryLazy.value.refreshFlags()
            activity.stateHolder.setRefreshPending(true)
            if (flags.hasFlags(4)) {
                gateSubject.onNext(true)
            }
        }

        if (flags.hasFlags(1)) {
            activity.loadUser()
        }
    }

    /**
     * The permissions parameter holds the granted names. After a request made with skipWizard =
     * true, a partial grant starts the Health Connect app's launch intent. Example: requested {A,
     * B} and granted {A} opens the app and fetches fit data, while granted {} opens the app
     * without fetching.
     */
    private fun onPermissionsGranted(activity: MainActivity, permissions: Set<String>) {
        if (!activity.permissionDialogAllowed && !permissions.containsAll(activity.repositoryLazy.value.getRequestedClassNames())) {
            activity.startActivity(activity.packageManager.getLaunchIntentForPackage(activity.repositoryLazy.value.getHealthConnectPackage()))
        }
        // Fit data is fetched whenever at least one permission was granted, even if the set is
        // partial; the grants are read again first, as getFitData reads the last ones read.
        if (permissions.isNotEmpty()) {
            activity.repositoryLazy.value.viewModelScope.launch(Dispatchers.IO) {
                activity.healthManagerLazy.value.run { getPermissions(); getFitData() }
            }
        }
        // Runs for every result, so the presenter's access flag follows even a denied request.
        activity.refreshHealthAvailability()
    }

    /**
     * Every child of linearLayout must be a CheckBox, or the cast throws. A box whose tag parses
     * to an int missing from getVisibleTabs is hidden, while a box with a non-numeric or null tag
     * stays visible. Example: tags 1, 2 and x with allowed tabs [1] hide only box 2.
     */
    private fun showSourcePicker() {
        val binding = CardItemBinding2.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(this)
            .setView(binding.root)
            .create()

        val linearLayout = binding.linearLayout as ViewGroup
        val allowedTabs = repositoryLazy.value.getVisibleTabs()

        for (i in 0 until linearLayout.childCount) {
            val checkBox = linearLayout.getChildAt(i) as CheckBox
            checkBox.visibility = View.VISIBLE
            val tabId = checkBox.tag.toString().toIntOrNull()
            if (tabId != null && !allowedTabs.contains(tabId)) {
                checkBox.visibility = View.GONE
            }
        }

        val activity = this
        binding.cardView.setOnClickListener { onSourcesPicked(alertDialog, linearLayout, activity, it) }
        binding.textView.setOnClickListener {
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Tags of checked boxes are joined with a leading comma: boxes tagged 1 and 3 give ,1,3, which
     * buildShareIntent receives as is. With none checked, the string stays empty and a message
     * dialog appears instead of sharing.
     */
    private fun onSourcesPicked(alertDialog: AlertDialog, linearLayout: ViewGroup, activity: MainActivity, view: View) {
        alertDialog.dismiss()
        var selected = ""
        for (i in 0 until linearLayout.childCount) {
            val checkBox = linearLayout.getChildAt(i) as CheckBox
            if (checkBox.isChecked) {
                selected += "," + checkBox.tag
            }
        }
        if (selected.isEmpty()) {
            DialogHelper.showDialog(activity, activity.getString(R.string.no_selection_title), activity.getString(R.string.no_selection_message))
        } else {
            val shareIntent = activity.repositoryLazy.value.buildShareIntent(selected)
            activity.startActivity(shareIntent)
        }
    }

    /**
     * 15 is the minimum staleness in days that onUpdateInfoReceived requires before an immediate
     * update.
     */
    private fun checkForAppUpdate() {
        val appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener {
            onUpdateInfoReceived(15, appUpdateManager, this, it)
        }
    }

    private fun showErrorDialog() {
        CustomDialogBuilder(this)
            .setTitle(getString(R.string.alert_title))
            .setMessage(getString(R.string.alert_message))
            .setThirdButton(R.string.ok, null)
            .create().show()
    }

    /**
     * Type 1 is Play Core's immediate update type. A new flow starts only when an update is
     * available, the installed version has been stale for at least majorVersion days and that type
     * is allowed; an unknown staleness becomes -1 and never qualifies. Example: 20 stale days
     * against 15 starts the flow, while 10 does not. An update already in progress is resumed
     * regardless of staleness.
     */
    private fun onUpdateInfoReceived(majorVersion: Int, appUpdateManager: AppUpdateManager, activity: MainActivity, info: AppUpdateInfo) {
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            (info.clientVersionStalenessDays() ?: -1) >= majorVersion &&
            info.isUpdateTypeAllowed(1)) {
            appUpdateManager.startUpdateFlowForResult(
                info,
                activity.updateLauncher,
                AppUpdateOptions.newBuilder(1).build()
            )
        }
        if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            appUpdateManager.startUpdateFlowForResult(
                info,
                activity.updateLauncher,
                AppUpdateOptions.newBuilder(1).build()
            )
        }
    }

    private fun onUpdateResult(activity: MainActivity, result: ActivityResult) {
        activity.onActivityResultCode(UPDATE_REQUEST_CODE, result.resultCode)
    }

    /**
     * doOnTerminate runs after success or error, so the user is reloaded with skipWizard = false
     * either way.
     */
    private fun loadUser() {
        repositoryLazy.value.checkSubscription()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { loadSubscriptions() }
            .subscribe(
                { showMenuAlert(this, it) },
                { ErrorLogger.log(it) }
            )
    }

    private fun loadSubscriptions() {
        refreshUser(false)
    }

    private fun showMenuAlert(activity: MainActivity, isPremium: Boolean?) {
        activity.showErrorDialog()
    }

    /**
     * The drawer first shows the name with pro access false and the trial row on. observeUserState
     * then subscribes for the real pro state, which onProAccessLoaded applies.
     * requestHealthPermissions is called with its default argument.
     */
    private fun onUserRefreshed(activity: MainActivity, skipWizard: Boolean, user: UserModel?) {
        activity.currentUser = UserModel.copy(user)
        activity.listAdapter.updateFilter(user?.name, false)
        activity.listAdapter.showTrial = true
        activity.stateHolder.fetchSessionState()
        activity.repositoryLazy.value.loadDashboard()
        activity.repositoryLazy.value.refreshFlags()
        activity.observeUserState()
        if (skipWizard) {
            activity.requestHealthPermissions()
        }
    }

    /**
     * Keeps the success path's follow-up, so startup still requests health permissions after a
     * failed load.
     */
    private fun onRefreshFailed(activity: MainActivity, skipWizard: Boolean, error: Throwable) {
        activity.stateHolder.setRefreshPending(true)
        // The home screen shows what is stored, its empty state when there is nothing.
        activity.stateHolder.refreshData()
        // The drawer shows the physician rows of the identity asked before the data failed.
        activity.listAdapter.reload()
        ErrorLogger.log(error)
        if (skipWizard) {
            activity.requestHealthPermissions()
        }
    }

    /**
     * Runs for each refreshSubject emission; the emitted value is not read. Chart data is kept
     * while the chart is on screen and released otherwise.
     */
    private fun onSessionReady(activity: MainActivity, refreshed: Boolean?) {
        activity.listAdapter.updateFilter(activity.currentUser?.name, activity.repositoryLazy.value.hasProAccess())
        if (activity.binding.vgLayout.visibility != View.VISIBLE) {
            activity.chartHolder.releaseData()
        }
        activity.refreshFlags()
        activity.pendingLink?.handleDeepLink(activity)
        activity.pendingLink = null
        activity.repositoryLazy.value.loadDashboard()
        activity.repositoryLazy.value.reloadSessions()
        activity.refreshHealthAvailability()
    }

    /**
     * observeProStatus is subscribed without observeOn, so both handlers post the adapter reload
     * through runOnUiThread.
     */
    private fun refreshFlags() {
        repositoryLazy.value.observeProStatus()
            .subscribe(
                { onFlagsLoaded(this, it) },
                { onFlagsFailed(this, it) }
            )
    }

    /**
     * showTrial is true only for an emitted true; null and false hide the trial row. showPremium
     * follows hasCadRiskBefore whatever the pro status is.
     */
    private fun onFlagsLoaded(activity: MainActivity, isPremium: Boolean?) {
        activity.listAdapter.showTrial = isPremium == true
        activity.listAdapter.showPremium = activity.repositoryLazy.value.hasCadRiskBefore()
        activity.runOnUiThread { activity.listAdapter.reload() }
    }

    /**
     * On error the trial row is hidden, while showPremium still follows hasCadRiskBefore.
     */
    private fun onFlagsFailed(activity: MainActivity, error: Throwable) {
        activity.listAdapter.showTrial = false
        activity.listAdapter.showPremium = activity.repositoryLazy.value.hasCadRiskBefore()
        activity.runOnUiThread { activity.listAdapter.reload() }
    }

    /**
     * Each call adds a subscription that updates the drawer with the latest pro access.
     */
    private fun observeUserState() {
        repositoryLazy.value.observeProAccess()
            .subscribe(
                { onProAccessLoaded(this, it) },
                { logError(it) }
            )
    }

    /**
     * The !! makes a null emission throw here instead of reaching updateFilter.
     */
    private fun onProAccessLoaded(activity: MainActivity, hasAccess: Boolean?) {
        activity.listAdapter.updateFilter(activity.currentUser?.name, hasAccess!!)
    }

    private fun logError(error: Throwable) {
        ErrorLogger.log(error)
    }

    /**
     * With a loaded user, support requests carry the user's email and name; otherwise an identity
     * without identifiers is used. The identity is set before the request list opens.
     */
    private fun openZendeskRequests() {
        val identity = if (currentUser == null) {
            AnonymousIdentity()
        } else {
            AnonymousIdentity.Builder()
                .withEmailIdentifier(currentUser!!.emailAddress)
                .withNameIdentifier(currentUser!!.name)
                .build()
        }
        Zendesk.INSTANCE.setIdentity(identity)
        RequestListActivity.builder().show(this)
    }

    /**
     * While privacy consent is needed, a dialog comes first. Its OK button stores consent and then
     * opens support, while the other button opens the privacy policy without opening support.
     * loadStats is called when the dialog appears, not after a choice.
     */
    private fun showMainMenu() {
        if (repositoryLazy.value.needsPrivacyConsent()) {
            CustomDialogBuilder(this)
                .setTitle(R.string.privacy_consent_title)
                .setMessage(R.string.privacy_consent_message)
                .setSecondButton(R.string.privacy_policy) { _, _ -> openPrivacyPolicy(this) }
                .setThirdButton(R.string.ok) { _, _ -> onHealthConnectConfirmed(this) }
                .create().show()
            repositoryLazy.value.loadStats()
        } else {
            openZendeskRequests()
        }
    }

    /**
     * Challenges pops to the root before pushing a new ChallengeFragment, so the stack holds at
     * most the root and one challenge screen however often it is tapped. Other items do nothing.
     */
    private fun onBottomNavReselected(activity: MainActivity, item: MenuItem) {
        when (item.itemId) {
            R.id.nav_home -> activity.router?.popToRoot()
            R.id.nav_challenges -> {
                activity.router?.popToRoot()
                activity.router?.pushController(RouterTransaction.with(ChallengeFragment()))
            }
        }
    }

    /**
     * The drawer is closed before the appointment screen starts.
     */
    private fun onDrawerButtonClick(activity: MainActivity, view: View) {
        activity.binding.main.closeDrawer(GravityCompat.START)
        activity.openAppointment()
    }

    /**
     * Lets a dialog button use the drawer dispatch, which also closes the drawer.
     */
    private fun onMenuConfirmed(activity: MainActivity, menuCode: Int) {
        activity.onMenuItemClick(menuCode)
    }

    private fun openAppointmentConfirmed(activity: MainActivity) {
        activity.openAppointment()
    }

    /**
     * Uses the same extras as the drawer's privacy policy item.
     */
    private fun openPrivacyPolicy(activity: MainActivity) {
        activity.startActivity(Intent(activity, PDFActivity::class.java).apply {
            putExtra("title_resource", R.string.privacy_policy)
            putExtra("pdf_source", "privacyPolicy.pdf")
        })
    }

    /**
     * Reached from the consent dialog's OK button; consent is stored before support opens.
     */
    private fun onHealthConnectConfirmed(activity: MainActivity) {
        SessionManager(activity).setPrivacy(2)
        activity.openZendeskRequests()
    }
}
