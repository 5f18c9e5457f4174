/*
 * Shows and edits a user profile that arrives as JSON in the "EXTRA_USER" intent extra: name,
 * email, password, birthday, gender and unit. A ProfileViewModel is built from that user, and its
 * LiveData streams for user, unit, logout, errors and messages are rendered into the
 * EditFormToolbarBinding views. Field edits only reach the view model after a confirmation dialog,
 * and a "No" answer restores the stored value. On finish, if the view model's loading state has
 * any flag set, the flags and the current user are returned as RESULT_OK, and
 * ProfileResultContract decodes that pair for the caller.
 */
package com.obranor.ui.profile

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import app.chart.DialogHelper
import app.data.BitFlags
import app.data.orDefault
import app.resources2.AnimResources
import app.resources2.CardDrawables
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.resources2.StyleRes
import app.ui.binding.EditFormToolbarBinding
import app.ui.components.CustomDialogBuilder
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.UserModel
import com.obranor.core.utils.validation.ValidationError
import com.obranor.core.utils.validation.ValidationMessages
import com.obranor.ui.auth.LoginActivity
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date

/**
 * Implements OnDateSetListener so that showBirthdayPicker can pass the activity itself as the
 * DatePickerDialog callback.
 */
class ProfileActivity : AppCompatActivity(), DatePickerDialog.OnDateSetListener {

    /**
     * Built lazily on first access, which is observeViewModel during onCreate. createViewModel
     * needs non-null intent extras, otherwise requireNotNull throws.
     */
    private val viewModel: ProfileViewModel by lazy { createViewModel(this) }

