/*
 * Binds the inner part of a chart row: three text views and a bar chart from the charting library,
 * all inside a LinearLayout. ChartItemBinding calls bind on the view it found under the content
 * id. bind looks up the four children in turn and either returns a binding holding all of them or
 * throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for the content included by ChartItemBinding: name, summary, period label and the
 * bar chart.
 */
public final class ChartItemContentBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final TextView nameView;

    public final TextView summaryView;

    public final TextView periodLabelView;

    /**
     * Chart view from the charting library, held with its own type so callers need no cast.
     */
    public final BarChart chart;

    private ChartItemContentBinding(LinearLayout rootLayout, TextView nameView, TextView summaryView,
            TextView periodLabelView, BarChart chart) {
        this.rootLayout = rootLayout;
        this.nameView = nameView;
        this.summaryView = summaryView;
        this.periodLabelView = periodLabelView;
        this.chart = chart;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static ChartItemContentBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the missing view. If only chart is
        // absent, the first three lookups succeed and the message names ResourceIds.chart.
        missingId: {
            id = ResourceIds.nameView;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) break missingId;
            id = ResourceIds.summaryView;
            TextView summaryView = ViewBindings.findChildViewById(rootView, id);
            if (summaryView == null) break missingId;
            id = ResourceIds.periodLabelView;
            TextView periodLabelView = ViewBindings.findChildViewById(rootView, id);
            if (periodLabelView == null) break missingId;
            id = ResourceIds.chart;
            BarChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) break missingId;
            // The root itself must be a LinearLayout; otherwise this cast throws
            // ClassCastException even though all four lookups succeeded.
            return new ChartItemContentBinding((LinearLayout) rootView, nameView, summaryView,
                    periodLabelView, chart);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
