/*
 * Binds a detail row layout rooted at a ConstraintLayout, exposing a divider, an icon and seven
 * TextViews for name, date, value, unit and min, max and avg figures. bind looks the nine children
 * up one at a time in a fixed order, each lookup nested inside the success of the previous one,
 * and builds the binding only when all are present. Any null result falls through to a single
 * throw whose message names the id of the lookup that failed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class DetailRowsBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so any widget class carrying the detail_divider id is accepted.
     */
    public final View divider;

    public final ImageView icon;

    public final TextView nameText;

    public final TextView dateText;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView minText;

    public final TextView maxText;

    public final TextView avgText;

    private DetailRowsBinding(
            ConstraintLayout rootView,
            View divider,
            ImageView icon,
            TextView nameText,
            TextView dateText,
            TextView valueText,
            TextView unitText,
            TextView minText,
            TextView maxText,
            TextView avgText
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.icon = icon;
        this.nameText = nameText;
        this.dateText = dateText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.minText = minText;
        this.maxText = maxText;
        this.avgText = avgText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailRowsBinding bind(View view) {
        // Overwritten before each lookup; when the chain breaks it holds the missing id. For
        // example, if name_text and date_text are found but detail_value_text is not, the message
        // names detail_value_text.
        int id;
        id = ResourceIds.detail_divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = ResourceIds.detail_icon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {
                id = ResourceIds.name_text;
                TextView nameText = ViewBindings.findChildViewById(view, id);
                if (nameText != null) {
                    id = ResourceIds.date_text;
                    TextView dateText = ViewBindings.findChildViewById(view, id);
                    if (dateText != null) {
                        // The value and unit views use the detail_ prefixed ids, distinct from the
                        // main_ prefixed ids MainScreenBinding looks up.
                        id = ResourceIds.detail_value_text;
                        TextView valueText = ViewBindings.findChildViewById(view, id);
                        if (valueText != null) {
                            id = ResourceIds.detail_unit_text;
                            TextView unitText = ViewBindings.findChildViewById(view, id);
                            if (unitText != null) {
                                id = ResourceIds.min_text;
                                TextView minText = ViewBindings.findChildViewById(view, id);
                                if (minText != null) {
                                    id = ResourceIds.max_text;
                                    TextView maxText = ViewBindings.findChildViewById(view, id);
                                    if (maxText != null) {
                                        id = ResourceIds.avg_text;
                                        TextView avgText = ViewBindings.findChildViewById(view, id);
                                        if (avgText != null) {
                                            // Reached only after all nine lookups succeed; the
                                            // root is cast to ConstraintLayout and fails with
                                            // ClassCastException if it is another type.
                                            return new DetailRowsBinding((ConstraintLayout) view, divider, icon, nameText, dateText, valueText, unitText, minText, maxText, avgText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
