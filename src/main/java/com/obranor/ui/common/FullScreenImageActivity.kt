/*
 * Shows, in the right image view, the image whose address arrives in the "url" extra, loaded with
 * Glide without disk caching, cross-faded in and fitted to the view, which also gets a zoom touch
 * listener; tapping the left image goes back.
 */
package com.obranor.ui.common

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ImagePairBinding
import listeners.ZoomTouchListener

class FullScreenImageActivity : AppCompatActivity() {
    companion object

    private lateinit var binding: ImagePairBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImagePairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.leftImage.setOnClickListener{ onBackPressedDispatcher.onBackPressed() }
        binding.rightImage.setOnTouchListener(
                ZoomTouchListener(this))
        val url = intent.getStringExtra("url")
        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .crossFade().fitCenter().into(binding.rightImage)
    }
}
