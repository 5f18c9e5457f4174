/*
 * Function object that forwards a DxResponseModel to UserDataManager.storeDxData without changing
 * it.
 */
package com.obranor.core.managers

import com.obranor.core.models.responses.dx.DxResponseModel

class StoreDxDataAction(private val receiver: UserDataManager): (DxResponseModel) -> Unit {
    override fun invoke(p1: DxResponseModel) {
        receiver.storeDxData(p1)
    }
}
