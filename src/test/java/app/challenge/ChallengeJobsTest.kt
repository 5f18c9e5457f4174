/*
 * Runs the challenges screen end to end under Robolectric against a local BackendServer seeded
 * from challenges.json. Before each test a backend session is opened for a signed-in user, and
 * after it the server is stopped. Each test opens the screen in WrapperActivity or through
 * MainActivity's bottom bar, then drives its views, dialogs, row popup menu and the PopupActivity
 * it starts. It reads back what reached the server through authenticated GET requests. Loading
 * replies arrive off the main thread, so each step waits with settle or idle, which pump the main
 * looper, before asserting. The RecyclerViews are measured by hand so their rows exist to be
 * found.
 */
package app.challenge

import com.obranor.core.managers.startStandIns
import com.obranor.core.managers.stopStandIns
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.resources2.R
import app.resources2.ResourceIds
import app.resources2.ResourceIds2
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obranor.core.managers.GeneralManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.managers.openBackendSession
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.UserModel
import com.obranor.ui.MainActivity
import com.obranor.ui.common.PopupActivity
import com.obranor.ui.common.WrapperActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Paths
import java.util.Calendar

/**
 * The challenges jobs (J33-J42) from the hosts the app opens them in: the challenges screen in
 * WrapperActivity (menu_challenges) and from MainActivity's bottom bar, its dialogs and row menu,
 * and the popups it starts in PopupActivity with the extras it sends, on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChallengeJobsTest {
    /**
     * Set in start and released in stop; backendGet builds its URLs from it.
     */
    private lateinit var backend: BackendServer
    /**
     * A getter, so each use reads the current Robolectric application instead of one captured when
     * the test object was built.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // The seed file is resolved from the test classpath; if the resource is missing, the !!
        // fails here.
        backend = startStandIns(Paths.get(javaClass.getResource("/challenges/challenges.json")!!.toURI()))
        openBackendSession(app, "ann@example.org", "Secret1", UserModel("ann@example.org").apply { name = "Ann" })
    }

    /** The location leader boards and metrics, as the app's sync stores them. */
    private fun synced() =
        settle { GeneralManager(app).let { it.getLocationData().size == 3 && it.getMetrics().size == 2 } || run { GeneralManager(app).loadGeneralData(); false } }

    @After
    fun stop() = stopStandIns(backend)

    /**
     * Polls the condition for up to 15 seconds, idling the main looper and sleeping 20 ms between
     * checks so background replies can post back. On timeout it returns quietly and leaves the
     * next assertion to fail. It idles once more at the end so work posted after the condition
     * turned true also runs.
     */
    private fun settle(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets the main thread run what is posted to it for a short while. */
    private fun idle() {
        // Ten rounds of idle plus a 30 ms sleep, about 300 ms, for steps with no condition to wait
        // on.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
    }

    private fun backendGet(path: String): JsonElement {
        // Reads the token the app stored in its package-named preferences, so the requests see
        // that user's data.
        val token = app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).getString("token", null)
        val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer $token")
        // Reading the stream throws on an error status. Callers that may run before the app has
        // posted wrap the call in runCatching.
        return connection.inputStream.use { JsonParser.parseString(it.readBytes().decodeToString()) }
    }

    /**
     * Expects a JSON array of objects and takes one string field from each, in the server's order.
     */
    private fun posted(path: String, field: String): List<String> =
        (backendGet(path) as JsonArray).map { it.asJsonObject.get(field).asString }

    private fun openScreen(): WrapperActivity {
        // Waits for the synced location data and metrics first, because the screen reads them when
        // it opens.
        synced()
        // The menu_view extra picks which screen WrapperActivity shows.
        val intent = Intent(app, WrapperActivity::class.java).putExtra("menu_view", ResourceIds2.menu_challenges)
        val host = Robolectric.buildActivity(WrapperActivity::class.java, intent).setup().get()
        // The welcome text containing the user's name marks the screen as loaded.
        settle { host.findViewById<TextView>(ResourceIds.tvWelcome)?.text?.contains("Ann") == true }
        return host
    }

    /** Pulls the list down, as the swipe gesture does. */
    private fun pullToRefresh(host: Activity) {
        val layout = host.findViewById<SwipeRefreshLayout>(ResourceIds.refreshLayout)
        // Setting isRefreshing first mirrors the gesture; the refresh counts as done once it goes
        // back to false.
        layout.isRefreshing = true
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field and called directly.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle { !layout.isRefreshing }
    }

    private fun rows(list: RecyclerView): List<View> {
        // An exact 1000 by 4000 pixel measure and layout make the RecyclerView bind and attach its
        // rows. Only attached children are returned, so a list longer than that area would be cut
        // short.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun challengeRows(host: Activity) = rows(host.findViewById(ResourceIds.rvChallenges))

    private fun titles(host: Activity) = challengeRows(host).map { it.findViewById<TextView>(ResourceIds.valueText).text.toString() }

    /**
     * The most recently shown dialog. It changes as each step opens a new one, and the helpers
     * below act on it.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()

    private fun dialogText(id: Int) = dialog().findViewById<TextView>(id).text.toString()

    private fun press(id: Int) {
        dialog().findViewById<View>(id).performClick()
        // Waits after the click for any request or further dialog it starts.
        idle()
    }

    private fun rowMenu(host: Activity, title: String, item: Int) {
        // The row's itemIcon opens a popup menu; single fails if no row, or more than one, has the
        // title.
        challengeRows(host).single { it.findViewById<TextView>(ResourceIds.valueText).text.toString() == title }
            .findViewById<View>(ResourceIds.itemIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The menu's list is found in the application's latest popup window, and the entry is
        // picked by menu item id, not by position.
        val list = findView(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView, ListView::class.java)!!
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == item }
        // performItemClick with the adapter's item id delivers the choice as a tap would.
        list.performItemClick(null, position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theScreenListsRefreshesSearchesAndStepsThroughTheMetrics() {
        val host = openScreen()
        val badge = host.findViewById<View>(ResourceIds.invitesBadge)
        // The invites badge only shows once the invites have loaded, so the test waits for it.
        settle { badge.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, badge.visibility)
        val metrics = app.resources.getStringArray(R.array.metric_titles)
        val card = host.findViewById<TextView>(ResourceIds.cardTitleText)
        // The card starts on the first title. The secondary icon steps forward and the primary one
        // steps back, so two forward and one back land on the second title.
        assertEquals(app.getString(R.string.title_metric, metrics[0]), card.text.toString())
        host.findViewById<View>(ResourceIds.cardIconSecondary).performClick()
        host.findViewById<View>(ResourceIds.cardIconSecondary).performClick()
        assertEquals(app.getString(R.string.title_metric, metrics[2]), card.text.toString())
        host.findViewById<View>(ResourceIds.cardIconPrimary).performClick()
        assertEquals(app.getString(R.string.title_metric, metrics[1]), card.text.toString())

        // Pulling twice shows the user's boards once, latest start first; the list is a pager page
        // inside the pull-to-refresh layout.
        pullToRefresh(host)
        pullToRefresh(host)
        assertEquals(listOf("Bone club", "Spring cut"), titles(host))
        // Walks the whole parent chain and collects view ids, so the list may sit at any depth
        // inside both the refresh layout and the pager.
        val holders = generateSequence(host.findViewById<View>(ResourceIds.rvChallenges).parent) { it.parent }.map { (it as? View)?.id }.toList()
        assertTrue(holders.containsAll(listOf(ResourceIds.refreshLayout, ResourceIds.pager)))

        val search = host.findViewById<View>(ResourceIds.etSearch)
        // The search field stays hidden until the search button is pressed.
        assertTrue(!search.isShown)
        host.findViewById<View>(ResourceIds.btnSearch).performClick()
        assertTrue(search.isShown)
        host.findViewById<EditText>(ResourceIds.etSearch).setText("bone")
        // The query is lower case but matches the capitalised title, so the filter does not depend
        // on case; the test waits before polling for the single row.
        Thread.sleep(400)
        settle { titles(host).size == 1 }
        assertEquals(listOf("Bone club"), titles(host))
        host.findViewById<View>(ResourceIds.btnCloseSearch).performClick()
        // Closing the search brings back both rows.
        assertEquals(2, titles(host).size)
    }

    @Test
    fun theBottomBarOpensTheChallengesWhoseChooserListsTheMetricsOnFirstOpen() {
        // As sign-in leaves it: MainActivity opens the backend session itself, then loads the metrics and boards.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit().remove(SessionManager.TOKEN).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle { GeneralManager(app).getMetrics().isNotEmpty() && UserDataManager(app).getBoards().isNotEmpty() }
        val bar = main.findViewById<BottomNavigationView>(ResourceIds.drawerVgBottom)
        // Selects the bottom-bar item as a tap would; the screen is then awaited by its welcome
        // text.
        bar.selectedItemId = R.id.nav_challenges
        settle { main.findViewById<TextView>(ResourceIds.tvWelcome)?.text?.contains("Ann") == true }
        // Compared sorted, so only the set of titles is checked on this path.
        assertEquals(listOf("Bone club", "Spring cut"), titles(main).sorted())
        main.findViewById<View>(ResourceIds.btnAdd).performClick()
        // The add button's dialog holds a RecyclerView somewhere inside dialogContent; its rows
        // are the synced metric titles.
        val metricRows = rows(findList(dialog().findViewById(ResourceIds.dialogContent))!!)
        assertEquals(listOf("Fat mass", "Lean mass"), metricRows.map { it.findViewById<TextView>(ResourceIds.row_label).text.toString() })
    }

    @Test
    fun aNewChallengeGoesThroughItsDialogsToTheBackend() {
        val host = openScreen()
        host.findViewById<View>(ResourceIds.btnAdd).performClick()
        val metricRows = rows(dialog().findViewById<View>(ResourceIds.dialogContent).let { findList(it)!! })
        assertEquals(listOf("Fat mass", "Lean mass"), metricRows.map { it.findViewById<TextView>(ResourceIds.row_label).text.toString() })
        // Picks the second metric; the third button then moves on to the time dialog.
        metricRows[1].performClick()
        press(ResourceIds.thirdButton)

        // Period, window and start date: nothing chosen yet is refused.
        val timeDialog = dialog()
        press(ResourceIds.thirdButton)
        // Moving on with nothing chosen opens a missing-input dialog, which must be dismissed
        // before the time dialog is used again.
        assertEquals(app.getString(R.string.dialog_missing_input_title), dialogText(ResourceIds.dialogTitle))
        dialog().dismiss()
        timeDialog.findViewById<View>(ResourceIds.period_90d).performClick()
        timeDialog.findViewById<View>(ResourceIds.window_8_weeks).performClick()
        timeDialog.findViewById<View>(ResourceIds.start_date_text).performClick()
        // The start date opens a DatePickerDialog; updateDate and then its positive button set the
        // date as a user would.
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2030, Calendar.MARCH, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        timeDialog.findViewById<View>(ResourceIds.thirdButton).performClick()

        // Texts: a name of two letters is refused.
        val texts = dialog()
        // Only the name is invalid, so the retry below changes just that field while the other
        // fields keep their text.
        texts.findViewById<EditText>(ResourceIds.name_input).setText("Wi")
        texts.findViewById<EditText>(ResourceIds.note_input).setText("Gain lean mass")
        texts.findViewById<EditText>(ResourceIds.email_input).setText("Annie")
        texts.findViewById<View>(ResourceIds.included_second).performClick()
        texts.findViewById<View>(ResourceIds.thirdButton).performClick()
        assertEquals(app.getString(R.string.board_invalid_title), dialogText(ResourceIds.dialogTitle))
        dialog().dismiss()
        texts.findViewById<EditText>(ResourceIds.name_input).setText("Winter bulk")
        // This press leads on to the note dialog filled next.
        texts.findViewById<View>(ResourceIds.thirdButton).performClick()

        dialog().findViewById<EditText>(ResourceIds.noteInput).setText("Weigh in on Mondays")
        // The note dialog's third button creates the board; its title appearing in the list marks
        // that the save is done.
        press(ResourceIds.thirdButton)
        settle { titles(host).contains("Winter bulk") }

        // The board is found by name among all of the server's boards; single fails if the name is
        // missing or repeated.
        val board = (backendGet("challenges") as JsonArray).map { it.asJsonObject }.single { it.get("name")?.asString == "Winter bulk" }
        val id = board.get("leaderboard_id").asLong
        val start = board.get("challenge_start").asLong
        // The 90-day period is stored as the start plus 90 × 86400 seconds.
        assertEquals(start + 90 * 86400L, board.get("challenge_end").asLong)
        assertEquals(4, board.get("metric").asInt)
        assertEquals(2, board.get("test_window").asInt)
        // The note and nickname reach the server after the board exists, so both are polled, and
        // runCatching counts a failed request as not posted yet.
        settle { runCatching { posted("challenges/$id/notes", "note").isNotEmpty() && posted("challenges/$id/nicknames", "nickname").isNotEmpty() }.getOrDefault(false) }
        assertEquals(listOf("Weigh in on Mondays"), posted("challenges/$id/notes", "note"))
        assertEquals(listOf("Annie"), posted("challenges/$id/nicknames", "nickname"))
        // Filtering on the title shows the new board is listed exactly once.
        assertEquals(listOf("Winter bulk"), titles(host).filter { it == "Winter bulk" })

        // Its details open on its member, who has no results yet.
        challengeRows(host).single { it.findViewById<TextView>(ResourceIds.valueText).text.toString() == "Winter bulk" }.performClick()
        // Tapping the row only records a started intent; the intent is then built into a running
        // PopupActivity to check its contents.
        settle { shadowOf(host).peekNextStartedActivity() != null }
        val popup = Robolectric.buildActivity(PopupActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        idle()
        // The member appears in a firstText row, as members without results do in the ranking test
        // below.
        assertEquals(listOf("Annie"), rows(popup.findViewById(ResourceIds.recyclerView)).mapNotNull { it.findViewById<TextView>(ResourceIds.firstText)?.text?.toString() })
    }

    private fun findList(view: View): RecyclerView? = findView(view, RecyclerView::class.java)

    /**
     * Depth-first search that returns the first view of the type, counting the given view itself,
     * or null.
     */
    private fun <T : View> findView(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun theRowMenuEditsAddsANoteRenamesDeletesAndLeaves() {
        val host = openScreen()
        // The pull loads the user's boards from the server before the row menu is used.
        pullToRefresh(host)

        // Edit: the stored period is checked; the new name reaches the backend and the list.
        rowMenu(host, "Spring cut", ResourceIds.details)
        idle()
        val time = dialog()
        assertEquals(View.VISIBLE, time.findViewById<View>(ResourceIds.period_30d).findViewById<View>(ResourceIds.row_check).visibility)
        time.findViewById<View>(ResourceIds.thirdButton).performClick()
        val texts = dialog()
        assertEquals("Spring cut", texts.findViewById<EditText>(ResourceIds.name_input).text.toString())
        assertEquals("Ann the brave", texts.findViewById<EditText>(ResourceIds.email_input).text.toString())
        texts.findViewById<EditText>(ResourceIds.name_input).setText("Spring cut two")
        texts.findViewById<View>(ResourceIds.thirdButton).performClick()
        settle { titles(host).contains("Spring cut two") }
        // A saved-data dialog confirms the edit once the list shows the new name.
        assertEquals(app.getString(R.string.saved_data_title), dialogText(ResourceIds.dialogTitle))
        assertEquals("Spring cut two", (backendGet("challenges/1") as JsonObject).get("name").asString)
        // The stored end is the same after a rename with the period left as it was.
        assertEquals(1714089600L, (backendGet("challenges/1") as JsonObject).get("challenge_end").asLong)

        // Add a note.
        rowMenu(host, "Spring cut two", ResourceIds.edit)
        dialog().findViewById<EditText>(ResourceIds.noteInput).setText("Bring water")
        press(ResourceIds.thirdButton)
        // The note is posted in the background, so the test polls, treating a failed request as
        // not posted yet.
        settle { runCatching { posted("challenges/1/notes", "note").isNotEmpty() }.getOrDefault(false) }
        assertEquals(listOf("Bring water"), posted("challenges/1/notes", "note"))

        // Change the nickname: the dialog shows the user's current one.
        rowMenu(host, "Spring cut two", ResourceIds.delete)
        // The nickname dialog fills in the current nickname only once it has loaded, so the test
        // waits for it before typing.
        settle { dialog().findViewById<EditText>(ResourceIds.searchInput)?.text?.toString() == "Ann the brave" }
        dialog().findViewById<EditText>(ResourceIds.searchInput).setText("Annie")
        press(ResourceIds.thirdButton)
        settle { posted("challenges/1/nicknames", "nickname").contains("Annie") }
        assertTrue(posted("challenges/1/nicknames", "nickname").contains("Annie"))

        // Delete, after the confirmation.
        rowMenu(host, "Bone club", ResourceIds.duplicate)
        // The confirmation's third button performs the delete; afterwards the server no longer
        // lists the board with id 2.
        press(ResourceIds.thirdButton)
        settle { !titles(host).contains("Bone club") }
        assertEquals(listOf("Spring cut two"), titles(host))
        assertTrue((backendGet("challenges") as JsonArray).none { it.asJsonObject.get("id").asLong == 2L })

        // Leave.
        rowMenu(host, "Spring cut two", ResourceIds.archive)
        // Leaving records one departure on the server and empties the list, which then shows the
        // empty view.
        settle { titles(host).isEmpty() }
        assertEquals(1, (backendGet("challenges/1/departures") as JsonArray).size())
        assertEquals(View.VISIBLE, host.findViewById<View>(ResourceIds.emptyView).visibility)
    }

    @Test
    fun aStartedChallengeWithoutAnEndDateIsListedAsRunning() {
        val host = openScreen()
        val list = host.findViewById<RecyclerView>(ResourceIds.rvChallenges)
        (list.adapter as ChallengeAdapter2).addItems(listOf(ChallengeModel().apply {
            id = 9; groupName = "Open club"; status = "o"; challengeStart = 1709251200; challengeEnd = null
        }))
        val row = challengeRows(host).single { it.findViewById<TextView>(ResourceIds.valueText).text.toString() == "Open club" }
        // A started board gets its footer shown even without an end date.
        assertEquals(View.VISIBLE, row.findViewById<View>(ResourceIds.itemFooter).visibility)
    }

    @Test
    fun aTappedChallengeOpensItsDetailsPopup() {
        val host = openScreen()
        pullToRefresh(host)
        challengeRows(host).single { it.findViewById<TextView>(ResourceIds.valueText).text.toString() == "Spring cut" }.performClick()
        // The tap only records an intent; it is checked for PopupActivity and then built so the
        // popup runs with its extras.
        settle { shadowOf(host).peekNextStartedActivity() != null }
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PopupActivity::class.java.name, intent.component!!.className)

        val popup = Robolectric.buildActivity(PopupActivity::class.java, intent).setup().get()
        idle()
        assertEquals("Spring cut", popup.findViewById<TextView>(ResourceIds.listTitleText).text.toString())
        val ranking = rows(popup.findViewById(ResourceIds.recyclerView))
        // Fat mass, lower first: Bob 22, Ann 27 (baseline 30); Cy has no study in the window.
        val names = ranking.mapNotNull { it.findViewById<TextView>(ResourceIds.entry_name)?.text?.toString() }
        // Ranked members carry entry_name and come in order; a member without a study in the
        // window is only in a firstText row, so they are checked apart.
        assertEquals(listOf("Bob", "Ann the brave"), names)
        assertTrue(ranking.any { it.findViewById<TextView>(ResourceIds.firstText)?.text?.toString() == "Cy" })

        // A leader's dated values.
        ranking.first { it.findViewById<TextView>(ResourceIds.entry_name)?.text?.toString() == "Ann the brave" }.performClick()
        idle()
        val entries = rows(findList(dialog().findViewById(ResourceIds.dialogContent))!!)
        assertEquals(2, entries.size)

        // The header card opens the challenges screen.
        dialog().dismiss()
        popup.findViewById<View>(ResourceIds.headerCard).performClick()
        // The header card's intent carries menu_view, so WrapperActivity opens the challenges
        // screen.
        val menu = shadowOf(popup).nextStartedActivity
        assertEquals(WrapperActivity::class.java.name, menu.component!!.className)
        assertEquals(ResourceIds2.menu_challenges, menu.getIntExtra("menu_view", 0))
    }

    @Test
    fun theMetricCardHistoryOpensTheLocationRanking() {
        val host = openScreen()
        // Two steps forward select the third metric before its footer is tapped.
        host.findViewById<View>(ResourceIds.cardIconSecondary).performClick()
        host.findViewById<View>(ResourceIds.cardIconSecondary).performClick()
        host.findViewById<View>(ResourceIds.cardFooterLayout).performClick()
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PopupActivity::class.java.name, intent.component!!.className)

        val popup = Robolectric.buildActivity(PopupActivity::class.java, intent).setup().get()
        idle()
        val ranking = rows(popup.findViewById(ResourceIds.recyclerView))
        // The location rows come in the ranking order the popup shows.
        assertEquals(listOf("South", "East", "North"), ranking.map { it.findViewById<TextView>(ResourceIds.entry_name).text.toString() })
        assertEquals("North", popup.findViewById<TextView>(ResourceIds.listSubtitleText).text.toString())
    }

    @Test
    fun invitesAreAcceptedWithANicknameOrDeclinedAndTheListReloads() {
        val host = openScreen()
        pullToRefresh(host)
        host.findViewById<View>(ResourceIds.btnInvites).performClick()
        // Invites are opened for a result, so the test can later hand that result back to the
        // screen.
        settle { shadowOf(host).peekNextStartedActivityForResult() != null }
        val started = shadowOf(host).nextStartedActivityForResult
        val popup = Robolectric.buildActivity(PopupActivity::class.java, started.intent).setup().get()
        idle()
        fun inviteRows() = rows(popup.findViewById(ResourceIds.recyclerView))
        assertEquals(listOf("Row club", "Run club"), inviteRows().map { it.findViewById<TextView>(ResourceIds.summaryTitle).text.toString() })
        assertEquals("10 years", inviteRows()[0].findViewById<TextView>(ResourceIds.detailText).text.toString())

        // Accept: an empty nickname is refused, then the nickname joins the board.
        inviteRows()[0].findViewById<View>(ResourceIds.joinButton).performClick()
        val accept = dialog()
        // The nickname starts as the user's name; clearing it and pressing on shows the
        // required-name message.
        assertEquals("Ann", accept.findViewById<EditText>(ResourceIds.searchInput).text.toString())
        accept.findViewById<EditText>(ResourceIds.searchInput).setText("")
        accept.findViewById<View>(ResourceIds.thirdButton).performClick()
        assertEquals(app.getString(ResourceIds2.entry_name_required), dialogText(ResourceIds.dialogMessage))
        dialog().dismiss()
        accept.findViewById<EditText>(ResourceIds.searchInput).setText("Rower Ann")
        accept.findViewById<View>(ResourceIds.thirdButton).performClick()
        settle { inviteRows().size == 1 }
        assertEquals(listOf("Rower Ann"), posted("challenges/7/nicknames", "nickname"))
        // Accepting sets RESULT_OK on the popup, which is later sent back to the screen so it
        // reloads.
        assertEquals(Activity.RESULT_OK, shadowOf(popup).resultCode)

        // Decline: the last invite gone, the popup closes.
        inviteRows()[0].findViewById<View>(ResourceIds.declineButton).performClick()
        press(ResourceIds.thirdButton)
        // Declining the last invite, after the confirmation, finishes the popup and records one
        // departure for that board.
        settle { popup.isFinishing }
        assertTrue(popup.isFinishing)
        assertEquals(1, (backendGet("challenges/8/departures") as JsonArray).size())

        // Back on the screen, the list reloads once, with the accepted board.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        idle()
        assertEquals(listOf("Bone club", "Row club", "Spring cut").sorted(), titles(host).sorted())
    }
}
