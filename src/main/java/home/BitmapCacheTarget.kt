package home

import android.graphics.Bitmap

import q3.c_2

import r3.g_2

/**
 * Stores each loaded bitmap by image key in the current or previous map; reloading a key replaces
 * it.
 */
internal class BitmapCacheTarget(
    private val isPrimary: Boolean,
    private val owner: HomeViewModel,
    private val key: String
) : g_2<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: c_2<in Bitmap>?) {
        if (isPrimary) {
            owner.chartProvider.currentImages().value[key] = resource
        } else {
            owner.chartProvider.previousImages().value[key] = resource
        }
    }
}
