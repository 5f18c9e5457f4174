/*
 * Binds a LinearLayout row of four TextViews so callers set its texts and click handling through
 * fields. bind looks up title, value, score and change in that order and throws on the first one
 * missing. It then casts the root and passes it to the constructor, which exposes that one row
 * object twice, as the root and as clickTarget.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * A home section row (metric_row): title, label, score and change; clickTarget is the row itself.
 */
public final class MetricRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Assigned from rootView in the constructor, so it is the row itself and not a separate child;
     * a listener set here covers the whole row.
     */
    @NonNull
    public final LinearLayout clickTarget;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView value;

    @NonNull
    public final TextView score;

    @NonNull
    public final TextView change;

    private MetricRowBinding(@NonNull LinearLayout rootView, TextView title, TextView value,
            TextView score, TextView change) {
        this.rootView = rootView;
        this.clickTarget = rootView;
        this.title = title;
        this.value = value;
        this.score = score;
        this.change = change;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MetricRowBinding bind(@NonNull View rootView) {
        int id;

        // Ids are checked in a fixed order, so when several are absent the exception names only
        // the first, e.g. metricTitle ahead of metricValue.
        id = ResourceIds.metricTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) throw missing(rootView, id);

        id = ResourceIds.metricValue;
        TextView value = ViewBindings.findChildViewById(rootView, id);
        if (value == null) throw missing(rootView, id);

        id = ResourceIds.metricScore;
        TextView score = ViewBindings.findChildViewById(rootView, id);
        if (score == null) throw missing(rootView, id);

        id = ResourceIds.metricChange;
        TextView change = ViewBindings.findChildViewById(rootView, id);
        if (change == null) throw missing(rootView, id);

        // The cast comes after all four lookups; a root of another type fails with
        // ClassCastException instead of the missing-view message.
        return new MetricRowBinding((LinearLayout) rootView, title, value, score, change);
    }

    /**
     * Turns the int id into its resource name through the root's Resources, so the message shows
     * the layout's id name instead of a bare number.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
