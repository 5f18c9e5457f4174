/*
 * Inflates or binds a LinearLayout row that holds two TextViews, tvName and tvDescription. Both
 * inflate overloads end in bind. bind looks the two IDs up in order and throws a
 * NullPointerException for the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
public final class TestLabItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDescription;

    private TestLabItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvDescription) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TestLabItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's XML layout params are not
        // applied against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestLabItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed on to the inflater. Passing parent with false still lets
        // the inflater build layout params for it, and the view is added by hand below.
        View root = inflater.inflate(LayoutIds.testLabItem, parent, false);
        // A true flag requires a non-null parent, or addView throws NullPointerException. The view
        // is attached before bind runs, so a bind failure leaves it already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestLabItemBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        missingId: {
            id = ResourceIds.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = ResourceIds.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            return new TestLabItemBinding((LinearLayout) rootView, tvName, tvDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
