/*
 * A non-cancelable bottom sheet that collects a refund reason and a toggle state, then reports
 * them to the host context, which must implement RefundListener. newInstance stores the amount in
 * the arguments. onCreateView inflates the form and makes the sheet open fully expanded.
 * onViewCreated shows the amount and wires up the buttons and the keyboard action. An empty reason
 * brings up an alert and keeps the sheet open; otherwise the listener is called and the sheet
 * closes.
 */
package com.obranor.ui.wellness

import wellness.RefundListener
import app.chart.hideKeyboard
import res.Strings
import app.resources2.StyleRes
import app.ui.binding.CardFormBinding
import app.ui.components.CustomDialogBuilder
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A dialog fragment for submitting a refund request. Contains a text field to enter a reason, and
 * two buttons (submit and cancel).
 *
 * All necessary UI-related data gets pulled from the provided [arguments][Bundle] via
 * [factory][Companion.newInstance].
 */
internal class RefundDialogFragment : BottomSheetDialogFragment() {
    private var listener: RefundListener? = null
    private var binding: CardFormBinding? = null

    /**
     * Throws if read before onCreateView has assigned the binding.
     */
    private val requireBinding: CardFormBinding
        get() = this.binding!!

    public override fun getTheme(): Int = StyleRes.refundSheet

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement RefundListener.
        this.listener = context as RefundListener?
    }

    public override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (dialog != null) {
            // When the dialog shows, the library's bottom-sheet container is forced to
            // STATE_EXPANDED so the form is not left half open.
            dialog!!.setOnShowListener { ((it as BottomSheetDialog)
                .findViewById<View?>(R.id.design_bottom_sheet))?.let { bottomSheet ->
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }
        }
        this.binding = CardFormBinding.inflate(inflater, container, false)
        return this.binding?.root
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows "-" when no amount argument exists, for example when the fragment was not created
        // through newInstance.
        this.requireBinding.errorText.text = getString(Strings.refundAmount, arguments?.getString(ARG_AMOUNT, "-"))
        this.requireBinding.detailText.setOnClickListener { dismissDialog(it) }
        this.requireBinding.card.setOnClickListener { submitRefund(it) }
        with(requireBinding.input) {
            this.setOnEditorActionListener { textView: TextView, actionId: Int, event: KeyEvent? ->
                handleImeAction(textView, actionId, event) }
            // On the Done action the keyboard is hidden. handleImeAction returns false, so the
            // TextView's default handling still runs.
            this.imeOptions = EditorInfo.IME_ACTION_DONE
            // Changes only the content type, without altering the field's other input state.
            this.setRawInputType(InputType.TYPE_CLASS_TEXT)
            this.requestFocus()
        }
    }

    /**
     * Allowing state loss avoids an exception if the tap arrives after the host has saved its
     * state.
     */
    private fun dismissDialog(v: View?): Unit = dismissAllowingStateLoss()

    private fun handleImeAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) activity?.hideKeyboard()
        return false
    }

    private fun submitRefund(v: View?) {
        val reason = this.requireBinding.input.text
        // Only a zero-length reason counts as missing; a reason of only spaces passes.
        if (reason.isEmpty()) {
            CustomDialogBuilder(requireContext())
                .setTitle("Missing info")
                .setMessage("Please provide a refund reason")
                .setThirdButton(Strings.ok, null)
                .create()
                .show()
        } else {
            // The text is read again from the field; nothing is sent when no listener is attached.
            this.listener?.onRefundSubmitted(
                requireBinding.input.text.toString(),
                requireBinding.toggle.isChecked)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val ARG_AMOUNT = "ARG_AMOUNT"

        fun newInstance (amount: String): BottomSheetDialogFragment {

            return RefundDialogFragment().also { instance ->
                val args = Bundle()
                args.putString(ARG_AMOUNT, amount)
                instance.arguments = args
                // Back presses and outside taps do not close the sheet; only the two buttons do.
                instance.isCancelable = false
            }
        }
    }

}
