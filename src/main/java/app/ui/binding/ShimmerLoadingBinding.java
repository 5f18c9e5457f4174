/*
 * Wraps a loading screen rooted in a ConstraintLayout: a background image, a ShimmerFrameLayout
 * from the shimmer library and a LinearLayout for the list content. bind finds the three children
 * by id, in that order, and throws naming the first missing one. The inflate overloads create the
 * layout from LayoutIds.shimmerLoading and bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ShimmerLoadingBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView backgroundImage;

    /**
     * Looked up second; the cast requires the view under ResourceIds.shimmerContainer to be a
     * ShimmerFrameLayout.
     */
    public final ShimmerFrameLayout shimmerContainer;

    public final LinearLayout contentList;

    private ShimmerLoadingBinding(
        final ConstraintLayout rootView,
        final ImageView backgroundImage,
        final ShimmerFrameLayout shimmerContainer,
        final LinearLayout contentList
    ) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.shimmerContainer = shimmerContainer;
        this.contentList = contentList;
    }

    public static ShimmerLoadingBinding bind(final View rootView) {
        // Each lookup records its id first, so a missing view is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.backgroundImage;
            ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage != null) {
                id = ResourceIds.shimmerContainer;
                ShimmerFrameLayout shimmerContainer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (shimmerContainer != null) {
                    id = ResourceIds.contentList;
                    LinearLayout contentList = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentList != null) {
                        // Reached only after all three lookups succeed; the root is cast to
                        // ConstraintLayout here, so a wrong root type surfaces only once every
                        // child has been found.
                        return new ShimmerLoadingBinding((ConstraintLayout) rootView, backgroundImage, shimmerContainer,
                            contentList);
                    }
                }
            }
        }
        // Example: if the background image and shimmer container are found but contentList is not,
        // id equals ResourceIds.contentList and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ShimmerLoadingBinding inflate(final LayoutInflater layoutInflater) {
        // Null parent and false: the screen is inflated without layout params from a parent and
        // left unattached.
        return inflate(layoutInflater, null, false);
    }

    public static ShimmerLoadingBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent,
                                                    final boolean attachToParent) {
        View root = layoutInflater.inflate(LayoutIds.shimmerLoading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
