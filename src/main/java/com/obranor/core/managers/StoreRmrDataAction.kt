/*
 * Function object that passes a HashMap of RMRModelResponse entries, keyed by String, to
 * UserDataManager.storeRmrData.
 */
package com.obranor.core.managers

import com.obranor.core.models.responses.RMRModelResponse
import java.util.HashMap

class StoreRmrDataAction(private val receiver: UserDataManager): (HashMap<String, RMRModelResponse>) -> Unit {
    override fun invoke(p1: HashMap<String, RMRModelResponse>) {
        receiver.storeRmrData(p1)
    }
}
