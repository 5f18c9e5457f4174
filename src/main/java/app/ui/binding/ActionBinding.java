package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for action, a LinearLayout root that callers use as a whole.
 */
@SuppressWarnings("unused")
public final class ActionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    private ActionBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the bound root is not a LinearLayout.
        return new ActionBinding((LinearLayout) rootView);
    }
}
