/*
 * Holds the inflated LinearLayout root and returns that same view from getRoot. bind builds the
 * binding through the private constructor and looks up no child views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for list_footer, a LinearLayout root that callers use as a whole.
 */
@SuppressWarnings("unused")
public final class ListFooterBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ListFooterBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListFooterBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, so a null root is caught here and reported by name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ListFooterBinding((LinearLayout) rootView);
    }
}
