/*
 * Shows one challenge from a JSON container passed in the arguments, as tabbed info and list pages
 * or as a list page alone. onCreateView decodes the container, creates the repository and the list
 * adapter, then picks the layout from the popup type and fills the summary or header card. The
 * adapter calls back into this fragment for invite accept, invite decline, leader taps and an
 * emptied list. Accept and decline open dialogs whose buttons start repository calls observed on
 * the main thread; on success the invite row is removed and the dialog dismissed. viewBinding must
 * be assigned before anything reads binding.
 */
package app.challenge

import base.BaseFragment
import app.chart.DialogHelper
import app.chart.DimensUtils
import logging.ErrorLogger
import app.resources2.CardDrawables
import app.resources2.ColorRes
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import app.resources2.R
import io.reactivex.android.schedulers.AndroidSchedulers as AppSchedulers
import app.ui.binding.CardDetailBinding
import app.ui.binding.RecyclerListBinding
import app.ui.binding.RecyclerTabsBinding
import app.ui.binding.SearchFormBinding
import app.ui.components.CustomDialogBuilder
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.view.ChallengeContainer
import com.obranor.ui.common.WrapperActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChallengeDetailFragment(bundle: Bundle?) : BaseFragment(bundle),
    ChallengeAdapter.ChallengeListener {

    /**
     * Each of these four fields is null until onCreateView assigns it, so every use goes through a
     * safe call or the binding getter.
     */
    private var challengeRepository: ChallengeRepository? = null
    private var challengeContainer: ChallengeContainer? = null
    private var challengeAdapter: ChallengeAdapter? = null
    private var viewBinding: RecyclerTabsBinding? = null

    /**
     * Pages are not inflated here: each position looks up a child view that already exists in
     * mainView, using the id at the same index of pageIds.
     */
    inner class ChallengePagerAdapter(private val mainView: View, private val pageIds: List<Int>) : PagerAdapter() {

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // This identity test works because instantiateItem returns the page view itself as the
            // page key.
            return view == obj
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pageView = mainView.findViewById<View>(pageIds[position])
            // When the id is not found, an empty View is returned and is never added to the
            // container, so that page stays blank.
            return pageView ?: View(activity)
        }

        /**
         * Left empty because the pages belong to the fragment layout and must stay in the
         * hierarchy when the pager pages away from them.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        }

        override fun getCount(): Int {
            return pageIds.size
        }
    }

    private fun dismissDialogOnCancel(parent: DialogInterface?, index: Int?) {
        parent?.dismiss()
    }

    /**
     * The dialog is dismissed only in onEntryRemoved. On error, or when challengeRepository is
     * null, the decline dialog stays open because its buttons do not dismiss it.
     */
    private fun removeLeaderEntry(
        leaderId: Long?,
        position: Int,
        parent: DialogInterface?,
        index: Int?
    ) {
        challengeRepository?.removeLeader(leaderId)
            ?.observeOn(AppSchedulers.mainThread())
            ?.subscribe({ success ->
                onEntryRemoved(position, parent, success)
            }, { error ->
                showLoadError(error)
            })
    }

    private fun showLoadError(error: Throwable) {
        ErrorLogger.log(error)
        val act = activity ?: return
        DialogHelper.showDialog(
            act,
            act.getString(ResourceIds2.error_title),
            error.message
        )
    }

    /**
     * The emitted Boolean is not checked, so any emitted value removes the row at position.
     */
    private fun onEntryRemoved(position: Int, parent: DialogInterface?, success: Boolean?) {
        challengeAdapter?.removeInvite(position)
        parent?.dismiss()
    }

    /**
     * Fills the summary card and the screen title from the container model. Times are seconds, and
     * the footer text depends on hasBaseline, hasFollowUp, challengeEnd and the current time.
     */
    private fun bindSummary(summary: CardDetailBinding) {

        // Returns early when the fragment is detached, because the later steps need activity for
        // strings and colors.
        activity ?: return

        val container = challengeContainer ?: return

        binding.footerInclude.root.visibility = View.VISIBLE

        val model = container.model

        summary.valueText.text = model?.groupName

        binding.titleText.text = container.model?.groupName

        summary.titleText.text = model?.challengeDescription

        // Challenge times are Unix timestamps in seconds
        val startCal = Calendar.getInstance()
        // A missing start gives 0, which leaves startCal at the current time.
        val startDate = container.model?.challengeStart ?: 0L

        if (startDate > 0) {
            startCal.timeInMillis = startDate * 1000
        }

        summary.noteText.text =
            DialogHelper.formatDate(startCal.time, "M/d/yyyy")
        val endTime = container.model?.challengeEnd ?: 0L
        // Whole days, truncated: end minus start of 172800 gives 2, and 100000 gives 1.
        val diff = (endTime - startDate) / (24 * 60 * 60)

        summary.subtitleText.text = DialogHelper.formatDaysAgo(
            activity,
            if (endTime == 0L) 0 else diff.toInt()
        )

        summary.unitText.text = container.model?.metricName

        val prizeDesc = container.model?.prizeDesc

        if (!prizeDesc.isNullOrEmpty()) {
            summary.labelText.visibility = View.VISIBLE
            summary.labelText.text = activity?.getString(ResourceIds2.prize_format, prizeDesc.trim())
        }

        // An end of exactly 0 hides the footer but keeps its space in the layout.
        if (container.model?.challengeEnd != null && container.model!!.challengeEnd == 0L) {
            summary.footerText.visibility = View.INVISIBLE
        }

        // With a baseline, the first step is drawn as done: both dividers are tinted and the first
        // icon becomes the done drawable.
        if (container.model?.hasBaseline == true) {
            summary.dividerFirst.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity!!, ColorRes.progress_line)
            )

            summary.dividerSecond.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity!!, ColorRes.progress_highlight)
            )

            summary.iconFirst.setImageResource(CardDrawables.step_done)
            summary.iconFirst.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(activity!!, ColorRes.progress_highlight)
            )

            if (container.model?.hasFollowUp == true) {

                // Both sides are in seconds, since Date().time is divided by 1000. While the end
                // is still ahead, the follow-up is shown as upcoming; after that it is shown as
                // available.
                if ((container.model?.challengeEnd ?: 0L) > Date().time / 1000) {
                    summary.footerText.setText(ResourceIds2.follow_up_upcoming)
                } else {
                    summary.footerText.setText(ResourceIds2.follow_up_available)
                }

                summary.footerText.setTextColor(ContextCompat.getColor(activity!!, ColorRes.progress_highlight))

                summary.dividerThird.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(activity!!, ColorRes.progress_line)
                )

                summary.dividerFourth.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(activity!!, ColorRes.progress_highlight)
                )

                summary.iconSecond.setImageResource(CardDrawables.step_done)
                summary.iconSecond.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(activity!!, ColorRes.progress_highlight)
                )

            } else if ((container.model?.endWithWindow() ?: 0L) - Date().time / 1000 < 0) {
                summary.footerText.setText(ResourceIds2.follow_up_missed)
            } else (container.model?.challengeEnd ?: 0L).let {
                // Days until challengeEnd, truncated, with a floor of 1. For example, 3600 seconds
                // left gives 0 and is shown as 1. A past end inside the window gives a negative
                // value, which is also shown as 1.
                val daysLeftFollowUp = (it - Date().time / 1000) / (24 * 60 * 60)
                summary.footerText.text = activity?.getString(
                    ResourceIds2.days_left_format,
                    if (daysLeftFollowUp > 0) {
                        daysLeftFollowUp
                    } else {
                        1L
                    }
                )

                summary.footerText.setTextColor(ContextCompat.getColor(activity!!, ColorRes.progress_highlight))
            }

        } else if ((container.model?.challengeEnd ?: 0L) - Date().time / 1000 < 0) {
            summary.footerText.setText(ResourceIds2.challenge_ended)
        }

        // The header layout is shown only when dataList and pending are both null or empty.
        if (container.dataList.isNullOrEmpty() && container.pending.isNullOrEmpty()) {
            binding.headerLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the title format string twice, rendered as HTML, for the screen title and the first
     * summary line. The description uses the title lowercased with Locale.ROOT. The third line and
     * the subtitle take the locations of the first and last dataList entries, which are the same
     * entry when the list has one item.
     */
    private fun bindHeader() {
        activity ?: return

        val container = challengeContainer ?: return

        binding.summaryInclude.root.visibility = View.VISIBLE

        val html = activity?.getString(ResourceIds2.header_title_format, container.title)

        binding.titleText.text = html?.let { DimensUtils.fromHtml(it) }

        binding.summaryInclude.textOne.text = html?.let { DimensUtils.fromHtml(it) }

        binding.summaryInclude.textTwo.text = activity?.getString(
            ResourceIds2.header_description_format,
            container.title?.lowercase(Locale.ROOT)
        )

        binding.summaryInclude.textThree.text = container.dataList?.firstOrNull()?.location

        binding.subtitleText.text = container.dataList?.lastOrNull()?.location
    }

    /**
     * Throws if read before onCreateView assigns viewBinding.
     */
    private val binding
        get() = viewBinding!!

    /**
     * The clicked view is not used; the menu id passed as an extra tells WrapperActivity what to
     * show.
     */
    private fun openMenuView(view: View) {
        val intent = Intent(activity, WrapperActivity::class.java)
        intent.putExtra("menu_view", ResourceIds2.menu_challenges)
        startActivity(intent)
    }

    /**
     * The tabs are added in the same order as pageIds, because tab index and page index are used
     * interchangeably in both listeners.
     */
    private fun setupTabs(view: View) {
        binding.tabLayout.visibility = View.VISIBLE

        var tab = binding.tabLayout.newTab()
        tab.setText(ResourceIds2.info_tab)
        binding.tabLayout.addTab(tab)

        tab = binding.tabLayout.newTab()
        tab.setText(ResourceIds2.list_tab)
        binding.tabLayout.addTab(tab)

        // With a limit of 2, both pages stay attached while the user switches between them.
        binding.pager.offscreenPageLimit = 2

        binding.pager.adapter = ChallengePagerAdapter(
            view, listOf(
                ResourceIds.info_page,
                ResourceIds.list_page
            )
        )

        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // Keeps the tab strip in step with swipes on the pager.
            override fun onPageSelected(pos: Int) {
                val tab = binding.tabLayout.getTabAt(pos)
                tab?.select()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The position check stops a loop: after a swipe the pager already shows that
                // page, so setCurrentItem is skipped. A null tab goes to page 0.
                if (tab == null || binding.pager.currentItem != tab.position) {
                    binding.pager.setCurrentItem(tab?.position ?: 0, true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

        })
    }

    /**
     * Hides the keyboard before validating. An empty name shows an error dialog and leaves the
     * form dialog open. Otherwise the entry is submitted and the result is handled on the main
     * thread.
     */
    private fun submitNewEntry(
        formBinding: SearchFormBinding, data: ChallengeModel,
        position: Int, parent: DialogInterface?, index: Int?
    ) {
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(formBinding.searchInput.windowToken, 0)
        // A null Editable becomes an empty string. Only emptiness is checked, so a name of spaces
        // alone is submitted.
        val queryText = formBinding.searchInput.text.let {
            it?.toString() ?: ""
        }

        if (queryText.isEmpty()) {
            DialogHelper.showDialog(
                activity!!,
                activity?.getString(ResourceIds2.error_title),
                activity?.getString(ResourceIds2.entry_name_required)
            )
            return
        }

        challengeRepository?.submitEntry(data, queryText)
            ?.observeOn(AppSchedulers.mainThread())
            ?.subscribe({ success ->
                finishWithResult(position, parent, success)
            }, { error ->
                showSubmitError(error)
            })
    }

    /**
     * Marks the host activity's result as OK with an empty Intent but does not finish the
     * activity; the invite row is removed and the dialog closed. As in onEntryRemoved, the success
     * flag is ignored.
     */
    private fun finishWithResult(position: Int, parent: DialogInterface?, success: Boolean?) {
        val data = Intent()
        activity?.setResult(Activity.RESULT_OK, data)

        challengeAdapter?.removeInvite(position)
        parent?.dismiss()
    }

    /**
     * On error, the form dialog stays open so the user can retry.
     */
    private fun showSubmitError(error: Throwable) {
        ErrorLogger.log(error)
        val act = activity ?: return
        DialogHelper.showDialog(
            act,
            act.getString(ResourceIds2.error_title),
            error.message
        )
    }

    private fun dismissDialog(
        parent: DialogInterface?, index: Int?,
    ) {
        parent?.dismiss()
    }

    /**
     * Called by the adapter when its invites are gone, and closes the host activity.
     */
    override fun onInvitesEmptied() {
        activity?.finish()
    }

    /**
     * Builds a form with only the text input visible, prefilled from the repository default or an
     * empty string.
     */
    override fun onInviteAccept(position: Int, data: ChallengeModel) {

        activity ?: return

        val formBinding = SearchFormBinding.inflate(activity!!.layoutInflater)

        formBinding.errorText.text = activity?.getString(ResourceIds2.entry_name_label)
        formBinding.formContainer.visibility = View.GONE
        formBinding.searchInput.visibility = View.VISIBLE

        formBinding.searchInput.setText(challengeRepository?.getDefaultText() ?: "")

        // Buttons do not dismiss the dialog themselves, so an empty name or a failed submit can
        // keep the form on screen; each handler dismisses it explicitly.
        CustomDialogBuilder(activity!!)
            .addContentView(formBinding.root)
            .setTitle(ResourceIds2.accept_invite_title)
            .setDismissOnButtonClick(false)
            .setThirdButton(ResourceIds2.ok) { parent, index ->
                submitNewEntry(formBinding, data, position, parent, index)
            }
            .setFirstButton(ResourceIds2.cancel) { parent, index ->
                dismissDialog(parent, index)
            }
            .create()
            .show()
    }

    override fun onInviteDecline(position: Int, leaderId: Long?) {

        // Without a leader id there is nothing to remove, so no dialog is shown.
        if (leaderId == null || activity == null) return

        CustomDialogBuilder(activity!!)
            .setTitle(ResourceIds2.decline_invite_title)
            .setMessage(ResourceIds2.decline_invite_message)
            .setDismissOnButtonClick(false)
            .setThirdButton(ResourceIds2.decline) { parent, index ->
                removeLeaderEntry(leaderId, position, parent, index)
            }
            .setFirstButton(ResourceIds2.cancel) { parent, index ->
                dismissDialogOnCancel(parent, index)
            }
            .create()
            .show()
    }

    override fun onLeaderSelected(email: String, name: String?) {
        activity ?: return

        // This binding is local to the dialog and shadows the fragment's binding getter inside
        // this method.
        val binding = RecyclerListBinding.inflate(activity!!.layoutInflater, null, false)

        binding.list.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(activity!!)

        // If the string cannot be resolved, the method returns before any dialog is shown.
        val title = activity?.getString(ResourceIds2.leader_entries_title, name)
            ?.let { DimensUtils.fromHtml(it) } ?: return

        CustomDialogBuilder(activity!!)
            .addContentView(binding.root)
            .setTitle(title.toString())
            .setThirdButton(ResourceIds2.ok, null)
            .create()
            .show()

        // A second adapter over the same container uses R.string.challenge_detail as its popup
        // type and has no listener, so its rows do not call back here. Setting selectedKey to the
        // email marks that leader's entries.
        val adapter = ChallengeAdapter(
            activity!!,
            challengeContainer,
            R.string.challenge_detail,
            null
        )

        adapter.selectedKey = email

        binding.list.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
    ): View {

        viewBinding = RecyclerTabsBinding.inflate(inflater, container, false)

        binding.recyclerView.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(activity!!)

        // Missing popup_data is parsed as "{}", which gives a container with no fields set instead
        // of a null container.
        challengeContainer = Gson().fromJson(
            arguments.getString("popup_data") ?: "{}",
            ChallengeContainer::class.java
        )

        val popupType = arguments.getInt("popup_type")

        // The repository and adapter are created after the binding and container exist, because
        // the adapter takes the container and the later binding steps use both.
        challengeRepository = ChallengeRepository(activity!!)

        challengeAdapter = ChallengeAdapter(
            activity!!,
            challengeContainer,
            popupType,
            this
        )

        // Only the summary and header popup types get the tabbed pager; other types show the list
        // page alone, and the tab strip is left at its layout visibility.
        if (popupType == ResourceIds2.summary_popup
            || popupType == ResourceIds2.header_popup
        ) {
            setupTabs(binding.root)

            if (popupType == ResourceIds2.summary_popup) {
                // The summary popup fills footerInclude, which bindSummary also makes visible; the
                // header popup fills summaryInclude instead.
                bindSummary(binding.footerInclude)
            } else {
                bindHeader()
            }

        } else {
            binding.pager.adapter = ChallengePagerAdapter(
                binding.root, listOf(
                    ResourceIds.list_page
                )
            )
        }

        binding.recyclerView.adapter = challengeAdapter

        binding.cardView.setOnClickListener { view ->
            openMenuView(view)
        }

        return binding.root
    }
}
