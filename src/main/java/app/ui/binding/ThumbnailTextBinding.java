/*
 * Wraps a thumbnail row rooted in a ConstraintLayout with an image and two text views; bind looks
 * them up by id and either builds the binding or throws naming the first missing resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ThumbnailTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView imageView;

    /**
     * Filled from ResourceIds.thumbnailSubtitle, while labelText comes from
     * ResourceIds.thumbnailTitle.
     */
    public final TextView valueText;

    public final TextView labelText;

    /**
     * Takes labelText before valueText, the reverse of the field declarations; both are TextViews,
     * so swapping them in bind would compile and cross-wire the fields.
     */
    private ThumbnailTextBinding(
        final ConstraintLayout rootView,
        final ImageView imageView,
        final TextView labelText,
        final TextView valueText
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    public static ThumbnailTextBinding bind(final View rootView) {
        // Each lookup records its id first, so a missing view is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.thumbnailImage;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = ResourceIds.thumbnailTitle;
                TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (labelText != null) {
                    id = ResourceIds.thumbnailSubtitle;
                    TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        // The root is cast last, after both texts are found.
                        return new ThumbnailTextBinding((ConstraintLayout) rootView, imageView, labelText, valueText);
                    }
                }
            }
        }
        // Example: if the image is found but thumbnailTitle is not, id equals
        // ResourceIds.thumbnailTitle here and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
