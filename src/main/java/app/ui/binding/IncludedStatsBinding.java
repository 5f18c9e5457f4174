package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for included_stats, a LinearLayout root that the chart screens include as a whole.
 */
public final class IncludedStatsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private IncludedStatsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedStatsBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IncludedStatsBinding((LinearLayout) rootView);
    }
}
