/*
 * Collects text tags, up to a styled maximum, from a text field and shows them as chips. A text
 * watcher turns the text before a typed comma into a tag through addTag, which keeps the tags list
 * and the chip group in the same order. Clicking a chip removes it through removeTag, and reaching
 * the limit disables the field until a removal.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.google.android.material.chip.Chip
import app.ui.binding.ChipFilterBinding
import app.resources2.LayoutIds
import app.resources2.ResourceIds
import res.StyleableIds

class TagInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attrs, defStyleAttr) {
  private val maxTags: Int
  val tags = mutableListOf<String>()
  val binding = ChipFilterBinding.inflate(LayoutInflater.from(context), this, true)

  private val inputWatcher = TagTextWatcher()
  private val inputField = binding.searchInput

  /**
   * The chip's child index doubles as its list index, which holds only while tags and chip group
   * children are added and removed together.
   */
  private fun removeTag(view: View) {
    val tagIndex = binding.chipGroup.indexOfChild(view)
    if (tagIndex != -1) {
      tags.removeAt(tagIndex)
      binding.chipGroup.removeView(view)
      inputField.isEnabled = true
      inputField.requestFocus()
    }
  }

  /**
   * Returns the trimmed text before the first comma, or null when there is no comma or nothing
   * precedes it: "kotlin, " yields "kotlin", while ",abc" yields null and the text stays in the
   * field.
   */
  private fun extractTag(text: String?): String? {
    if (text != null && text.contains(",") && text.length > 1) {
      val firstSegment = text.substring(0, text.indexOf(","))
      val cleanedSegment = firstSegment.trim()
      if (cleanedSegment.isNotEmpty()) {
        return cleanedSegment
      }
    }
    return null
  }

  private inner class TagTextWatcher: TextWatcher {
    override fun afterTextChanged(s: Editable?) {
      val editText = findViewById<EditText>(ResourceIds.searchInput)
      val text = extractTag(s?.toString())
      if (text != null) {
        addTag(text)
        // The listener is detached while clearing the field so that setText doesn't re-enter this
        // watcher on the emptied text.
        editText.removeTextChangedListener(this)
        editText.setText("")
        editText.addTextChangedListener(this)
      }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

  }

  /**
   * Duplicates are accepted as separate chips; a call at the limit adds nothing and only disables
   * the field.
   */
  fun addTag(tagText: String) {
    if (tags.size < maxTags) {
      tags.add(tagText)

      val chip = LayoutInflater
        .from(context)
        .inflate(LayoutIds.tagChip, binding.chipGroup, false) as Chip
      chip.text = tagText
      chip.setOnClickListener { removeTag(it) }
      binding.chipGroup.addView(chip)

      if (tags.size >= maxTags) inputField.isEnabled = false
    } else {
      inputField.isEnabled = false
    }
  }

  init {
    val styledAttributes = context.theme.obtainStyledAttributes(attrs, StyleableIds.TagInputView, 0, 0)
    try {
      // Defaults to 3 tags when the attribute is absent.
      maxTags = styledAttributes.getInteger(StyleableIds.TagInputView_maxTags, 3)
      binding.filterBar.title.text = styledAttributes.getString(StyleableIds.TagInputView_title)
      val s = styledAttributes.getString(StyleableIds.TagInputView_subtitle)
      binding.filterBar.subtitle.text = s
      if (s.isNullOrEmpty()) binding.filterBar.subtitle.visibility = View.GONE
      inputField.hint = styledAttributes.getString(StyleableIds.TagInputView_hint)
    } finally {
      styledAttributes.recycle()
    }

    inputField.addTextChangedListener(inputWatcher)
  }
}
