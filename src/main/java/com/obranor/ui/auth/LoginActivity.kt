/*
 * Runs the sign-in and sign-up screen. One layout switches between a login form and a sign-up
 * form, and the shared loginMode flag decides which password check runs, which path the main
 * button takes and what Back does. All field checks and remote calls go through a
 * CognitoAuthRepository created in onCreate. Its sign-in, sign-up, resend-code and forgot-password
 * observables are observed on the main thread and report their results through dialogs. The
 * progress bar's visibility doubles as an in-flight guard, so a second submit is ignored until the
 * current request ends. A successful login starts MainActivity and finishes this screen, while a
 * successful sign-up returns to the login form.
 */
package com.obranor.ui.auth

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.View.OnFocusChangeListener
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import app.ui.components.CustomDialogBuilder
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation
import com.obranor.ui.MainActivity
import com.obranor.ui.common.PDFActivity
import app.ui.binding.FormBinding4
import deeplink.fromIntent
import deeplink.putDeepLink
import deeplink.DeepLinkResolver
import rx.android.schedulers.AndroidSchedulers
import app.chart.DialogHelper
import cognito.auth.CognitoAuthRepository
import app.resources2.ColorRes
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.resources2.StyleRes

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/// LoginActivity –
/// controls UI for login/signup and interactions with amazon
/// Allows the user to create an account or login to an existing account
class LoginActivity : AppCompatActivity(), DatePickerDialog.OnDateSetListener {
    /**
     * Assigned in onCreate before any listener is set up; every method reads its views through it.
     */
    private lateinit var binding: FormBinding4
    /**
     * Created in onCreate. The focus listeners and dialogs call it null-safely, but submitLogin,
     * submitSignUp and the code dialog dereference it with !!.
     */
    private var validator: CognitoAuthRepository? = null

    /**
     * True shows the login form and false the sign-up form; only showLogin and showSignUp change
     * it. It selects the password check on focus loss, the submit path in buttonAction and the
     * back-press behavior.
     */
    private var loginMode = true

