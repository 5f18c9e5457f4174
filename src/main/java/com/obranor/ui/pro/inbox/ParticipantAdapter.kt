/*
 * Shows chat participants in a RecyclerView, in one of two fixed modes chosen at construction:
 * contact rows or selected rows. Every row gets that mode's layout, and a tap reports the item
 * together with the mode to the listener, so a single listener can serve both adapters. addItem
 * and removeItem change the list one row at a time with matching change notices, while setItems
 * replaces it completely.
 */
package com.obranor.ui.pro.inbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.R
import com.obranor.core.models.UserModel
import com.obranor.core.models.chat.ChatParticipantModel

/**
 * viewType is fixed per instance, and listener may be null, in which case taps do nothing.
 */
class ParticipantAdapter(private val viewType: Int, val listener: ItemListener?) :

    RecyclerView.Adapter<ParticipantAdapter.ParticipantViewHolder>() {

    private val items: MutableList<ChatParticipantModel> = mutableListOf<ChatParticipantModel>()

    /**
     * Returns the live mutable list, not a copy.
     */
    fun getItems() = items

    companion object {
        const val ITEM_CONTACT = 1
        const val ITEM_SELECTED = 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParticipantViewHolder {
        // The viewType here always equals the constructor's value, since getItemViewType returns
        // that value for every position.
        val holder = if (viewType == ITEM_CONTACT) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_item_contact_list,
                parent, false)
            ParticipantViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_item_contact_selected, parent, false)
            ParticipantViewHolder(view)
        }

        return holder
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = viewType

    fun addItem(item: ChatParticipantModel) {
        // Duplicates are recognised with equals, so adding a participant that is already present
        // does nothing.
        if (items.contains(item)) return
        val index = items.size
        items.add(item)
        notifyItemInserted(index)
    }

    fun removeItem(item: ChatParticipantModel): Boolean {
        val index = items.indexOf(item)
        // An item that is not in the list changes nothing, but it still reports whether the list
        // is empty.
        if (index < 0) return items.isEmpty()
        items.remove(item)
        notifyItemRemoved(index)
        // True means the list is now empty. For example, removing the only selected participant
        // returns true.
        return items.isEmpty()
    }

    fun setItems(contactList: List<ChatParticipantModel>) {
        items.clear()
        items.addAll(contactList)
        notifyDataSetChanged()
    }

    /**
     * An inner class, so that bind can reach the adapter's viewType and listener.
     */
    inner class ParticipantViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ChatParticipantModel) {
            itemView.findViewById<TextView>(R.id.txt_user_name).text = item.name
            // Any gender other than FEMALE, including null, shows the male avatar.
            val drawable = if (item.genderType == UserModel.Gender.FEMALE) R.drawable.ic_avatar_female else R.drawable.ic_avatar_male
            itemView.findViewById<ImageView>(R.id.img_user_avatar).setImageResource(drawable)

            itemView.setOnClickListener { view ->
                listener?.onParticipantSelected(item, viewType)
            }
        }
    }

    interface ItemListener {
        fun onParticipantSelected(item: ChatParticipantModel, viewType: Int)
    }

}
