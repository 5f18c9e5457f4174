/*
 * Holds direct references to the chat layout's ConstraintLayout root and its four required child
 * views, so callers skip repeated id lookups. inflate builds the view tree from LayoutIds.chat and
 * passes it to bind, which resolves each child by id and stops at the first one that is absent.
 * All fields are final and set once through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
@SuppressWarnings({"unused", "MemberName"})
public final class ChatBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final MessageInput input;
    public final MessagesList messages;
    public final ProgressBar progressOne;
    public final ProgressBar progressTwo;

    private ChatBinding(@NonNull ConstraintLayout root, @NonNull MessageInput input, @NonNull MessagesList messages, @NonNull ProgressBar progressOne, @NonNull ProgressBar progressTwo) {
        this.root = root;
        this.input = input;
        this.messages = messages;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
    }

    // Searches in a fixed order: messageInput, messagesList, loadingProgress, then bottomProgress.
    // If messageInput is found but messagesList is absent, the exception names messagesList and
    // neither progress bar is searched. The root is cast to ConstraintLayout only after all four
    // are found, so a root of another type fails with ClassCastException rather than a
    // missing-view message.
    @NonNull
    public static ChatBinding bind(@NonNull View rootView) {
        int id = ResourceIds.messageInput;
        MessageInput input = ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.messagesList;
        MessagesList messages = ViewBindings.findChildViewById(rootView, id);
        if (messages == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.loadingProgress;
        ProgressBar progressOne = ViewBindings.findChildViewById(rootView, id);
        if (progressOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.bottomProgress;
        ProgressBar progressTwo = ViewBindings.findChildViewById(rootView, id);
        if (progressTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ChatBinding((ConstraintLayout) rootView, input, messages, progressOne, progressTwo);
    }

    @NonNull
    public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the parent's layout params are applied without
        // adding the view. It is added below only on request, and then parent must be non-null.
        View rootView = inflater.inflate(LayoutIds.chat, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
