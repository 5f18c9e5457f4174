package com.obranor.ui.pro.profile

import rx.Observable
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import com.obranor.R
import app.resources2.ResourceIds2
import com.obranor.core.managers.ProManager
import com.obranor.core.models.ProProfile
import com.obranor.core.models.view.WellnessProData
import com.obranor.ui.common.FullScreenImageActivity
import com.obranor.ui.common.ImageListAdapter
import com.obranor.ui.common.WrapperActivity
import com.google.gson.Gson
import app.ui.binding.ScrollDetailBinding
import app.ui.components.CustomDialogBuilder
import rx.subscriptions.CompositeSubscription
import app.report2.getActivity
import app.report2.setDebouncedClickListener
import app.report2.underlineText
import pro.ProRepository
import pro.ServiceAdapter
import app.chart.PickContract
import utils.openInProActivity
import utils.setKeepScreenOn
import logging.ErrorLogger
import rx.android.schedulers.AndroidSchedulers

/**
 * View to show the current user profile information for the professional user:
 * bio, images, wellness services and balance.
 */
class MyProAccountProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var isLoading = false
    private var clientCount = 0

    private var profile: ProProfile? = null

    private val binding: ScrollDetailBinding =
        ScrollDetailBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Activity result launcher registered on the host activity when it is an [AppCompatActivity].
     * Launch results are passed to [onActivityResult].
     */
    private var activityLauncher: ActivityResultLauncher<Pair<Intent, Int>>? =
        (activity as? AppCompatActivity)?.registerForActivityResult(PickContract()) {
            // The request code sent with the launch comes back here. Only codes 10 and 20 with
            // RESULT_OK lead to a reload.
            onActivityResult(it.requestCode, it.resultCode)
        }

    private val repository = ProRepository(ProManager(context))
    private val disposables = CompositeSubscription()
    private val services: MutableList<WellnessProData> = mutableListOf()
    private val serviceAdapter = ServiceAdapter { serviceModel, which ->
        onServiceItemClicked(serviceModel, which)
    }
    private val imageAdapter = ImageListAdapter(context, R.layout.image_list_item) { view, url ->
        openImageFullScreen(view, url)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Runs on every attach, so listeners and subscriptions are set up again after each detach.
        bindViews() // Bind all the view events
        // Subscriptions come before loadData so the responses to its requests reach the handlers.
        bindRequests() // Bind the events from request
        loadData() // Ensure to load all data related with this view
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.clear()
    }

    /**
     * Subscribes to the response streams of [repository] so this view reacts whenever new data arrives.
     */
    private fun bindRequests() {
        // Once any of the four responses arrives, the pending reload flag is cleared.
        disposables.add(
            Observable.merge(
                repository.profileResponse(),
                repository.servicesResponse(),
                repository.clientCountResponse(),
                repository.balanceResponse()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { activity?.setKeepScreenOn(true) }
                .doOnNext {
                    this.isLoading = false
                    activity?.setKeepScreenOn(false)
                }
                .subscribe({ }, { ErrorLogger.log(it) })
        )

        // Bind the success response on profile request.
        disposables.add(
            repository.profileResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onProfileResponse(it)
                }, {
                    ErrorLogger.log(it)
                })
        )

        // Bind the success response on service request.
        disposables.add(
            repository.servicesResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: List<WellnessProData> ->
                    onServicesResponse(it)
                }, {
                    ErrorLogger.log(it)
                })
        )

        // Bind the success response on client count request.
        disposables.add(
            repository.clientCountResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onClientCountResponse(it)
                }, {
                    ErrorLogger.log(it)
                })
        )

        // Bind the success response on balance request.
        disposables.add(
            repository.balanceResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onBalanceResponse(it)
                }, {
                    ErrorLogger.log(it)
                })
        )

        // Bind the response of a service deletion.
        disposables.add(
            repository.deleteServiceResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgress() }
                .doAfterTerminate { hideProgress() }
                .subscribe({
                    applyServiceFilter(it)
                }, {
                    onServiceSearchError(it)
                })
        )

        // Bind the response of the payment url request, which opens the url.
        disposables.add(
            repository.paymentUrlResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showUpdateProgress() }
                .doAfterTerminate { hideUpdateProgress() }
                .subscribe({
                    handlePaymentUrl(it)
                }, {
                    ErrorLogger.log(it)
                })
        )
    }

    private fun showProgress() = activity?.setKeepScreenOn(true)
    private fun hideProgress() = activity?.setKeepScreenOn(false)

    private fun onServiceSearchError(error: Throwable) {
        ErrorLogger.log(error)
        CustomDialogBuilder.showErrorDialog(context)
    }

    /**
     * Removes the services with the given id from the list and reloads the adapter.
     * Shows an error dialog when no id is received.
     */
    private fun applyServiceFilter(category: String?) {
        if (category != null) {
            // Removes every service whose id equals the id in the response. If none match, the
            // list stays the same but the adapter is still given it again.
            services.removeAll { it.id == category }
            serviceAdapter.setItems(services)
        } else {
            CustomDialogBuilder.showErrorDialog(context)
        }
    }

    /** Callback triggered when the payment url request starts. */
    private fun showUpdateProgress() = activity?.setKeepScreenOn(true)

    /** Callback triggered when the payment url request ends. */
    private fun hideUpdateProgress() = activity?.setKeepScreenOn(false)

    /**
     * Callback triggered when a payment url is received.
     */
    private fun handlePaymentUrl(url: String) = openPaymentUrl(url)

    /**
     * Binds the click listeners and adapters of this view.
     */
    private fun bindViews() = binding.run {
        nameLabel.underlineText()
        nameLabel.setDebouncedClickListener(
            listener = {
                openAddService()
            }
        )

        secondLabel.underlineText()
        secondLabel.setDebouncedClickListener(
            listener = {
                openAddService()
            }
        )

        textAddNewService.underlineText()

        buttonAddNewService.setDebouncedClickListener(
            listener = {
                onAddNewServiceClicked()
            }
        )

        tagsList.adapter = imageAdapter

        valueLabel.underlineText()
        valueLabel.setDebouncedClickListener(
            listener = {
                openAddService()
            }
        )


        updatePaymentMethod.setDebouncedClickListener(
            listener = {
                refreshPaymentMethod()
            }
        )

        itemsList.adapter = serviceAdapter
    }

    /**
     * Host activity of this view, if any.
     */
    private val activity get() = context.getActivity()

    /**
     * Checks the result returned by the activity launched from this view.
     * [requestCode] is the request code that was sent when launching the activity.
     * [resultCode] tells whether the activity was successful or not.
     */
    private fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Only reload data if the activity has returned successfully
        if (resultCode == Activity.RESULT_OK && (requestCode == 10 || requestCode == 20)) {
            // Code 10 comes from openAddService and 20 from adding or editing a service. Cancelled
            // results and other codes leave the data as it is.
            loadData()
        }
    }

    /**
     * Onboarding status of the current profile.
     * Return false if the value is unknown or there is no profile.
     */
    private val isOnboarded: Boolean
        get() = profile?.is_onboarded ?: false

    /**
     * Callback triggered when user clicks to add a new service.
     * If the user is onboarded, the wrapper activity is opened with the new service form.
     * Otherwise a dialog is shown that lets the user request a payment method url.
     */
    private fun onAddNewServiceClicked() {
        activity?.let { activity ->
            if (isOnboarded) {
                val intent = Intent(activity, WrapperActivity::class.java)
                // The extra holds the string resource id as an Int, not the text.
                intent.putExtra("menu_view", ResourceIds2.menu_service_edit)
                activityLauncher?.launch(Pair(intent, 20))
            } else {
                val title = resources.getString(R.string.title_app_service_onboard)
                val message = resources.getString(R.string.pro_app_service_onboard_message)
                val positive = R.string.action_add_stripe
                // The positive action requests a payment url, which opens through openPaymentUrl
                // and marks a reload as pending.
                CustomDialogBuilder.showDialog(
                    activity,
                    message,
                    title,
                    thirdButtonTextRes = positive
                ) { action, which ->
                    refreshPaymentMethod()
                }
            }
        }
    }

    /**
     * Requests the profile, services, client count and balance data.
     */
    private fun loadData() {
        // Each request feeds one of the streams subscribed in bindRequests. This also runs after a
        // successful launch result and from reloadIfPending.
        repository.profileRequest().onNext(Unit)
        repository.servicesRequest().onNext(Unit)
        repository.clientCountRequest().onNext(Unit)
        repository.balanceRequest().onNext(Unit)
    }

    /**
     * Sets the current balance data to related balance views.
     */
    private fun onBalanceResponse(balance: Double) {
        binding.priceLabel.text = "5.0 ★"
        binding.notesLabel.text = 0.toString()
        binding.statusLabel.text = "100%"
        // clientCount changes only in onClientCountResponse. If the balance arrives first, the
        // count handler updates this label when the count arrives.
        binding.totalLabel.text = clientCount.toString()
        // Formatting uses the default locale, so a balance of 12.5 shows "$12.50", or "$12,50"
        // where the comma is the decimal separator.
        binding.taxLabel.text = String.format("$%.2f", balance)
    }

    private fun onClientCountResponse(newClientCount: Int) {
        clientCount = newClientCount
        binding.totalLabel.text = clientCount.toString()
    }

    /**
     * Callback sent to [ServiceAdapter]: action 1 deletes the service, action 2 edits it.
     */
    private fun onServiceItemClicked(service: WellnessProData, action: Int) {
        when (action) {
            // Any action other than 1 or 2 throws IllegalArgumentException.
            1 -> confirmDeleteService(service)
            2 -> editService(service)
            else -> throw IllegalArgumentException("Unexpected ServiceItem action $action")
        }
    }

    /**
     * Asks the user to confirm and then requests the deletion of the given service.
     */
    private fun confirmDeleteService(service: WellnessProData) {
        CustomDialogBuilder.showDialog(
            context,
            "Do you want to delete this service?",
            "Confirm service deletion"
        ) { action, which ->
            repository.deleteServiceRequest().onNext(service.id)
        }
    }

    /**
     * Opens the service form in the wrapper activity with the selected service passed as an extra.
     */
    private fun editService(service: WellnessProData) {
        activity?.let { activity ->
            val intent = Intent(activity, WrapperActivity::class.java)
            // Same menu_view and request code as adding a new service. The service travels as JSON
            // under "ARG_SERVICE".
            intent.putExtra("menu_view", ResourceIds2.menu_service_edit)
            intent.putExtra(
                "ARG_SERVICE",
                // Serialize the service object into a string that can be used as an argument.
                Gson().toJson(service)
            )
            activityLauncher?.launch(Pair(intent, 20))
        }
    }

    /**
     * Set the current profile data to related profile views.
     */
    private fun onProfileResponse(profile: ProProfile) = binding.run {
        // Keep current profile data in memory.
        this@MyProAccountProfileView.profile = profile

        // If current user has a non-empty profile image, let's update the avatar.
        profile.profile_image_url?.let { avatarUrl ->
            if (avatarUrl.isNotEmpty()) {
                // A null or empty url leaves the avatar that is already shown.
                roundAvatar.setInnerPadding(R.dimen.avatar_inner_padding)
                roundAvatar.setImageUrl(avatarUrl)
            }
        }

        firstLabel.text = profile.bio

        // The image list is replaced as a whole, then the adapter is told about the change.
        imageAdapter.items.clear()
        imageAdapter.items.addAll(profile.imageUrls)
        imageAdapter.notifyDataSetChanged()

        // If the user is not onboarded, let's update the payment button text.
        if (!isOnboarded) {
            updatePaymentMethod.text = resources.getString(R.string.pro_app_service_onboard_message)
        }
    }

    /**
     * Set the service list data received from [repository].
     */
    private fun onServicesResponse(serviceList: List<WellnessProData>) {
        // services is the list that deletions filter, so it is replaced entirely by each response.
        services.clear()
        services.addAll(serviceList)
        serviceAdapter.setItems(services)
    }

    /**
     * Requests a new payment method url.
     */
    private fun refreshPaymentMethod() = repository.paymentUrlRequest().onNext(Unit)

    /**
     * Callback triggered when user click on any of the image items under the images
     * section.
     * This function will display an enlarged version of the image item that user has selected.
     */
    private fun openImageFullScreen(view: View, url: String) {
        activity?.let { activity ->
            val intent = Intent(activity, FullScreenImageActivity::class.java)
            intent.putExtra(
                "url", url
            )
            // The transition name has to match the one the target activity gives its shared view,
            // or the enlarge animation does not connect.
            val options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(
                    // Define the host activity
                    activity,
                    // Define the shared view so enlarge action can animate properly.
                    view,
                    // Define the name transition for those views that we are working with.
                    "fullImage"
                )
            activity.startActivity(intent, options.toBundle())
        }
    }

    private fun openPaymentUrl(url: String) {
        // The flag is set only when opening the url does not throw ActivityNotFoundException. That
        // exception goes to the same error handler as the request errors and leaves no reload
        // pending.
        synchronized(this) {
            try {
                activity?.openInProActivity(url)
                isLoading = true
            } catch (ex: ActivityNotFoundException) {
                ErrorLogger.log(ex)
            }
        }
    }

    /**
     * Opens the [WrapperActivity] with the pro profile editor (the profile labels' key, apart from
     * the new-service key). This action also expects a result from the launch.
     */
    private fun openAddService() {
        activity?.let { activity ->
            val intent = Intent(activity, WrapperActivity::class.java)
            intent.putExtra(
                "menu_view", ResourceIds2.menu_profile_edit
            )
            activityLauncher?.launch(Pair(intent, 10))
        }
    }

    /**
     * Reloads only when a payment url was opened and no response has cleared the flag since then,
     * for example when the host comes back from the payment page.
     */
    fun reloadIfPending() {
        if (isLoading) {
            loadData()
        }
    }

    companion object
}
