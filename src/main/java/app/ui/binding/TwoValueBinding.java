/*
 * Binds a ConstraintLayout root with two required text views, looked up first under primaryText
 * and then under secondaryText. bind throws a NullPointerException naming whichever of these it
 * fails to find first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class TwoValueBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextView firstText;

    public final TextView secondText;

    private TwoValueBinding(ConstraintLayout rootLayout, TextView firstText,
            TextView secondText) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * If primaryText is found but secondaryText is not, id was last set to
     * ResourceIds.secondaryText, so the message names that child.
     */
    public static TwoValueBinding bind(View view) {
        int id;
        id = ResourceIds.primaryText;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ResourceIds.secondaryText;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                return new TwoValueBinding((ConstraintLayout) view, firstText, secondText);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
