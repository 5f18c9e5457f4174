/*
 * inflate builds the inbox layout and bind resolves five required children beneath its
 * ConstraintLayout root, in the same order as the fields. The swipe-to-refresh layout and the chat
 * list are each found independently by id, so the binding does not check how they nest. The custom
 * LoadingView is one of the required children, so the layout must hold a view of that class under
 * its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.util.LoadingView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for inbox, a ConstraintLayout root with txtNewMessages (TextView), btnNewChat (ImageView), swipeRefresh (SwipeRefreshLayout), recyclerChats (RecyclerView), loadingView (LoadingView). All are required.
 */
@SuppressWarnings("unused")
public final class InboxBinding implements ViewBinding {

    /**
     * The root handed to bind; getRoot returns it after the cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtNewMessages;

    @NonNull
    public final ImageView btnNewChat;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerChats;

    @NonNull
    public final LoadingView loadingView;

    private InboxBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtNewMessages, @NonNull ImageView btnNewChat, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerChats, @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.txtNewMessages = txtNewMessages;
        this.btnNewChat = btnNewChat;
        this.swipeRefresh = swipeRefresh;
        this.recyclerChats = recyclerChats;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Inflates detached so parent's layout params apply, then adds the view by hand only when
        // asked. A null parent with attachToParent true throws NullPointerException.
        View root = inflater.inflate(LayoutIds.inbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return InboxBinding.bind(root);
    }

    /**
     * Sets id before each lookup, so when a lookup returns null, id names that missing view for
     * the error raised after the block.
     */
    @NonNull
    public static InboxBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.txtNewMessages;
            // The explicit cast lets var infer TextView; a view with this id but another class
            // throws ClassCastException here, before any later lookup runs.
            var txtNewMessagesView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtNewMessagesView == null) {
                break missingId;
            }

            id = ResourceIds.btnNewChat;
            var btnNewChatView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnNewChatView == null) {
                break missingId;
            }

            id = ResourceIds.swipeRefresh;
            // Found as a child by id rather than taken from the root, so the root itself stays a
            // ConstraintLayout.
            var swipeRefreshView = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshView == null) {
                break missingId;
            }

            id = ResourceIds.recyclerChats;
            var recyclerChatsView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerChatsView == null) {
                break missingId;
            }

            id = ResourceIds.loadingView;
            // Last lookup: if it is missing, id still holds ResourceIds.loadingView and the
            // message names that id.
            var loadingViewView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
            if (loadingViewView == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a ConstraintLayout.
            return new InboxBinding((ConstraintLayout) rootView, txtNewMessagesView, btnNewChatView, swipeRefreshView, recyclerChatsView, loadingViewView);
        }
        // Reached only by a break, when id names the view that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        // Uses the resource name rather than the integer, so the message shows the id in
        // package:type/entry form instead of a number.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
