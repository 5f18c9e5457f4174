/*
 * Binds a ConstraintLayout root with one required RelativeLayout child found under
 * ResourceIds.contentLayout. bind checks that child with a single null test and throws a
 * NullPointerException carrying its resource name when it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class RelativeLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final RelativeLayout contentLayout;

    private RelativeLayoutBinding(ConstraintLayout rootLayout,
            RelativeLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    public static RelativeLayoutBinding bind(View view) {
        int id;
        id = ResourceIds.contentLayout;
        RelativeLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
        return new RelativeLayoutBinding((ConstraintLayout) view, contentLayout);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
