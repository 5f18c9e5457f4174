/*
 * Receives a bitmap loaded by Glide and stores it under key in the owner's chart provider: in the
 * front map when isPrimary is set, and in the back map otherwise.
 */
package home

import android.graphics.Bitmap

import com.bumptech.glide.request.animation.GlideAnimation

import com.bumptech.glide.request.target.SimpleTarget

internal class BitmapCacheTarget(
    private val isPrimary: Boolean,
    private val owner: HomeViewModel,
    private val key: String
) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: GlideAnimation<in Bitmap>?) {
        if (isPrimary) {
            owner.chartProvider.frontSubject.value[key] = resource
        } else {
            owner.chartProvider.backSubject.value[key] = resource
        }
    }
}
