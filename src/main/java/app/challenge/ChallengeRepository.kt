package app.challenge

import android.content.Context
import com.obranor.core.managers.SessionManager
import com.obranor.core.managers.UserDataManager
import com.obranor.core.models.ChallengeModel
import io.reactivex.Single
import rx.Observable

/**
 * The invites of the challenge details popup: accepting one joins the board under a nickname,
 * declining one leaves it. Both reload the stored boards, so the challenges list shows the change
 * when the popup returns.
 */
class ChallengeRepository(context: Context) {
    private val sessionManager = SessionManager(context)
    private val userDataManager = UserDataManager(context)

    /** Declines the invite to this board; true once the board is no longer among the user's boards. */
    fun removeLeader(boardId: Long?): Single<Boolean> {
        val id = boardId ?: return Single.just(false)
        return Observable.defer { userDataManager.leaveBoard(id) }
            .map { boards -> boards.none { it.id == id } }
            .toSingle2()
    }

    /**
     * Accepts the invite by joining the board under the nickname (remembered as the last nickname
     * unless it is the user's name); true once the reloaded boards hold it.
     */
    fun submitEntry(challenge: ChallengeModel, nickname: String): Single<Boolean> {
        val id = challenge.id ?: return Single.just(false)
        if (nickname != sessionManager.getUser()?.name) sessionManager.saveLastNickname(nickname)
        return Observable.defer { userDataManager.setNickname(id, nickname) }
            .flatMap { userDataManager.reloadBoards() }
            .map { boards -> boards.any { it.id == id } }
            .toSingle2()
    }

    /** The nickname offered first: the last one the user chose, else the user's name. */
    fun getDefaultText(): String? = sessionManager.getNickname() ?: sessionManager.getUser()?.name
}
