package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for stat, a LinearLayout root that the tabbed pager includes as a whole.
 */
public final class StatBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private StatBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new StatBinding((LinearLayout) rootView);
    }
}
