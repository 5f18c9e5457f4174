/*
 * Binds a small dialog layout with one button and two text views, all found under a
 * ConstraintLayout root. inflate builds the tree unattached, optionally adds it to the parent and
 * then calls bind, which finds the three views in order and fails on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class DialogActionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * rowLabel holds the Button resolved from the dialogButton id.
     */
    public final Button rowLabel;

    public final TextView rowValue;

    public final TextView rowCaption;

    private DialogActionsBinding(ConstraintLayout rootView, Button rowLabel, TextView rowValue,
            TextView rowCaption) {
        this.rootView = rootView;
        this.rowLabel = rowLabel;
        this.rowValue = rowValue;
        this.rowCaption = rowCaption;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. Inflation itself never attaches, so
     * the root's layout params come from parent while the root stays detached until addView.
     */
    public static DialogActionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.dialogActions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogActionsBinding bind(View rootView) {
        int id;
        missingId: {
        id = ResourceIds.dialogButton;
        Button rowLabel = ViewBindings.findChildViewById(rootView, id);
        if (rowLabel == null) {
            break missingId;
        }
        id = ResourceIds.dialogValue;
        TextView rowValue = ViewBindings.findChildViewById(rootView, id);
        if (rowValue == null) {
            break missingId;
        }
        id = ResourceIds.dialogCaption;
        TextView rowCaption = ViewBindings.findChildViewById(rootView, id);
        if (rowCaption == null) {
            break missingId;
        }
        return new DialogActionsBinding((ConstraintLayout) rootView, rowLabel, rowValue, rowCaption);
        }
        // id holds the lookup that failed. For example, if only the dialogValue view is missing,
        // the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
