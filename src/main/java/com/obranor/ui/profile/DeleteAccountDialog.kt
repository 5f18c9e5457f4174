/*
 * Shows a confirmation dialog for deleting the account, inflated from FormEditBinding, and reports
 * the outcome as an Int to a listener set through the companion show helper. The submit button
 * checks the typed text, passes 1 or 2 to the listener and then dismisses, while tapping the title
 * text dismisses with no callback. The binding exists only between onCreateView and onDestroyView.
 */
package com.obranor.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.report2.setDialogWidthPercent
import app.ui.binding.FormEditBinding

class DeleteAccountDialog : DialogFragment() {

    /**
     * Nulled in onDestroyView so the dialog holds no views after they are destroyed.
     */
    private var binding: FormEditBinding? = null
    /**
     * Throws IllegalArgumentException if read outside the view lifecycle, while binding is null.
     */
    private val getBinding: FormEditBinding
        get() = requireNotNull(binding)

    /**
     * Kept in memory only; when it is null a confirm tap still dismisses but reports nothing.
     */
    private var confirmListener: ((Int) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FormEditBinding.inflate(inflater, container, false)

        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding.submitButton.setOnClickListener(this::onConfirmClick)
        getBinding.titleText.setOnClickListener(this::onCancelClick)
    }

    private fun onConfirmClick(v: View) {
        // 1 when the confirmation word was typed, 2 otherwise
        val result = if (getBinding.inputField.text.toString() == "DELETE") {
            1
        } else {
            2
        }

        confirmListener?.invoke(result)

        // Allows dismissing even after the host has saved its state.
        dismissAllowingStateLoss()
    }

    private fun onCancelClick(v: View) {
        dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()

        setDialogWidthPercent()
    }

    fun setConfirmListener(listener: ((Int) -> Unit)?) {
        confirmListener = listener
    }

    companion object {
        fun show(activity: AppCompatActivity, listener: (Int) -> Unit) {
            val dialog = DeleteAccountDialog()
            dialog.setConfirmListener(listener)
            // The tag is null, so repeated calls can stack several dialogs.
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
