/*
 * Shows a health home screen with five body metrics (body fat, VO2 max, lean mass, resting heart
 * rate, visceral fat), each with its latest value, its change from the previous scan and a factor
 * card, plus a menu list driven by HomeAdapter. onCreateView reads the "token" and "popup_data"
 * arguments; a non-null token switches on client mode, which limits the adapter to 4 rows and
 * starts fetchSessionState. Data flows from fetchSessionState to refreshData, then through the
 * presenter's user observable into loadAnimation, which fills the metric rows, adapter and health
 * card. The cached homeData feeds the learn-more, PDF and menu checks, and the navigating flag
 * blocks repeated screen launches.
 */
package home

import rx.Observable
import base.BaseFragment
import com.github.mikephil.charting.data.LineData as ChartData
import androidx.lifecycle.viewModelScope
import app.chart.DialogHelper
import app.chart.capitalizeFirst as formatLabel
import app.chart.toAppCompatActivity
import app.charts.home.MetricActionListener
import app.preventative.FactorDetailSheet
import app.report2.openPdfFile
import app.resources2.ResourceIds2
import app.body.score.TargetFactorPanel
import app.body.score.bindFactor
import app.ui.binding.PreventativeHealthScreenBinding
import app.ui.components.CustomDialogBuilder
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obranor.core.managers.HealthConnectAvailability
import com.obranor.core.models.UserModel
import com.obranor.core.models.view.Factor
import com.obranor.core.models.view.HomeData
import com.obranor.core.models.view.ScoreData
import com.obranor.core.models.view.getPreventiveTitle
import com.obranor.ui.DexaApplication
import com.obranor.ui.MainActivity
import com.obranor.ui.common.ProActivity
import com.obranor.ui.common.WrapperActivity
import com.google.gson.Gson
import kotlinx.coroutines.launch
import logging.ErrorLogger
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Home fragment displaying preventative health scores and menu items.
 */
class HomeFragment(bundle: Bundle? = null) : BaseFragment(bundle), HomeAdapter.MenuListener {

    /**
     * Set in onCreateView; getBinding force-unwraps it, so any method that uses getBinding must
     * run only after the view is inflated.
     */
    private var binding: PreventativeHealthScreenBinding? = null
    /**
     * Created only when still null, so an instance given through setPresenter or kept from an
     * earlier view is reused; onDestroyView calls release() on it but leaves the field set.
     */
    private var presenter: HomeViewModel? = null
    /**
     * Last result handed to loadAnimation; stays null until the first load. showLearnMore and
     * showPDF return early while it is null, and onMenuSelected passes it to hasDataFor.
     */
    private var homeData: HomeData? = null
    private lateinit var adapter: HomeAdapter
    private var refreshPending: Boolean = false
    /**
     * True exactly when the "token" argument is present; it picks the client dialog texts and
     * buttons.
     */
    private var isClient: Boolean = false
    /**
     * Becomes true after the first loadAnimation. When the view is created again, it makes
     * onCreateView reload right away with the spinner showing.
     */
    private var dataLoaded: Boolean = false

    /**
     * Set before a WrapperActivity launch and cleared in onAttach or when the item has no data, so
     * a second tap before returning does nothing.
     */
    private var navigating: Boolean = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = PreventativeHealthScreenBinding.inflate(inflater, container, false)

        getBinding().refreshLayout.setOnRefreshListener {
            refreshHomeData()
        }

        activity?.let { act ->
            val popupDataString = requireArguments().getString("popup_data")
            // Gson returns null for a null JSON string, so userModel is null when "popup_data" is
            // missing.
            val userModel = Gson().fromJson(popupDataString, UserModel::class.java)
            val token = requireArguments().getString("token")
            // For example, a token of "abc" gives 4 adapter rows and client mode, while no token
            // gives null rows and non-client mode.
            val numRows = if (token != null) 4 else null
            isClient = token != null
            adapter = HomeAdapter(act, this, numRows)

            // Initialize ViewModel
            if (presenter == null) {
                presenter = HomeViewModel(act, token, userModel)
            }

            getBinding().itemList.adapter = adapter

            bindMetricLabels()

            setRetainMode(BaseFragment.RetainMode.RETAIN_DETACH)
        } ?: return getBinding().root

