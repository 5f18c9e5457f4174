/*
 * Forwards share listing and toggling to its own WellnessManager; SharingFragment uses it as its
 * data source.
 */
package app.sharing

import android.content.Context
import com.obranor.core.managers.WellnessManager

class SharingDirector(context: Context) {
    private var wellnessManager = WellnessManager(context)

    fun getShares() = wellnessManager.getShares()

    fun toggleShare(id: String, status: Boolean) = wellnessManager.toggleShare(id, status)
}
