/*
 * Binds the content view layout: a ConstraintLayout root holding an image, a RelativeLayout panel,
 * four text views and a divider. inflate builds the tree and hands it to bind, and bind may also
 * be called on a tree created elsewhere. Lookups run in a fixed order, and any null result ends
 * binding through throwMissingViewException. A returned binding therefore always has all seven
 * children set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ContentViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout panel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView footerText;

    /**
     * Typed only as View, so bind does no cast for it and accepts any view class under that ID.
     */
    @NonNull
    public final View divider;

    /**
     * Private so that only bind, after its null checks, can create an instance.
     */
    private ContentViewBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
            @NonNull RelativeLayout panel, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView captionText, @NonNull TextView footerText, @NonNull View divider) {
        this.root = root;
        this.image = image;
        this.panel = panel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Passing parent with attachToRoot false lets the inflater take layout parameters from it
     * without adding the view. The manual addView that follows needs a non-null parent whenever
     * attachToParent is true.
     */
    @NonNull
    public static ContentViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.content_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentViewBinding bind(@NonNull View rootView) {
        // Children are searched under rootView in this order, and the first missing one stops
        // binding before later IDs are tried.
        int id = ResourceIds.content_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.content_panel;
        RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (panel == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.content_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.content_subtitle_text;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.content_caption_text;
        TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            return throwMissingViewException(rootView, id);
        }
        // Unlike the other IDs here, footer_text has no content prefix, and CoordinatorViewBinding
        // searches the same ID. This works because each search is limited to the given root's
        // descendants.
        id = ResourceIds.footer_text;
        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.content_divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            return throwMissingViewException(rootView, id);
        }
        // The root cast happens only here, so a root that is not a ConstraintLayout fails after
        // every child lookup has succeeded.
        return new ContentViewBinding((ConstraintLayout) rootView, image, panel, titleText, subtitleText,
                captionText, footerText, divider);
    }

    /**
     * Throws instead of returning. The binding return type only lets bind write each failure as a
     * return statement, and the message carries the resource name of the missing ID.
     */
    @NonNull
    private static ContentViewBinding throwMissingViewException(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
