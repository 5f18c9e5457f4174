/*
 * Function object that passes a HashMap of CardioModel entries, keyed by String, to
 * UserDataManager.storeVo2Data.
 */
package com.obranor.core.managers

import com.obranor.core.models.CardioModel
import java.util.HashMap

class StoreVo2DataAction(private val receiver: UserDataManager) : (HashMap<String, CardioModel>) -> Unit {
    override fun invoke(p1: HashMap<String, CardioModel>) {
        receiver.storeVo2Data(p1)
    }
}
