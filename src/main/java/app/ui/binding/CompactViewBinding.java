/*
 * Wraps an existing view tree whose root is a ConstraintLayout and exposes its image and two text
 * views as typed fields. There is no inflate method, so callers must already hold the tree and
 * pass it to bind. bind looks up the three IDs in order and stops at the first missing one with a
 * NullPointerException built by throwMissingViewException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CompactViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Reachable only through bind, which passes views it has already checked for null.
     */
    private CompactViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.root = root;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CompactViewBinding bind(@NonNull View rootView) {
        int id = ResourceIds.compact_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.compact_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.compact_subtitle_text;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            return throwMissingViewException(rootView, id);
        }
        // The root is cast only after the children are found. A root that is not a
        // ConstraintLayout therefore fails with ClassCastException only once all three lookups
        // have passed.
        return new CompactViewBinding((ConstraintLayout) rootView, image, titleText, subtitleText);
    }

    /**
     * Never returns normally. The binding return type only lets bind write each failure as a
     * return.
     */
    @NonNull
    private static CompactViewBinding throwMissingViewException(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
