/*
 * Binds a ConstraintLayout whose only required child is the TextView under ResourceIds.label; bind
 * checks that child, and inflate builds the view from LayoutIds.label and then binds it.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Generic label layout.
 */
public final class LabelBinding implements ViewBinding {
    public final android.widget.TextView label;

    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private LabelBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Throws a NullPointerException naming the label ID when the child is absent. The root cast to
     * ConstraintLayout happens after that check, so a wrong root type fails second.
     */
    public static LabelBinding bind(android.view.View view) {
        int id = ResourceIds.label;
        android.widget.TextView label = ViewBindings.findChildViewById(view, id);
        if (label == null) {
            throw missing(view, id);
        }
        return new LabelBinding((androidx.constraintlayout.widget.ConstraintLayout) view, label);
    }

    public static LabelBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets parent produce the LayoutParams while the
        // returned view stays the label's root. addView then attaches it when requested, which
        // requires parent to be non-null.
        android.view.View root = inflater.inflate(LayoutIds.label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the exception for bind to throw, with the resource name in place of the numeric ID.
     */
    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
