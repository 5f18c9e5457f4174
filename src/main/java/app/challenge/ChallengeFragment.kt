/*
 * Shows the user's challenge boards in a list, alongside a two-page tabbed pager, a metric summary
 * card with previous and next arrows, and an expandable help text. A LeaderboardRepository is
 * built on an IO thread and stored in presenter. Once it exists, onDataLoaded fills the tab
 * titles, the card and the list, and every later action goes through presenter with its results
 * observed on the main thread. Creating a challenge runs a chain of dialogs: metric list, then
 * period, window and start date, then text and prize fields, then a note dialog that calls
 * createChallenge. The shared challenge field carries the model through that chain, and busy plus
 * the progress bar are raised and cleared around remote calls.
 */
package app.challenge

import base.BaseFragment
import app.chart.DialogHelper
import app.chart.PickContract
import app.chart.componentActivity
import logging.ErrorLogger
import app.resources2.R
import app.ui.binding.CardSummaryBinding
import app.ui.binding.ChallengeSectionBinding
import app.ui.binding.DialogChallengeEditBinding
import app.ui.binding.ExpandableTextBinding
import app.ui.binding.FormBinding3
import app.ui.binding.ItemRowBinding2
import app.ui.binding.NoteInputBinding
import app.ui.binding.SearchFormBinding
import app.ui.binding.TabbedPagerBinding
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.NicknameModel
import com.obranor.core.models.view.ChallengeContainer
import com.obranor.core.models.view.LeaderEntry
import com.obranor.ui.common.PopupActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as AndroidSchedulers3
import io.reactivex.rxjava3.disposables.Disposable as Disposable3
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements ChallengeAdapter2.ChallengeListener, so each row action in the list calls one of the
 * onItem methods below.
 */
class ChallengeFragment : BaseFragment(), ChallengeAdapter2.ChallengeListener {

    companion object

    /**
     * Set in onCreateView. mBinding asserts it is non-null, so any access through mBinding before
     * that assignment throws.
     */
    private var viewBinding: TabbedPagerBinding? = null
    private val mBinding: TabbedPagerBinding
        get() = viewBinding!!
    private var adapter: ChallengeAdapter2? = null
    /**
     * Index into tabTitles for the summary card. onNextClick and onPrevClick keep it between 0 and
     * tabTitles.size - 1.
     */
    private var currentIndex = 0
    /**
     * Empty until onDataLoaded copies R.array.metric_titles into it. While it is empty,
     * updateQuestion returns without touching the card.
     */
    private var tabTitles: MutableList<String> = arrayListOf()
    private val gson: Gson = Gson()
    /**
     * The model shared by every create and edit dialog. onAddClick replaces it with a fresh model,
     * and onItemDetails replaces it with the tapped row's model.
     */
    private var challenge: ChallengeModel = ChallengeModel()
    /**
     * Set by the PRIZE option group. saveChallengeEdits and validateInputs read it to decide
     * whether the prize text is kept and checked.
     */
    private var prizeEnabled = false
    /**
     * Guard against overlapping actions. onItemClick, onPopupClick, onShareClick and
     * showEntryDialog return at once while it is set.
     */
    private var busy = false
    /**
     * Nickname lists keyed by challenge id. loadFollowUps fills it and showEditDialog reads it to
     * prefill the nickname field.
     */
    private var nicknamesById: MutableMap<Long, List<NicknameModel>> = hashMapOf()
    /**
     * Registered in onCreateView under the key "challenge_invites". Its results go to
     * onNicknamePicked.
     */
    private lateinit var launcher: ActivityResultLauncher<Pair<Intent, Int>>
    /**
     * Stays null until setupPresenter's IO work finishes. Every call uses ?., so actions taken
     * before that point do nothing.
     */
    private var presenter: LeaderboardRepository? = null
    /**
     * Subscription to the search field's text. It is disposed before a new one is made, so at most
     * one stays live.
     */
    private var searchDisposable: Disposable3? = null

    /**
     * The binding is inflated first because every later step reaches views through mBinding. The
     * arrow call with index 0 and count 0 greys both arrows (0 <= 0 and 0 >= -1) until titles are
     * loaded.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        viewBinding = TabbedPagerBinding.inflate(inflater, container, false)

        adapter = ChallengeAdapter2(activity!!, this)
        mBinding.summaryInclude.rvChallenges.layoutManager = LinearLayoutManager(activity!!)
        mBinding.summaryInclude.rvChallenges.adapter = adapter

        setupTabs()
        setupTabClicks(mBinding.tabInclude)
        highlightArrows(mBinding.tabInclude, 0, 0)
        // Runs asynchronously. The steps after it do not wait for presenter to be set.
        setupPresenter()
        bindAddButton()
        setupHelpSection(mBinding.footerInclude)

        mBinding.refreshLayout.setOnRefreshListener { refreshChallenges() }

        // Results from the activity launched through this launcher come back to onNicknamePicked,
        // which forwards only the request and result codes.
        launcher = componentActivity(this).activityResultRegistry.register("challenge_invites", PickContract()) { result ->
            onNicknamePicked(result)
        }

        return mBinding.root
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mBinding.progressBar.visibility = View.GONE
    }

    /**
     * Reuses the new-challenge dialog chain for an existing board. Because the model has an id,
     * setupOptionGroup pre-checks its saved period, window and prize.
     */
    override fun onItemDetails(model: ChallengeModel) {
        challenge = model
        challenge.update = true
        showNewChallengeDialog()
    }

    /**
     * leaveBoard emits a Boolean. Only true removes the row, via confirmRemoval, and errors show a
     * dialog.
     */
    override fun onItemArchive(id: Long) {
        presenter?.leaveBoard(id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { b -> confirmRemoval(id, b) },
                { throwable -> showChallengeError(throwable) }
            )
    }

    override fun onItemEdit(id: Long) {
        showEntryDialog(id, false)
    }

