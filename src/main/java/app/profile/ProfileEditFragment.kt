/*
 * Screen for editing a professional profile: it shows the profile loaded by ProfileEditViewModel,
 * gathers form input into a ProPost and hands it to the view model to upload and save. Image and
 * file pickers go out through one ActivityResultLauncher and come back to handleActivityResult,
 * routed by request code. Two LiveData streams, profile load and post save, each drive the shared
 * loading indicator and error dialog. A successful save marks the activity RESULT_OK and closes it
 * once the user confirms.
 */
package app.profile

import app.chart.ErrorState
import app.chart.LoadingState as Loading
import app.chart.PickContract
import app.chart.ChartUtilsHolder as State
import app.chart.Success
import app.chart.ValidationError
import app.chart.getErrorMessage
import app.chart.getFeedOption
import app.chart.getFileSize
import app.chart.pickFile
import app.chart.pickImage
import app.chart.showSnackbar
import app.chart.toAppCompatActivity
import app.resources2.ResourceIds2
import app.ui.binding.FormBinding
import app.ui.components.CustomDialogBuilder
import base.BaseFragment
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.obranor.core.models.ProPost
import com.obranor.core.models.ProProfile
import com.obranor.ui.common.setVisibleOrGone
import com.obranor.ui.common.views.ImagesInputView

class ProfileEditFragment : BaseFragment() {

    private var _binding: FormBinding? = null
    private val binding: FormBinding get() = _binding!!
    private lateinit var viewModel: ProfileEditViewModel
    private lateinit var launcher: ActivityResultLauncher<Pair<Intent, Int>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // Its init starts the profile load, and it is disposed in onDestroyView.
        viewModel = ProfileEditViewModel(activity!!)
        _binding = FormBinding.inflate(inflater, container, false)

        bindListeners()

        // Registered after bindListeners; the click lambdas read launcher only when tapped, by
        // which time it is set.
        launcher = toAppCompatActivity().activityResultRegistry
            .register("profile_edit_pick", PickContract()) { handlePickerResult(it) }

