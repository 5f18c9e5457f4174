/*
 * Function object that passes a HashMap of DXAImagesModel lists, keyed by String, to
 * UserDataManager.storeDXAImages.
 */
package com.obranor.core.managers

import com.obranor.core.models.DXAImagesModel
import java.util.HashMap

class StoreDxaImagesAction(private val receiver: UserDataManager) : (HashMap<String, List<DXAImagesModel>>) -> Unit {
    override fun invoke(p1: HashMap<String, List<DXAImagesModel>>) {
        receiver.storeDXAImages(p1)
    }
}
