/*
 * Keeps an inflated LinearLayout root for callers that need it only as a whole, reached through
 * getRoot. Construction goes through bind, as the constructor is private.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for cell, a LinearLayout root that callers use as a whole.
 */
@SuppressWarnings("unused")
public final class CellBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private CellBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null root is rejected here, named in the
        // exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CellBinding((LinearLayout) rootView);
    }
}
