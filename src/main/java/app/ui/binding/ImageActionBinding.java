/*
 * Binds a layout under a ConstraintLayout root that holds an icon image, a close button, a loading
 * action button, a nested content ConstraintLayout and a title text. inflate builds the layout
 * from LayoutIds.imageAction and passes the new root to bind. bind fetches the five children in a
 * fixed order and throws a NullPointerException naming the first absent id. A returned binding
 * therefore has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.LoadingButton;

public final class ImageActionBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ImageView iconImage;

    public final ImageButton closeButton;

    public final LoadingButton actionButton;

    /**
     * A second ConstraintLayout nested inside the root and separate from it, found under
     * ResourceIds.actionContent; getRoot never returns this one.
     */
    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    private ImageActionBinding(ConstraintLayout rootLayout, ImageView iconImage,
            ImageButton closeButton, LoadingButton actionButton,
            ConstraintLayout contentLayout, TextView titleText) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    /**
     * Lookups stop at the first null. If iconImage and closeButton are found but
     * loadingActionButton is absent, id still equals ResourceIds.loadingActionButton when the
     * exception is built.
     */
    public static ImageActionBinding bind(View view) {
        int id;
        id = ResourceIds.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
            id = ResourceIds.closeButton;
            ImageButton closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton != null) {
                // The ids loadingActionButton, actionContent and actionTitleText do not match the
                // field names, so search for the id names when editing the layout.
                id = ResourceIds.loadingActionButton;
                LoadingButton actionButton = ViewBindings.findChildViewById(view, id);
                if (actionButton != null) {
                    id = ResourceIds.actionContent;
                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                    if (contentLayout != null) {
                        id = ResourceIds.actionTitleText;
                        TextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            return new ImageActionBinding((ConstraintLayout) view, iconImage, closeButton, actionButton, contentLayout, titleText);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, the root is added to parent before bind validates it, so parent
     * must not be null in that case. With false, the caller gets a detached root whose layout
     * params came from parent if parent was given.
     */
    public static ImageActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.imageAction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
