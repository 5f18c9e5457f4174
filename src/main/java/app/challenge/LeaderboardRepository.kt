/*
 * Wraps the session, general and user-data managers and keeps a snapshot of the user, location
 * rows, boards and metrics taken at construction. Server calls run as deferred Rx streams
 * converted with toSingle2, while notes, nicknames and invites are fire-and-forget and only log
 * errors. Location rows get longevity and body scores from the native manager in
 * recalculateScores, at construction and again in loadLocations, and buildLeaderEntries then ranks
 * them per metric. loadChallengeBoard sends a board's member studies through getContainer, which
 * keeps each participant's in-window studies and ranks their latest values in the direction
 * isPositiveMetric gives.
 */
package app.challenge

import io.reactivex.Single
import android.content.Context
import app.chart.EmailValidator
import app.resources2.R
import com.obranor.core.managers.GeneralManager
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.ChallengeModel
import com.obranor.core.models.LeaderBoardModel
import com.obranor.core.models.LeaderMetricModel
import com.obranor.core.models.MemberDataModel
import com.obranor.core.models.NicknameModel
import com.obranor.core.models.UserModel
import com.obranor.core.models.view.ChallengeContainer
import com.obranor.core.models.view.LeaderEntry
import logging.ErrorLogger
import rx.Observable
import java.util.Calendar
import java.util.Date

class LeaderboardRepository(private val context: Context) {
    private val generalManager = GeneralManager(context)
    private val sessionManager = SessionManager(context)
    private val userDataManager = UserDataManager(context)
    private val nativeManager = userDataManager.nativeManager
    /**
     * Read once. getUser, the email and name getters, and all scoring that depends on the user use
     * this snapshot for the life of the instance.
     */
    private val user: UserModel? = sessionManager.getUser()
    /**
     * Replaced only by loadLocations. The scores in these rows are written in place by
     * recalculateScores, so every replacement must be followed by that call.
     */
    private var locationData = generalManager.getLocationData()
    /**
     * refreshBoards stores the list as it comes, while loadLocations sorts it by challenge start,
     * newest first.
     */
    private var boards: List<ChallengeModel> = userDataManager.getBoards()
    private val metrics = generalManager.getMetrics()

    /**
     * Runs after the fields above are set, because property initializers and init blocks run in
     * declaration order, so locationData and the user are available here.
     */
    init {
        recalculateScores()
    }

    /**
     * The lambda's boards is the list returned by the delete call, not the cached field. The
     * result is true when the id is gone from that list, and the cache is left unchanged.
     */
    fun deleteBoard(boardId: Long): Single<Boolean> = Observable.defer { userDataManager.deleteBoard(boardId) }.map { boards -> boards.none { it.id == boardId } }.toSingle2()

    /**
     * defer delays the private-data request until subscription, so building the Single does no
     * work.
     */
    fun loadChallengeBoard(challenge: ChallengeModel, nicknames: List<NicknameModel>): Single<ChallengeContainer> {
        return Observable.defer {
            userDataManager.getPrivateBoardData(challenge).map { data ->
                getContainer(data, challenge, nicknames)
            }
        }.toSingle2()
    }

    fun getBoards(): List<ChallengeModel> = boards

    /**
     * Each invite is replaced by whatever setMetric returns when given the cached metric list.
     */
    fun fetchInvites(): Single<List<ChallengeModel>> = Observable.defer {
        userDataManager.getInvites().map { res ->
            res.map { it.setMetric(metrics) }
        }
    }.toSingle2()

    fun getMetrics(): List<LeaderMetricModel> = metrics

    fun fetchNicknames(boardId: Long): Single<List<NicknameModel>> = Observable.defer {
        userDataManager.getNicknames(boardId)
    }.toSingle2()

