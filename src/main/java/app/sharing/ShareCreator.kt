/*
 * Creates a share for an id through its WellnessManager, always passing true.
 */
package app.sharing

import android.content.Context
import com.obranor.core.managers.WellnessManager

class ShareCreator(context: Context) {
    private var manager = WellnessManager(context)

    fun createShare(id: String) = manager.createShare(id, true)
}
