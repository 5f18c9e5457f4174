/*
 * Wraps a single image from RoundImageBinding and configures it from XML with an optional source
 * drawable and one inner padding applied to all four sides. Afterwards, the image can be replaced
 * from a URL through the loadImage extension, or its padding changed from a dimension resource.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.core.view.setPadding
import com.obranor.ui.common.loadImage
import resources2.Styleable
import app.ui.binding.RoundImageBinding

class RoundImage @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
	private val binding = RoundImageBinding.inflate(
		LayoutInflater.from(context),
		this,
		true
	)
	
	init {
		context.theme.obtainStyledAttributes(
			attrs,
			Styleable.RoundImage,
			0, 0
		).apply {
			try {
				val src = getDrawable(Styleable.RoundImage_src)
				
				// Replaces the image only when the attribute is given, so the layout's own
				// drawable otherwise stays.
				if (src != null) {
					binding.roundImage.setImageDrawable(src)
				}
				
				// Defaults to no padding; the size is converted to whole pixels and applied
				// equally on every side.
				val padding = getDimensionPixelSize(Styleable.RoundImage_innerPadding, 0)
				binding.roundImage.setPadding(padding)
			} finally {
				recycle()
			}
		}
	}
	
	fun setImageUrl(imageUrl: String) {
		binding.roundImage.loadImage(imageUrl)
	}
	
	fun setInnerPadding(@DimenRes padding: Int) {
		// Resolves the resource to whole pixels before applying it, matching how the XML attribute
		// is read.
		val padValue = context.resources.getDimensionPixelSize(padding)
		binding.roundImage.setPadding(padValue)
	}
}
