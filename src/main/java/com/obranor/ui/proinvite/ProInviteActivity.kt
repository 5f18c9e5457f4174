/*
 * Shows a professional's profile, passed in as JSON, and lets the user send an invite built from a
 * separate deep-link model string. onCreate reads both extras, inflates the layout and calls
 * bindProfile, which fills the texts, image list and header image and wires the top card to send
 * and the bottom card to close. sendInvite disables both cards and runs ShareCreator.createShare
 * on the io scheduler, delivering on the main thread. A true result shows a confirmation dialog
 * whose callback finishes the activity; false or an error goes to onInviteFailed, which re-enables
 * the cards and logs. The subscription is kept so onDestroy can unsubscribe it.
 */
package com.obranor.ui.proinvite

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import app.resources2.LayoutIds
import app.resources2.ResourceIds2
import app.sharing.ShareCreator
import app.ui.binding.CollapsingListBinding
import app.ui.components.CustomDialogBuilder
import com.obranor.core.models.ProProfile
import com.obranor.ui.common.FullScreenImageActivity
import com.obranor.ui.common.ImageListAdapter
import com.google.gson.Gson
import com.bumptech.glide.load.engine.DiskCacheStrategy as CacheStrategy
import com.bumptech.glide.Glide
import logging.ErrorLogger
import rx.Subscription
import rx.schedulers.Schedulers
import rx.android.schedulers.AndroidSchedulers

class ProInviteActivity : AppCompatActivity() {
	private lateinit var binding: CollapsingListBinding
	private lateinit var director: ShareCreator

	private var profile : ProProfile? = null
	private var deepLinkModel : String? = null
	private var inviteSubscription : Subscription? = null


	// region REGION_SEND_INVITE

	private fun sendInvite() {
		// Returns silently when the model is null or empty, so tapping the top card then does
		// nothing.
		val model = deepLinkModel?.takeIf { it.isNotEmpty() } ?: return

		// Both cards stay disabled while the request runs so it cannot be started twice; only
		// onInviteFailed turns them back on, because success ends in finish().
		binding.topCard.isEnabled = false
		binding.bottomCard.isEnabled = false

		inviteSubscription = director.createShare(model)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({
				showConfirmDialog(it)
			}, {
				onInviteFailed(it)
			})
	}

	private fun showConfirmDialog(result: Boolean) {
		if (!result) {
			// A false result takes the same path as an error, so the cards become tappable again
			// and the exception is logged.
			onInviteFailed(IllegalStateException("Invite was not sent"))
			return
		}
		CustomDialogBuilder.showResourceDialog(this,
			ResourceIds2.inviteSentMessage, ResourceIds2.inviteSentTitle
		) { dialog, which -> onDialogConfirmed(dialog, which) }
	}

	/**
	 * The dialog's callback arguments are ignored; the activity closes whenever the callback runs.
	 */
	private fun onDialogConfirmed(dialog: DialogInterface?, which: Int?) = finish()

	private fun onInviteFailed(e: Throwable) {
		binding.topCard.isEnabled = true
		binding.bottomCard.isEnabled = true

		CustomDialogBuilder.dismissDialog(this)

		ErrorLogger.log(e)
	}

	// endregion REGION_SEND_INVITE




	// region REGION_BIND_PROFILE

	private fun bindProfile() {
		// Without a parsed profile nothing is bound, and the cards get no click listeners.
		val currentProfile = profile ?: return

		binding.header.root.visibility = View.GONE

		binding.subtitleText.text = getString(ResourceIds2.proInviteTitle, currentProfile.name)
		binding.titleText.text = currentProfile.bio

		val adapt = ImageListAdapter(this, LayoutIds.itemProfileImage ) { view, url -> openImageFullScreen(view, url) }
		adapt.items.addAll(currentProfile.imageUrls)

		binding.list.adapter = adapt

		// With DiskCacheStrategy.NONE the profile image is not written to Glide's disk cache.
		val request = Glide.with(this).load(currentProfile.profile_image_url)
			.diskCacheStrategy(CacheStrategy.NONE)

		request.into(binding.image)

		binding.bottomCard.setOnClickListener { onCloseClick(it) }
		binding.topCard.setOnClickListener { onInviteClick(it) }
	}

	private fun onCloseClick(view: View) = finish()

	private fun onInviteClick(view: View) = sendInvite()

	private fun openImageFullScreen(view: View, url: String) {
		val intent = Intent(this, FullScreenImageActivity::class.java)
		intent.putExtra("url", url)

		// The target activity's view must carry the transition name "fullImage" for the
		// shared-element animation to run.
		val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, "fullImage")

		startActivity(intent, options.toBundle())
	}

	// endregion REGION_BIND_PROFILE




	// region REGION_LIFE_CYCLE

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)

		binding = CollapsingListBinding.inflate(layoutInflater)

		director = ShareCreator(this)

		// A missing extra yields "" (or null when there are no extras); Gson returns null for
		// both, so profile stays null and bindProfile returns early.
		val string = intent?.extras?.getString("EXTRA_DATA_MODEL", "")

		deepLinkModel = intent?.extras?.getString("EXTRA_DEEP_LINK_MODEL", "")
		profile = Gson().fromJson(string, ProProfile::class.java)

		// The content view is set before bindProfile so the bound views are already on screen.
		setContentView(binding.root)
		bindProfile()
	}

	override fun onDestroy() {
		// Unsubscribing stops a pending result from reaching the dialog or views after the
		// activity is gone.
		inviteSubscription?.unsubscribe()
		super.onDestroy()
	}

	// endregion REGION_LIFE_CYCLE

}
