/*
 * Binds a ConstraintLayout holding an ExpandableTextView and two text views, found by ID in the
 * order expandableText, firstText, secondText. There is no inflate here, so callers pass an
 * already inflated root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.blogc.android.views.ExpandableTextView;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class ExpandableTextBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout, which throws ClassCastException for any
     * other root type.
     */
    private final ConstraintLayout root;

    public final ExpandableTextView expandableText;

    public final TextView firstText;

    public final TextView secondText;

    private ExpandableTextBinding(ConstraintLayout root, ExpandableTextView expandableText, TextView firstText, TextView secondText) {
        this.root = root;
        this.expandableText = expandableText;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * id tracks the ID being checked; if firstText is absent, the exception names
     * ResourceIds.firstText and secondText is never looked up.
     */
    public static ExpandableTextBinding bind(View rootView) {
        int id = ResourceIds.expandableText;
        ExpandableTextView expandableText = ViewBindings.findChildViewById(rootView, id);
        if (expandableText != null) {
            id = ResourceIds.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = ResourceIds.secondText;
                TextView secondText = ViewBindings.findChildViewById(rootView, id);
                if (secondText != null) {
                    return new ExpandableTextBinding((ConstraintLayout) rootView, expandableText, firstText, secondText);
                }
            }
        }
        // Reached only when a lookup returned null, with id naming that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
