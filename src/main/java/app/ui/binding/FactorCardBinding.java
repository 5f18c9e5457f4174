package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for factor_card, a LinearLayout root that the PDF view includes as a whole.
 */
public final class FactorCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FactorCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FactorCardBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FactorCardBinding((LinearLayout) rootView);
    }
}