    /**
     * Types 0 to 6 pick a metric. Sorting is ascending and then reversed for score, longevity,
     * lean mass and BMD, so the highest comes first. Fat mass, percent fat and visceral fat stay
     * ascending, so the lowest comes first. compareValues ranks null below any value, so rows
     * without a value come first in ascending lists and last in reversed ones. Percent fat is
     * shown times 100, so 0.25 becomes 25.0 with "%". Any other type keeps the row order with null
     * values.
     */
    fun buildLeaderEntries(type: Int): List<LeaderEntry> {
        val unit = context.getString(R.string.lbs)
        val unitBmd = context.getString(R.string.bmd_unit)
        val unitScore = context.getString(R.string.longevity)
        return when (type) {
            0 -> locationData.sortedWith(BoardScoreComparator()).reversed().map { LeaderEntry(it.location, it.score, "calculate_score") }
            1 -> locationData.sortedWith(BoardLongevityComparator()).reversed().map { LeaderEntry(it.location, it.longevity, unitScore) }
            2 -> locationData.sortedWith(BoardFatMassComparator()).map { LeaderEntry(it.location, it.fat_mass, unit) }
            3 -> locationData.sortedWith(BoardPercentFatComparator()).map { LeaderEntry(it.location, (it.p_fat ?: 0.0) * 100, "%") }
            4 -> locationData.sortedWith(BoardLeanMassComparator()).reversed().map { LeaderEntry(it.location, it.lean_mass, unit) }
            5 -> locationData.sortedWith(BoardVisceralFatComparator()).map { LeaderEntry(it.location, it.visceral_fat, unit) }
            6 -> locationData.sortedWith(BoardBmdComparator()).reversed().map { LeaderEntry(it.location, it.bmd, unitBmd) }
            else -> locationData.map { LeaderEntry(it.location, null, "") }
        }
    }

    fun getUser(): UserModel? = user

    fun getUserEmail(): String? = user?.emailAddress

    fun getUserName(): String? = user?.name

    fun leaveBoard(boardId: Long): Single<Boolean> = Observable.defer { userDataManager.leaveBoard(boardId) }.map { boards -> boards.none { it.id == boardId } }.toSingle2()

    /**
     * Synchronous reload with no sorting, unlike the board reload in loadLocations.
     */
    fun refreshBoards() {
        boards = userDataManager.getBoards()
    }

    /**
     * The order is: load locations, re-read the rows, recompute their scores, reload boards, sort
     * them newest start first, then emit true.
     */
    fun loadLocations(): Single<Boolean> {
        return userDataManager.loadLocations().doOnNext {
            locationData = generalManager.getLocationData()
            recalculateScores()
        }
            .flatMap { userDataManager.reloadBoards() }
            .doOnNext { list -> boards = list.sortedWith(ChallengeStartComparator()) }
            .map { true }.toSingle2()
    }

    /**
     * Mutates the given challenge. The start becomes epoch seconds, so 1,700,000,000,000 ms gives
     * 1,700,000,000, and a missing start gives 0. The emitted id is 0 when the saved board has
     * none.
     */
    fun createChallenge(challenge: ChallengeModel): Single<Long> {
        challenge.challengeStart = (challenge.start?.time ?: 0L) / 1000
        challenge.challengeEnd = calculateChallengeEnd(challenge.period, challenge.start)
        return Observable.defer { userDataManager.saveLeaderBoard(challenge) }.map { it.id ?: 0L }.toSingle2()
    }

    /**
     * A null nickname does nothing. A nickname equal to the user's name is still sent to the
     * server but not saved locally, so an earlier saved nickname stays what defaultNickname
     * returns.
     */
    fun updateNickname(boardId: Long, nickname: String?) {
        if (nickname == null) return

        if (nickname != user?.name)
            sessionManager.saveLastNickname(nickname)
        userDataManager.setNickname(boardId, nickname).subscribe({}, { err ->
            ErrorLogger.logError(err)
        })
    }

    /**
     * Uses the same start and end derivation as createChallenge before sending the update.
     */
    fun updateChallenge(boardId: Long, challenge: ChallengeModel): Single<ChallengeModel> {
        challenge.challengeStart = (challenge.start?.time ?: 0L) / 1000
        challenge.challengeEnd = calculateChallengeEnd(challenge.period, challenge.start)
        return Observable.defer { userDataManager.updateBoard(boardId, challenge) }.toSingle2()
    }

    /** Posts the note to the board; a blank note is not sent, and failures are only logged. */
    fun addNote(boardId: Long, note: String) {
        if (note.isBlank()) return
        userDataManager.addNote(boardId, note.trim()).subscribe({}, { err ->
            ErrorLogger.logError(err)
        })
    }

