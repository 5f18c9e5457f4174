/*
 * Holds typed references to the views of one bar-chart layout whose root is a ConstraintLayout: a
 * chart, four text labels and a footer row. The static bind method looks up each child by id in a
 * fixed order and stops at the first one it cannot find. It then throws an exception naming that
 * id, so a binding it returns never carries a null view. The object only stores references and
 * changes none of the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;

import app.resources2.ResourceIds;

public final class BarChartBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot, which hands back the same view that was
     * passed to bind.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final BarChart barChart;

    @NonNull
    public final TextView labelView1;

    @NonNull
    public final TextView labelView2;

    @NonNull
    public final TextView labelView3;

    @NonNull
    public final TextView labelView4;

    @NonNull
    public final LinearLayout footerLayout;

    private BarChartBinding(@NonNull ConstraintLayout root, @NonNull BarChart barChart, @NonNull TextView labelView1, @NonNull TextView labelView2, @NonNull TextView labelView3, @NonNull TextView labelView4, @NonNull LinearLayout footerLayout) {
        this.root = root;
        this.barChart = barChart;
        this.labelView1 = labelView1;
        this.labelView2 = labelView2;
        this.labelView3 = labelView3;
        this.labelView4 = labelView4;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView must already be inflated from the matching layout and must be a
     * ConstraintLayout, otherwise the cast in the return statement throws ClassCastException.
     */
    @NonNull
    public static BarChartBinding bind(@NonNull View rootView) {
        // Set to the id being searched at each step, so after a break it still names the view that
        // was not found.
        int i;
        // Leaving this block early means the view with id i is missing.
        missingId: {
            i = ResourceIds.chart;
            // findChildViewById returns a generic type, so a view that exists with this id but is
            // not a BarChart fails with ClassCastException here, not with the missing-view error
            // below.
            final BarChart barChart = ViewBindings.findChildViewById(rootView, i);
            if (barChart == null) {
                break missingId;
            }
            i = ResourceIds.label1;
            final TextView labelView1 = ViewBindings.findChildViewById(rootView, i);
            if (labelView1 == null) {
                break missingId;
            }
            i = ResourceIds.label2;
            final TextView labelView2 = ViewBindings.findChildViewById(rootView, i);
            if (labelView2 == null) {
                break missingId;
            }
            i = ResourceIds.label3;
            final TextView labelView3 = ViewBindings.findChildViewById(rootView, i);
            if (labelView3 == null) {
                break missingId;
            }
            i = ResourceIds.label4;
            final TextView labelView4 = ViewBindings.findChildViewById(rootView, i);
            if (labelView4 == null) {
                break missingId;
            }
            i = ResourceIds.chartFooter;
            final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, i);
            if (footerLayout == null) {
                break missingId;
            }
            return new BarChartBinding((ConstraintLayout) rootView, barChart, labelView1, labelView2, labelView3, labelView4, footerLayout);
        }
        // Example: if chart and label1 are found but label2 is not, i still equals
        // ResourceIds.label2, and the message ends with that id's resource name in
        // package:type/entry form. The ids after it are never searched, so only the first missing
        // view is reported.
        final String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
