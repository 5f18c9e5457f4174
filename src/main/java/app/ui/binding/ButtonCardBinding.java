/*
 * Wraps the button card layout so callers reach its nine child views through typed final fields
 * instead of repeated lookups. Creation runs from inflate to bind: inflate builds the view tree
 * without attaching it, optionally adds it to the parent, and hands the root to bind. bind
 * resolves each child by id and builds an instance only if every child is present. The private
 * constructor just stores what bind found, and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class ButtonCardBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the given root to LinearLayout only in
     * its return statement, so a root of another type fails with ClassCastException after all
     * lookups succeed.
     */
    private final LinearLayout rootView;

    public final LinearLayout row3;

    public final LinearLayout row2;

    public final TextView captionText;

    public final CardView card;

    public final LinearLayout row1;

    public final ImageView leftIcon;

    public final TextView labelText;

    public final Button actionButton;

    public final ImageView rightIcon;

    private ButtonCardBinding(LinearLayout rootView, Button actionButton, CardView card,
            ImageView leftIcon, ImageView rightIcon, TextView labelText, TextView captionText,
            LinearLayout row1, LinearLayout row2, LinearLayout row3) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.card = card;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.labelText = labelText;
        this.captionText = captionText;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached, and the root's layout attributes get no layout params
     * generated from a parent.
     */
    public static ButtonCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation passes attachToRoot false, so the returned View is the layout root itself
        // rather than the parent, and attaching is done separately below. When attachToParent is
        // true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(LayoutIds.buttonCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child under rootView in a fixed order, and the first one missing ends
     * the labeled block early. For example, if the card view were absent, actionButton would be
     * found, id would then hold ResourceIds.card, that lookup would return null, and the exception
     * would name the card's resource.
     */
    public static ButtonCardBinding bind(View rootView) {
        int id;
        // Every break leaves the block with id still set to the lookup that failed, which is why
        // id is assigned before each search instead of being passed inline.
        missingId: {
        id = ResourceIds.actionButton;
        // Each typed lookup casts the found view to the variable's type, so a view of the wrong
        // class under a known id throws ClassCastException instead of the missing-view exception.
        Button actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            break missingId;
        }
        id = ResourceIds.card;
        CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            break missingId;
        }
        id = ResourceIds.leftIcon;
        ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
        if (leftIcon == null) {
            break missingId;
        }
        id = ResourceIds.rightIcon;
        ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
        if (rightIcon == null) {
            break missingId;
        }
        id = ResourceIds.labelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) {
            break missingId;
        }
        id = ResourceIds.captionText;
        TextView captionText = ViewBindings.findChildViewById(rootView, id);
        if (captionText == null) {
            break missingId;
        }
        id = ResourceIds.firstRow;
        LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
        if (row1 == null) {
            break missingId;
        }
        id = ResourceIds.secondRow;
        LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
        if (row2 == null) {
            break missingId;
        }
        id = ResourceIds.thirdRow;
        LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
        if (row3 == null) {
            break missingId;
        }
        return new ButtonCardBinding((LinearLayout) rootView, actionButton, card, leftIcon, rightIcon, labelText, captionText, row1, row2, row3);
        }
        // Reached only through a break. getResourceName turns the failing id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
