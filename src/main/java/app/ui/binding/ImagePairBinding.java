/*
 * Gives typed access to a layout holding two image views on a ConstraintLayout root. Either
 * inflate overload builds the view tree and passes it to bind. bind finds the left image, then the
 * right, and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ImagePairBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ImageView leftImage;
    public final ImageView rightImage;

    public static ImagePairBinding inflate(LayoutInflater inflater) {
        // Passes no container, so nothing is attached and the caller must place the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    public static ImagePairBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.imagePair, container, false);
        if (attachToParent) {
            // Adding the view here, rather than through inflate's own attach flag, keeps the
            // returned view the inflated root instead of the container, which bind needs for its
            // ConstraintLayout cast.
            container.addView(view);
        }
        return bind(view);
    }

    public static ImagePairBinding bind(View view) {
        int id = ResourceIds.leftImage;
        ImageView leftImage;
        ImageView rightImage;
        if ((leftImage = (ImageView)ViewBindings.findChildViewById(view, id)) != null) {
            id = ResourceIds.rightImage;
            if ((rightImage = (ImageView)ViewBindings.findChildViewById(view, id)) != null) {
                return new ImagePairBinding((ConstraintLayout)view, leftImage, rightImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private ImagePairBinding(ConstraintLayout root, ImageView leftImage, ImageView rightImage) {
        this.root = root;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
