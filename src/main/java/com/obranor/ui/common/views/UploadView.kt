/*
 * Shows a header card for an upload, with a caption and an optional image preview configured by
 * styled attributes. It keeps either a picked Uri or a file URL: setUri records a Uri, setImageUrl
 * and setWellnessImageUrl record a URL and drop any Uri, and reset clears both and restores the
 * default caption.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.HeaderCardBinding
import res.StringIds
import res.StyleableIds
import app.chart.copyToCache
import com.obranor.ui.common.loadImage

class UploadView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
  LinearLayout(context, attrs, defStyleAttr) {
  private val binding = HeaderCardBinding.inflate(LayoutInflater.from(context), this, true)

  private var showFileName = false
  private var showImage = false
  private var uri: Uri? = null
  private var fileUrl = ""

  init {
    val a = context.theme.obtainStyledAttributes(attrs, StyleableIds.UploadView, 0, 0)
    try {
      with(binding) {
        headerInclude.title.text = a.getText(StyleableIds.UploadView_title)
        headerInclude.subtitle.text = a.getText(StyleableIds.UploadView_subtitle)

        val imageHeight = a.getDimensionPixelSize(StyleableIds.UploadView_imageHeight, 0)
        // Zero, the default, keeps the layout's own image height.
        if (imageHeight > 0) iconImage.layoutParams.height = imageHeight

        showFileName = a.getBoolean(StyleableIds.UploadView_showFileName, false)

        if (a.getBoolean(StyleableIds.UploadView_hideSubtitle, false)) {
          headerInclude.subtitle.visibility = View.GONE
        }

        showImage = a.getBoolean(StyleableIds.UploadView_showImage, true)
      }
    } finally {
      a.recycle()
    }
  }

  fun reset() {
    binding.captionText.text = context.resources.getString(StringIds.uploadDefaultCaption)
    binding.iconImage.setImageDrawable(null)
    uri = null
    fileUrl = ""
  }

  fun getBinding() = binding

  fun getFileUrl() = fileUrl

  fun getUri(): Uri? {
    return uri
  }

  fun setImageUrl(url: String) {
    fileUrl = url

    if (showImage) binding.iconImage.loadImage(url)
    // Captions with the last path segment, so "a/b/photo.jpg" gives "photo.jpg"; a URL without
    // slashes is kept whole.
    if (showFileName) binding.captionText.text = fileUrl.split("/").last()

    uri = null
  }

  /**
   * Routes the listener to the caption only; the view itself gets no listener.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    binding.captionText.setOnClickListener(l)
  }

  fun setUri(value: Uri?) {
    if (value == null) return
    val stringUri = value.toString()

    // setImageUrl stores the Uri string as fileUrl and clears uri, so uri must be assigned last.
    // With both flags set, the name returned by copyToCache then replaces the path-segment
    // caption. A null argument changes nothing.
    if (showImage) setImageUrl(stringUri)
    if (showFileName) binding.captionText.text = copyToCache(value, context).name

    uri = value
  }

  fun setWellnessImageUrl(url: String) {
    fileUrl = url

    if (showImage) binding.iconImage.loadImage(url)
    if (showFileName) binding.captionText.text = fileUrl.split("/").last()

    uri = null
  }
}
