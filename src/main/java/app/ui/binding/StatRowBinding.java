/*
 * Wraps a LinearLayout root without any child lookups. bind only checks for null and casts, so a
 * root of any other class throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for stat_row, a LinearLayout root that the chart panel includes as a whole.
 */
public final class StatRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private StatRowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatRowBinding bind(@NonNull View rootView) {
        // Without this check a null root would be stored silently, because casting null never
        // fails.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new StatRowBinding((LinearLayout) rootView);
    }
}
