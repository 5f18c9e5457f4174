/*
 * Wraps a LinearLayout root holding a RecyclerView and a LinearLayout footer; bind finds both by
 * ID, throws a NullPointerException for the first absent one, and then casts the root.
 */
package app.ui.binding;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Generic recycler-view layout with a footer.
 */
public final class ListBinding implements ViewBinding {
    public final RecyclerView list;

    public final android.widget.LinearLayout footer;

    private final android.widget.LinearLayout root;
    private ListBinding(android.widget.LinearLayout root, RecyclerView list, android.widget.LinearLayout footer) {
        this.root = root;
        this.list = list;
        this.footer = footer;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return root;
    }

    /**
     * view must itself be the LinearLayout root. Both children are searched beneath it, with list
     * checked before footer, so a layout missing both reports list.
     */
    public static ListBinding bind(android.view.View view) {
        int id = ResourceIds.list;
        // The lookup result is cast to RecyclerView on assignment, so a different view class under
        // this ID throws ClassCastException.
        RecyclerView list = ViewBindings.findChildViewById(view, id);
        if (list == null) {
            throw missing(view, id);
        }
        id = ResourceIds.footer;
        android.widget.LinearLayout footer = ViewBindings.findChildViewById(view, id);
        if (footer == null) {
            throw missing(view, id);
        }
        return new ListBinding((android.widget.LinearLayout) view, list, footer);
    }

    /**
     * Builds the message from the resource's full name, so the error shows which of the two IDs
     * was missing.
     */
    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