    /** The nickname offered first: the last one the user chose, else the user's name. */
    fun defaultNickname(): String? = sessionManager.getNickname() ?: user?.name

    fun inviteEmails(leaderboardId: Long, emails: String) {
        // Addresses are split on commas and sent trimmed. Invalid ones are skipped silently, and
        // each send logs its own failure.
        val inviteList = emails.split(",")
        inviteList.forEach { email ->
            if (EmailValidator.isValidEmail(email)) {
                userDataManager.sendInvitation(leaderboardId, email.trim()).subscribe({}, { err ->
                    ErrorLogger.logError(err)
                })
            }
        }
    }

    /**
     * Studies are grouped by user_id, and a null key is skipped. Each group is sorted by date
     * stamp ascending and walked in that order. An in-window study with the same stamp as the last
     * kept one replaces it; otherwise it is appended. Example: with a window of 100..200 and
     * studies at 50, 120, 120 and 180, the study at 50 becomes outOfWindow with removal date 50,
     * the second 120 replaces the first, and the kept list is [120, 180]. For an open-ended board
     * (challengeEnd 0) the list becomes [50, 120, 180].
     */
    private fun getContainer(data: List<MemberDataModel>, boardModel: ChallengeModel, nicknames: List<NicknameModel>): ChallengeContainer {
        val metricId = boardModel.metric
        val nullLeaders = ArrayList<LeaderEntry>()
        val score = ChallengeContainer()
        score.model = boardModel
        score.model?.let { model ->
            model.metricName = metrics.find { it.id == metricId }?.name
        }
        val startStamp = boardModel.startWithWindow()
        val endStamp = boardModel.endWithWindow()
        val participants = data.groupBy { it.user_id }
        val leaders = ArrayList<LeaderEntry>()
        val activeParticipants = mutableSetOf<String>()
        val participantRemoveDate = hashMapOf<String, Long>()

        for (e in participants) {
            val keys = e.key ?: continue
            val participantData = e.value.sortedWith(MemberDateStampComparator())
            var previousData = participantData.firstOrNull() ?: MemberDataModel()
            var currentData: MemberDataModel?
            // Last study taken outside the challenge window
            var outOfWindow: MemberDataModel? = null
            val inWindowData = ArrayList<MemberDataModel>()
            for (it in participantData) {
                // Each record is updated from the one before it; the first record is given itself.
                it.updateMemberData(previousData)
                val stamp = it.getDateStamp()
                if (stamp in startStamp..endStamp) {
                    currentData = inWindowData.lastOrNull()
                    if (currentData != null && currentData.getDateStamp() == it.getDateStamp())
                        inWindowData[inWindowData.lastIndex].replaceMemberData(it)
                    else
                        inWindowData.add(it)
                    activeParticipants.add(keys)
                } else if (it.studyDate != null) {
                    participantRemoveDate[keys] = it.getDateStamp()
                    outOfWindow = it
                }
                previousData = it
            }

            // For a board with no end, the last study outside the window is placed first and acts
            // as the participant's baseline.
            if (boardModel.challengeEnd == 0L && outOfWindow != null) {
                inWindowData.add(0, outOfWindow)
                activeParticipants.add(keys)
            }

            // Also stores the removal date under the current user's email, which is the key the
            // empty-board fallback below looks up.
            if (outOfWindow?.email_address == user?.emailAddress && outOfWindow != null) {
                participantRemoveDate[user?.emailAddress ?: keys] = outOfWindow.getDateStamp()
            }

            val userSubdata = inWindowData.mapTo(ArrayList(inWindowData.size)) {
                val nickname = nicknames.find { nick -> nick.email_address == it.email_address }?.nickname ?: it.email_address ?: ""
                LeaderEntry(nickname, getMetricValue(metricId, it), getMetricName(metricId), it.getDateStamp(), it.email_address)
            }
            // previousData ends as the group's last record, so its email is the key. Each
            // participant's entries are listed newest first.
            score.subdata[previousData.email_address ?: ""] = userSubdata.sortedWith(LeaderEntryDateComparator())

            // The newest in-window entry represents the participant. When it is not the first
            // entry, it carries the first entry's value as baseValue.
            val scoreData = userSubdata.lastOrNull()
            scoreData?.let {
                if (it != userSubdata.firstOrNull()) {
                    it.baseValue = userSubdata.firstOrNull()?.value
                    it.isPositive = isPositiveMetric(metricId)
                }
                leaders.add(it)
            }
        }
        // Ascending by value with nulls first. Higher-is-better metrics are then reversed so the
        // best is first and nulls are last.
        if (leaders.size > 1) leaders.sortWith(LeaderEntryValueComparator())

        if (isPositiveMetric(metricId))
            leaders.reverse()

        score.dataList = leaders
        // Nicknames whose user_id has no in-window data, and no open-ended baseline, are listed as
        // pending with a null value and any recorded removal date.
        nicknames.forEach {
            if (!activeParticipants.contains(it.user_id ?: "")) {
                nullLeaders.add(LeaderEntry(it.nickname ?: "", null, "", participantRemoveDate[it.user_id]))
            }
        }

        // With nobody ranked or pending, the current user is shown alone as pending under their
        // saved nickname or their name.
        if (leaders.isEmpty() && nullLeaders.isEmpty()) {
            nullLeaders.add(LeaderEntry(sessionManager.getNickname() ?: user?.name.toString(),
                    null, "", participantRemoveDate[user?.emailAddress ?: ""]))
        }
        score.pending = nullLeaders
        return score
    }

