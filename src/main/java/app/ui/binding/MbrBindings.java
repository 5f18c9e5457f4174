package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for mbr, a LinearLayout root that the dashboard includes four times as a whole.
 */
public final class MbrBindings implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private MbrBindings(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MbrBindings bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new MbrBindings((LinearLayout) rootView);
    }
}
