/*
 * Glide target that takes the decoded Bitmap and sets it as the image on the given location's
 * branding.
 */
package com.obranor.core.managers

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.obranor.core.models.LocationModel
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

class LoadFromFileTarget(private val loc: LocationModel) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, glideAnimation: GlideAnimation<in Bitmap>?) {
        // The safe call means nothing is stored when branding is null.
        loc.branding?.image = resource
    }

    /**
     * On failure it only defers to SimpleTarget's default, so any earlier image stays in place.
     */
    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
        super.onLoadFailed(e, errorDrawable)
    }
}
