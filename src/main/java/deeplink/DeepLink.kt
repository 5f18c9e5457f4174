package deeplink

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.resources2.ResourceIds2
import com.obranor.core.managers.WellnessManager
import com.obranor.core.models.ProProfile
import com.obranor.ui.common.WrapperActivity
import com.obranor.ui.proinvite.ProInviteActivity
import com.google.gson.Gson
import logging.ErrorLogger

/****
 * Methods for handling deep links.
 *****/

private const val extraKey = "EXTRA_DEEP_LINK_MODEL"
private const val EXTRA_DATA_MODEL = "EXTRA_DATA_MODEL"

/**
 * Returns a [DeepLinkModel] from an [Intent] that contains a deep-link data model in extras.
 */
fun Intent.fromIntent(): DeepLinkModel? {
    // The extra holds the raw link string written by putDeepLink, which is resolved again here.
    val rawModel = extras?.getString(extraKey, null)
    if (rawModel.isNullOrEmpty()) return null
    return DeepLinkModel.fromJson(rawModel)
}

/**
 * Defines logic for handling the deep link, normally it takes you to a screen.
 */
fun DeepLinkModel.handleDeepLink(activity: AppCompatActivity) {
    //choose what to do with the deep link
    when (this.deepLink) {
        DeepLinkType.JOIN_PROS -> {
            val intent = Intent(activity, WrapperActivity::class.java)
            intent.putExtra(
                "menu_view",
                ResourceIds2.joinProsMenu
            )
            activity.startActivity(intent)
        }
        DeepLinkType.PRO_INVITE -> {
            val manager = WellnessManager(activity)
            // the invite code is the part of the link after the last "="
            val inviteCode = link.split("=").lastOrNull().orEmpty()
            // The pro invite screen opens only after the lookup succeeds; on failure the error is
            // logged and nothing opens.
            manager.getProFromInvite(inviteCode)
                .subscribe(
                    { openProInvite(activity, inviteCode, it) },
                    { ErrorLogger.log(it) }
                )
        }
    }
}

/**
 * Opens pro invite screen and sends the given data, which lets it show the pro profile screen.
 *
 * @param activity The current activity.
 * @param deepLinkRawData Invite code taken from the link.
 * @param proProfile Validated pro profile.
 */
private fun openProInvite(
    activity: AppCompatActivity,
    deepLinkRawData: String,
    proProfile: ProProfile
) {
    val intent = Intent(activity, ProInviteActivity::class.java)
    // Here extraKey carries the invite code, not the full link.
    intent.putExtra(extraKey, deepLinkRawData)
    intent.putExtra(EXTRA_DATA_MODEL, Gson().toJson(proProfile))
    activity.startActivity(intent)
}

/**
 * Puts a deep link model's raw link into the intent extras.
 */
fun Intent.putDeepLink(model: DeepLinkModel?) {
    // A null model leaves the intent unchanged.
    model?.apply { putExtra(extraKey, this.getRawLink()) }
}