    /**
     * Asks for confirmation. Yes calls confirmDelete, which sends deleteBoard and removes the row
     * when the result is true, while No closes the dialog.
     */
    override fun onItemDuplicate(id: Long) {
        activity ?: return
        CustomDialogBuilder(activity!!).setTitle(activity?.getString(R.string.challenge_remove_ask_delete_title))
            .setMessage(activity?.getString(R.string.challenge_remove_ask_delete_message))
            .setThirdButton(R.string.option_yes) { _, _ -> confirmDelete(id) }
            .setFirstButton(R.string.option_no, null).create().show()
    }

    /**
     * Loads the board's nickname list and opens the nickname dialog prefilled with the current
     * user's entry. Failures are only logged, and no dialog opens.
     */
    override fun onItemDelete(id: Long) {
        presenter?.fetchNicknames(id)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ list -> onNicknamesLoaded(id, list) }, { throwable -> ErrorLogger.log(throwable) })
    }

    override fun onItemClick(model: ChallengeModel) {
        // busy blocks a second details request while one is loading.
        if (busy || activity == null) {
            return
        }
        markBusy()
        mBinding.progressBar.visibility = View.VISIBLE

        // The !! throws for a model without an id. When presenter is null the whole chain
        // evaluates to null, so the elvis clears busy. On a fetch error, handleSaveFailure still
        // opens the board with an empty nickname list.
        presenter?.fetchNicknames(model.id!!)
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { list -> submitWithList(model, list) },
                { throwable -> handleSaveFailure(model, throwable) }
            ) ?: markIdle()

    }

    /**
     * Picks the entry whose email matches the signed-in user's. With a null list or no match, nick
     * is null and the dialog falls back to defaultNickname.
     */
    private fun onNicknamesLoaded(id: Long, list: List<NicknameModel>?) {
        val nick = list?.firstOrNull {
            it.email_address == presenter?.getUserEmail()
        }?.nickname
        showNicknameDialog(id, nick)
    }

    /**
     * New challenges have no id yet, so nothing is fetched and showEditDialog finds no cached
     * nicknames.
     */
    private fun loadFollowUps() {
        if (challenge.id == null) {
            return
        }
        presenter?.let {
            // This result is moved to the main thread. If it has not arrived when the edit
            // dialog opens, the nickname field falls back to defaultNickname.
            val id = challenge.id!!
            // The id is captured before the request. The callback caches only if challenge.id
            // still equals it, so a reply that arrives after another challenge has been opened is
            // dropped.
            it.fetchNicknames(id)?.observeOn(AndroidSchedulers.mainThread())?.subscribe(
                { model -> if (challenge.id == id) cacheFollowUps(model) },
                { throwable -> ErrorLogger.log(throwable) }
            )
        }
    }

    /**
     * Keys by the current challenge.id, which the caller has already checked against the requested
     * id.
     */
    private fun cacheFollowUps(model: List<NicknameModel>) {
        nicknamesById[challenge.id!!] = model
    }

    /**
     * Reuses SearchFormBinding as a single text field: the form container is hidden and only
     * searchInput is shown. Send passes the text and board id to saveNickname.
     */
    private fun showNicknameDialog(value: Long, nick: String?) {
        val activity = activity ?: return
        val inflater = activity.layoutInflater ?: return
        val nicknameBinding = SearchFormBinding.inflate(inflater)

        nicknameBinding.errorText.text = this.activity?.getString(R.string.nickname_request)
        nicknameBinding.formContainer.visibility = View.GONE
        nicknameBinding.searchInput.visibility = View.VISIBLE
        nicknameBinding.searchInput.setText(nick ?: presenter?.defaultNickname())

        CustomDialogBuilder(this.activity!!).addContentView(nicknameBinding.root).setTitle(R.string.save)
            .setThirdButton(R.string.send) { _, _ ->
                saveNickname(nicknameBinding, value)
            }
            .setFirstButton(R.string.close, null).create().show()
    }

    /**
     * Hides the soft keyboard before sending. The result of updateNickname is not observed here.
     */
    private fun saveNickname(nicknameBinding: SearchFormBinding, value: Long) {
        val inputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(nicknameBinding.searchInput.windowToken, 0)
        presenter?.updateNickname(value, nicknameBinding.searchInput.text?.toString())
    }


    /**
     * Second step of the creation chain. loadFollowUps starts first so the nickname cache can fill
     * before showEditDialog needs it. The dialog cannot be cancelled, and Next goes through
     * confirmTime.
     */
    private fun showNewChallengeDialog() {
        activity ?: return
        loadFollowUps()
        val binding = DialogChallengeEditBinding.inflate(activity!!.layoutInflater)
        val dialog = CustomDialogBuilder(activity!!).addContentView(binding.root).setCancelable(false)
            .setThirdButton(R.string.option_next) { dialog, _ -> confirmTime(dialog) }
            .setFirstButton(R.string.close) { dialog, _ -> dialog?.dismiss() }
            .create()

        // Views and strings are paired by position. A list-size mismatch makes setupOptionGroup
        // skip the group, and a view's index becomes its tag.
        setupOptionGroup(
            binding.root,
            PickerKind.PERIOD,
            listOf(
                binding.period30d,
                binding.period90d,
                binding.period180d,
                binding.period360d,
                binding.periodLastYear
            ),
            listOf(
                R.string.option_30d,
                R.string.option_90d,
                R.string.option_180d,
                R.string.option_360d,
                R.string.option_last_year
            )
        )

        // Picking the first option stores testWindowInWeeks = 1 and the second stores 2.
        // setupOptionGroup maps a stored value n back to option n - 1.
        setupOptionGroup(
            binding.root,
            PickerKind.WINDOW,
            listOf(
                binding.window4Weeks,
                binding.window8Weeks
            ),
            listOf(
                R.string.option_4weeks,
                R.string.option_8weeks
            )
        )

        // Fixed pattern and Locale.US, so the shown date does not change with the device locale.
        val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        binding.tvStartDate.setOnClickListener {
            showDatePicker(binding, dateFormat, it)
        }
        // Only an edited challenge with a start date gets its date shown. Otherwise the label
        // keeps its layout text.
        challenge.start?.let {
            binding.tvStartDate.text = dateFormat.format(it)
        }
        dialog.show()

    }

    /**
     * Labels each option, stores its index as the view tag and wires clicks to onOptionClick. For
     * a saved challenge it also checks the option matching the stored value.
     */
    private fun setupOptionGroup(
        root: View, pickerKind: PickerKind,
        optionViews: List<ItemRowBinding2>,
        optionResources: List<Int>
    ) {
        // With mismatched lists the group is left unlabelled and without listeners.
        if (optionViews.size != optionResources.size) {
            return
        }
        for (i in optionViews.indices) {
            optionViews[i].root.tag = i
            optionViews[i].label.setText(optionResources[i])
            optionViews[i].root.setOnClickListener { onOptionClick(optionViews, i, pickerKind, optionResources, root, it) }
        }
        // Pre-checking applies only to challenges with an id. New ones start with no option
        // checked.
        if (challenge.id == null) {
            return
        }
        when (pickerKind) {
            PickerKind.WINDOW -> {
                // Stored weeks n checks option n - 1. For example, 2 checks the second row, and
                // null or 0 checks nothing.
                if (challenge.testWindowInWeeks != null && challenge.testWindowInWeeks!! > 0) {
                    optionViews[(challenge.testWindowInWeeks!! - 1)].ivCheck.visibility = View.VISIBLE
                }
            }

            PickerKind.PERIOD -> {
                // period holds a string resource id, so it is matched against optionResources. No
                // match gives -1, which fails the range check and leaves every option unchecked.
                var index = optionResources.indexOfFirst { it == challenge.period }
                if (index in 0 until optionResources.size) {
                    optionViews[index].ivCheck.visibility = View.VISIBLE
                }
                // option_group is shown for every period except option_last_year, which hides it.
                // onOptionClick repeats the same rule.
                if (challenge.period == null || challenge.period != R.string.option_last_year) {
                    root.findViewById<LinearLayout>(R.id.option_group).visibility = View.VISIBLE
                } else {
                    root.findViewById<LinearLayout>(R.id.option_group).visibility = View.GONE
                }
            }

            // A non-empty prize checks the first option and shows the prize input with its text.
            // Otherwise the second option is checked and the input is made INVISIBLE, which keeps
            // its space in the layout.
            PickerKind.PRIZE -> {
                if (!challenge.prizeDesc.isNullOrEmpty()) {
                    optionViews[0].ivCheck.visibility = View.VISIBLE
                    root.findViewById<EditText>(R.id.input_prize).visibility = View.VISIBLE
                    root.findViewById<EditText>(R.id.input_prize).setText(challenge.prizeDesc)
                    prizeEnabled = true
                } else {
                    optionViews[1].ivCheck.visibility = View.VISIBLE
                    root.findViewById<EditText>(R.id.input_prize).visibility = View.INVISIBLE
                    prizeEnabled = false
                }
            }
        }
    }

    /**
     * Single choice: every check mark is cleared, then the clicked one is set, and the chosen
     * value is written into challenge.
     */
    private fun onOptionClick(
        optionViews: List<ItemRowBinding2>,
        index: Int,
        pickerKind: PickerKind,
        optionResources: List<Int>,
        root: View,
        view: View
    ) {
        optionViews.forEach {
            it.ivCheck.visibility = View.INVISIBLE
        }

        optionViews[index].ivCheck.visibility = View.VISIBLE
        // The index is read back from the clicked view's tag, falling back to 0 if it is not a
        // number. For example, tapping the third period row (tag 2) stores R.string.option_180d.
        val tag = view.tag.toString().toIntOrNull()
        when (pickerKind) {
            PickerKind.WINDOW -> {
                challenge.testWindowInWeeks = (tag ?: 0) + 1
            }

            PickerKind.PERIOD -> {
                challenge.period = optionResources[tag ?: 0]
                if (challenge.period == null || challenge.period != R.string.option_last_year) {
                    root.findViewById<LinearLayout>(R.id.option_group).visibility = View.VISIBLE
                } else {
                    root.findViewById<LinearLayout>(R.id.option_group).visibility = View.GONE
                }
            }

            // Reads the check state just set above, so tapping the first row enables the prize and
            // the second disables it.
            PickerKind.PRIZE -> {
                if (optionViews[0].ivCheck.visibility == View.VISIBLE) {
                    root.findViewById<EditText>(R.id.input_prize).visibility = View.VISIBLE
                    prizeEnabled = true
                } else {
                    root.findViewById<EditText>(R.id.input_prize).visibility = View.INVISIBLE
                    prizeEnabled = false
                }
            }
        }
    }

    /**
     * Third step of the chain, and also reached when editing. emailInput serves as the nickname
     * field and phoneInput as the prize field.
     */
    private fun showEditDialog() {
        activity ?: return
        val editor = FormBinding3.inflate(activity!!.layoutInflater)
        editor.noteInput.setHorizontallyScrolling(false)
        editor.noteInput.setLines(3)
        setupOptionGroup(
            editor.root,
            PickerKind.PRIZE,
            listOf(
                editor.includedFirst,
                editor.includedSecond
            ),
            listOf(
                R.string.option_yes,
                R.string.option_no
            )
        )

        // The user name set here is replaced a few statements below by the cached nickname or
        // defaultNickname.
        editor.emailInput.setText(presenter?.getUser()?.name)
        editor.nameInput.setText(challenge.groupName)
        editor.noteInput.setText(challenge.challengeDescription)
        editor.phoneInput.setText(challenge.prizeDesc)

        // A new challenge has no id, so the lookup uses key 0L. loadFollowUps stores nothing for
        // null ids.
        val nick = nicknamesById[challenge.id ?: 0L]?.firstOrNull {
            it.email_address == presenter?.getUserEmail()
        }?.nickname
        editor.emailInput.setText(nick ?: presenter?.defaultNickname())

        // Forces the prize field visible when the challenge already has a prize, whatever the
        // option group set.
        if (!challenge.prizeDesc.isNullOrEmpty()) {
            editor.phoneInput.visibility = View.VISIBLE
        }

        // Existing challenges save directly, so their button reads Edit. New ones continue to the
        // note dialog, so it reads Next.
        val saveButtonLabel = if (challenge.id != null) {
            R.string.option_edit
        } else {
            R.string.option_next
        }
        CustomDialogBuilder(activity!!).addContentView(editor.root).setCancelable(false)
            .setTitle(R.string.challenge_edit).setThirdButton(saveButtonLabel) { dialog, _ ->
                saveChallengeEdits(editor, dialog)
            }.setFirstButton(R.string.close) { dialog, _ ->
                dialog?.dismiss()
            }.create().show()
    }

    /**
     * Copies the form into the shared challenge before validating. The dialog is dismissed here
     * only when validation passes.
     */
    private fun saveChallengeEdits(
        editor: FormBinding3,
        dialog: DialogInterface?
    ) {
        challenge.apply {
            groupName = editor.nameInput.text?.toString()
            challengeDescription = editor.noteInput.text?.toString()
            // With the prize disabled, the prize is stored as an empty string. validateInputs then
            // checks only its upper length bound, which "" passes.
            prizeDesc = if (prizeEnabled) editor.phoneInput.text?.toString() else ""
            nickname = editor.emailInput.text?.toString()
        }
        if (validateInputs(challenge)) {
            dialog?.dismiss()
            // An existing challenge sends the nickname and the challenge in two calls. Only
            // updateChallenge is observed, and doFinally hides the progress bar on success or
            // error. A new challenge goes on to the note dialog in save mode.
            if (challenge.id != null) {
                mBinding.progressBar.visibility = View.VISIBLE
                presenter?.updateNickname(challenge.id!!, challenge.nickname)

                presenter?.updateChallenge(challenge.id!!, challenge)?.let {
                    it.observeOn(AndroidSchedulers.mainThread())?.doFinally { hideProgress() }?.subscribe(
                        { _ -> onSaveSuccess() },
                        { error -> showSaveError(error) }
                    )

                }
            } else {
                showEntryDialog(0, true)
            }
        }
    }

    /**
     * Checks run in order and the first failure shows its dialog and returns false. Limits: group
     * name 3 to 40 characters; description and nickname 3 to 256; prize 3 to 256 when enabled, at
     * most 256 otherwise. For example, a 41-character group name fails even if everything else is
     * valid.
     */
    private fun validateInputs(model: ChallengeModel): Boolean {
        val valid = model.validateTexts(prizeEnabled)
        if (!valid) {
            DialogHelper.showDialog(
                activity!!,
                activity?.getString(R.string.dialog_missing_input_title),
                activity?.getString(R.string.dialog_missing_input_details)
            )
        } else if (model.groupName!!.length < 3 || model.groupName!!.length > 40) {
            DialogHelper.showDialog(
                activity!!,
                activity?.getString(R.string.board_invalid_title),
                activity?.getString(R.string.board_invalid_message)
            )
        } else if (model.challengeDescription!!.length < 3 || model.challengeDescription!!.length > 256) {
            DialogHelper.showDialog(
                activity!!,
                activity?.getString(R.string.description_invalid_title),
                activity?.getString(R.string.description_invalid_message)
            )
        } else if (model.nickname!!.length < 3 || model.nickname!!.length > 256) {
            DialogHelper.showDialog(
                activity!!,
                activity?.getString(R.string.nickname_invalid_title),
                activity?.getString(R.string.nickname_invalid_message)
            )
        } else if ((prizeEnabled && model.prizeDesc!!.length < 3) || model.prizeDesc!!.length > 256) {
            DialogHelper.showDialog(
                activity!!,
                activity?.getString(R.string.prize_invalid_title),
                activity?.getString(R.string.prize_invalid_message)
            )

        } else {
            return true
        }
        return false
    }

    /**
     * With save true this is the final creation step, and OK creates the challenge. With save
     * false, OK adds the typed note to board id.
     */
    private fun showEntryDialog(id: Long, save: Boolean) {
        val titleRes = if (save)
            R.string.remove_note_message
        else R.string.add_note_message
        if (busy || activity == null) {
            return
        }
        busy = true
        val noteBinding = NoteInputBinding.inflate(activity!!.layoutInflater)

        CustomDialogBuilder(activity!!)
            .addContentView(noteBinding.root)
            .setTitle(titleRes)
            .setThirdButton(R.string.ok) { _, _ ->
                if (save) {
                    mBinding.progressBar.visibility = View.VISIBLE
                    // createChallenge emits the new board id. doFinally hides the progress bar on
                    // either outcome, and errors go to showRemoveError.
                    presenter?.createChallenge(challenge)?.let {
                        it.observeOn(AndroidSchedulers.mainThread())?.doFinally { hideProgressAfterSave() }?.subscribe(
                            { value -> onChallengeCreated(noteBinding, value) },
                            { throwable -> showRemoveError(throwable) }
                        )

                    }
                } else {
                    // The note is sent without observing the result.
                    presenter?.addNote(id, noteBinding.input.text.toString())
                }
            }
            .setFirstButton(R.string.close, null).create().show()
        // The hint is shown only in creation mode.
        if (save) {
            noteBinding.hint.visibility = View.VISIBLE
        }
        busy = false
    }

    /**
     * The id is assigned before the row is added, so later row actions can use it. The note and
     * nickname are then sent under the new id, and the empty view is hidden because the list now
     * has a row.
     */
    private fun onChallengeCreated(
        noteBinding: NoteInputBinding,
        value: Long
    ) {
        challenge.id = value
        adapter?.addItems(listOf(challenge))
        presenter?.addNote(value!!, noteBinding.input.text.toString())
        presenter?.updateNickname(value, challenge.nickname)

        mBinding.summaryInclude.emptyView.visibility = View.GONE
    }

    /**
     * The repository constructor runs on the IO thread. doOnSuccess assigns presenter before the
     * switch to the main thread, so presenter is already set when onDataLoaded runs.
     */
    private fun setupPresenter() {
        val activity = activity ?: return
        Single.just(activity).observeOn(Schedulers.io())
            .map { LeaderboardRepository(it) }
            .doOnSuccess { presenter = it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { repo -> onDataLoaded(repo) }
    }

    /**
     * The two listeners keep tabs and pager in step. The currentItem check stops onTabSelected
     * from setting the page again when the selection came from the pager's onPageSelected.
     */
    private fun setupTabs() {
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (mBinding.pager.currentItem != tab?.position) {
                    mBinding.pager.setCurrentItem(tab?.position ?: 0, true)
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        mBinding.pager.adapter = SectionPagerAdapter()
        mBinding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                val tab = mBinding.tabLayout.getTabAt(position)
                if (tab != null) {
                    tab.select()
                }
            }
        })
    }

    /**
     * Pages are views already present in the fragment layout, looked up by id rather than
     * inflated. An empty View is used if one is missing. Nothing is added to or removed from the
     * container.
     */
    inner class SectionPagerAdapter : PagerAdapter() {

        override fun getCount(): Int {
            return 2
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val viewId = if (position == 0) R.id.include_tab_active_rankings
            else R.id.include_tab_hall_of_fame
            val rootView = view?.findViewById<View>(viewId) ?: View(activity)
            return rootView
        }

        /**
         * Pages are matched by identity, since instantiateItem returns the page view itself as the
         * key.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

        }
    }

    /**
     * iconPrimary steps back and iconSecondary steps forward through tabTitles.
     */
    private fun setupTabClicks(binding: CardSummaryBinding) {
        binding.iconPrimary.setOnClickListener { onPrevClick(binding) }
        binding.iconSecondary.setOnClickListener { onNextClick(binding) }
    }

    /**
     * Stops at the last index. With four titles, index 3 stays 3, and the card is still redrawn.
     */
    private fun onNextClick(binding: CardSummaryBinding) {
        if ((currentIndex) < tabTitles.size - 1) {
            currentIndex++
        }
        updateQuestion(binding)
    }

    private fun onPrevClick(binding: CardSummaryBinding) {
        if (currentIndex > 0) {
            currentIndex--
        }
        updateQuestion(binding)
    }

    /**
     * Returns while tabTitles is empty, because index 0 >= size 0. The description uses the
     * lower-cased title. The footer click captures entries built now for this index, so the popup
     * shows data from the last update.
     */
    private fun updateQuestion(binding: CardSummaryBinding) {
        if (currentIndex >= tabTitles.size) {
            return
        }
        highlightArrows(binding, currentIndex, tabTitles.size)
        val titleText = activity?.getString(R.string.title_metric, tabTitles[currentIndex])
        binding.titleText.text = titleText

        val desc = activity?.getString(
            R.string.metric_description,
            tabTitles[currentIndex].lowercase()
        )
        binding.valueText.text = desc

        val popupData = presenter?.buildLeaderEntries(currentIndex)
        binding.footerLayout.setOnClickListener { onPopupClick(popupData) }
    }

    /**
     * Packs the captured entries and the current title into a ChallengeContainer serialized with
     * Gson as popup_data. popup_type carries a string resource id that PopupActivity receives.
     */
    private fun onPopupClick(list: List<LeaderEntry>?) {
        if (busy) {
            return
        }
        busy = true
        mBinding.progressBar.visibility = View.VISIBLE
        val intent = Intent(activity, PopupActivity::class.java)
        val dataContainer = ChallengeContainer().apply {
            dataList = list
            title = tabTitles[currentIndex]
        }
        val title = activity?.getString(R.string.title_test_history)
        intent.putExtra("popup_type", R.string.challenge_list)
        intent.putExtra("popup_data", gson.toJson(dataContainer))
        intent.putExtra("popup_title", title?.uppercase())
        startActivity(intent)
        busy = false
    }

    /**
     * The toggle label flips with the expanded state: it reads collapse while expanded and expand
     * while collapsed.
     */
    private fun setupHelpSection(binding: ExpandableTextBinding) {
        binding.firstText.setText(R.string.title_metrics)
        val textView = binding.expandableText.apply {

            setText(R.string.metric_explanation)

            setInterpolator(OvershootInterpolator())
        }
        binding.secondText.setOnClickListener {
            if (textView.isExpanded) {
                textView.collapse()
                binding.secondText.setText(R.string.option_expand)
            } else {
                textView.expand()
                binding.secondText.setText(R.string.option_collapse)
            }
        }
    }

    /**
     * Both arrows are set dark first, then the ends are greyed. With index 0 and count 4 only the
     * previous arrow is grey; with index 3 it is the next arrow; with count 1 both are grey.
     */
    private fun highlightArrows(binding: CardSummaryBinding, index: Int, count: Int) {
        binding.iconSecondary.setColorFilter(Color.DKGRAY)
        binding.iconPrimary.setColorFilter(Color.DKGRAY)
        if (index <= 0) {
            binding.iconPrimary.setColorFilter(Color.LTGRAY)
        }
        if (index >= count - 1) {
            binding.iconSecondary.setColorFilter(Color.LTGRAY)
        }
    }

    /**
     * Returns without changes if the fragment has lost its activity. The welcome text uses the
     * user name, or an empty string when there is no user.
     */
    private fun onDataLoaded(repo: LeaderboardRepository) {
        val titles = activity?.resources?.getStringArray(R.array.metric_titles) ?: return
        tabTitles.clear()
        tabTitles.addAll(titles)

        mBinding.summaryInclude.tvWelcome.text = activity?.getString(
            R.string.challenge_enter_ask_message,
            repo.getUser()?.name ?: ""
        )

        updateQuestion(mBinding.tabInclude)
        bindSectionData(mBinding.summaryInclude)
    }

    /**
     * The list is replaced only when getBoards returns rows. With none, the current rows and empty
     * view stay as they are. Each call also rebinds the three button listeners and starts an
     * invites fetch that sets the badge.
     */
    private fun bindSectionData(binding: ChallengeSectionBinding) {
        val activity = activity ?: return
        val entries = presenter?.getBoards() ?: emptyList()

        if (entries.isNotEmpty()) {
            adapter?.clear(false)
            adapter?.addItems(entries)
            binding.emptyView.visibility = View.GONE
        }

        presenter?.fetchInvites()?.let {
            it.observeOn(AndroidSchedulers.mainThread())?.doFinally { clearBusyAfterFetch() }?.subscribe(
                { challenges -> updateVisibility(binding, challenges) },
                { throwable -> showNetworkError(activity, binding, throwable) }
            )

        }
        // Listeners are set on every bind, replacing the previous ones.
        binding.btnInvites.setOnClickListener { onShareClick(activity, it) }
        binding.btnSearch.setOnClickListener { onSearchClick(binding, activity, it) }
        binding.btnCloseSearch.setOnClickListener { onClearSearch(binding, it) }
    }

    /**
     * Guarded by busy. The two doFinally steps clear busy and hide the progress bar after success
     * or error.
     */
    private fun onShareClick(activity: Activity, view: View) {
        if (busy) {
            return
        }
        busy = true
        mBinding.progressBar.visibility = View.VISIBLE

        presenter?.fetchInvites()?.let {
            it.observeOn(AndroidSchedulers.mainThread())?.doFinally { clearBusy() }?.doFinally { hideProgressAfterFetch() }?.subscribe(
                { challenges -> applyCallback(activity, challenges) },
                { throwable -> showNetworkError(activity, null, throwable) }
            )

        }
    }

    /**
     * Search opens only when the list has rows. The old subscription is disposed before the new
     * one is made. Text is debounced by 300 ms, so quickly typing "abc" filters once with "abc".
     * The RxJava 3 main-thread scheduler matches rxbinding4's RxJava 3 streams.
     */
    private fun onSearchClick(binding: ChallengeSectionBinding, activity: Activity, view: View) {
        val count = adapter?.getItems()?.size ?: 0
        if (count > 0) {
            binding.etSearch.setText("")
            binding.searchBar.visibility = View.VISIBLE
            searchDisposable?.dispose()
            searchDisposable = binding.etSearch.textChanges()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .map { it.toString() }
                .observeOn(AndroidSchedulers3.mainThread())
                .subscribe { text -> searchLeads(text) }
        } else {
            DialogHelper.showDialog(
                activity,
                this.activity?.getString(
                    R.string.challenge_enter_ask_message,
                    presenter?.getUser()?.name ?: ""
                ),
                this.activity?.getString(R.string.challenge_empty_message)
            )
        }
    }

    /**
     * Restores the adapter's list and hides the search bar.
     */
    private fun onClearSearch(binding: ChallengeSectionBinding, view: View) {
        adapter?.refresh()
        binding.searchBar.visibility = View.GONE
    }

    private fun searchLeads(text: String) {
        adapter?.filter(text)
    }

    /**
     * A non-empty invite list is copied into an ArrayList, serialized into popup_data and launched
     * through launcher. An empty list shows a dialog instead.
     */
    private fun applyCallback(activity: Activity, challenges: List<ChallengeModel>) {
        if (challenges.isNotEmpty()) {
            val intent = Intent(this.activity, PopupActivity::class.java)
            val title = this.activity?.getString(R.string.title_invites) ?: ""
            val container = ChallengeContainer()
            val invites = ArrayList<ChallengeModel>()
            invites.addAll(challenges)
            container.invites = invites
            intent.putExtra("popup_type", R.string.invites)
            intent.putExtra("popup_data", gson.toJson(container))
            intent.putExtra("popup_title", title.uppercase())
            // The result arrives in onResultReceived with request code 10
            launcher.launch(Pair(intent, 10))
        } else {
            DialogHelper.showDialog(
                activity,
                this.activity?.getString(R.string.no_invites_title),
                this.activity?.getString(R.string.no_invites_message)
            )
        }
    }

    /**
     * bringToFront draws the badge above overlapping siblings. A null or empty list hides it.
     */
    private fun updateVisibility(binding: ChallengeSectionBinding, challenges: List<*>?) {
        if (!challenges.isNullOrEmpty()) {
            binding.invitesBadge.visibility = View.VISIBLE
            binding.invitesBadge.bringToFront()
        } else {
            binding.invitesBadge.visibility = View.GONE
        }
    }

    /**
     * Triggered by swipe-to-refresh. The spinner is stopped in highlightOrUpdate on success or in
     * the error branch of loadPendingChallenges.
     */
    private fun refreshChallenges() {
        loadPendingChallenges()
    }

    private fun onNicknamePicked(result: PickContract.PickResult) {
        onResultReceived(result.requestCode, result.resultCode)
    }

    /**
     * Acts only on request code 10 with RESULT_OK: it calls refreshBoards, then rebuilds the list
     * from getBoards.
     */
    private fun onResultReceived(requestCode: Int, resultCode: Int) {
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            presenter?.refreshBoards()
            adapter?.clear(false)
            adapter?.addItems(presenter?.getBoards() ?: emptyList())
        }
    }

    /**
     * Logs the error and, if still attached, shows its message, which may be null.
     */
    private fun showSaveError(error: Throwable) {
        ErrorLogger.log(error)
        activity?.let {
            DialogHelper.showDialog(
                activity!!, activity?.getString(R.string.failed),
                error.message
            )
        }
    }

    /**
     * Confirms the save, then reloads so the list and card reflect the change.
     */
    private fun onSaveSuccess() {
        DialogHelper.showDialog(
            activity!!,
            activity?.getString(R.string.saved_data_title), activity?.getString(R.string.saved_data_message)
        )
        loadPendingChallenges()
    }

    /**
     * On success the emitted Boolean is ignored and the screen is rebound. On error the refresh
     * spinner stops and an error dialog appears.
     */
    private fun loadPendingChallenges() {
        presenter?.loadLocations()?.let {
            it.observeOn(AndroidSchedulers.mainThread())?.subscribe({ loaded -> onPendingLoaded(loaded) }, { throwable -> mBinding.refreshLayout.isRefreshing = false; showChallengeError(throwable) })
        }
    }

    private fun onPendingLoaded(loaded: Boolean?) {
        highlightOrUpdate()
    }

    /**
     * Redraws the card and list, then stops the refresh spinner.
     */
    private fun highlightOrUpdate() {
        updateQuestion(mBinding.tabInclude)
        bindSectionData(mBinding.summaryInclude)
        mBinding.refreshLayout.isRefreshing = false
    }

    private fun showChallengeError(throwable: Throwable) {
        ErrorLogger.log(throwable)

        activity?.let {
            DialogHelper.showDialog(
                activity!!, activity?.getString(R.string.failed),
                throwable.message
            )
        }
    }

    private fun bindAddButton() {
        mBinding.summaryInclude.btnAdd.setOnClickListener { onAddClick(it) }
    }

    /**
     * Replaces the shared challenge with a fresh model whose status is "o", discarding any earlier
     * edit state. The metric list is 180 dp tall, its margins are 8 raw pixels, and Next reads the
     * selected row.
     */
    private fun onAddClick(view: View?) {
        if (activity == null) {
            return
        }
        challenge = ChallengeModel().apply {
            status = "o"
        }
        val metricList = RecyclerView(activity!!)
        metricList.layoutManager = LinearLayoutManager(activity)
        val height = DialogHelper.dpToPx(180).toInt()
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        params.leftMargin = 8
        params.rightMargin = 8
        val metricAdapter = MetricAdapter(activity!!, presenter?.getMetrics() ?: emptyList())
        metricList.layoutParams = params
        metricList.adapter = metricAdapter
        CustomDialogBuilder(activity!!).setTitle(R.string.challenge_choose_metric)
            .setThirdButton(R.string.option_next) { _, _ -> onMetricChosen(metricAdapter) }
            .setFirstButton(R.string.close, null).addContentView(metricList).create().show()
    }

    /**
     * Stores the selected row's item id as the metric, then opens the period and date dialog.
     */
    private fun onMetricChosen(metricAdapter: MetricAdapter) {
        challenge.metric = metricAdapter.getItemId(metricAdapter.selectedPosition()).toInt()
        showNewChallengeDialog()
    }

    /**
     * Moves to the text dialog only when validateTime passes. Otherwise the dialog stays and a
     * missing-input notice appears.
     */
    private fun confirmTime(dialog: DialogInterface?) {
        if (challenge.validateTime()) {
            dialog?.dismiss()
            showEditDialog()
        } else {
            DialogHelper.showDialog(
                activity!!,
                activity?.getString(R.string.dialog_missing_input_title),
                activity?.getString(R.string.dialog_missing_input_details)
            )
        }
    }

    private fun markBusy() {
        busy = true
    }

    private fun markIdle() {
        busy = false
    }

    /**
     * Even when the nickname fetch fails, the board still opens with an empty list. If the
     * fragment is detached, only busy is cleared.
     */
    private fun handleSaveFailure(model: ChallengeModel, throwable: Throwable) {
        ErrorLogger.log(throwable)

        if (activity != null) {
            submitChallenge(model, emptyList())
        } else {
            markIdle()
        }
    }

    private fun submitWithList(
        model: ChallengeModel,
        list: List<NicknameModel>
    ) {
        submitChallenge(model, list)
    }

    /**
     * Callers ignore the returned Disposable. The two doFinally steps clear busy and hide the
     * progress bar whether the load succeeds or fails.
     */
    private fun submitChallenge(
        model: ChallengeModel,
        list: List<NicknameModel>
    ): Disposable? {
        // busy is raised by onItemClick before the nickname fetch and is cleared only after the
        // main-thread callback has run. Taps that go through onItemClick or onPopupClick while the
        // request runs are therefore ignored.
        return presenter?.loadChallengeBoard(model, list)
            ?.observeOn(AndroidSchedulers.mainThread())?.doFinally { markIdle() }
            ?.doFinally { hideProgressOnCancel() }?.subscribe(
                { entry -> showChallengeDetail(model, entry) },
                { throwable -> showSaveErrorNotice(throwable) }
            )
    }

    private fun hideProgressOnCancel() {
        mBinding.progressBar.visibility = View.GONE
    }

    private fun hideProgressAfterFetch() {
        mBinding.progressBar.visibility = View.GONE
    }

    private fun hideProgressAfterSave() {
        mBinding.progressBar.visibility = View.GONE
    }

    /**
     * The title uses the metric name found by the model's metric id, or the title_users string
     * when none matches.
     */
    private fun showChallengeDetail(controls: ChallengeModel, entry: ChallengeContainer) {
        entry.model?.metricName = presenter?.getMetrics()?.firstOrNull { it.id == controls.metric }?.name
        val name = entry.model?.metricName ?: activity!!.getString(R.string.title_users)

        val email = presenter?.getUser()?.emailAddress ?: ""
        // The baseline is the user's first row dated within startWithWindow to endWithWindow,
        // inclusive. A null date counts as 0.
        val baseline = entry.dataList?.firstOrNull {
            (it.email == email &&
                    (it.date ?: 0L) >= controls.startWithWindow() &&
                    (it.date ?: 0L) <= controls.endWithWindow())
        }
        entry.model?.hasBaseline = baseline != null
        // hasFollowUp is true only when the user's subdata list has more than one entry: 2 gives
        // true, 1 or a missing list gives false.
        entry.model?.let { challenge ->
            challenge.hasFollowUp = entry.subdata[email]?.size?.let { it > 1 } ?: false
        }
        val title1 = activity?.getString(R.string.title_entry_activity, name)?.uppercase()
        entry.title = title1
        val intent = Intent(activity, PopupActivity::class.java)
        val title2 = activity?.getString(R.string.title_input_entry)
        intent.putExtra(
            "popup_type",
            R.string.leaderboard
        )
        intent.putExtra("popup_data", gson.toJson(entry))
        intent.putExtra("popup_title", title2?.uppercase())
        startActivity(intent)
    }

    private fun hideProgress() {
        mBinding.progressBar.visibility = View.GONE
    }

    private fun clearBusy() {
        busy = false
    }

    private fun clearBusyAfterFetch() {
        busy = false
    }

    /**
     * binding is null when called from onShareClick, so the invites badge is hidden only on a
     * failed fetch from bindSectionData.
     */
    private fun showNetworkError(
        activity: Activity,
        binding: ChallengeSectionBinding?,
        throwable: Throwable
    ) {
        ErrorLogger.log(throwable)

        DialogHelper.showDialog(
            activity,
            this.activity?.getString(R.string.failed), throwable.message
        )
        binding?.invitesBadge?.visibility = View.GONE
    }

    private fun showRemoveError(throwable: Throwable) {
        ErrorLogger.log(throwable)

        activity?.let {
            DialogHelper.showDialog(
                activity!!, activity?.getString(R.string.failed),
                throwable.message
            )
        }
    }

    /**
     * deleteBoard emits a Boolean, and confirmRemoval removes the row only when it is true.
     */
    private fun confirmDelete(id: Long) {
        presenter?.deleteBoard(id)?.let {
            it.observeOn(AndroidSchedulers.mainThread())?.subscribe({ confirmRemoval(id, it) }, { throwable -> showErrorNotice(throwable) })

        }
    }

    /**
     * Null and false both leave the list unchanged.
     */
    private fun confirmRemoval(id: Long, it: Boolean?) {
        if (it == true) {
            removeChallenge(id)
        }
    }

    /**
     * Finds the row by id in the adapter's list and returns if it is absent. After removal the
     * filtered items are rebuilt. While the search bar is shown the whole list is refreshed;
     * otherwise only the removed position is notified. The search bar is then hidden.
     */
    private fun removeChallenge(id: Long) {
        adapter?.getItems()?.let { entries ->
            val index = entries.indexOfFirst { entry ->
                entry.id?.let { entryId -> entryId == id } ?: false
            }
            if (index < 0) return
            adapter?.getItems()?.removeAt(index)

            adapter?.updateFilteredItems()

            if (mBinding.summaryInclude.searchBar.visibility == View.VISIBLE) {
                adapter?.notifyDataSetChanged()
            } else {
                adapter?.notifyItemRemoved(index)
            }
            // At zero rows the empty view is shown again.
            if (adapter?.getItems()?.size == 0) {
                mBinding.summaryInclude.emptyView.visibility = View.VISIBLE
            }
            mBinding.summaryInclude.searchBar.visibility = View.GONE
        }

    }

    /**
     * Shows a fixed unsaved-data message rather than the error text.
     */
    private fun showSaveErrorNotice(error: Throwable) {
        ErrorLogger.log(error)
        activity?.let {
            DialogHelper.showDialog(
                activity!!, activity?.getString(R.string.failed),
                activity?.getString(R.string.unsaved_data_message)
            )
        }
    }

    private fun showErrorNotice(error: Throwable) {
        ErrorLogger.log(error)
        activity?.let {
            DialogHelper.showDialog(
                activity!!, activity?.getString(R.string.failed),
                error.message
            )
        }
    }


    /**
     * challengeStart is in seconds, so it is multiplied by 1000 for milliseconds. Without it, the
     * picker opens on today. The picked day keeps the current time of day and is stored in
     * challenge.start.
     */
    private fun showDatePicker(binding: DialogChallengeEditBinding, dateFormat: SimpleDateFormat, v: View) {
        val calendar = Calendar.getInstance()
        challenge.challengeStart?.let { calendar.timeInMillis = it * 1000 }
        val datePickerDialog = DatePickerDialog(
            activity!!,
            R.style.date_picker_dialog,
            { _, year, month, dayOfMonth ->
                val selectedDate = Calendar.getInstance()
                selectedDate.set(year, month, dayOfMonth)
                challenge.start = selectedDate.time
                binding.tvStartDate.text = dateFormat.format(selectedDate.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        // The earliest selectable date is the opening date. For option_last_year it moves back one
        // year, so opening on today allows dates up to a year earlier.
        datePickerDialog.datePicker.minDate = calendar.timeInMillis
        if (challenge.period != null && challenge.period == R.string.option_last_year) {
            calendar.add(Calendar.YEAR, -1)
            datePickerDialog.datePicker.minDate = calendar.timeInMillis
        }
        datePickerDialog.show()
    }

    /**
     * Tells setupOptionGroup and onOptionClick which challenge field an option group reads and
     * writes.
     */
    private enum class PickerKind {
        PERIOD,
        WINDOW,
        PRIZE
    }
}
