/*
 * Gives typed access to the five required children of an image card layout, either by inflating
 * the layout or by binding a tree the caller already has. Both inflate overloads end in bind,
 * which checks the ids in order and throws a NullPointerException naming the first absent child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class ImageCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    public final FrameLayout frameTop;

    public final TextView titleText;

    public final FrameLayout frameBottom;

    public final ConstraintLayout contentLayout;

    private ImageCardBinding(ConstraintLayout rootView, ImageView imageView, FrameLayout frameTop,
            TextView titleText, FrameLayout frameBottom, ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.frameTop = frameTop;
        this.titleText = titleText;
        this.frameBottom = frameBottom;
        this.contentLayout = contentLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflater does not turn the root's layout_ attributes into
     * layout params.
     */
    public static ImageCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is given only so the inflater can create matching layout params; attachment is
        // always deferred to addView below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(LayoutIds.imageCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id before the search, so a break leaves the failing id for the message below;
     * the cast to ConstraintLayout comes only at the return.
     */
    public static ImageCardBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.cardImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.frameTop;
            FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }

            id = ResourceIds.cardTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.frameBottom;
            FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) {
                break missingId;
            }

            id = ResourceIds.cardContentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            return new ImageCardBinding((ConstraintLayout) rootView, imageView, frameTop, titleText,
                    frameBottom, contentLayout);
        }
        // Reached only through a break; for example, if the image view and frameTop exist but the
        // title does not, id holds ResourceIds.cardTitleText here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
