/*
 * Binds a color picker layout under a ConstraintLayout root: a TabLayout, two LinearLayout
 * containers named leftColors and rightColors, and two plain View children held as leftSlider and
 * rightSlider. Either inflate overload builds the tree from the layout resource and passes its
 * root to bind. bind finds the five children in order and throws a NullPointerException naming the
 * first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.google.android.material.tabs.TabLayout;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class ColorPickerBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TabLayout tabLayout;

    public final LinearLayout leftColors;

    public final LinearLayout rightColors;

    /**
     * Typed only as View, so any view class under this id is accepted and callers get no narrower
     * type.
     */
    public final View leftSlider;

    public final View rightSlider;

    private ColorPickerBinding(ConstraintLayout root, TabLayout tabLayout, LinearLayout leftColors, LinearLayout rightColors, View leftSlider, View rightSlider) {
        this.root = root;
        this.tabLayout = tabLayout;
        this.leftColors = leftColors;
        this.rightColors = rightColors;
        this.leftSlider = leftSlider;
        this.rightSlider = rightSlider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ColorPickerBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflated root takes no layout parameters from a container, and
        // the caller adds it wherever it is used.
        return inflate(inflater, null, false);
    }

    public static ColorPickerBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView after inflation, so inflate returns the layout's own root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.colorPicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every bound view must be present inside rootView, which must be a ConstraintLayout.
     */
    public static ColorPickerBinding bind(View rootView) {
        int id;
        // Each step stores the id before its lookup. So when only rightColors is missing, the
        // third step breaks with id equal to ResourceIds.rightColors and the message names it.
        missingId: {
            id = ResourceIds.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = ResourceIds.leftColors;
            LinearLayout leftColors = ViewBindings.findChildViewById(rootView, id);
            if (leftColors == null) {
                break missingId;
            }
            id = ResourceIds.rightColors;
            LinearLayout rightColors = ViewBindings.findChildViewById(rootView, id);
            if (rightColors == null) {
                break missingId;
            }
            id = ResourceIds.leftSlider;
            View leftSlider = ViewBindings.findChildViewById(rootView, id);
            if (leftSlider == null) {
                break missingId;
            }
            id = ResourceIds.rightSlider;
            View rightSlider = ViewBindings.findChildViewById(rootView, id);
            if (rightSlider == null) {
                break missingId;
            }
            return new ColorPickerBinding((ConstraintLayout) rootView, tabLayout, leftColors, rightColors, leftSlider, rightSlider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
