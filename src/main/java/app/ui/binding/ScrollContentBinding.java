/*
 * Wraps a layout holding a row of buttons, a NestedScrollView and a body TextView, and gives typed
 * references to each. inflate inflates the layout without attaching it, attaches it by hand if
 * asked, and then calls bind. bind looks up the three children in order and throws a
 * NullPointerException naming the first one that is absent. Each view is resolved once and stored
 * in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

@SuppressWarnings("unused")
public final class ScrollContentBinding implements ViewBinding {

    /**
     * Cast from the view handed to bind, so that view must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView bodyText;

    private ScrollContentBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buttonsLayout,
                                 @NonNull NestedScrollView scrollView, @NonNull TextView bodyText) {
        this.rootView = rootView;
        this.buttonsLayout = buttonsLayout;
        this.scrollView = scrollView;
        this.bodyText = bodyText;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.scrollContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ScrollContentBinding.bind(root);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static ScrollContentBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block to the error path; only full success returns
        // from inside it.
        missingId:
        {
            id = ResourceIds.buttonsLayout;
            var buttonsLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayoutView == null) {
                break missingId;
            }

            id = ResourceIds.scrollView;
            // The cast requires the view with this ID to be a NestedScrollView; a view of another
            // type throws ClassCastException, not the NullPointerException below.
            var scrollViewView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollViewView == null) {
                break missingId;
            }

            id = ResourceIds.bodyText;
            // bodyText is searched from rootView, not from scrollView, so it is found wherever it
            // sits under the root.
            var bodyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bodyTextView == null) {
                break missingId;
            }

            return new ScrollContentBinding((ConstraintLayout) rootView, buttonsLayoutView,
                                            scrollViewView, bodyTextView);
        }
        // id holds the ID of the lookup that returned null, since each assignment comes right
        // before its lookup.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
