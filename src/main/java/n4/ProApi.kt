/*
 * Thin wrapper over ProManager for profile, client and client-token requests, plus an invitation
 * link that appends the invitation as the invite query value.
 */
package n4

import android.content.Context
import com.obranor.core.managers.ProManager

class ProApi(context: Context) {
    private val proManager: ProManager = ProManager(context)

    fun loadProProfile() = proManager.getProProfile()

    fun loadProClients() = proManager.getProClients()

    fun buildInviteUrl(invitation: String) = "https://www.proapp.example/ios-coach-ai?invite=$invitation"

    fun fetchClientToken(id: String) = proManager.getClientToken(id)

}
