// Stand-in for ChatKit's MessagesList (com.stfalcon.chatkit, not served): a list that shows the messages it holds.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.stfalcon.chatkit.commons.models.IMessage

/**
 * Holds the messages newest first and draws them newest at the bottom, one row per message: the
 * author and time on the first line, the text below.
 */
class MessagesList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    private val items = mutableListOf<IMessage>()
    private val rows = Rows()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true)
        adapter = rows
    }

    /** Adds a new message below the others; with scroll the list moves to it. */
    fun addToStart(message: IMessage, scroll: Boolean) {
        items.add(0, message)
        rows.notifyItemInserted(0)
        if (scroll) scrollToPosition(0)
    }

    /** Adds older messages above the others; reverse when the given list is oldest first. */
    fun addToEnd(messages: List<IMessage>, reverse: Boolean) {
        val start = items.size
        items.addAll(if (reverse) messages.reversed() else messages)
        rows.notifyItemRangeInserted(start, messages.size)
    }

    private class Row(val text: TextView) : ViewHolder(text)

    private inner class Rows : Adapter<Row>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val text = TextView(parent.context)
            val pad = (8 * parent.resources.displayMetrics.density).toInt()
            text.setPadding(pad, pad, pad, pad)
            text.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return Row(text)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            val message = items[position]
            val time = DateFormat.getTimeFormat(holder.text.context).format(message.createdAt)
            holder.text.text = "${message.user.name}, $time\n${message.text}"
        }

        override fun getItemCount(): Int = items.size
    }
}
