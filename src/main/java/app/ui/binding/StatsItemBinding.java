/*
 * Binds a row layout with a ConstraintLayout root, five TextViews and a divider. The class offers
 * only bind, so the caller supplies an inflated tree. bind searches firstCell through fifthCell,
 * then rowDivider, and throws on the first id that is absent. All fields are final and non-null
 * after bind returns.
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
public final class StatsItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    // Typed only as View, so a view of any type at rowDivider is accepted.
    public final View divider;

    private StatsItemBinding(@NonNull ConstraintLayout root, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull View divider) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.divider = divider;
    }

    // Each lookup searches below rootView in the order shown. If thirdCell is absent, the error
    // names thirdCell, and fourthCell, fifthCell and rowDivider are never searched. The reused id
    // variable makes the message name the failed id.
    @NonNull
    public static StatsItemBinding bind(@NonNull View rootView) {
        int id = ResourceIds.firstCell;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.secondCell;
        TextView secondText = ViewBindings.findChildViewById(rootView, id);
        if (secondText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.thirdCell;
        TextView thirdText = ViewBindings.findChildViewById(rootView, id);
        if (thirdText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.fourthCell;
        TextView fourthText = ViewBindings.findChildViewById(rootView, id);
        if (fourthText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.fifthCell;
        TextView fifthText = ViewBindings.findChildViewById(rootView, id);
        if (fifthText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.rowDivider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast to ConstraintLayout runs only after all six children were found, so a root of
        // another type fails with ClassCastException.
        return new StatsItemBinding((ConstraintLayout) rootView, firstText, secondText, thirdText, fourthText, fifthText, divider);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
