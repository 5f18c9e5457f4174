/*
 * Binds a layout with a ConstraintLayout root and four required children, found by the ids
 * firstCell through fourthCell in order. The class offers only bind, so the caller provides the
 * view tree, and the first absent id ends bind with an exception naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
@SuppressWarnings({"unused", "MemberName"})
public final class SummaryBinding implements ViewBinding {
    private final ConstraintLayout root;

    // Filled from the view at ResourceIds.firstCell. Because it is typed only as View, any view
    // type at that id is accepted.
    public final View divider;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;

    private SummaryBinding(@NonNull ConstraintLayout root, @NonNull View divider, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree) {
        this.root = root;
        this.divider = divider;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
    }

    // Four lookups run in order, each searching below rootView. If secondCell is absent, the error
    // names secondCell and the later two ids are never searched.
    @NonNull
    public static SummaryBinding bind(@NonNull View rootView) {
        int id = ResourceIds.firstCell;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.secondCell;
        TextView textOne = ViewBindings.findChildViewById(rootView, id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.thirdCell;
        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.fourthCell;
        TextView textThree = ViewBindings.findChildViewById(rootView, id);
        if (textThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast only after all four children were found, so a root that is not a
        // ConstraintLayout fails with ClassCastException.
        return new SummaryBinding((ConstraintLayout) rootView, divider, textOne, textTwo, textThree);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
