/*
 * Binds one counter row from a view already in the hierarchy; it has no inflate, and
 * TeamOverviewChartBinding.bind calls it for each of its three counters. bind finds the colour
 * indicator and the value text by id, in that order, and throws naming the first it cannot find.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Binding for team_overview_value: one counter of a team overview donut, its colour swatch and
 * its value.
 */
public final class TeamOverviewValueBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View colorIndicator;
    @NonNull
    public final TextView valueText;

    private TeamOverviewValueBinding(@NonNull LinearLayout rootView, @NonNull View colorIndicator,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.colorIndicator = colorIndicator;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamOverviewValueBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so that the exception below names the view that was
        // absent.
        int id = ResourceIds.colorIndicator;
        View colorIndicator = ViewBindings.findChildViewById(rootView, id);
        if (colorIndicator != null) {
            id = ResourceIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText != null) {
                // rootView must be a LinearLayout, the counter row's root, for the cast.
                return new TeamOverviewValueBinding((LinearLayout) rootView, colorIndicator, valueText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
