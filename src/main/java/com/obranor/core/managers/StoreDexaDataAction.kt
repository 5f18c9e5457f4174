/*
 * Function object that hands a HashMap of DexaModel entries, keyed by String, to
 * UserDataManager.storeDexaData.
 */
package com.obranor.core.managers

import com.obranor.core.models.DexaModel
import java.util.HashMap

class StoreDexaDataAction(private val receiver: UserDataManager): (HashMap<String, DexaModel>) -> Unit {
    override fun invoke(p1: HashMap<String, DexaModel>) {
        receiver.storeDexaData(p1)
    }
}
