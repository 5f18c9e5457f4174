/*
 * Binds an existing row view to its two divider views and its label, checked in that order: left
 * divider, right divider, label. The class has no inflate method, and the root must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DividedRowBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final TextView label;
    public final View leftDivider;
    public final View rightDivider;

    public static DividedRowBinding bind(View view) {
        int id = ResourceIds.leftDivider;
        View leftDivider;
        View rightDivider;
        if ((leftDivider = ViewBindings.findChildViewById(view, id)) != null) {
            id = ResourceIds.rightDivider;
            if ((rightDivider = ViewBindings.findChildViewById(view, id)) != null) {
                TextView label;
                id = ResourceIds.dividedRowLabel;
                if ((label = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                    return new DividedRowBinding((ConstraintLayout)view, leftDivider, rightDivider, label);
                }
            }
        }
        // Reached when any lookup returns null, and id then holds the ID that failed. For example,
        // if both dividers exist but the label does not, id is dividedRowLabel, and
        // getResourceName turns it into the readable name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private DividedRowBinding(ConstraintLayout root, View leftDivider, View rightDivider, TextView label) {
        this.root = root;
        this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