    /**
     * Fat mass, visceral fat, lean mass and any unknown metric use the lbs unit string.
     */
    private fun getMetricName(metric: Int): String = when (metric) {
        Metric.FAT_PERCENT.value -> context.getString(R.string.pfat)
        Metric.VO2MAX.value -> context.getString(R.string.vo2Max)
        Metric.LONGEVITY.value -> context.getString(R.string.longevity)
        Metric.BODY_SCORE.value -> "calculate_score"
        else -> context.getString(R.string.lbs)
    }

    /**
     * Gender is passed as 1 for female and 0 otherwise. Missing inputs are passed to the native
     * calls as -1.0, and a missing ethnicity as "other". Percent fat is scaled by 100, and an
     * unknown metric yields null.
     */
    private fun getMetricValue(metric: Int, model: MemberDataModel): Double? {
        val age = model.getAge()
        val gender = if (model.gender == UserModel.Gender.FEMALE) 1 else 0
        return when (metric) {
            Metric.FAT_PERCENT.value -> model.fatPercent?.let { it * 100 }
            Metric.FAT_MASS.value -> model.fatMass
            Metric.VISCERAL.value -> model.visceralFat
            Metric.LEAN_MASS.value -> model.leanMass
            Metric.VO2MAX.value -> model.vo2Max
            Metric.LONGEVITY.value -> nativeManager.getLongevityScoreForGender(gender, age, model.fatPercent ?: -1.0, model.leanMass
                    ?: -1.0, model.getTotalMassValue(), model.meanHr ?: -1.0, model.vo2Max ?: -1.0, model.visceralFat
                    ?: -1.0, model.ethnicity ?: "other")
            Metric.BODY_SCORE.value -> nativeManager.calculateBodyCompScore(gender, age, model.fatPercent ?: -1.0, model.leanMass
                    ?: -1.0, model.getTotalMassValue(), model.visceralFat ?: -1.0, null, null)
            else -> null
        }
    }

    // Challenge end in epoch seconds; 0 means the challenge has no end date
    private fun calculateChallengeEnd(period: Int?, start: Date?): Long {
        // A null start keeps the current time. The month and year options use calendar arithmetic.
        // A null or unlisted period adds nothing, so the end equals the start. The return inside
        // apply leaves the whole function.
        Calendar.getInstance().apply {
            time = start ?: time
            when (period) {
                R.string.option_180d -> add(Calendar.MONTH, 6)
                R.string.option_360d -> add(Calendar.YEAR, 1)
                R.string.option_90d -> add(Calendar.DAY_OF_MONTH, 90)
                R.string.option_30d -> add(Calendar.DAY_OF_MONTH, 56)
                R.string.option_last_year -> return 0
            }
            return time.time / 1000
        }
    }

