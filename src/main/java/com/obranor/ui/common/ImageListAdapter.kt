/*
 * Shows image URLs in a RecyclerView. Each row is inflated from the given layout, gets a
 * placeholder, then loads its URL through loadImage, and a tap hands the image view and its URL to
 * the optional callback.
 */
package com.obranor.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ColorRes
import app.resources2.ResourceIds
import com.obranor.ui.common.loadImage

/**
 * Adapter that displays a list of images.
 */
class ImageListAdapter(
    private val context: Context,
    private val layoutRes: Int,
    private val onImageClick: ((ImageView, String) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly; the adapter does not notify itself, so the caller must call
     * a notify method after changing it.
     */
    val items = ArrayList<String>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            holder.bind(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed only for layout params, with attachToRoot false, because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(layoutRes, parent, false)
        return ImageViewHolder(view, onImageClick)
    }

    /**
     * This is an inner class so bind can read the adapter's current items at bind time.
     */
    inner class ImageViewHolder(itemView: View, private val clickListener: ((ImageView, String) -> Unit)?) : RecyclerView.ViewHolder(itemView) {

        fun bind(position: Int) {
            val imageUrl = items[position]
            // The row layout must contain a view with the item_image id; otherwise findViewById
            // returns null and the next call fails.
            val imageView = itemView.findViewById<ImageView>(ResourceIds.item_image)

            // Set placeholder while loading
            imageView.setImageResource(ColorRes.image_placeholder)

            // Load image from URL
            imageView.loadImage(imageUrl)

            // Click listener
            clickListener?.let {
                // The click captures this bind's URL, so a recycled row reports the item it now
                // shows.
                imageView.setOnClickListener { _ ->
                    clickListener.invoke(imageView, imageUrl)
                }
            }
        }
    }
}