        return binding.root
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        viewModel.dispose()
    }

    private fun handlePickerResult(result: PickContract.PickResult) =
        handleActivityResult(result.requestCode, result.data)

    private fun handleActivityResult(requestCode: Int, data: Intent?) {
        // Unlisted codes are ignored; a missing URI skips the file slot but is still passed as
        // null to the profile image and gallery views.
        when (requestCode) {
            FILE_PICKER ->
                data?.data?.let { attachFileIfSmall(it) }

            IMAGE_PICKER_PROFILE ->
                binding.upload1.setUri(data?.data)

            IMAGE_PICKER_DOC ->
                binding.imagesInput.addImage(data?.data)
        }
    }

    private fun bindListeners() {
        binding.cardView.setOnClickListener { submitProfile() }
        binding.upload1.setOnClickListener { pickImage(IMAGE_PICKER_PROFILE, launcher) }
        binding.upload2.setOnClickListener { pickFile(FILE_PICKER, launcher) }

        binding.imagesInput.setActionListener(object : ImagesInputView.ImageActionListener {
            override fun onAddClick() = pickImage(IMAGE_PICKER_DOC, launcher)
            // Removing a gallery image only queues its URL in the view model instead of deleting
            // it now.
            override fun onRemoveClick(position: Int, url: String) = viewModel.addImageUrl(url)
        })

        // Both observers follow the activity's lifecycle, not the view's.
        viewModel.profileState.observe(activity as AppCompatActivity) { onProfileState(it) }
        viewModel.postState.observe(activity as AppCompatActivity) { onPostState(it) }
    }

    private fun submitProfile() {
        val post = binding.let { b ->
            val gender = if (b.biRadioButton.getSelection() == 0) "M" else "F"
            ProPost(
                honorifics = b.input1.getText(),
                bio = b.input2.getText(),
                years_of_experience = b.input3.getText().trim().toIntOrNull() ?: 0,
                city = b.input4.getText(),
                state = b.input5.getText(),
                phone = b.input6.getText(),
                gender = gender,
                zip_url = b.upload2.getFileUrl(),
                profile_image_url = b.upload1.getFileUrl(),
                image_urls = b.imagesInput.getImages()
            )
        }

        // Only OK proceeds; otherwise the first failing rule is shown as a snackbar and nothing is
        // uploaded.
        val result = viewModel.validatePost(post)
        when (result) {
            ValidationError.OK -> {
                // With no file chosen the feed option is 0, so a local zip would be uploaded with
                // the non-image options.
                val feedOption = binding.upload2.getUri()?.let { getFeedOption(it, requireNotNull(activity)) } ?: 0
                viewModel.uploadAndSave(post, feedOption)
            }
            else -> showValidationError(result)
        }
    }

    private fun setLoading(loading: Boolean) {
        // While loading, the label is blanked and the submit card disabled, so no second submit
        // starts before the state settles.
        binding.progressBar.setVisibleOrGone(loading)
        binding.textView.text = if (loading) "" else context?.getString(ResourceIds2.save)
        binding.cardView.isEnabled = !loading
    }

    private fun onProfileState(state: State) {
        // Every state other than Loading, Success and ErrorState included, hides the spinner; an
        // error without a message shows an empty dialog body.
        setLoading(state is Loading)
        when (state) {
            is Success -> populateForm(state.data as ProProfile)
            is ErrorState -> showError(state.throwable.message ?: "")
            else -> {}
        }
    }

    private fun populateForm(profile: ProProfile) = binding.let {
        it.input1.setText(profile.honorifics ?: "")
        it.input2.setText(profile.bio ?: "")
        it.input3.setText(profile.years_of_experience.toString())
        it.input4.setText(profile.city ?: "")
        it.input5.setText(profile.state ?: "")
        it.input6.setText(profile.phone ?: "")
        it.biRadioButton.setSelection(if (profile.gender == "M") 0 else 1)
        it.upload1.setImageUrl(profile.profile_image_url ?: "")
        it.imagesInput.setData(profile.imageUrls)
        it.upload2.setImageUrl(profile.zip_url ?: "")
        // A missing zip resets the file view instead of leaving it holding the empty URL set
        // above.
        if (profile.zip_url.isNullOrEmpty()) binding.upload2.reset()
    }

    private fun onPostState(state: State) {
        setLoading(state is Loading)
        when (state) {
            is Success -> {
                // RESULT_OK is set before the dialog, so the caller gets it even if the screen
                // closes without pressing OK.
                activity?.setResult(AppCompatActivity.RESULT_OK)
                showSuccessDialog()
            }
            is ErrorState -> {
                showError(state.throwable.message ?: "")
            }
            else -> {}
        }
    }

    private fun showError(message: String) {
        CustomDialogBuilder(activity!!).apply {
            setTitle(ResourceIds2.error)
            setMessage(message)
            setFirstButton(ResourceIds2.close) { _, _ -> }
        }.create().show()
    }

    private fun showValidationError(error: ValidationError) {
        // With no attached activity, no message is shown.
        activity?.baseContext?.let { ctx ->
            showSnackbar(this, error.getErrorMessage(ctx))
        }
    }

    private fun showSuccessDialog() {
        CustomDialogBuilder(activity!!).apply {
            setTitle(ResourceIds2.success)
            setMessage(ResourceIds2.profile_updated)
            // This button is the only path here that closes the screen after a successful save.
            setThirdButton(ResourceIds2.ok) { _, _ ->
                activity?.finish()
            }
        }.create().show()
    }

    private fun attachFileIfSmall(uri: Uri) {
        activity?.let { ctx ->
            if (getFileSize(uri, ctx) < 8000000L) {
                binding.upload2.setUri(uri)
            } else {
                binding.upload2.setUri(null)
                CustomDialogBuilder.showDialog(
                    ctx,
                    ctx.resources.getString(ResourceIds2.file_too_large_title),
                    ctx.resources.getString(ResourceIds2.file_too_large_message)
                )
            }
        }
    }

    companion object {
        /**
         * Request codes carried through PickContract so handleActivityResult can tell which picker
         * answered.
         */
        private const val FILE_PICKER = 5
        private const val IMAGE_PICKER_PROFILE = 10
        private const val IMAGE_PICKER_DOC = 15
    }

}
