/*
 * Shows a list of chats as RecyclerView rows, each with a caption, an avatar picked from the other
 * participants and a preview of the last message with its date. onCreateViewHolder inflates one
 * binding per row, and onBindViewHolder passes the position to the holder's bind. bind reads both
 * `items` and the current session user each time a row is bound. Tapping a row passes that row's
 * chat to the optional listener.
 */
package app.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chart.DialogHelper
import app.resources2.CardDrawables
import app.resources2.ResourceIds2
import app.ui.binding.ContentViewBinding
import com.obranor.core.managers.SessionManager
import com.obranor.core.models.UserModel
import com.obranor.core.models.chat.ChatModel
import java.util.Date

class ChatListAdapter(private val context: Context, val listener: ChatClickListener?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once per adapter; getUser is called again on every bind rather than cached.
     */
    private val sessionManager = SessionManager(context)
    /**
     * Only the adapter can replace the list, but callers get the mutable ArrayList itself and can
     * change its contents.
     */
    var items = ArrayList<ChatModel>()
        private set

    interface ChatClickListener {
        fun onChatClick(item: ChatModel)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rows whose holder is not a ChatViewHolder are left unbound; onCreateViewHolder creates only
     * ChatViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ChatViewHolder)?.bind(position)
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ContentViewBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChatViewHolder(binding)
    }

    inner class ChatViewHolder(
        private val binding: ContentViewBinding
    ) : RecyclerView.ViewHolder(binding.root) {


        fun bind(position: Int) {
            val user = sessionManager.getUser()
            val item = items[position]
            // Both this and the filter below use the same test, so `participant` is null exactly
            // when `participants` is empty. If there is no user, every participant with a non-null
            // id counts as another person.
            val participant = item.participants.find { it.id != user?.id }
            val participants = item.participants.filter { it.id != user?.id }
            val title = item.title ?: ""
            with(binding) {
                // Reset on every bind because holders are reused; otherwise a recycled row could
                // keep the previous chat's unread marker.
                divider.visibility = View.INVISIBLE
                footerText.setText(title)
                footerText.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
                // No other participants: the avatar follows the current user's gender, and the
                // caption falls back to the user's own name because `participant` is null here.
                if (participants.isEmpty()) {
                    val image = if (user?.gender == UserModel.Gender.FEMALE) {
                        CardDrawables.avatarFemale
                    } else {
                        CardDrawables.avatarMale
                    }
                    this.image.setImageResource(image)
                    captionText.setText(participant?.name ?: user?.name)
                } else if (participants.size == 1) {
                    val other = participants.last()
                    captionText.setText(other.name)
                    val image = if (other.genderType == UserModel.Gender.FEMALE) {
                        CardDrawables.avatarFemale
                    } else {
                        CardDrawables.avatarMale
                    }
                    this.image.setImageResource(image)
                } else {
                    captionText.setText(item.title)
                    footerText.visibility = View.GONE
                    image.setImageResource(CardDrawables.group)
                }
                // Set on each bind so that a recycled holder reports the chat it now shows.
                root.setOnClickListener { onItemClick(item) }
                item.lastMessage?.let {
                    titleText.setText(it.body)
                    val timestamp = it.timestamp
                    subtitleText.setText(
                        DialogHelper.reformatDateTime(
                            timestamp,
                            "MMM d, yyyy"
                        )
                    )
                    // The divider acts as an unread marker: it shows only when the last message is
                    // unread and was not sent by the current user.
                    divider.visibility =
                        if (it.read || it.userId == user?.id) View.INVISIBLE else View.VISIBLE
                } ?: run {
                    // With no last message, a placeholder text and today's date are shown.
                    titleText.text = context.getString(ResourceIds2.beStartTheNewest)
                    subtitleText.setText(
                        DialogHelper.formatDate(
                            Date(),
                            "MMM d, yyyy"
                        )
                    )
                }
            }

        }

        private fun onItemClick(item: ChatModel) {
            listener?.onChatClick(item)
        }
    }
}
