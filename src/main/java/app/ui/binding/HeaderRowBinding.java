/*
 * Binds a row rooted at a LinearLayout that holds an icon and three text views. bind looks up the
 * icon, title, subtitle and trailing value in that order and throws at the first one that is
 * absent. Otherwise it casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class HeaderRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;

    private HeaderRowBinding(LinearLayout rootView,
                             ImageView iconView,
                             TextView titleText,
                             TextView subtitleText,
                             TextView valueText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @NonNull
    public static HeaderRowBinding bind(@NonNull View rootView) {
        int id;
        // Shares the iconView ID name with CardRowBinding; the lookup is limited to this row's
        // root, so the two never mix.
        id = ResourceIds.iconView; ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) throw missing(rootView, id);
        id = ResourceIds.rowTitleText; TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) throw missing(rootView, id);
        id = ResourceIds.rowSubtitleText; TextView sub = ViewBindings.findChildViewById(rootView, id);
        if (sub == null) throw missing(rootView, id);
        // The public field valueText is filled from the trailingText ID.
        id = ResourceIds.trailingText; TextView value = ViewBindings.findChildViewById(rootView, id);
        if (value == null) throw missing(rootView, id);
        // The root must be a LinearLayout, or ClassCastException is thrown here.
        return new HeaderRowBinding((LinearLayout) rootView, icon, title, sub, value);
    }

    /**
     * Returned, not thrown, so every check in bind reads as throw missing(...).
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
