package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for value_row, a LinearLayout root that the chart panel includes twice as a whole.
 */
public final class ValueRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ValueRowBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ValueRowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ValueRowBinding((LinearLayout) rootView);
    }
}