    private lateinit var binding: EditFormToolbarBinding
    /**
     * Assigned only in showUserData. Every focus, date and picker handler reads it, so none of
     * them may run before the view model has delivered a user; an earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userModel: UserModel

    /**
     * With no loading flags set, the activity closes with the RESULT_CANCELED set in onCreate. Any
     * non-zero flag value, for example 4, goes through returnResult and reports RESULT_OK with the
     * flags and the user.
     */
    override fun finish() {
        if (viewModel.getLoadingState().flags == 0) super.finish()
        else returnResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the default outcome, so leaving without triggering any view model state reports
        // a cancellation.
        setResult(RESULT_CANCELED)
        overridePendingTransition(AnimResources.openEnter, AnimResources.hold)

        binding = EditFormToolbarBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupViews()
        observeViewModel()

        // Back presses are routed through the overridden finish so the result decision always
        // runs, and the closing transition is played afterwards.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@ProfileActivity.finish()
                    this@ProfileActivity.overridePendingTransition(AnimResources.hold, AnimResources.closeExit)
                }
            }
        )
    }

    /**
     * The month is zero-based as DatePicker delivers it, and Calendar.set expects it that way. For
     * example, 1990, 4, 7 formats to "05/07/1990". Picking the date already stored does nothing,
     * and declining the dialog puts back the old text (orDefault when it is null).
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, month, dayOfMonth)

        val dateFormat = "MM/dd/yyyy"
        val selectedDate = DialogHelper.formatDate(calendar.time, dateFormat)

        if (selectedDate != userModel.dateOfBirth) {
            binding.inputFirst.setText(selectedDate)
            showConfirmChangeDialog(StringResources.birthdayLabel, binding.inputFirst, userModel.dateOfBirth.orDefault()) {
                saveBirthday(this@ProfileActivity, binding)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sends the toolbar up arrow through the same back callback, so it takes the same
                // finish path.
                onBackPressedDispatcher.onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun setupViews() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(CardDrawables.homeAsUpIndicator)

        setTitle(StringResources.profileTitle)

        binding.labelSixth.setOnClickListener { onDeleteClick(this@ProfileActivity, it) }
        // When the name field loses focus, any unconfirmed text is replaced with the stored name.
        // A saved change shows up only once the view model publishes an updated user.
        binding.inputThird.setOnFocusChangeListener { view, b ->
            onNameFocusChange(
                binding,
                this@ProfileActivity,
                view,
                b
            )
        }
        binding.inputSecond.setOnFocusChangeListener { view, b ->
            onEmailFocusChange(
                binding,
                this@ProfileActivity,
                view,
                b
            )
        }
        // The password field shows a fixed mask instead of the real value; the mask is put back on
        // blur only when the field was cleared.
        binding.inputFourth.setOnFocusChangeListener { view, b ->
            onPasswordFocusChange(
                binding,
                view,
                b
            )
        }
        // These listeners return false, so the keyboard's default handling of the action still
        // runs after the check.
        binding.inputThird.setOnEditorActionListener { view, actionId, event ->
            onNameEditorAction(
                this@ProfileActivity,
                binding,
                view,
                actionId,
                event
            )
        }
        binding.inputFourth.setOnEditorActionListener { view, actionId, event ->
            onPasswordEditorAction(
                this@ProfileActivity,
                binding,
                view,
                actionId,
                event
            )
        }
        binding.divider.setOnClickListener { onBirthdayClick(this@ProfileActivity, it) }
        binding.labelThird.setOnClickListener { onMaleClick(this@ProfileActivity, it) }
        binding.labelFirst.setOnClickListener { onFemaleClick(this@ProfileActivity, it) }
        binding.labelFourth.setOnClickListener { onMetricClick(this@ProfileActivity, it) }
        binding.labelSecond.setOnClickListener { onImperialClick(this@ProfileActivity, it) }
        binding.labelSeventh.setOnClickListener { onOptionsClick(this@ProfileActivity, it) }
    }

    private fun onDeleteClick(activity: ProfileActivity, view: View) {
        activity.showDeleteDialog()
    }

    private fun onNameFocusChange(
        binding: EditFormToolbarBinding,
        activity: ProfileActivity,
        v: View?,
        hasFocus: Boolean,
    ) {
        if (!hasFocus) binding.inputThird.setText(activity.userModel.name)
    }

    private fun onEmailFocusChange(
        binding: EditFormToolbarBinding,
        activity: ProfileActivity,
        v: View?,
        hasFocus: Boolean,
    ) {
        if (!hasFocus) binding.inputSecond.setText(activity.userModel.emailAddress)
    }

    private fun onPasswordFocusChange(binding: EditFormToolbarBinding, v: View?, hasFocus: Boolean) {
        if (!hasFocus && binding.inputFourth.text.isEmpty()) binding.inputFourth.setText("********")
    }

    private fun onNameEditorAction(
        activity: ProfileActivity,
        binding: EditFormToolbarBinding,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // A name that fails validation gets no dialog here; any error feedback is left to the
            // view model's error stream.
            if (activity.viewModel.validateName(binding.inputThird.text.toString())) {
                showConfirmChangeDialog(
                    StringResources.nameLabel,
                    binding.inputThird,
                    activity.userModel.name.orDefault()
                ) {
                    saveName(activity, binding)
                }
            }
        }
        return false
    }

    private fun onPasswordEditorAction(
        activity: ProfileActivity,
        binding: EditFormToolbarBinding,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // A valid entry starts the two-step password dialog with the typed text. An invalid
            // one is simply replaced by the mask.
            if (activity.viewModel.validatePassword(binding.inputFourth.text.toString())) {
                activity.showPasswordDialog(StringResources.confirmPasswordTitle, binding.inputFourth.text.toString())
            } else {
                binding.inputFourth.setText("********")
            }
        }
        return false
    }

    private fun onBirthdayClick(activity: ProfileActivity, v: View?) {
        activity.showBirthdayPicker()
    }

    private fun onMaleClick(activity: ProfileActivity, v: View?) {
        activity.viewModel.setGender(false)
    }

    private fun onFemaleClick(activity: ProfileActivity, v: View?) {
        activity.viewModel.setGender(true)
    }

    private fun onMetricClick(activity: ProfileActivity, v: View?) {
        activity.viewModel.saveUnit(true)
    }

    private fun onImperialClick(activity: ProfileActivity, v: View?) {
        activity.viewModel.saveUnit(false)
    }

    private fun onOptionsClick(activity: ProfileActivity, v: View?) {
        activity.showOptionsDialog()
    }

    private fun showDeleteDialog() {
        val builder = CustomDialogBuilder(this)
        builder.setTitle(getString(StringResources.deleteTitle))
        builder.setMessage(getString(StringResources.deleteMessage))
        // finish runs right after showLoading, and it decides from the loading-state flags whether
        // the caller receives a result.
        builder.setThirdButton(StringResources.deleteButton) { d, w ->
            viewModel.showLoading()
            finish()
        }
        builder.setFirstButton(StringResources.cancelButton, null)
        builder.create().show()
    }

    private fun showBirthdayPicker() {
        // Throws if the user has no date. The picker opens on the stored date and is limited to
        // the range from 110 years ago up to the current moment.
        val selectedCal = Calendar.getInstance().apply { time = userModel.date!! }
        val minDateCal = Calendar.getInstance().apply { add(Calendar.YEAR, -110) }

        val datePicker = DatePickerDialog(
            this,
            StyleRes.datePickerTheme,
            this,
            selectedCal.get(Calendar.YEAR),
            selectedCal.get(Calendar.MONTH),
            selectedCal.get(Calendar.DAY_OF_MONTH)
        )
        datePicker.datePicker.minDate = minDateCal.timeInMillis
        datePicker.datePicker.maxDate = Date().time
        // Replaces the dialog window's own background with a transparent colour.
        datePicker.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        datePicker.show()
    }

    private fun showLogoutDialog() {
        CustomDialogBuilder.showTextDialog(
            this,
            getString(StringResources.logoutMessage),
            getString(StringResources.logoutTitle)
        ) { d, i ->
            startActivity(Intent(this, LoginActivity::class.java))
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            // Clears this activity and those below it in the task, leaving LoginActivity started
            // just before as the screen.
            finishAffinity()
        }
    }

    private fun showOptionsDialog() {
        DeleteAccountDialog.show(this) {
            // Choice 1 deletes the account. Choice 2 shows an info dialog whose "Yes" reopens this
            // options dialog, and "No" just dismisses it. Any other value is ignored.
            when (it) {
                // Delete
                1 -> viewModel.deleteAccount()

                2 -> {
                    CustomDialogBuilder(this).apply {
                        setDismissOnButtonClick(true)
                        setTitle(getString(StringResources.optionsInfoTitle))
                        setMessage(getString(StringResources.optionsInfoMessage))
                        setThirdButton(StringResources.yesButton) { d, i -> showOptionsDialog() }
                        setFirstButton(StringResources.noButton, null)
                    }.create().show()
                }
            }
        }
    }

    private fun showFieldValidationErrorDialog(error: ValidationError?) {
        // A null error is emitted or cleared without opening a dialog.
        if (error != null) {
            DialogHelper.showDialog(
                this,
                ValidationMessages.title(error, this),
                ValidationMessages.message(error, this)
            )
        }
    }

    /**
     * Both labels are first reset to plain, normal-weight text, so a previous selection never
     * stays underlined. Only the chosen label is then given underlined, bold text.
     */
    private fun setGenderSelection(isFemale: Boolean) {
        // Reset text and bold state
        binding.labelFirst.setText(StringResources.femaleLabel)
        binding.labelThird.setText(StringResources.maleLabel)
        binding.labelFirst.setTypeface(null, Typeface.NORMAL)
        binding.labelThird.setTypeface(null, Typeface.NORMAL)

        // Select and underline
        val selectedText = getString(if (isFemale) StringResources.femaleLabel else StringResources.maleLabel)
        val spannable = SpannableString(selectedText).apply {
            // An empty label string would make a zero-length span, so the span is only added when
            // there is text.
            if (isNotEmpty()) {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
        }

        val targetView = if (isFemale) binding.labelFirst else binding.labelThird
        targetView.text = spannable
        targetView.setTypeface(null, Typeface.BOLD)
    }

    /**
     * Runs in two steps. With confirmPasswordTitle, OK compares the newly typed text with the
     * password entered in the form, and a mismatch shows an error. When they match, the method
     * calls itself with changePasswordTitle, and that dialog's OK passes the new text plus the
     * original entry to changePassword. The title resource is also used as the message.
     */
    private fun showPasswordDialog(titleResId: Int, password: String) {
        val builder = CustomDialogBuilder(this)

        // Inflate custom layout
        val inputLayout = layoutInflater.inflate(LayoutIds.passwordInputDialog, null)
        val passwordEdit = inputLayout.findViewById<EditText>(ResourceIds.passwordInput)
        passwordEdit.apply {
            hint = "********"
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }

        // Configure the dialog
        builder.apply {
            setTitle(titleResId)
            setMessage(titleResId)
            addContentView(inputLayout)
            setThirdButton(StringResources.okButton) { _, _ ->
                when (titleResId) {
                    // The first argument is the text from this dialog and the second is the value
                    // typed in the form field, both passed as plain strings.
                    StringResources.changePasswordTitle -> viewModel.changePassword(passwordEdit.text.toString(), password)
                    else -> {
                        if (passwordEdit.text.toString() != password) {
                            DialogHelper.showDialog(
                                this@ProfileActivity,
                                getString(StringResources.passwordMismatchTitle),
                                getString(StringResources.passwordMismatchMessage)
                            )
                        } else {
                            showPasswordDialog(StringResources.changePasswordTitle, password)
                        }
                    }
                }
            }
            setFirstButton(StringResources.cancelButton, null)
        }.create().show()
    }

    /**
     * Follows the same reset, underline and bold pattern as setGenderSelection, applied to the
     * metric and imperial labels.
     */
    private fun showUnit(isMetric: Boolean) {
        binding.labelFourth.setText(StringResources.metricLabel)
        binding.labelSecond.setText(StringResources.imperialLabel)
        binding.labelFourth.setTypeface(null, Typeface.NORMAL)
        binding.labelSecond.setTypeface(null, Typeface.NORMAL)

        val selectedText = getString(if (isMetric) StringResources.metricLabel else StringResources.imperialLabel)
        val spannable = SpannableString(selectedText).apply {
            if (isNotEmpty()) {
                setSpan(UnderlineSpan(), 0, length, 0)
            }
        }

        val targetView = if (isMetric) binding.labelFourth else binding.labelSecond
        targetView.text = spannable
        targetView.setTypeface(null, Typeface.BOLD)
    }

    /**
     * The field label is formatted into the title once and into the message twice. "Yes" runs
     * onConfirm, and "No" writes previousValue back into editText so the rejected entry
     * disappears.
     */
    private fun showConfirmChangeDialog(
        messageKey: Int,
        editText: EditText,
        previousValue: String,
        onConfirm: () -> Unit
    ) {
        val messageKeyString = getString(messageKey)
        CustomDialogBuilder(this).apply {
            setTitle(getString(StringResources.confirmChangeTitle, messageKeyString))
            setMessage(getString(StringResources.confirmChangeMessage, messageKeyString, messageKeyString))
            setThirdButton(StringResources.yesButton) { d, i -> onConfirm.invoke() }
            setFirstButton(StringResources.noButton) { d, i -> editText.setText(previousValue) }
        }.create().show()
    }

    private fun showUserData(user: UserModel) {
        // Every later handler that compares with or restores stored values reads the user saved
        // here.
        userModel = user

        binding.inputThird.setText(user.name)
        binding.inputSecond.setText(user.emailAddress)
        binding.inputFourth.setText("********")
        binding.inputFirst.setText(user.dateOfBirth)
        binding.labelFifth.setText("2.36")

        setGenderSelection(user.gender == UserModel.Gender.FEMALE)
        // The stored unit flag is inverted before display: when SessionManager.getUnit returns
        // true, the imperial label is the one shown as selected.
        showUnit(!SessionManager.getUnit(this))
    }

    /**
     * The extra key must match the one written by ProfileResultContract.buildIntent, because the
     * user travels as Gson JSON under it.
     */
    private fun createViewModel(activity: ProfileActivity): ProfileViewModel {
        val gson = Gson()
        val user = gson.fromJson(
            requireNotNull(activity.intent.extras).getString(
                "EXTRA_USER"
            ), UserModel::class.java
        )
        return ProfileViewModel.Factory.create(activity, user)
    }

    private fun observeViewModel() {
        viewModel.apply {
            // The user observer is the only path that sets userModel. All observers are attached
            // before publishUser is called.
            getUserLiveData().observe(this@ProfileActivity) { this@ProfileActivity.showUserData(it) }
            getUnitLiveData().observe(this@ProfileActivity) { this@ProfileActivity.showUnit(it) }
            getLogoutLiveData().observe(this@ProfileActivity) {
                this@ProfileActivity.showLogoutDialog()
            }
            getErrorLiveData().observe(this@ProfileActivity) { this@ProfileActivity.showFieldValidationErrorDialog(it) }
            messageLiveData.observe(this@ProfileActivity) {
                CustomDialogBuilder.showResourceDialog(
                    this@ProfileActivity, it.second, it.first
                )
            }
            publishUser()
        }
    }

    /**
     * Launches this activity with the user serialised to JSON and returns the pair of flags and
     * user. parseResult ignores resultCode; with no intent or no extras it yields BitFlags(0) and
     * a null user, which is exactly what a cancelled launch produces.
     */
    class ProfileResultContract : ActivityResultContract<UserModel, Pair<BitFlags, UserModel?>>() {

        override fun createIntent(context: Context, input: UserModel): Intent {
            return buildIntent(context, input)
        }

        fun buildIntent(context: Context, user: UserModel): Intent {
            return Intent(context, ProfileActivity::class.java).apply {
                putExtra("EXTRA_USER", Gson().toJson(user))
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Pair<BitFlags, UserModel?> {
            val updateFlag =
                BitFlags(intent?.extras?.getInt("EXTRA_UPDATE_FLAGS", 0) ?: 0)
            val userModel = intent?.extras?.getString("EXTRA_USER", null)?.let {
                Gson().fromJson(it, UserModel::class.java)
            }
            return updateFlag to userModel
        }
    }

    private fun returnResult() {
        val intent = Intent()
        // The raw flag integer is stored under the key that parseResult reads back into BitFlags.
        intent.putExtra("EXTRA_UPDATE_FLAGS", viewModel.getLoadingState().flags)
        intent.putExtra("EXTRA_USER", Gson().toJson(viewModel.getUser()))
        setResult(RESULT_OK, intent)
        super.finish()
    }

    private fun saveName(activity: ProfileActivity, binding: EditFormToolbarBinding) {
        // Passes the raw field text; validation already happened in onNameEditorAction before the
        // confirm dialog opened.
        activity.viewModel.setName(binding.inputThird.text.toString())
    }

    private fun saveBirthday(activity: ProfileActivity, binding: EditFormToolbarBinding) {
        // Passes the field text, which onDateSet has just set to the MM/dd/yyyy string of the
        // chosen date.
        activity.viewModel.setBirthdate(binding.inputFirst.text.toString())
    }

    companion object
}
