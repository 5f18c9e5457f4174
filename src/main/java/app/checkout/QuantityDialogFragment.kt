/*
 * Shows a dialog for stepping a quantity up and down and returning the chosen value to a callback.
 * show passes the starting quantity in the arguments under ARG_QUANTITY and sets the callback on
 * the instance. onViewCreated reads the arguments and wires three views of ImageActionBinding:
 * closeButton adds one, iconImage subtracts one, and actionButton confirms. Confirming hands the
 * current quantity to the callback and dismisses.
 */
package app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.report2.setDialogWidthPercent
import app.resources2.ResourceIds2
import app.ui.binding.ImageActionBinding

class QuantityDialogFragment : DialogFragment() {
    private var binding: ImageActionBinding? = null
    private var updateListener: ((Int) -> Unit)? =
        null
    /**
     * Overwritten from the arguments each time the view is created, so the default of 1 applies
     * only when the argument is absent.
     */
    private var quantity = 1

    private fun requireBinding(): ImageActionBinding {
        return binding!!
    }

    fun setUpdateListener(updateListener: ((Int) -> Unit)?) {
        this.updateListener = updateListener
    }

    /**
     * The text comes from the format resource ResourceIds2.quantityFormat with the current
     * quantity, so it must be refreshed after every change.
     */
    private fun updateQuantityText() {
        requireBinding().titleText.text = getString(
            ResourceIds2.quantityFormat,
            quantity
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImageActionBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        setDialogWidthPercent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        quantity = requireArguments().getInt(ARG_QUANTITY, 1)
        updateQuantityText()
        requireBinding().closeButton.setOnClickListener {
            onIncrementClick()
        }
        requireBinding().iconImage.setOnClickListener {
            onDecrementClick()
        }
        requireBinding().actionButton.setOnClickListener {
            onConfirmClick()
        }
    }

    private fun onIncrementClick() {
        quantity++
        updateQuantityText()
    }

    private fun onDecrementClick() {
        // Stops at 0: from 1 a click gives 0, and further clicks change nothing and skip the
        // refresh.
        if (quantity > 0) {
            quantity--
            updateQuantityText()
        }
    }

    private fun onConfirmClick() {
        // The listener may receive 0; with no listener set, the dialog just dismisses.
        updateListener?.invoke(quantity)
        dismissAllowingStateLoss()
    }

    companion object {
        private const val ARG_QUANTITY = "ARG_QUANTITY"
        fun show(
            activity: AppCompatActivity,
            quantity: Int,
            updateListener: (Int) -> Unit,
        ) {
            val dialog = QuantityDialogFragment()
            dialog.setUpdateListener(updateListener)
            // Create a new Bundle for arguments
            val args = Bundle()
            // Put the quantity into the Bundle using the argument key
            args.putInt(ARG_QUANTITY, quantity)
            // Set the Bundle as the arguments for the dialog fragment
            dialog.arguments = args
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