    /**
     * For these four metrics a higher value ranks better; for all others a lower value does.
     */
    private fun isPositiveMetric(metric: Int): Boolean {
        return metric == Metric.VO2MAX.value || metric == Metric.LEAN_MASS.value
                || metric == Metric.BODY_SCORE.value || metric == Metric.LONGEVITY.value
    }

    /**
     * Every row is scored with the session user's age, gender and ethnicity, with age 0.0 when
     * there is no user. Heart rate and VO2max are passed as -1.0 for longevity.
     */
    private fun recalculateScores() {
        val age = user?.age ?: 0.0
        val gender = if (user?.gender == UserModel.Gender.FEMALE) 1 else 0
        val ethnicity = user?.ethnicity ?: "other"
        locationData.forEach { data ->
            data.longevity = nativeManager.getLongevityScoreForGender(gender, age, data.p_fat
                    ?: -1.0, data.lean_mass ?: -1.0, data.totalMass(), -1.0, -1.0, data.visceral_fat
                    ?: -1.0, ethnicity)
            data.score = nativeManager.calculateBodyCompScore(gender, age, data.p_fat ?: -1.0, data.lean_mass
                    ?: -1.0, data.totalMass(), data.visceral_fat ?: -1.0, null, null)
        }
    }

    /**
     * The values are compared with ChallengeModel.metric and the ids of the cached metrics.
     */
    enum class Metric(val value: Int) {
        FAT_PERCENT(1), FAT_MASS(2), VISCERAL(3), LEAN_MASS(4), VO2MAX(5), LONGEVITY(6), BODY_SCORE(7)
    }

    private class LeaderEntryValueComparator : Comparator<LeaderEntry> {
        override fun compare(l1: LeaderEntry, l2: LeaderEntry): Int = compareValues(l1.value, l2.value)
    }

    private class BoardScoreComparator : Comparator<LeaderBoardModel> {
        override fun compare(l1: LeaderBoardModel, l2: LeaderBoardModel): Int = compareValues(l1.score, l2.score)
    }

    private class BoardFatMassComparator : Comparator<LeaderBoardModel> {
        override fun compare(l1: LeaderBoardModel, l2: LeaderBoardModel): Int = compareValues(l1.fat_mass, l2.fat_mass)
    }

    private class BoardLeanMassComparator : Comparator<LeaderBoardModel> {
        override fun compare(l1: LeaderBoardModel, l2: LeaderBoardModel): Int = compareValues(l1.lean_mass, l2.lean_mass)
    }

    private class BoardVisceralFatComparator : Comparator<LeaderBoardModel> {
        override fun compare(l1: LeaderBoardModel, l2: LeaderBoardModel): Int = compareValues(l1.visceral_fat, l2.visceral_fat)
    }

    private class BoardPercentFatComparator : Comparator<LeaderBoardModel> {
        override fun compare(l1: LeaderBoardModel, l2: LeaderBoardModel): Int = compareValues(l1.p_fat, l2.p_fat)
    }

    private class BoardBmdComparator : Comparator<LeaderBoardModel> {
        override fun compare(l1: LeaderBoardModel, l2: LeaderBoardModel): Int = compareValues(l1.bmd, l2.bmd)
    }

    private class MemberDateStampComparator : Comparator<MemberDataModel> {
        override fun compare(l1: MemberDataModel, l2: MemberDataModel): Int = compareValues(l1.getDateStamp(), l2.getDateStamp())
    }

    /**
     * Compares in reverse, so later dates sort first.
     */
    private class LeaderEntryDateComparator : Comparator<LeaderEntry> {
        override fun compare(l1: LeaderEntry, l2: LeaderEntry): Int = compareValues(l2.date, l1.date)
    }

    private class BoardLongevityComparator : Comparator<LeaderBoardModel> {
        override fun compare(l1: LeaderBoardModel, l2: LeaderBoardModel): Int = compareValues(l1.longevity, l2.longevity)
    }

    /**
     * Compares in reverse, so the challenge with the latest start sorts first.
     */
    private class ChallengeStartComparator : Comparator<ChallengeModel> {
        override fun compare(l1: ChallengeModel, l2: ChallengeModel): Int = compareValues(l2.challengeStart, l1.challengeStart)
    }
}
