/*
 * Builds AlertDialogs around one custom layout that is inflated when the builder is constructed.
 * The constructor looks up the title, message, icon, button and content views, hides the title,
 * message and three buttons, and sets the message alignment. Each setter then fills and reveals
 * one part and returns the builder for chaining. create() wraps the layout in an AlertDialog,
 * keeps it in dialog for the click handlers, and records it in lastDialogs so dismissDialog can
 * close it later. The companion's show helpers chain these steps for common dialogs.
 */
package app.ui.components

import android.content.Context
import android.content.DialogInterface
import android.graphics.text.LineBreaker
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources.StringIds

/**
 * centered is read only in init, so it fixes the message alignment at construction; assigning it
 * later changes nothing.
 */
class CustomDialogBuilder(
    private val context: Context,
    private var centered: Boolean = true
) {
    /**
     * Passed to AlertDialog.Builder only inside create(), so setCancelable must be called before
     * create() to take effect.
     */
    private var cancelable = false
    private var dismissOnButtonClick = true
    /**
     * Inflated with no parent; create() hands it to the AlertDialog. Every lookup below chains on
     * it with ?., so a view the layout lacks just makes its setter do nothing.
     */
    private val contentView: View? = LayoutInflater.from(context).inflate(LayoutIds.customDialog, null)
    private var titleView  : TextView? = contentView?.findViewById(ResourceIds.dialogTitle)
    private var messageView: TextView? = contentView?.findViewById(ResourceIds.dialogMessage)
    private var thirdButton: View? = contentView?.findViewById(ResourceIds.thirdButton)
    private var firstButton : View? = contentView?.findViewById(ResourceIds.firstButton)
    private var secondaryButton: View? = contentView?.findViewById(ResourceIds.secondaryButton)
    private var iconView   : ImageView? = contentView?.findViewById(ResourceIds.dialogIcon)
    private var buttonContainer: ViewGroup? = contentView?.findViewById(ResourceIds.dialogContent)
    /**
     * Null until create(). The click handlers read it through ?., so they dismiss whichever dialog
     * create() built last.
     */
    private var dialog: AlertDialog? = null
    init {
        // Title, message and buttons start hidden, so only the parts a setter fills are shown. The
        // icon keeps its layout visibility until setIcon is called.
        messageView?.visibility = View.GONE
        titleView?.visibility = View.GONE
        thirdButton?.visibility = View.GONE
        secondaryButton?.visibility = View.GONE
        firstButton?.visibility = View.GONE

        // Left-aligned messages are also justified between words; centered ones keep the default
        // justification.
        if (!centered) {
            messageView?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            messageView?.justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
        } else {
            messageView?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        }
    }


    /**
     * Returns the dialog without showing it. Each call builds a new AlertDialog, replaces dialog
     * and overwrites this context's lastDialogs entry.
     */
    fun create(): AlertDialog {
        val builder = AlertDialog.Builder(context).apply {
            setView(contentView)
            setCancelable(cancelable)
        }

        dialog = builder.create()
        // Both the context key and the dialog are held weakly, so this entry keeps neither of them
        // alive.
        lastDialogs[context] = java.lang.ref.WeakReference(dialog!!)
        return dialog!!
    }

    fun setCancelable(cancelable: Boolean): CustomDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setDismissOnButtonClick(dismissOnButtonClick: Boolean): CustomDialogBuilder {
        this.dismissOnButtonClick = dismissOnButtonClick
        return this
    }

    fun setIcon(@DrawableRes iconRes: Int): CustomDialogBuilder {
        iconView?.setImageResource(iconRes)
        iconView?.visibility = View.VISIBLE
        return this
    }

    fun setMessage(@StringRes messageRes: Int): CustomDialogBuilder {
        return setMessage(context.getString(messageRes))
    }

    /**
     * A null message clears the text but leaves visibility as it was: hidden if never set, still
     * visible if an earlier call showed it.
     */
    fun setMessage(message: String?): CustomDialogBuilder {
        messageView?.text = message
        if (message != null) {
            messageView?.visibility = View.VISIBLE
        }
        return this
    }

    /**
     * Puts the text on the view with the secondaryButton id and reveals that view. A click runs
     * function with the built dialog, then dismisses the dialog unless dismissOnButtonClick was
     * turned off.
     */
    fun setFirstButton(
        @StringRes textRes: Int,
        function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)?,
    ): CustomDialogBuilder {
        contentView?.findViewById<TextView>(ResourceIds.secondaryButton)?.setText(textRes)
        secondaryButton?.setOnClickListener { onFirstButtonClick(function, this, it) }
        secondaryButton?.visibility = View.VISIBLE
        return this
    }

    fun setSecondButton(
        @StringRes textRes: Int,
        function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)?,
    ): CustomDialogBuilder {
        return setSecondButton(context.getString(textRes), function)
    }

    /**
     * Fills firstButtonText and reveals the firstButton view. A click goes through
     * onSecondButtonClick, which passes null rather than the dialog to function.
     */
    fun setSecondButton(
        text: String?,
        function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)?,
    ): CustomDialogBuilder {
        contentView?.findViewById<TextView>(ResourceIds.firstButtonText)?.text = text
        firstButton?.setOnClickListener { onSecondButtonClick(function, this, it) }
        firstButton?.visibility = View.VISIBLE
        return this
    }

    /**
     * Fills thirdButtonText and reveals thirdButton. A click passes the built dialog to function
     * through onThirdButtonClick.
     */
    fun setThirdButton(
        @StringRes textRes: Int,
        function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)?,
    ): CustomDialogBuilder {
        contentView?.findViewById<TextView>(ResourceIds.thirdButtonText)?.setText(textRes)
        thirdButton?.setOnClickListener { onThirdButtonClick(function, this ,  it) }
        thirdButton?.visibility = View.VISIBLE
        return this
    }

    fun setTitle(@StringRes titleRes: Int): CustomDialogBuilder {
        return setTitle(context.getString(titleRes))
    }

    fun setTitle(title: String?): CustomDialogBuilder {
        titleView?.text = title
        if (title != null) {
            titleView?.visibility = View.VISIBLE
        }
        return this
    }

    /**
     * Appended after the container's existing children. init does not hide these views, so they
     * always show.
     */
    fun addContentView(view: View): CustomDialogBuilder {
        buttonContainer?.addView(view)
        return this
    }

    companion object {
        /** The dialog each context created last, for dismissDialog. */
        private val lastDialogs = java.util.WeakHashMap<Context, java.lang.ref.WeakReference<AlertDialog>>()

        /** Dismisses the dialog last created for this context, if it is still showing. */
        fun dismissDialog(context: Context) {
            // The entry is removed first, so it is cleared even when the dialog was already
            // collected or is not showing.
            lastDialogs.remove(context)?.get()?.takeIf { it.isShowing }?.dismiss()
        }

        private fun onFirstButtonClick(
            function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)?,
            builder: CustomDialogBuilder,
            view: View
        ) {
            // The callback runs before any dismiss, always with which = 0. Dismissal is skipped
            // when dismissOnButtonClick is false, which leaves closing to the callback.
            function?.invoke(builder.dialog, 0)
            if (builder.dismissOnButtonClick) {
                builder.dialog?.dismiss()
            }
        }

        private fun onSecondButtonClick(
            function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)?,
            builder: CustomDialogBuilder,
            view: View
        ) {
            function?.invoke(null, 0)
            if (builder.dismissOnButtonClick) {
                builder.dialog?.dismiss()
            }
        }

        private fun onThirdButtonClick(
            function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)?,
            builder: CustomDialogBuilder,
            view: View
        ) {
            function?.invoke(builder.dialog, 0)
            if (builder.dismissOnButtonClick) {
                builder.dialog?.dismiss()
            }
        }

        /**
         * The third button confirms and runs function, and the button added by setFirstButton
         * cancels with no callback; both close the dialog. The back key cannot close it, because
         * cancelable stays false.
         */
        fun showDialog(
            context: Context,
            message: String,
            title: String,
            @StringRes thirdButtonTextRes: Int = StringIds.dialogConfirm,
            @StringRes firstButtonTextRes: Int = StringIds.dialogCancel,
            function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)? = null
        ) {
            CustomDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setThirdButton(thirdButtonTextRes, function)
                .setFirstButton(firstButtonTextRes, null)
                .create()
                .show()
        }

        /**
         * Title and message are fixed English literals, not resources, and the single button only
         * closes the dialog.
         */
        fun showErrorDialog(context: Context) {
            CustomDialogBuilder(context)
                .setTitle("Please try again")
                .setMessage("An error occurred")
                .setThirdButton(StringIds.dialogDismiss, null)
                .create()
                .show()
        }

        fun showMessageDialog(
            context: Context,
            message: String,
            listener: () -> Unit
        ) {
            // The wrapper drops the dialog and which arguments, so the listener only learns that
            // the button was pressed.
            val title = context.getString(StringIds.dialogMessageTitle)
            showTextDialog(context, message, title) { di, integer ->
                invokeListener(listener, di, integer)
            }
        }

        fun showResourceDialog(
            context: Context,
            @StringRes messageRes: Int,
            @StringRes titleRes: Int,
            function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)? = null
        ) {
            val message = context.getString(messageRes)
            val title = context.getString(titleRes)
            showTextDialog(context, message, title, function)
        }

        /**
         * One-button dialog whose button runs function, if one is given, and then closes the
         * dialog.
         */
        fun showTextDialog(
            context: Context,
            message: String,
            title: String,
            function: ((dialogInterface: DialogInterface?, which: Int) -> Unit)? = null
        ) {
            CustomDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setThirdButton(StringIds.dialogDismiss, function)
                .create()
                .show()
        }

        private fun invokeListener(listener: () -> Unit, di: DialogInterface?, integer: Int?) {
            listener.invoke()
        }
    }
}
