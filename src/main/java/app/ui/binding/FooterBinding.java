/*
 * bind looks up the three text rows and the divider under the given root, in that order, and
 * throws on the first missing id. There is no inflate here, so the root must come from a layout
 * that already contains these children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;

/**
 * Binding for footer: the title, subtitle and description rows above a divider that the input views include.
 */
public final class FooterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView descTv;

    /**
     * Typed as plain View, so any widget carrying this id satisfies the binding.
     */
    @NonNull
    public final View divider;

    private FooterBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView descTv, @NonNull View divider) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.descTv = descTv;
        this.divider = divider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: every failed lookup breaks out with id still set to that view, and the
        // code after the block turns it into the error.
        missingId: {
            id = ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ResourceIds.descTv;
            TextView descTv = ViewBindings.findChildViewById(rootView, id);
            if (descTv == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast only after all four children are found.
            return new FooterBinding((LinearLayout) rootView, title, subtitle, descTv, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
