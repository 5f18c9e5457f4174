/*
 * Lets the user create or edit a wellness service through a form and then save it. The service
 * being edited arrives as JSON under ARG_SERVICE. onCreateView inflates the binding and fills the
 * form in setupViews. It then registers an image-pick launcher whose results go to onImagePicked.
 * On submit, buildServiceData reads the form and ServiceSaver.validate checks it. If it passes,
 * ServiceSaver saves it on the IO scheduler and the result is handled on the main thread.
 * onDestroyView unregisters the launcher and clears pending subscriptions.
 */
package app.wellness

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.R
import app.chart.PickContract
import app.chart.pickImage
import app.chart.setKeepScreenOn
import app.chart.toAppCompatActivity
import app.storage.StorageService
import app.ui.binding.FormBinding2 as FormBinding
import app.ui.components.CustomDialogBuilder
import app.ui.components.MultipleChoiceItem
import com.obranor.core.managers.ProManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.WellnessProStatus
import com.obranor.core.models.view.WellnessProData
import com.obranor.core.models.view.isTypeForm
import com.obranor.ui.common.views.MultipleChoiceView
import com.google.gson.Gson
import rx.subscriptions.CompositeSubscription
import logging.ErrorLogger
import base.BaseFragment
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.Locale

class ServiceEditFragment(args: Bundle?) : BaseFragment(args) {

    private var binding: FormBinding? = null
    /**
     * Lazy, so the managers are built only on first use, from the fragment's activity. This
     * happens during setupViews when an existing service is shown, so the fragment must be
     * attached by then.
     */
    private val saverLazy = lazy { createSaver(this) }
    /**
     * Holds the save subscription so that onDestroyView can cancel it.
     */
    private val disposables = CompositeSubscription()

    /**
     * Assigned in onCreateView after setupViews runs. The upload click listener reads it only when
     * tapped, so that ordering works.
     */
    private lateinit var launcher: ActivityResultLauncher<Pair<Intent, Int>>

    /**
     * Null means a new service is being created. When set, its id and formId carry into the built
     * data, and submit picks save over saveNew.
     */
    private var existingService: WellnessProData? = null

