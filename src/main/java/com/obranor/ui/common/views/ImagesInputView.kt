/*
 * List of image URLs shown in a RecyclerView, with an add cell at the end. The add cell is the
 * FOOTER_TAG sentinel, stored in the same urls list that the adapter reads. addImage inserts
 * before the footer and removeUrl deletes; both add or drop the footer so it shows only while more
 * images fit under maxCount. setData rebuilds the list. Adapter clicks reach an inner listener
 * that updates the list before forwarding to the caller's ImageActionListener, and getImages
 * returns a copy without the footer.
 */
package com.obranor.ui.common.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.obranor.ui.common.loadImage
import app.resources2.StyleableRes
import app.ui.binding.FrameItemBinding
import app.ui.binding.RecyclerListBinding4
import com.obranor.ui.common.setVisibleOrGone

class ImagesInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val binding: RecyclerListBinding4
    private var listener: ImageActionListener? = null
    /**
     * Shared by reference with the adapter, so every mutation must be followed by notifyChanged.
     */
    private val urls = ArrayList<String>()
    private val adapter: ImageAdapter = ImageAdapter(urls)
    /**
     * Counts list entries including the footer slot, so it is one more than the attribute. An
     * attribute of 3 gives 4.
     */
    private var maxCount = Int.MAX_VALUE

    interface ImageActionListener {
        fun onRemoveClick(position: Int, url: String)
        fun onAddClick()
    }

    init {
        // The inner listener removes the URL locally first, so the caller's onRemoveClick sees the
        // list already updated.
        adapter.setOnItemClickListener(object : ImageActionListener {
            override fun onRemoveClick(position: Int, url: String) {
                removeUrl(url)
                listener?.onRemoveClick(position, url)
            }

            override fun onAddClick() {
                listener?.onAddClick()
            }
        })
        binding = RecyclerListBinding4.inflate(LayoutInflater.from(context), this, true)
        context.theme.obtainStyledAttributes(attrs, StyleableRes.ImagesInputView, 0, 0).apply {
            try {
                binding.footerSection.title.text = getText(StyleableRes.ImagesInputView_title)
                binding.footerSection.descTv.text = getText(StyleableRes.ImagesInputView_description)
                // The default Int.MAX_VALUE − 1 plus 1 gives Int.MAX_VALUE, so a missing attribute
                // means no limit without overflowing.
                maxCount = getInt(StyleableRes.ImagesInputView_maxCount, Int.MAX_VALUE - 1) + 1
            } finally {
                recycle()
            }
        }

        if (!isInEditMode) {
            binding.itemList.adapter = adapter
            addFooter()
            notifyChanged()
        }
    }

    private fun addFooter() {

        val index = urls.size
        urls.add(index, FOOTER_TAG)

    }

    private fun removeUrl(url: String) {
        urls.remove(url)
        // Example with maxCount 4: three images and no footer, then removing one leaves 2 < 4, so
        // the footer returns. Only the first entry equal to url is removed, so with duplicates it
        // may not be the tapped row.
        if (urls.size < maxCount && !urls.contains(FOOTER_TAG)) {
            addFooter()
        }
        notifyChanged()
    }

    private fun notifyChanged() {
        adapter.notifyDataSetChanged()
    }

    private fun removeFooter() {
        urls.remove(FOOTER_TAG)
    }

    /**
     * A copy of the list without the footer; the live list keeps it, as the adapter shows it.
     */
    private fun getUrls(): ArrayList<String> {
        val images = ArrayList(urls)
        if (images.contains(FOOTER_TAG))
            images.remove(FOOTER_TAG)
        return images

    }

    fun addImage(uri: Uri?) {
        if (uri == null)
            return

        // Inserts at size − 1, which is just before the footer while the footer is the last entry.
        urls.add(urls.size - 1, uri.toString())
        // Example with maxCount 4: two images plus footer is 3 entries. Adding a third makes 4 ≥
        // 4, so the footer is dropped.
        if (urls.size >= maxCount)
            removeFooter()
        notifyChanged()
    }

    fun getImages(): ArrayList<String> {
        return getUrls()
    }

    fun setActionListener(listener: ImageActionListener) {
        this.listener = listener
    }

    fun setData(newUrls: List<String>) {
        urls.clear()
        urls.addAll(newUrls)
        // newUrls is copied in; the footer is appended only while newUrls and the footer's own
        // slot stay below maxCount, as in addImage.
        if (newUrls.size + 1 >= maxCount) {
            removeFooter()
        } else {
            addFooter()
        }
        notifyChanged()
    }

    private class ImageAdapter(private val urls: List<String>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var listener: ImageActionListener? = null

        fun setOnItemClickListener(listener: ImageActionListener) {
            this.listener = listener
        }

        override fun getItemCount(): Int {
            return urls.size
        }

        override fun getItemViewType(position: Int): Int {
            // The footer is recognised by string equality, so a URL equal to FOOTER_TAG would also
            // render as the add cell.
            return if (urls[position] == FOOTER_TAG) FOOTER_TYPE else IMAGE_TYPE
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
        ) {
            when (getItemViewType(position)) {
                IMAGE_TYPE -> {
                    (holder as ImageViewHolder).bind(urls[position], position)
                }

                FOOTER_TYPE -> {
                    (holder as AddViewHolder).bind()
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val b = FrameItemBinding.inflate(layoutInflater)
            return if (viewType == FOOTER_TYPE) {
                // Both holder types share one layout. RecyclerView pools holders by view type, so
                // add cells never receive the visibility changes made by ImageViewHolder.
                AddViewHolder(b)
            } else {
                ImageViewHolder(b)
            }
        }

        private inner class AddViewHolder(val binding: FrameItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            fun bind() {
                binding.firstImage.setOnClickListener {
                    listener?.onAddClick()
                }

            }

        }

        private inner class ImageViewHolder(val binding: FrameItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
            private fun updateControls() {
                binding.thirdImage.setVisibleOrGone(true)
                binding.firstImage.setVisibleOrGone(false)
                binding.root.background = null
            }

            fun bind(uri: String, position: Int) {
                updateControls()
                binding.secondImage.loadImage(uri)
                // Rows are numbered from 1 for display.
                binding.label.text = (position + 1).toString()
                binding.thirdImage.setOnClickListener {
                    // The captured bind-time position stays current because each list change calls
                    // notifyDataSetChanged, which rebinds every row.
                    listener?.onRemoveClick(position, uri)
                }

            }
        }

        companion object {
            private const val FOOTER_TYPE = 1
            private const val IMAGE_TYPE = 2
        }
    }

    companion object {
        private const val FOOTER_TAG = "Footer"
    }
}
