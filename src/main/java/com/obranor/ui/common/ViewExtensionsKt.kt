package com.obranor.ui.common

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.view.View
import android.widget.ImageView

// Extension function for View to set visibility based on text
fun View.setVisibleIfNotBlank(charSequence: CharSequence?) {
    // Null and whitespace-only text both hide the view. GONE also frees its layout space.
    if (charSequence.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        visibility = View.VISIBLE
    }
}

// Extension function for View to toggle visibility
fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

// Extension function to load image from URL without disk caching
fun ImageView.loadImage(imageUrl: String) {
    // Loads straight into this view from the given URL.
    Glide.with(context)
        .load(imageUrl)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .centerCrop()
        .into(this)
}