    /// Configures event listener for pressing enter key to initiate submission of form
    private fun setupEnterKeyListener() {
        // The terms text is built here, so it exists only because onCreate calls this method.
        setupTermsText()
        // Enter in the name field opens the birthday picker. Returning false leaves the key event
        // unconsumed, so the field still handles Enter itself.
        binding.inputName.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_ENTER) {
                showDatePickerDialog(v)
            }
            false
        }
    }

    /// Configures form fields to validate action upon losing focus
    private fun setupFocusListeners() {
        // Each listener checks its field only when focus leaves it, passing false as the last
        // argument where the submit methods rely on the call's default.
        binding.inputEmail.onFocusChangeListener = OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                validator?.validateEmail(binding.inputEmail, false)
            }
        }

        // The same field holds the password in both forms: login only checks a minimum length,
        // while sign-up checks strength.
        binding.inputPhone.onFocusChangeListener = OnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (!hasFocus) {
                if (loginMode) {
                    validator?.validateMinLength(binding.inputPhone, false)
                } else {
                    validator?.validatePasswordStrength(binding.inputPhone, false)
                }
            }
        }

        binding.inputName.onFocusChangeListener = OnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (!hasFocus) {
                validator?.validateLetters(binding.inputName, false)
            }
        }
        binding.inputAddress.onFocusChangeListener = OnFocusChangeListener { _: View, hasFocus: Boolean ->
            if (!hasFocus) {
                // Compares the confirm field against the password field.
                validator?.validatePasswordConfirm(binding.inputAddress, binding.inputPhone, false)
            }
        }

    }

    /// Validates and submits login
    /// Displays success dialog for forwarding to main activity
    /// Displays failure dialog if there is an issue
    private fun submitLogin() {
        // The results are added rather than joined with &&, so both checks always run and both
        // fields can show their errors. Login goes on only when the sum is 2.
        if (validator!!.validateEmail(binding.inputEmail) +
            validator!!.validateMinLength(binding.inputPhone) != 2) { return }
        // A visible progress bar means a request is already running, so repeated taps are dropped.
        if (binding.progressBar.visibility == View.VISIBLE) { return }
        binding.progressBar.visibility = View.VISIBLE
        // The button label is blanked while the request runs. doOnTerminate restores it, and that
        // fires on both success and error.
        binding.labelSecond.text = null
        val activity = this
        validator!!
            .signInObservable(binding.inputEmail.text.toString(),
                binding.inputPhone.text.toString())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                binding.progressBar.visibility = View.INVISIBLE
                binding.labelSecond.setText(ResourceIds2.logIn)
            }
            .subscribe({
                val intent = Intent(activity, MainActivity::class.java)
                // The deep link from the intent that opened this screen (its extra, or the link it
                // was opened with) is carried on to MainActivity so it survives the login step.
                intent.putDeepLink(activity.intent.fromIntent() ?: DeepLinkResolver().parse(activity.intent.dataString))
                activity.startActivity(intent)
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                // Finishing removes the login screen from the back stack, so Back from
                // MainActivity does not return here.
                activity.finish()
            }) {
                DialogHelper.showDialog(activity, activity.getString(ResourceIds2.loginFailed),
                    it.localizedMessage)
            }
    }

    /// Validate and submits sign up to amazon
    /// Displays success dialog to open email application for validation
    /// Displays failure dialog if there is an issue
    private fun submitSignUp() {
        // Returns silently when the repository was never created.
        val v = validator ?: return
        // The Boolean result is mapped to 1 or 0 so it can join the other four counts. All five
        // checks run, so every failing field shows its error, before the total is compared with 5.
        val success = ((if (v.validateNotEmpty(binding.inputNotes)) 1 else 0) +
                v.validateLetters(binding.inputName) +
                v.validateEmail(binding.inputEmail) +
                v.validatePasswordStrength(binding.inputPhone) +
                v.validatePasswordConfirm(binding.inputAddress, binding.inputPhone))
        if (success != 5) { return }
        // Terms acceptance is checked only after all fields pass, and before the in-flight guard.
        if (!binding.checkFirst.isChecked) {
            DialogHelper.showDialog(this, getString(ResourceIds2.termsOfService),
                getString(ResourceIds2.acceptTermsRequired))
            return
        }
        if (binding.progressBar.visibility == View.VISIBLE) { return }
        binding.progressBar.visibility = View.VISIBLE
        binding.labelSecond.text = null
        // The first tab maps to "M"; any other tab maps to "F".
        val sex = if (binding.tabs.selectedTabPosition == 0) "M" else "F"
        // The email is lowercased with the root locale, so the result does not depend on the
        // device language.
        val email = binding.inputEmail.text.toString()
            .lowercase(Locale.ROOT)
        val password = binding.inputPhone.text.toString()
        val firstName = binding.inputName.text.toString()
        val birthday = binding.inputNotes.text.toString()
        val activity = this
        // The state of checkSecond is passed as the last sign-up argument; unlike checkFirst, it
        // is not required.
        validator!!.signUpObservable(email, password, firstName, birthday, sex, binding.checkSecond.isChecked)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { binding.progressBar.visibility = View.INVISIBLE }
            .subscribe({
                // Here the label is restored separately for each outcome instead of in
                // doOnTerminate: success switches back to the login label and form, while an error
                // keeps the sign-up label.
                binding.labelSecond.setText(ResourceIds2.logIn)
                DialogHelper.showDialog(activity, getString(ResourceIds2.signUpSuccessTitle),
                    getString(ResourceIds2.signUpSuccessMessage))
                // labelFifth must be a TextView, or showLogin returns without switching forms.
                activity.showLogin(binding.labelFifth)
            }) {
                binding.labelSecond.setText(ResourceIds2.signUp)
                DialogHelper.showDialog(activity, getString(ResourceIds2.signUpFailed),
                    it.localizedMessage)
            }
    }

    /// Configures clickable portions of terms of service and privacy policy links
    private fun setupTermsText() {
        val termsOfService = getText(ResourceIds2.termsOfService).toString()
        val privacyPolicy = getText(ResourceIds2.privacyPolicy).toString()

        val msg = getString(ResourceIds2.termsAgreement,
            termsOfService, privacyPolicy)
        val spannableStringBuilder = SpannableStringBuilder(msg)

        run {
            // indexOf finds each link phrase inside the formatted sentence, and the end > start
            // test skips the spans when the phrase is empty. Example: a 5-character phrase found
            // at index 20 gets its spans over indexes 20 to 25.
            val start = msg.indexOf(termsOfService)
            val end = start + termsOfService.length
            if (end > start) {
                // Exclusive-exclusive spans do not grow when text is inserted at their edges.
                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        val intent = Intent(this@LoginActivity, PDFActivity::class.java)
                        intent.putExtra("title_resource", ResourceIds2.termsOfService)
                        // PDFActivity receives the title resource id and the PDF file name through
                        // these two extras.
                        intent.putExtra("pdf_source", "termsAndConditions.pdf")
                        startActivity(intent)
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                val color = ContextCompat.getColor(this, ColorRes.accent)
                val foregroundColorSpan = ForegroundColorSpan(color)
                spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        run {
            // The same steps as the terms block, applied to the privacy phrase.
            val start = msg.indexOf(privacyPolicy)
            val end = start + privacyPolicy.length
            if (end > start) {
                spannableStringBuilder.setSpan(object : ClickableSpan() {
                    override fun onClick(p0: View) {
                        val intent = Intent(this@LoginActivity, PDFActivity::class.java)
                        intent.putExtra("title_resource", ResourceIds2.privacyPolicy)
                        intent.putExtra("pdf_source", "privacyPolicy.pdf")
                        startActivity(intent)
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Set the text color and bold style
                val color = ContextCompat.getColor(this, ColorRes.accent)
                val foregroundColorSpan = ForegroundColorSpan(color)
                spannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        binding.labelFourth.text = spannableStringBuilder
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the text only
        // looks like links.
        binding.labelFourth.movementMethod = LinkMovementMethod.getInstance()
    }

    /// Animates the view's alpha to the given opacity
    private fun fadeView(view: View, opacity: Float) {
        // Runs a 500 ms animation. The end action sets alpha directly, so the view finishes at
        // exactly the target value.
        view.animate().alpha(opacity).setDuration(500)
            .withEndAction {
                view.alpha = opacity
            }.start()
    }

    /// Displays a dialog to enter the verification code and new password for a forgot password request
    private fun showVerificationCodeDialog(username: String,
                                           continuation: ForgotPasswordContinuation?) {
        val dialogBuilder =  CustomDialogBuilder(this)
        // Inflated with no parent because the dialog builder receives the view through
        // addContentView.
        @SuppressLint("InflateParams") val layout = layoutInflater.inflate(LayoutIds.dialogResetPassword, null)
        val veriCode = layout.findViewById<EditText>(ResourceIds.etVerificationCode)
        val password = layout.findViewById<EditText>(ResourceIds.etNewPassword)

        // The third button submits. The second re-runs the forgot-password request, which opens a
        // fresh dialog when a new continuation arrives. The first button only closes the dialog.
        dialogBuilder.setTitle(ResourceIds2.resetPasswordTitle)
            .setThirdButton(ResourceIds2.submit)
            { _ ,_ ->
                val code = veriCode.text.toString()
                val pwd = password.text.toString()
                // An empty code or a password that fails the minimum-length check shows an error
                // dialog and leaves the continuation untouched.
                if (code.isNotEmpty() && validator!!.validateMinLength(password, true) > 0) {
                    // Both the password and the code are set on the continuation before
                    // continueTask resumes the reset.
                    continuation?.setPassword(pwd)
                    continuation?.setVerificationCode(code)
                    continuation?.continueTask()
                } else {
                    DialogHelper.showDialog(
                        this,
                        getString(ResourceIds2.error),
                        getString(ResourceIds2.invalidCodeOrPassword)
                    )
                }
            }
            .setSecondButton(ResourceIds2.requestNewCode)
            { _, _ ->
                forgotPassword(username)
            }
            .setFirstButton(ResourceIds2.cancel, null)
            .addContentView(layout)
        dialogBuilder.create().show()
    }

    /// Requests a new Cognito code from Amazon and shows the result in a dialog
    private fun resendCode(username: String) {
        // The value emitted on success is formatted into the confirmation message; errors show
        // their localized message.
        validator?.resendCodeObservable(username)?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ string ->
            DialogHelper.showDialog(this, getString(ResourceIds2.codeSentTitle), getString(ResourceIds2.codeSentMessage, string))
        }) {
            DialogHelper.showDialog(this, getString(ResourceIds2.error), it.localizedMessage)
        }
    }

    /// Display dialog for user to enter code and new password for Amazon
    /// Upon receiving verification code and success dialog from Amazon, submit new password
    private fun forgotPassword(username: String) {
        val activity = this
        // Each non-null continuation opens a code dialog for the same username.
        validator?.forgotPasswordObservable(username)?.observeOn(AndroidSchedulers.mainThread())?.subscribe({
            // A null value marks the end of the reset (the new password is set), so the closing
            // dialog is shown instead of the code dialog.
            if (it != null) {
                showVerificationCodeDialog(username, it)
            } else {
                DialogHelper.showDialog(this, getString(ResourceIds2.forgotPasswordErrorTitle),
                    getString(ResourceIds2.forgotPasswordErrorMessage))
            }
        }) {
            DialogHelper.showDialog(activity, activity.getString(ResourceIds2.error),
                it.localizedMessage)
        }
    }

    /// Action for pressing main button, either login or sign up
    fun buttonAction(view: View?) {
        // A null sender does nothing.
        view ?: return
        // When the view can take focus, this moves focus off the field being edited, so that
        // field's focus-lost check runs before the submit.
        view.requestFocus()
        if (loginMode) { submitLogin() } else { submitSignUp() }
    }

    /// Set up all objects and events in view
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation comes first because every later step reads views through binding.
        binding = FormBinding4.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // Uppercase the app name and color its last three letters
        val name = SpannableString(binding.titleText.text.toString().uppercase(Locale.ROOT))
        // Titles of three characters or fewer stay uncolored. Example: a 7-character title gets
        // the span over indexes 4 to 7.
        if (name.length > 3) {
            val selectedColor = ContextCompat.getColor(this, ColorRes.accent)
            val colorSpan = ForegroundColorSpan(selectedColor)
            name.setSpan(colorSpan, name.length -3, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.titleText.text = name
        // The repository is created before the listeners, which call it when fields lose focus.
        validator = CognitoAuthRepository(this)
        setupFocusListeners()
        setupEnterKeyListener()

        // Handle back button click to retract sign up form
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!loginMode) {
                    // Back from sign-up returns to the login form instead of leaving the screen;
                    // labelFirst must be a TextView for the switch to happen.
                    showLogin(binding.labelFirst)
                } else {
                    finish()
                }
            }
        })
        // The screen follows the sensor in all four orientations.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    /// Performs actions after date picker dialog is complete
    /// Updating birthdate field and focusing on next edit text view
    override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int) {
        val calendar = Calendar.getInstance()
        // The indexed set is Calendar.set(year, month, day). The month arrives zero-based from the
        // picker, as Calendar expects. Example: month 0 and day 5 format as 01/05 followed by the
        // year.
        calendar[year, month] = day
        // Locale.US keeps the digits and separators fixed whatever the device locale.
        @SuppressLint("SimpleDateFormat") val sd = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        binding.inputNotes.setText(sd.format(calendar.time))
        // Clears any earlier error on the birthday field.
        binding.inputNotes.error = null
        binding.inputEmail.requestFocus()
    }

    /// Open a dialog to display either resend code or forgot password based on the sending view
    /// Get the verification code if forgot password dialog is selected
    @SuppressLint("InflateParams")
    fun openDialog(v: View) {
        val dialogBuilder =  CustomDialogBuilder(this)
        @SuppressLint("InflateParams") val layout =
            layoutInflater.inflate(LayoutIds.dialogInput, null)
        val input = layout.findViewById<EditText>(ResourceIds.etDialogInput)
        // The forgot-password link opens the email prompt; any other sender gets the resend-code
        // prompt.
        if (v == binding.labelThird) {
            input.setHint(ResourceIds2.emailHint)
            dialogBuilder.setTitle(ResourceIds2.forgotPasswordTitle)
                .setThirdButton(ResourceIds2.send) { _, _ ->
                    val email = input.text.toString().replace(" ", "")
                    // Spaces are stripped from the email. Empty input closes the dialog with no
                    // request.
                    if (email.isNotEmpty())
                        forgotPassword(email)
                }
        } else {
            input.setHint(ResourceIds2.usernameHint)
            dialogBuilder.setTitle(ResourceIds2.resendCodeTitle)
                .setMessage(ResourceIds2.resendCodeMessage)
                .setThirdButton(ResourceIds2.send) { _, _ ->
                    val username = input.text.toString()
                    // The username is sent as typed, without trimming; empty input sends nothing.
                    if (username.isNotEmpty())
                        resendCode(username)
                }
        }
        dialogBuilder.setFirstButton(ResourceIds2.cancel, null)
            .addContentView(layout)
        dialogBuilder.create()
            .show()
    }

    /// Display a dialog of information on why the user should provide their birthdate
    fun showBirthHelp(v: View) {
        // Only ImageView senders open the help dialog.
        if (v !is ImageView) { return }
        val dialogBuilder =  CustomDialogBuilder(this)
        dialogBuilder.setTitle(ResourceIds2.birthdayHelpTitle)
            .setMessage(ResourceIds2.birthdayHelpMessage)
            .setThirdButton(ResourceIds2.ok, null)
        dialogBuilder.create().show()
    }

    /// Show a date picker dialog for choosing a birthdate
    fun showDatePickerDialog(v: View?) {
        v ?: return
        val calendar = Calendar.getInstance()
        // The calendar is moved one year back first, and that moment becomes maxDate.
        calendar.add(Calendar.YEAR, -1)
        // The initial year is 35 years before the max. Example: in year Y the picker opens at Y-36
        // on today's month and day, and allows Y-111 through Y-1.
        val dialog: DatePickerDialog = DatePickerDialog(this,
            StyleRes.datePickerTheme, this, calendar[Calendar.YEAR] - 35,
            calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        val maxDate = calendar.timeInMillis
        // Subtracting 110 more years gives minDate, a 110-year range below maxDate.
        calendar.add(Calendar.YEAR, -110)
        val minDate = calendar.timeInMillis
        dialog.datePicker.minDate = minDate
        dialog.datePicker.maxDate = maxDate
        val dateWindow = dialog.window
        // A transparent window background leaves only the themed picker content visible.
        dateWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        // Focus moves to the email field as soon as the dialog opens, not only after a date is
        // chosen.
        binding.inputEmail.requestFocus()
    }

    /// Show the view associated with displaying login to the user
    /// Hiding the sign up form
    fun showLogin(v: View) {
        // Senders that are not a TextView are ignored, so callers pass a label view.
        if (v !is TextView) {
            return
        }
        loginMode = true
        binding.avatarImage.visibility = View.VISIBLE
        binding.labelSixth.visibility = View.GONE
        binding.layoutSecond.visibility = View.GONE
        binding.layoutFirst.visibility = View.GONE
        binding.layoutThird.visibility = View.VISIBLE
        binding.labelThird.visibility = View.VISIBLE
        binding.labelFirst.setText(ResourceIds2.loginTitle)
        binding.labelSecond.setText(ResourceIds2.logIn)
        // The card starts fully transparent and fades to opaque over fadeView's 500 ms.
        binding.cardContainer.alpha = 0.0f
        binding.cardContainer.visibility = View.VISIBLE
        binding.divider.visibility = View.GONE
        fadeView(binding.cardContainer, 1.0f)
    }

    /// Displays a dialog on information on password restrictions
    fun showPasswordHelp(v: View) {
        if (v !is ImageView) { return }
        val dialogBuilder =  CustomDialogBuilder(this)
        // The value 6 is passed as a format argument into the requirements text.
        dialogBuilder.setTitle(ResourceIds2.passwordHelpTitle)
            .setMessage(getString(ResourceIds2.passwordRequirements,
                6))
            .setThirdButton(ResourceIds2.ok, null)
        dialogBuilder.create().show()
    }

    /// Show the view associated with displaying the sign up form to the user
    /// Hiding the log in form
    fun showSignUp(v: View) {
        // Only a CardView sender switches to sign-up.
        if (v !is CardView) { return }
        loginMode = false
        binding.inputEmail.clearFocus()
        // Focus moves from email to the name field, where Enter opens the birthday picker.
        binding.inputName.requestFocusFromTouch()
        // These visibility changes are the reverse of showLogin, which restores the card container
        // and hides the sign-up layouts.
        binding.cardContainer.visibility = View.GONE
        binding.labelSixth.visibility = View.VISIBLE
        binding.layoutSecond.visibility = View.VISIBLE
        binding.layoutFirst.visibility = View.VISIBLE
        binding.layoutThird.visibility = View.GONE
        binding.labelThird.visibility = View.GONE
        binding.avatarImage.visibility = View.GONE
        binding.divider.visibility = View.VISIBLE
        binding.labelFirst.setText(ResourceIds2.signUpTitle)
        binding.labelSecond.setText(ResourceIds2.signUp)
    }
}
