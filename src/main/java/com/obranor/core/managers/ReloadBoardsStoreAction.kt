/*
 * Function object that passes a possibly null list of challenge responses to
 * UserDataManager.storeBoardsData.
 */
package com.obranor.core.managers

import com.obranor.core.models.responses.ChallengeModelResponse

class ReloadBoardsStoreAction(private val receiver: UserDataManager): (List<ChallengeModelResponse>?) -> Unit {
    override fun invoke(p1: List<ChallengeModelResponse>?) {
        receiver.storeBoardsData(p1)
    }
}
