/*
 * Binds a row layout with a LinearLayout root, an icon, a title and a RelativeLayout content area.
 * bind checks the three IDs in order and throws naming the first one missing. inflate creates
 * LayoutIds.itemRow, optionally attaches it, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class ItemRowBinding3 implements ViewBinding {
    /**
     * bind casts the given view to LinearLayout, so the row's root must be one.
     */
    private final LinearLayout root;

    public final ImageView icon;

    public final TextView title;

    public final RelativeLayout content;

    private ItemRowBinding3(LinearLayout root, ImageView icon, TextView title, RelativeLayout content) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * findChildViewById searches below rootView, so the root itself never matches one of these
     * IDs.
     */
    public static ItemRowBinding3 bind(View rootView) {
        int id = ResourceIds.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ResourceIds.content;
                RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
                if (content != null) {
                    return new ItemRowBinding3((LinearLayout) rootView, icon, title, content);
                }
            }
        }
        // id still holds the last ID tried, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemRowBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // attachToRoot false returns the row's own root; attaching happens afterwards and needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.itemRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
