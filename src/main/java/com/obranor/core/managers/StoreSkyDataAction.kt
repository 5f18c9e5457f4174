/*
 * Function object that forwards a list of StykuData to UserDataManager.storeSkyData without
 * changing it.
 */
package com.obranor.core.managers

import com.obranor.core.models.StykuData

class StoreSkyDataAction(private val receiver: UserDataManager): (List<StykuData>) -> Unit {
    override fun invoke(p1: List<StykuData>) {
        receiver.storeSkyData(p1)
    }
}
