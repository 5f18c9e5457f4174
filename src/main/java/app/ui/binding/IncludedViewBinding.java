/*
 * Binds included_view, whose LinearLayout root holds an MPAndroidChart LineChart with its
 * surrounding views. bind checks the root for null, then resolves seven required children in order
 * and fails on the first absent one, naming its resource id. There is no inflate here, so the root
 * comes from a layout built elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Binding for included_view, a LinearLayout root holding the line chart, its container, the
 * two labels and two range texts, and the legend.
 */
@SuppressWarnings("unused")
public final class IncludedViewBinding implements ViewBinding {

    /**
     * The root passed to bind; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LineChart chart;

    @NonNull
    public final FrameLayout chartContainer;

    @NonNull
    public final TextView startLabel;

    @NonNull
    public final TextView endLabel;

    @NonNull
    public final TextView startRange;

    @NonNull
    public final TextView endRange;

    /**
     * The legend is itself a LinearLayout found by id beneath the root, so it is always a child
     * and never the root itself.
     */
    @NonNull
    public final LinearLayout legend;

    private IncludedViewBinding(@NonNull LinearLayout rootView, @NonNull LineChart chart,
            @NonNull FrameLayout chartContainer, @NonNull TextView startLabel,
            @NonNull TextView endLabel, @NonNull TextView startRange, @NonNull TextView endRange,
            @NonNull LinearLayout legend) {
        this.rootView = rootView;
        this.chart = chart;
        this.chartContainer = chartContainer;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.startRange = startRange;
        this.endRange = endRange;
        this.legend = legend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludedViewBinding bind(@NonNull View rootView) {
        // The non-null annotation is not enforced at run time, so this check gives a null root a
        // clear message instead of failing later in a lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        int id;
        // Each failed lookup breaks out with id set to that view; for example, a missing endRange
        // leaves id equal to ResourceIds.endRange after the chart, the container and both labels
        // were found.
        missingId: {
            id = ResourceIds.chart;
            // The local is typed as LineChart, so a view of another class under this id fails here
            // with ClassCastException.
            LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }
            id = ResourceIds.chartContainer;
            FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
            if (chartContainer == null) {
                break missingId;
            }
            id = ResourceIds.startLabel;
            TextView startLabel = ViewBindings.findChildViewById(rootView, id);
            if (startLabel == null) {
                break missingId;
            }
            id = ResourceIds.endLabel;
            TextView endLabel = ViewBindings.findChildViewById(rootView, id);
            if (endLabel == null) {
                break missingId;
            }
            id = ResourceIds.startRange;
            TextView startRange = ViewBindings.findChildViewById(rootView, id);
            if (startRange == null) {
                break missingId;
            }
            id = ResourceIds.endRange;
            TextView endRange = ViewBindings.findChildViewById(rootView, id);
            if (endRange == null) {
                break missingId;
            }
            id = ResourceIds.legend;
            LinearLayout legend = ViewBindings.findChildViewById(rootView, id);
            if (legend == null) {
                break missingId;
            }
            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new IncludedViewBinding((LinearLayout) rootView, chart, chartContainer,
                    startLabel, endLabel, startRange, endRange, legend);
        }
        // Reached only by a break, never after the return inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
