package com.obranor.core.managers

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.obranor.core.models.LocationModel
import q3.c_2
import r3.g_2

class LoadFromFileTarget(private val loc: LocationModel) : g_2<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, glideAnimation: c_2<in Bitmap>?) {
        // With no branding on the location, the loaded bitmap is dropped.
        loc.branding?.image = resource
    }

    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
        super.onLoadFailed(e, errorDrawable)
    }
}