        if (dataLoaded) {
            refreshData(true)
        }

        // On a first creation in non-client mode nothing loads here; loading waits for
        // pull-to-refresh, onAttach or a recreated view.
        if (isClient) {
            fetchSessionState()
        }

        return getBinding().root
    }

    /**
     * Pull-to-refresh always goes through the session fetch, whatever the mode.
     */
    private fun refreshHomeData() {
        fetchSessionState()
    }

    /**
     * Success pushes the result to MainActivity.stream and failure only logs it. In both
     * cases refreshData runs afterwards, so the screen reloads either way.
     */
    fun fetchSessionState() {
        // Uses an io.reactivex scheduler, so both callbacks run on an IO thread. For that reason
        // refreshData posts its spinner change with runOnUiThread and observes on the main thread.
        presenter?.loadUserData()
            ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.subscribe(
                { onPermissionResult(it) },
                { handleLoadError(it) }
            )
    }

    private fun onPermissionResult(granted: Boolean) {
        // Forwards the Boolean result to the shared MainActivity.stream before the reload.
        MainActivity.stream.onNext(granted)
        refreshData()
    }

    private fun handleLoadError(e: Throwable) {
        ErrorLogger.log(e)
        refreshData()
    }

    private fun onConfirmRefresh(act: MainActivity, d: DialogInterface?, which: Int) {
        // Button handler for the Health Connect dialog in onMenuSelected; it asks for permissions
        // and skips the wizard.
        act.requestHealthPermissions(skipWizard = true)
    }

    private fun onConfirmSkip(act: MainActivity, d: DialogInterface?, which: Int) {
        // Dismiss handler for the same dialog; it only rechecks Health Connect availability.
        act.refreshHealthAvailability()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.release()
    }

    /**
     * Refresh the displayed home data.
     */
    fun refreshData(nullable: Boolean? = null) {
        activity?.runOnUiThread {
            updateRefreshing(nullable)
        }


        // defer waits until subscription to call createUserObservable, so every refresh gets a
        // fresh source from the current presenter.
        Observable.defer { getRefreshSource() }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { loadAnimation(it) },
                { ErrorLogger.log(it) }
            )
    }

    private fun getBinding() =
        binding!!

    private fun updateRefreshing(nullable: Boolean?) {
        getBinding().refreshLayout.isRefreshing = nullable ?: getBinding().refreshLayout.isRefreshing
    }

    private fun getRefreshSource() =
        presenter?.createUserObservable()

    /**
     * Placeholder state: each row's title and value show the same metric string, and its score
     * shows "--". sectionOne is body fat, sectionTwo VO2 max, sectionThree lean mass, sectionFour
     * resting heart rate and sectionFive visceral fat.
     */
    private fun bindMetricLabels() {
        binding?.let { b ->
            // Set static titles
            b.sectionTwo.title.setText(ResourceIds2.vo2Max)
            b.sectionOne.title.setText(ResourceIds2.bodyFat)
            b.sectionThree.title.setText(ResourceIds2.leanMass)
            b.sectionFour.title.setText(ResourceIds2.restingHeartRate)
            b.sectionFive.title.setText(ResourceIds2.visceralFat)

            // Set formatted labels
            b.sectionTwo.value.setText(activity?.getString(ResourceIds2.vo2Max)?.formatLabel())
            b.sectionOne.value.setText(activity?.getString(ResourceIds2.bodyFat)?.formatLabel())
            b.sectionThree.value.setText(activity?.getString(ResourceIds2.leanMass)?.formatLabel())
            b.sectionFour.value.setText(activity?.getString(ResourceIds2.restingHeartRate)?.formatLabel())
            b.sectionFive.value.setText(activity?.getString(ResourceIds2.visceralFat)?.formatLabel())

            // Other static defaults
            b.sectionTwo.score.setText("--")
            b.sectionOne.score.setText("--")
            b.sectionThree.score.setText("--")
            b.sectionFour.score.setText("--")
            b.sectionFive.score.setText("--")

            (activity as? MetricActionListener)?.let { listener ->
                b.sectionTwo.clickTarget.setOnClickListener { listener.onMetricClicked(ResourceIds2.vo2Max, true) }
                b.sectionOne.clickTarget.setOnClickListener { listener.onMetricClicked(ResourceIds2.bodyFat, true) }
                b.sectionThree.clickTarget.setOnClickListener { listener.onMetricClicked(ResourceIds2.leanMass, true) }
                b.sectionFour.clickTarget.setOnClickListener { listener.onMetricClicked(ResourceIds2.restingHeartRate, true) }
                b.sectionFive.clickTarget.setOnClickListener { listener.onMetricClicked(ResourceIds2.visceralFat, true) }
            }
        }
    }

    /**
     * Display home data in the UI.
     */
    private fun loadAnimation(its: HomeData) {
        // Turns the spinner off first, so it stops even when the presenter is null and no data
        // gets bound.
        getBinding().refreshLayout.isRefreshing = false

        val it = its.score

        presenter?.let { vm ->
            // Update scores
            showScoreChanges(it, its.prev)

            // Submit data to adapter
            homeData = its
            adapter.setData(its)

            dataLoaded = true

            // Bind health card
            getBinding().healthCard.apply {
                // Card taps go to showLearnMore (factor plus isCurrent) and showPDF (factor).
                data = vm.buildSummaries(its)
                setLearnMoreListener { t: Factor, isCurrent: Boolean ->
                    showLearnMore(
                        t,
                        isCurrent
                    )
                }
                setPDFListener { t: Factor ->
                    showPDF(t)
                }
            }
        }
    }

    /**
     * Format and display score changes.
     */
    private fun showScoreChanges(it: ScoreData, prev: ScoreData) {
        binding?.let { binding ->
            presenter?.initScoreCalculator(it)

            val vm = presenter
            binding.subtitleText.setText(activity?.getString(ResourceIds2.scoreSubtitle))
            val percentLabel = DialogHelper.getLocalizedString(activity, ResourceIds2.massUnit)
            val ageLabel = activity?.getString(ResourceIds2.vo2MaxUnit) ?: ""
            val bpmLabel = activity?.getString(ResourceIds2.bpmUnit) ?: ""

            binding.sectionOne.change.setText(
                vm?.scoreCalculator?.formatValue(
                    ((it.regionFat ?: 0.0) - (prev.regionFat ?: 0.0)) * 100,
                    "%"
                )
            )
            binding.sectionThree.change.setText(
                vm?.scoreCalculator?.formatValue(
                    (it.leanMass ?: 0.0) - (prev.leanMass ?: 0.0),
                    percentLabel,
                    imperial = true
                )
            )
            binding.sectionFive.change.setText(
                vm?.scoreCalculator?.formatValue(
                    (it.visceral ?: 0.0) - (prev.visceral ?: 0.0),
                    percentLabel,
                    imperial = true
                )
            )
            binding.sectionFour.change.setText(
                vm?.scoreCalculator?.formatValue(
                    (it.hearthRate ?: 0.0) - (prev.hearthRate ?: 0.0),
                    bpmLabel
                )
            )
            binding.sectionTwo.change.setText(
                vm?.scoreCalculator?.formatValue(
                    (it.vo2Max ?: 0.0) - (prev.vo2Max ?: 0.0),
                    ageLabel
                )
            )

            // Each row's value field shows its latest value, in the unit of its change.
            val calc = vm?.scoreCalculator
            // Here null is not replaced by 0: a missing metric passes null straight to
            // formatValue.
            binding.sectionOne.value.setText(calc?.formatValue(it.regionFat?.times(100), "%"))
            binding.sectionTwo.value.setText(calc?.formatValue(it.vo2Max, ageLabel))
            binding.sectionThree.value.setText(calc?.formatValue(it.leanMass, percentLabel, imperial = true))
            binding.sectionFour.value.setText(calc?.formatValue(it.hearthRate, bpmLabel))
            binding.sectionFive.value.setText(calc?.formatValue(it.visceral, percentLabel, imperial = true))

            // The header image is hidden once scores have been bound.
            binding.headerImage.visibility = View.GONE

            activity?.let { act ->
                val calculator = presenter?.scoreCalculator ?: return@let
                // Card-to-factor mapping follows the section mapping: firstCard fat, secondCard
                // VO2 max, thirdCard lean mass, fourthCard heart rate, fifthCard visceral fat.
                calculator.bindFactor(
                    act,
                    binding.secondCard,
                    Factor.VO2MAX,
                    it.vo2Max
                )

                calculator.bindFactor(
                    act,
                    binding.firstCard,
                    Factor.FAT_PERCENT,
                    it.regionFat
                )

                calculator.bindFactor(
                    act,
                    binding.thirdCard,
                    Factor.LEAN_MASS,
                    it.leanMass
                )


                calculator.bindFactor(
                    act,
                    binding.fourthCard,
                    Factor.RHR,
                    it.hearthRate
                )

                calculator.bindFactor(
                    act,
                    binding.fifthCard,
                    Factor.VISCERAL,
                    it.visceral
                )
            }

        }
    }

    /**
     * Handle factor click from health card.
     */
    private fun showLearnMore(it: Factor, isCurrent: Boolean) {
        // The current-factor path opens ProActivity with a "url" extra and shows no detail sheet.
        if (isCurrent) {
            activity?.let {
                val i = Intent(activity, ProActivity::class.java)
                i.putExtra("url", "https://forms.example/to/FORM_ID")
                it.startActivity(i)
            }
            return
        }

        val homeData = homeData ?: return
        // A null z-score, from missing data or a missing presenter, leads to the no-data dialog
        // and no chart load.
        val value = presenter?.getZScore(it, homeData)
        if (value == null) {
            showUnavailableDataMessage(it)
            return
        }

        // Keeps the z-score computed above so the chart callback can open the sheet with both
        // values.
        val showSheet = { chart: ChartData ->
            showLearnMoreSheet(value, it, chart)
        }
        Observable.defer { loadFactorScore(it, homeData) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { showSheet(it) },
                { ErrorLogger.log(it) }
            )
    }

    private fun loadFactorScore(it: Factor, cachedData: HomeData) =
        presenter?.createChartObservable(it, cachedData)


    private fun showLearnMoreSheet(value: Double, it: Factor, chart: ChartData) {
        val manager = toAppCompatActivity().supportFragmentManager

        // The premium flag becomes false when there is no presenter; the class simple name is used
        // as the fragment tag.
        val bottomSheet = FactorDetailSheet.newInstance(true, chart, value, it, presenter?.isPremium() ?: false)
        bottomSheet.show(manager, FactorDetailSheet::class.java.simpleName)
    }

    /**
     * Show message when factor data is unavailable.
     */
    private fun showUnavailableDataMessage(it: Factor) {
        // Clients get a message-only dialog with an OK button; other users can also book an
        // appointment.
        val messageResId = if (isClient) ResourceIds2.clientNoDataMessage else ResourceIds2.noDataMessage

        // The factor's preventive title fills the placeholders in both the dialog title and the
        // message.
        val t = activity?.getString(it.getPreventiveTitle()) ?: ""

        // The force-unwrap throws if the fragment has been detached by the time a card tap
        // arrives.
        val dialog = CustomDialogBuilder(activity!!)
            .setTitle(activity?.getString(ResourceIds2.noDataTitle, t))
            .setMessage(activity?.getString(messageResId, t))

        if (!isClient) {
            dialog.setThirdButton(ResourceIds2.appointmentButton) { _, _ ->
                handleDialogAction()
            }
                .setFirstButton(ResourceIds2.dismissButton, null)
        } else {
            dialog.setThirdButton(ResourceIds2.okButton, null)
        }
        dialog.create().show()
    }

    /**
     * Method-reference form used by the generic no-data dialog in onMenuSelected.
     */
    private fun onDialogMainAction(dialog: DialogInterface?, which: Int) {
        (activity as? MainActivity)?.openAppointment()
    }

    /**
     * Handle the dialog's main action.
     */
    private fun handleDialogAction() {
        (activity as? MainActivity)?.openAppointment()
    }

    /**
     * Open the PDF report for a factor.
     */
    private fun showPDF(x: Factor) {
        val act = activity ?: return
        val homeData = homeData ?: return
        // Runs in the view model's coroutine scope, so its life follows the view model and not the
        // view. Nothing opens if loadGraphData returns null.
        presenter?.viewModelScope?.launch {
            val data = getPresenter()?.loadGraphData(homeData, x) ?: return@launch
            openPdfFile(act, data)
        }

    }

    fun getPresenter() =
        presenter

    fun setPresenter(it: HomeViewModel?) {
        this.presenter = it
    }

    fun setRefreshPending(it: Boolean) {
        this.refreshPending = it
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        navigating = false

        // TargetFactorPanel's initialized flag is used once: clearing it means a single reload,
        // with spinner, per setting.
        if (TargetFactorPanel.isInitialized()) {
            TargetFactorPanel.setInitialized(false)
            refreshData(true)
        }
    }

    override fun onMenuSelected(item: Int) {
        // navigating is set before the data check, so only one of several fast taps gets past
        // here.
        if (activity != null && !navigating) {
            navigating = true
            // The item id is both a menu id passed to WrapperActivity and a string resource used
            // for the dialog titles below.
            if (presenter?.hasDataFor(item, homeData) == true) {
                val intent = Intent(activity!!, WrapperActivity::class.java)
                intent.putExtra("menu_view", item)
                intent.putExtra("is_client", isClient)
                launchActivity(intent)
            } else {
                // Cleared again because no activity is launched on this path.
                navigating = false

                val t = activity?.getString(item)
                val isSyncRow = item == ResourceIds2.healthSyncMenu

                val mainActivity = activity as? MainActivity

                if (isSyncRow && mainActivity != null) {
                    // Expects the application to be a DexaApplication; any other type makes this
                    // cast throw.
                    val dexaApp = mainActivity.application as DexaApplication
                    val healthManager = dexaApp.healthConnectManager
                    val dialog = CustomDialogBuilder(mainActivity)
                        .setTitle(mainActivity.getString(ResourceIds2.noDataTitle, t))
                        .setMessage(mainActivity.getString(ResourceIds2.healthConnectMessage))
                        .setThirdButton(
                            if (healthManager.availability.value ==
                                HealthConnectAvailability.NOT_INSTALLED
                            ) ResourceIds2.installButton else ResourceIds2.connectButton
                        ) { d, w -> onConfirmRefresh(mainActivity, d, w) }
                        .setFirstButton(ResourceIds2.dismissButton) { d, w -> onConfirmSkip(mainActivity, d, w) }
                        .create()
                    dialog.show()
                    return
                }

                // Same dialog rules as showUnavailableDataMessage, except the menu item's string
                // fills the title and message.
                val messageResId = if (isClient) ResourceIds2.clientNoDataMessage else ResourceIds2.noDataMessage
                val dialog = CustomDialogBuilder(activity!!)
                    .setTitle(activity?.getString(ResourceIds2.noDataTitle, t))
                    .setMessage(activity?.getString(messageResId, t))

                if (!isClient) {
                    dialog.setThirdButton(ResourceIds2.appointmentButton, this::onDialogMainAction)
                        .setFirstButton(ResourceIds2.dismissButton, null)
                } else {
                    dialog.setThirdButton(ResourceIds2.okButton, null)
                }
                dialog.create().show()
            }
        }
    }
}
