/*
 * Binds a small layout with a title text and a subtitle text under a LinearLayout root. bind has
 * no inflate counterpart here and works on a view the caller already has, returning a binding only
 * when both texts are found.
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
 * Binding for empty_state2: a title over a subtitle.
 */
public final class EmptyStateBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private EmptyStateBinding2(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyStateBinding2 bind(@NonNull View rootView) {
        int id;
        // id holds the lookup that failed. If title is missing, subtitle is never searched and the
        // message names the title resource.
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

            // The cast throws ClassCastException for a root of any other type.
            return new EmptyStateBinding2((LinearLayout) rootView, title, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
