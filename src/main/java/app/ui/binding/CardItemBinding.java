/*
 * Wraps an inflated card layout. bind looks up the icon, title and content children by ID in that
 * order and stops at the first one that is absent. It then passes the found views and the root,
 * cast to CardView, to the private constructor. The instance only holds these references, and
 * getRoot returns the same CardView that was passed to bind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Card layout with an icon, a title and a content area.
 */
public final class CardItemBinding implements ViewBinding {
    public final android.widget.ImageView icon;

    public final android.widget.TextView title;

    public final android.widget.RelativeLayout content;

    private final androidx.cardview.widget.CardView root;
    private CardItemBinding(androidx.cardview.widget.CardView root, android.widget.ImageView icon, android.widget.TextView title, android.widget.RelativeLayout content) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    @Override
    public androidx.cardview.widget.CardView getRoot() {
        return root;
    }

    /**
     * view must itself be the CardView root, since the lookups search beneath it. The cast comes
     * after all three lookups, so a missing child is reported before a wrong root type raises
     * ClassCastException.
     */
    public static CardItemBinding bind(android.view.View view) {
        int id = ResourceIds.card_icon;
        android.widget.ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw missing(view, id);
        }
        id = ResourceIds.card_title;
        android.widget.TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw missing(view, id);
        }
        id = ResourceIds.card_content;
        android.widget.RelativeLayout content = ViewBindings.findChildViewById(view, id);
        if (content == null) {
            throw missing(view, id);
        }
        return new CardItemBinding((androidx.cardview.widget.CardView) view, icon, title, content);
    }

    /**
     * Builds the exception but does not throw it, so each caller's throw statement ends bind.
     * getResourceName turns the int ID into its package:type/entry name, so the message names the
     * absent view instead of a bare number.
     */
    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
