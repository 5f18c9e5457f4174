/*
 * Binds a ConstraintLayout with one TextView found by the ID label, and throws a
 * NullPointerException naming that ID if it is missing; inflate creates LayoutIds.singleText and
 * binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class SingleTextBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView label;

    private SingleTextBinding(ConstraintLayout root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SingleTextBinding bind(View rootView) {
        int id = ResourceIds.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        // With one lookup the check is a single early throw instead of nested ifs.
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the given root isn't a ConstraintLayout.
        return new SingleTextBinding((ConstraintLayout) rootView, label);
    }

    /**
     * Inflates without a parent, so no parent layout params are applied and nothing is attached.
     */
    public static SingleTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SingleTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since it receives addView.
        View root = inflater.inflate(LayoutIds.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
