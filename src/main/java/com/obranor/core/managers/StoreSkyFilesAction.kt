/*
 * Function object that forwards a StykuStudies value to UserDataManager.storeSkyFiles without
 * changing it.
 */
package com.obranor.core.managers

import com.obranor.core.models.StykuStudies

class StoreSkyFilesAction(private val receiver: UserDataManager): (StykuStudies) -> Unit {
    override fun invoke(p1: StykuStudies) {
        receiver.storeSkyFiles(p1)
    }
}
