/*
 * Gives typed access to a small layout of one ImageView and one TextView under a ConstraintLayout
 * root. inflate creates the layout, optionally adds it to parent, and hands the root to bind,
 * which looks both children up and throws naming whichever id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class IconLabelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView icon;

    public final TextView label;

    private IconLabelBinding(
            ConstraintLayout rootView,
            ImageView icon,
            TextView label
    ) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated unattached so the call returns its own root; addView then attaches
     * it, which needs a non-null parent.
     */
    public static IconLabelBinding inflate(LayoutInflater inflater, ViewGroup parent,  boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.icon_label, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconLabelBinding bind(View view) {
        int id;
        // label_icon is checked first, so a layout missing both children reports label_icon.
        id = ResourceIds.label_icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {
            id = ResourceIds.label;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label != null) {
                return new IconLabelBinding((ConstraintLayout) view, icon, label);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
