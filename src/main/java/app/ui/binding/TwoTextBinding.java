/*
 * Wraps a layout whose root is a LinearLayout holding two TextViews, title and subtitle. inflate
 * inflates it and calls bind, which finds both text views under the root and throws a
 * NullPointerException naming the first one missing.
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

@SuppressWarnings("unused")
public final class TwoTextBinding implements ViewBinding {

    /**
     * Typed LinearLayout because bind casts the passed root to it; any other root type throws
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private TwoTextBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, as addView is called on it; the
     * inflate call itself never attaches.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.twoText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return TwoTextBinding.bind(root);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static TwoTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // title is looked up first, so if both views are missing the error names title.
            id = ResourceIds.title;
            var titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ResourceIds.subtitle;
            var subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a root of the wrong type
            // that also lacks a child reports the missing child first.
            return new TwoTextBinding((LinearLayout) rootView, titleView, subtitleView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
