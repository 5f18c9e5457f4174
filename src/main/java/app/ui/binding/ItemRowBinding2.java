package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Generic row with a label, a container, a divider and a check mark (shown on the chosen row of
 * a choice list).
 */
public final class ItemRowBinding2 implements ViewBinding {
    public final android.widget.TextView label;

    public final android.widget.RelativeLayout container;

    public final android.view.View divider;

    public final android.widget.ImageView ivCheck;

    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private ItemRowBinding2(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.TextView label, android.widget.RelativeLayout container, android.view.View divider, android.widget.ImageView ivCheck) {
        this.root = root;
        this.ivCheck = ivCheck;
        this.label = label;
        this.container = container;
        this.divider = divider;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Used directly and by FormBinding3 for its two included rows. The view passed in must be a
     * ConstraintLayout holding row_label, row_container, row_divider and row_check. The first absent child
     * raises NullPointerException naming its ID.
     */
    public static ItemRowBinding2 bind(android.view.View view) {
        int id = ResourceIds.row_label;
        android.widget.TextView label = ViewBindings.findChildViewById(view, id);
        if (label == null) {
            throw missing(view, id);
        }
        id = ResourceIds.row_container;
        android.widget.RelativeLayout container = ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw missing(view, id);
        }
        id = ResourceIds.row_divider;
        android.view.View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw missing(view, id);
        }
        id = ResourceIds.row_check;
        android.widget.ImageView ivCheck = ViewBindings.findChildViewById(view, id);
        if (ivCheck == null) {
            throw missing(view, id);
        }
        return new ItemRowBinding2((androidx.constraintlayout.widget.ConstraintLayout) view, label, container, divider, ivCheck);
    }

    /**
     * Inflates detached and attaches by hand so bind receives the row root rather than parent.
     * parent must not be null when attachToParent is true.
     */
    public static ItemRowBinding2 inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
            boolean attachToParent) {
        android.view.View root = inflater.inflate(LayoutIds.item_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
