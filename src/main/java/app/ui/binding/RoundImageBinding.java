/*
 * Binds a FrameLayout whose one required child is an ImageView. inflate creates it from its layout
 * and calls bind. bind finds the image by id and returns the binding, or throws a
 * NullPointerException naming that id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for round_image: the image RoundImage shows.
 */
public final class RoundImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView roundImage;

    private RoundImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView roundImage) {
        this.rootView = rootView;
        this.roundImage = roundImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundImageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoundImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view; a non-null parent only lends layout params. The
        // addView below then needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.roundImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundImageBinding bind(@NonNull View rootView) {
        int id;
        // If the lookup returns null, the break skips the return and lands on the throw, with id
        // holding the image's id.
        missingId: {
            id = ResourceIds.roundImage;
            ImageView roundImage = ViewBindings.findChildViewById(rootView, id);
            if (roundImage == null) {
                break missingId;
            }

            // A root that is not a FrameLayout fails this cast with ClassCastException after the
            // image was found.
            return new RoundImageBinding((FrameLayout) rootView, roundImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
