/*
 * Binds a ranking row from item_entry: inflate creates it and bind looks up eight required
 * children through one loop over an id array. The array's order fixes which constructor argument
 * each view becomes, so the first five ids must name TextViews and the last three may name any
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for item_entry, a ranking row: rank, name and value texts, the change against the
 * baseline (text and chip on a tinted background), a check icon and a side indicator. Every view
 * is required.
 */
public final class ItemEntryBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView name;
    public final TextView group;
    public final TextView value;
    public final TextView diffChange;
    public final TextView diffChart;
    public final View diffBackground;
    public final View iconCheck;
    public final View indicator;

    private ItemEntryBinding(LinearLayout root, TextView name, TextView group, TextView value, TextView diffChange,
            TextView diffChart, View diffBackground, View iconCheck, View indicator) {
        this.root = root;
        this.name = name;
        this.group = group;
        this.value = value;
        this.diffChange = diffChange;
        this.diffChart = diffChart;
        this.diffBackground = diffBackground;
        this.iconCheck = iconCheck;
        this.indicator = indicator;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemEntryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.itemEntry, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ItemEntryBinding bind(View view) {
        // The order here must match the constructor: indices 0 to 4 are cast to TextView and 5 to
        // 7 stay View, so moving an id moves its view into a different field.
        int[] ids = {
                ResourceIds.entry_rank, ResourceIds.entry_name, ResourceIds.entry_value,
                ResourceIds.entry_diff_change, ResourceIds.entry_diff_chart,
                ResourceIds.entry_diff_background, ResourceIds.entry_check, ResourceIds.entry_indicator
        };
        // Holds the found views by position, sized from the id array.
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Stops at the first null; for example, if entry_diff_chart is missing, index 4 throws
            // after indices 0 to 3 were found.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Casts happen only after all eight lookups, so a view of the wrong class raises
        // ClassCastException here, after the missing-view checks have passed.
        return new ItemEntryBinding((LinearLayout) view, (TextView) views[0], (TextView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], views[5], views[6], views[7]);
    }
}
