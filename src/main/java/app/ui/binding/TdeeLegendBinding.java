package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * One legend row of the TDEE pie: a colour swatch and the value of its share.
 */
public final class TdeeLegendBinding implements ViewBinding {
    private final LinearLayout root;

    public final View colorView;

    public final TextView valueText;

    private TdeeLegendBinding(LinearLayout root, View colorView, TextView valueText) {
        this.root = root;
        this.colorView = colorView;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TdeeLegendBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.colorView;
        View colorView = ViewBindings.findChildViewById(rootView, id);
        if (colorView != null) {
            id = ResourceIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText != null) {
                return new TdeeLegendBinding((LinearLayout) rootView, colorView, valueText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
