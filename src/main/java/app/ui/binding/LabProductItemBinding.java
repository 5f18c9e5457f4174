/*
 * Wraps one inflated product card, a CardView root holding three TextViews, so callers reach each
 * label through a typed field. Both inflate overloads build the tree from the layout and pass it
 * to bind, which finds each child by ID and either returns a binding with every field set or
 * throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
public final class LabProductItemBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView emptyCardName;

    @NonNull
    public final TextView textName;

    @NonNull
    public final TextView textDescription;

    /**
     * Private so every instance comes from bind, after each argument has passed its null check.
     */
    private LabProductItemBinding(@NonNull CardView rootView, @NonNull TextView emptyCardName, @NonNull TextView textName, @NonNull TextView textDescription) {
        this.rootView = rootView;
        this.emptyCardName = emptyCardName;
        this.textName = textName;
        this.textDescription = textDescription;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LabProductItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabProductItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new card rather than parent, which bind needs.
        // addView then attaches it, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.labProductItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabProductItemBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        // A failed lookup leaves this labeled block with id still set to that lookup's ID; only a
        // full set of views reaches the return.
        missingId: {
            id = ResourceIds.emptyCardName;
            TextView emptyCardName = ViewBindings.findChildViewById(rootView, id);
            if (emptyCardName == null) {
                break missingId;
            }
            id = ResourceIds.textName;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }
            id = ResourceIds.textDescription;
            TextView textDescription = ViewBindings.findChildViewById(rootView, id);
            if (textDescription == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a CardView.
            return new LabProductItemBinding((CardView) rootView, emptyCardName, textName, textDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
