/*
 * Wraps a lone root RelativeLayout with no child views to resolve: bind checks the view for null,
 * casts it, and getRoot hands it back.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a layout that consists of a single root RelativeLayout.
 */
public final class EmptyRootBinding implements ViewBinding {
    private final RelativeLayout rootView;

    private EmptyRootBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static EmptyRootBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only guard on the argument. A non-null
        // view that is not a RelativeLayout throws ClassCastException at the cast below.
        if (rootView == null) throw new NullPointerException("rootView");
        return new EmptyRootBinding((RelativeLayout) rootView);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
