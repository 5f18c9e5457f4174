/*
 * Binds a ConstraintLayout root whose only required child is an included section, and wraps that
 * section in its own ExpandableTextBinding. inflate builds the tree from LayoutIds.s0 and passes
 * it to bind. bind finds the single child id, hands the child to ExpandableTextBinding.bind, and
 * throws a NullPointerException naming the id if the child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class ChartContainerBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ExpandableTextBinding headerSection;

    private ChartContainerBinding(ConstraintLayout rootLayout, ExpandableTextBinding headerSection) {
        this.rootLayout = rootLayout;
        this.headerSection = headerSection;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static ChartContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.s0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChartContainerBinding bind(View rootView) {
        // A view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            id = ResourceIds.fk;
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            // The nested bind receives the found child, not rootView. An exception it throws is
            // not caught here and reaches the caller of this bind.
            ExpandableTextBinding headerSectionBinding = ExpandableTextBinding.bind(headerSection);

            // The root is cast only after the nested bind has returned.
            return new ChartContainerBinding((ConstraintLayout) rootView, headerSectionBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