    /**
     * Request codes other than 10 are ignored. A result with no Intent passes a null URI to the
     * upload view.
     */
    private fun onImagePicked(requestCode: Int, data: Intent?) {
        when (requestCode) {
            // 10 is the request code passed to pickImage
            10 -> {
                getBinding().uploadView.setUri(data?.data)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup
    ): View {
        binding = FormBinding.inflate(inflater, container, false)
        setupViews()
        launcher = toAppCompatActivity().activityResultRegistry.register(
            "service_edit_pick", PickContract()
        ) { picking ->
            onImagePicked(picking.requestCode, picking.data)
        }
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        launcher.unregister()
        disposables.clear()
    }

    /**
     * Throws if called before onCreateView assigns the binding.
     */
    private fun getBinding() = binding!!

    private fun getSaver() = saverLazy.value

    override fun onBackPressed(): Boolean {
        buildServiceData()
        return super.onBackPressed()
    }

    /**
     * Builds a fresh WellnessProData from the current form state. Status comes from the first
     * selected choiceThree index: none gives UNKNOWN, 0 gives ESTIMATED, and any other index gives
     * PRICE, so index 1 gives PRICE. Categories are the selected titles plus "country:X" when the
     * session has a country, for example ["Yoga", "country:DE"]. Tags are lowercased with the
     * default locale.
     */
    private fun buildServiceData(): WellnessProData {
        val paymentIndex = getBinding().choiceThree.getSelectedIndices().firstOrNull()

        val status = when (paymentIndex) {
            null -> WellnessProStatus.UNKNOWN
            0 -> WellnessProStatus.ESTIMATED
            else -> WellnessProStatus.PRICE
        }

        val categories = mutableListOf<String>()
        val selectedCategories = getBinding().choiceOne.getSelectedItems()
            .map { it.title }
        categories.addAll(selectedCategories)

        val country = getSaver().getSessionManager().getCountry().orEmpty()
        if (country.isNotEmpty()) {
            categories.add("country:$country")
        }

        return WellnessProData(
            getBinding().addressInput.getText(),
            getBinding().nameInput.getText(),
            null
        ).also {
            // A new service gets an empty id.
            it.id = existingService?.id.orEmpty()
            it.imageUrl = getBinding().uploadView.getFileUrl()
            it.status = status
            it.price = getBinding().phoneInput.getText()
            it.fullDescription = getBinding().emailInput.getText()
            it.categories = categories
            it.tags = getBinding().tagInput.tags.map {  it.lowercase(Locale.getDefault()) }
            it.demographics = getBinding().choiceTwo.getSelectedItems().map { it.title }
            it.email = getSaver().getUserEmail()
            it.allowsData = false
            it.engagement = false
            it.formId = existingService?.formId
            it.url = getBinding().notesInput.getText()
        }
    }

    private fun setupViews() {
        if (args?.containsKey("ARG_SERVICE") == true) {
            existingService = Gson().fromJson(
                args?.getString("ARG_SERVICE"),
                WellnessProData::class.java
            )
        }

        getBinding().run {
            choiceThree.run {
                setItems(R.array.wellness_pricing_types)
            }

            titleLabel.visibility = View.GONE
            notesInput.visibility = View.GONE

            // This mirrors the mapping in buildServiceData. Any status other than ESTIMATED
            // selects index 1, so an UNKNOWN service is saved back as PRICE.
            existingService?.let {
                choiceThree.run {
                    setSelectedItemIndex(
                        if (getSaver().isEstimated(it)) 0 else 1
                    )
                }
                uploadView.run { setWellnessImageUrl(it.imageUrl.orEmpty()) }
                addressInput.run { setText(it.name) }
                phoneInput.run { setText(it.price.toString()) }
                nameInput.run { setText(it.description.toString()) }
                emailInput.run { setText(it.fullDescription.toString()) }
                it.tags.forEach {
                    tagInput.addTag(it)
                }
                // Notes stay hidden from the earlier default unless the existing service has a
                // non-empty URL.
                notesInput.run {
                    val notes = it.url.orEmpty()
                    setText(notes)
                    visibility = if (notes.isEmpty()) View.GONE else View.VISIBLE
                }
                // The title label appears only for form-type services.
                titleLabel.visibility = if (it.isTypeForm()) View.VISIBLE else View.GONE
            }

            // Saved categories that are not in the resource array, such as the "country:" entry,
            // are dropped here. buildServiceData then rebuilds that entry from the session on the
            // next save.
            populateChoices(choiceOne, existingService?.categories, R.array.wellness_categories)
            populateChoices(choiceTwo, existingService?.demographics, R.array.wellness_demographics)

            uploadView.setOnClickListener {
                pickImage(
                    10,
                    launcher
                )
            }

            submitButton.setOnClickListener { submit() }
        }
    }

    /**
     * With a null list, loads the resource items as they are. Otherwise it marks each resource
     * entry as selected when the saved list contains that exact string.
     */
    private fun populateChoices(
        choiceOne: MultipleChoiceView,
        arrayList: List<String>?,
        resId: Int
    ) {
        try {
            if (arrayList == null) {
                choiceOne.setItems(resId)
            } else {
                val array = choiceOne.resources.getStringArray(resId)
                val resultList = array.map { MultipleChoiceItem(it, arrayList.contains(it)) }
                choiceOne.setItems(resultList)
            }
        } catch (e: IllegalArgumentException) {
            ErrorLogger.report(e)
        }
    }

    private fun submit() {
        val data = buildServiceData()
        // validate returns -1 when the data is valid. takeIf turns that into null, so any other
        // value is a string resource for the error dialog.
        val validation = getSaver().validate(existingService, data).takeIf { it != -1 }
        if (validation != null) {
            showErrorMessage(validation)
            return
        }

        setLoading(true)
        // Only a changed, non-null image URL is uploaded. For example, an existing "a.jpg" with
        // form "a.jpg" gives false, and the stored URL is kept.
        val shouldUpload = existingService?.imageUrl != data.imageUrl &&
                data.imageUrl != null

        // New services always go through saveNew, which always uploads the image.
        val saving = if (existingService == null) {
            getSaver().saveNew(data)
        } else {
            getSaver().save(data, shouldUpload)
        }
        // doAfterTerminate clears the loading state on both success and error. The subscription is
        // disposed in onDestroyView.
        disposables.add(
            saving
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { stopLoading() }
                .subscribe(
                    { onSaved() },
                    { handleSaveError(it) }
                )
        )
    }

    /**
     * requireNotNull throws IllegalArgumentException when the fragment has no activity.
     */
    private fun createSaver(fragment: ServiceEditFragment): ServiceSaver {
        val requireContext = requireNotNull(fragment.activity)
        val proManager = ProManager(requireContext)
        val awsServices = StorageService(requireContext)

        return ServiceSaver(
            proManager,
            awsServices,
            SessionManager(requireContext)
        )
    }

    private fun handleSaveError(it: Throwable) {
        ErrorLogger.report(it)
        // Without an activity the error is only reported.
        activity?.let { CustomDialogBuilder.showErrorDialog(it) }
    }

    private fun onSaved() {
        // RESULT_OK is set before the dialog appears. Tapping OK in the dialog finishes the
        // activity.
        activity?.setResult(Activity.RESULT_OK)
        showCompletionDialog(existingService == null)
    }

    private fun stopLoading() {
        setLoading(false)
    }

    private fun showCompletionDialog(isNew: Boolean) {
        activity?.apply {

            val message = getString(
                if (isNew) R.string.wellness_new_service_saved
                else R.string.wellness_service_updated
            )

            CustomDialogBuilder.showTextDialog(
                this,
                message,
                getString(R.string.ok)
            ) { _, _ -> finish() }
        }
    }

    private fun showErrorMessage(text: Int) {
        activity?.let { CustomDialogBuilder.showResourceDialog(it, text, R.string.wellness_error_title) }
    }

    /**
     * Keeps the screen on and shows the button spinner while a save is running.
     */
    private fun setLoading(loading: Boolean) {
        getBinding().submitButton.setLoading(loading)
        activity?.setKeepScreenOn(loading)
    }

    companion object
}
