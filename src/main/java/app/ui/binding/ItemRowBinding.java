package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Binding for item_row, a LinearLayout root that callers use as a whole.
 */
@SuppressWarnings("unused")
public final class ItemRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /** The band's name and colour bar; null where the included layout has none. */
    public final TextView label;

    public final View bar;

    private ItemRowBinding(@NonNull LinearLayout rootView, TextView label, View bar) {
        this.rootView = rootView;
        this.label = label;
        this.bar = bar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the bound root is not a LinearLayout.
        return new ItemRowBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, ResourceIds.label),
                ViewBindings.findChildViewById(rootView, ResourceIds.bar));
    }
}
