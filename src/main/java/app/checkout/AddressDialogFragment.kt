/*
 * Shows a dialog for editing the user's address and phone number, prefilled from
 * EditProfileViewModel and saved through its updateProfile. onCreateView inflates
 * LoginFormBinding. onViewCreated then wires the submit button and subscribes to four LiveData
 * streams, with the fragment as lifecycle owner: user data fills the fields, the loading flag
 * drives loadingView, an error resource id opens a dialog, and a save success runs the onConfirm
 * callback and dismisses. Callers go through show, which sets the callback before the dialog is
 * displayed.
 */
package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.resources2.ResourceIds2
import app.report2.setDialogWidthPercent
import app.ui.binding.LoginFormBinding
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.Address
import com.obranor.core.models.UserModel

class AddressDialogFragment : DialogFragment() {
    private val viewModel: EditProfileViewModel by lazy {
        EditProfileViewModel.Factory.obtain(this)
    }
    private var onConfirm: (() -> Unit)? = null
    private var binding: LoginFormBinding? = null

    private fun requireBinding(): LoginFormBinding {
        // Valid only between onCreateView and the view's destruction; calling it while binding is
        // null throws NullPointerException from the !! operator.
        return binding!!
    }

    fun setOnConfirm(onConfirm: (() -> Unit)?) {
        this.onConfirm = onConfirm
    }

    private fun observeViewModel() {
        viewModel.userLiveData.observe(this) { user: UserModel? -> bindAddress(user) }
        viewModel.errorLiveData.observe(this) { resourceId: Int? -> showError(resourceId!!) }
        viewModel.loadingLiveData.observe(this) { aBoolean: Boolean? ->
            bindLoading(
                aBoolean
            )
        }
        viewModel.saveSucceededLiveData.observe(this) { aUnit: Unit -> onSaved(aUnit) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        binding = LoginFormBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onStart() {
        super.onStart()
        setDialogWidthPercent()
    }

    private fun bindAddress(user: UserModel?) {
        if (user != null) {
            // The address fields are filled only when both the user and its address are non-null;
            // otherwise they keep whatever text they already had.
            user.address?.let { address ->
                requireBinding().let {
                    it.firstName.setText(address.line1)
                    it.emailAddress.setText(address.city)
                    it.confirmPassword.setText(address.state)
                    it.code.setText(address.postalCode)
                    it.phone.setText(address.country)
                }
            }
        }
        // The field named password is set in every case, from the phone number, which is null when
        // user is null.
        requireBinding().password.setText(user?.phoneNumber)
    }

    private fun bindLoading(loading: Boolean?) {
        // A null flag counts as not loading.
        requireBinding().loadingView.setLoading(loading == true)
    }

    private fun showError(error: Int) {
        CustomDialogBuilder.showResourceDialog(
            requireContext(), error,
            ResourceIds2.errorTitle
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().submitButton.setOnClickListener { onSaveClick() }
        observeViewModel()
    }

    private fun onSaveClick() {
        // The five fields are read in the same order that bindAddress fills them from line1, city,
        // state, postalCode and country; the phone number goes to updateProfile separately.
        val address = Address(
            requireBinding().firstName.text.toString(),
            requireBinding().emailAddress.text.toString(),
            requireBinding().confirmPassword.text.toString(),
            requireBinding().code.text.toString(),
            requireBinding().phone.text.toString()
        )
        viewModel.updateProfile(address, requireBinding().password.text.toString())
    }

    private fun onSaved(result: Unit) {
        // The callback runs before dismissal; dismissAllowingStateLoss dismisses even after the
        // host's state has been saved.
        onConfirm?.invoke()
        this.dismissAllowingStateLoss()
    }

    companion object {
        fun show(
            activity: AppCompatActivity,
            updateListener: () -> Unit
        ) {
            val dialog = AddressDialogFragment()
            dialog.setOnConfirm(updateListener)
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
