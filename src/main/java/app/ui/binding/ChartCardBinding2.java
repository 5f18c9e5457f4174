/*
 * Binds a card layout's root view and its three required children (a LineChart and two TextViews)
 * into one immutable holder. bind looks up each child by resource id in a fixed order and stops at
 * the first missing one by throwing through failMissingView. Only when all three are found does it
 * build the instance, so every public field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.card.MaterialCardView;

import app.resources2.ResourceIds;

public final class ChartCardBinding2 implements ViewBinding {
    private final MaterialCardView rootView;

    public final LineChart lineChart;

    public final TextView textView1;

    public final TextView textView2;

    /**
     * Private, so bind is the only way to get an instance, and each argument here has already
     * passed its null check.
     */
    private ChartCardBinding2(MaterialCardView rootView, LineChart lineChart, TextView textView1, TextView textView2) {
        this.rootView = rootView;
        this.lineChart = lineChart;
        this.textView1 = textView1;
        this.textView2 = textView2;
    }

    /**
     * Throws NullPointerException naming the first absent id, with the chart checked before either
     * text view. Throws ClassCastException if the root is not a MaterialCardView or a found child
     * has a different type.
     */
    public static ChartCardBinding2 bind(View view) {
        int id = ResourceIds.chartCardLineChart;
        LineChart lineChart = (LineChart) ViewBindings.findChildViewById(view, id);
        if (lineChart == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.chartCardTextView1;
        TextView textView1 = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.chartCardTextView2;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView2 == null) {
            return failMissingView(view, id);
        }
        return new ChartCardBinding2((MaterialCardView) view, lineChart, textView1, textView2);
    }

    // Reports the required child view that the layout does not contain.
    private static ChartCardBinding2 failMissingView(View view, int id) {
        // Never returns normally. The return type exists only so bind can write return
        // failMissingView(...) and skip the remaining lookups.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }
}
