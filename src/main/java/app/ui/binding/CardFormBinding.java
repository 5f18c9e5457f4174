/*
 * Wraps a ConstraintLayout-rooted form layout holding a card, an editable field, a switch and
 * several text views, and gives each one a typed public field. inflate creates the tree from the
 * layout id in LayoutIds.r0 and hands the new root to bind. bind looks up ten child ids in a fixed
 * order, casts the root and calls the private constructor. If a child is absent, bind throws a
 * NullPointerException naming the first absent id, so every field of a built instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class CardFormBinding implements ViewBinding {
    /**
     * Private root, returned through getRoot typed as ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final CardView card;

    public final EditText input;

    public final TextView titleText;

    public final TextView subtitleText;

    public final SwitchCompat toggle;

    public final TextView hintText;

    public final TextView summaryText;

    public final TextView unitText;

    public final TextView detailText;

    public final TextView errorText;

    private CardFormBinding(ConstraintLayout rootLayout, CardView card, EditText input,
            TextView titleText, TextView subtitleText, SwitchCompat toggle, TextView hintText,
            TextView summaryText, TextView unitText, TextView detailText, TextView errorText) {
        this.rootLayout = rootLayout;
        this.card = card;
        this.input = input;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toggle = toggle;
        this.hintText = hintText;
        this.summaryText = summaryText;
        this.unitText = unitText;
        this.detailText = detailText;
        this.errorText = errorText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passing parent to inflate lets it supply layout parameters for the new root even though the
     * view is not attached there. When attachToParent is true, parent must be non-null, because
     * addView is called on it directly.
     */
    public static CardFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false because, with true, inflate returns parent instead of
        // the inflated view, and bind needs the inflated view itself.
        View root = inflater.inflate(LayoutIds.r0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // addView has already run by this point, so if bind throws, the new root stays attached to
        // parent.
        return bind(root);
    }

    /**
     * Worked case: if only the ResourceIds.Y9 switch is absent, the card, the input and both title
     * texts resolve first, and the exception message names ResourceIds.Y9.
     */
    public static CardFormBinding bind(View rootView) {
        // The first view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            id = ResourceIds.B0;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.y2;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = ResourceIds.H7;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.J9;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.Y9;
            // Typed SwitchCompat, so the view with this id must be that class or a subclass; any
            // other class fails the implicit cast on assignment.
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = ResourceIds.sa;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds.Pa;
            TextView summaryText = ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }

            id = ResourceIds.gb;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = ResourceIds.Pb;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ResourceIds.hf;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // The cast is deferred until all ten children resolve; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new CardFormBinding((ConstraintLayout) rootView, card, input, titleText,
                    subtitleText, toggle, hintText, summaryText, unitText, detailText, errorText);
        }
        // Never reached after the return inside the block, only after a break out of it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
