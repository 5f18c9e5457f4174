/*
 * Binds a layout whose root is a RelativeLayout rather than a ConstraintLayout and whose single
 * required child is a text view under ResourceIds.messageText. inflate builds LayoutIds.simpleText
 * and passes the root to bind, which throws a NullPointerException naming messageText if the text
 * view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class SimpleTextBinding implements ViewBinding {
    private final RelativeLayout rootLayout;

    public final TextView messageText;

    private SimpleTextBinding(RelativeLayout rootLayout, TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    public static SimpleTextBinding bind(View view) {
        int id;
        id = ResourceIds.messageText;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the root is not a RelativeLayout, so bind only
        // fits layouts whose top element is one.
        return new SimpleTextBinding((RelativeLayout) view, messageText);
    }

    /**
     * parent must be non-null when attachToParent is true, since the root is added to it before
     * bind runs.
     */
    public static SimpleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.simpleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
