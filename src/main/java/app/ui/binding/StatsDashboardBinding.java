/*
 * Binds an already inflated statistics view to three circular progress bars, twenty text labels
 * and a line chart on a ConstraintLayout root. bind resolves all twenty-four children one after
 * another in a deeply nested chain: progress bars first, labels in numeric order, chart last. It
 * stops at the first one that is missing. The shared id variable holds the ID of the latest
 * lookup, which lets the single throw at the end name the failing view. Callers then read the
 * views through the public final fields, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obranor.ui.common.views.CircleProgressBar;
import com.github.mikephil.charting.charts.LineChart;

import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class StatsDashboardBinding implements ViewBinding {
    private final ConstraintLayout root;
    /**
     * The three progress bars are CircleProgressBar views, so the layout must declare that class
     * or a subclass at these IDs or the casts in bind fail.
     */
    public final CircleProgressBar progressOne;
    public final CircleProgressBar progressTwo;
    public final CircleProgressBar progressThree;
    /**
     * Labels are numbered 1 to 20, and each maps to the ResourceIds entry of the same name:
     * statLabel1 to ResourceIds.statLabel1, and so on. Being final, the fields stay fixed to the
     * views found at bind time.
     */
    public final TextView statLabel1;
    public final TextView statLabel2;
    public final TextView statLabel3;
    public final TextView statLabel4;
    public final TextView statLabel5;
    public final TextView statLabel6;
    public final TextView statLabel7;
    public final TextView statLabel8;
    public final TextView statLabel9;
    public final TextView statLabel10;
    public final TextView statLabel11;
    public final TextView statLabel12;
    public final TextView statLabel13;
    public final TextView statLabel14;
    public final TextView statLabel15;
    public final TextView statLabel16;
    public final TextView statLabel17;
    public final TextView statLabel18;
    public final TextView statLabel19;
    public final TextView statLabel20;
    /**
     * Looked up after all labels, so it is searched only when the other twenty-three views exist.
     */
    public final LineChart chart;

    /**
     * Accepts a view that is already inflated, since the class has no inflate method. The view
     * must be the layout root and a ConstraintLayout, or the cast at construction throws
     * ClassCastException.
     */
    public static StatsDashboardBinding bind(View view) {
        // Starting id at progressOne means a failure on the very first lookup reports progressOne.
        int id = ResourceIds.progressOne;
        CircleProgressBar progressOne;
        CircleProgressBar progressTwo;
        CircleProgressBar progressThree;
        TextView statLabel1;
        // Each condition assigns and tests in one expression: the result is cast, stored in the
        // local and compared with null. findChildViewById yields null when no matching child
        // exists, and a null skips every inner block straight to the throw.
        if ((progressOne = (CircleProgressBar)ViewBindings.findChildViewById(view, id)) != null) {
            id = ResourceIds.progressTwo;
            if ((progressTwo = (CircleProgressBar)ViewBindings.findChildViewById(view, id)) != null) {
                id = ResourceIds.progressThree;
                if ((progressThree = (CircleProgressBar)ViewBindings.findChildViewById(view, id)) != null) {
                    // The twenty labels are resolved strictly in order 1 through 20 with no loop.
                    // Adding or removing a label therefore means editing the nesting, the
                    // constructor, its call and the field list together.
                    id = ResourceIds.statLabel1;
                    if ((statLabel1 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                        TextView statLabel2;
                        id = ResourceIds.statLabel2;
                        if ((statLabel2 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                            TextView statLabel3;
                            id = ResourceIds.statLabel3;
                            if ((statLabel3 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                TextView statLabel4;
                                id = ResourceIds.statLabel4;
                                if ((statLabel4 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                    TextView statLabel5;
                                    id = ResourceIds.statLabel5;
                                    if ((statLabel5 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                        TextView statLabel6;
                                        id = ResourceIds.statLabel6;
                                        if ((statLabel6 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                            TextView statLabel7;
                                            id = ResourceIds.statLabel7;
                                            if ((statLabel7 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                TextView statLabel8;
                                                id = ResourceIds.statLabel8;
                                                // Worked case: if statLabel8 is absent, id was set
                                                // to ResourceIds.statLabel8 just above and the
                                                // condition fails. Control then falls out through
                                                // every enclosing block and the message names
                                                // statLabel8; statLabel9 to statLabel20 and the
                                                // chart are never searched.
                                                if ((statLabel8 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                    TextView statLabel9;
                                                    id = ResourceIds.statLabel9;
                                                    if ((statLabel9 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                        TextView statLabel10;
                                                        id = ResourceIds.statLabel10;
                                                        if ((statLabel10 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                            TextView statLabel11;
                                                            id = ResourceIds.statLabel11;
                                                            if ((statLabel11 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                TextView statLabel12;
                                                                id = ResourceIds.statLabel12;
                                                                if ((statLabel12 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                    TextView statLabel13;
                                                                    id = ResourceIds.statLabel13;
                                                                    if ((statLabel13 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                        TextView statLabel14;
                                                                        id = ResourceIds.statLabel14;
                                                                        if ((statLabel14 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                            TextView statLabel15;
                                                                            id = ResourceIds.statLabel15;
                                                                            if ((statLabel15 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                                TextView statLabel16;
                                                                                id = ResourceIds.statLabel16;
                                                                                if ((statLabel16 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                                    TextView statLabel17;
                                                                                    id = ResourceIds.statLabel17;
                                                                                    if ((statLabel17 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                                        TextView statLabel18;
                                                                                        id = ResourceIds.statLabel18;
                                                                                        if ((statLabel18 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                                            TextView statLabel19;
                                                                                            id = ResourceIds.statLabel19;
                                                                                            if ((statLabel19 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                                                TextView statLabel20;
                                                                                                id = ResourceIds.statLabel20;
                                                                                                // The last label: passing this check means all
                                                                                                // twenty labels and the three progress bars have
                                                                                                // been found.
                                                                                                if ((statLabel20 = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                                                                                    LineChart chart;
                                                                                                    // The chart's ID is statsChart rather than the field
                                                                                                    // name chart, which matters when reading the
                                                                                                    // exception message.
                                                                                                    id = ResourceIds.statsChart;
                                                                                                    // The cast requires the layout to place a LineChart,
                                                                                                    // or a subclass, at statsChart.
                                                                                                    if ((chart = (LineChart)ViewBindings.findChildViewById(view, id)) != null) {
                                                                                                        // The only exit that returns. Arguments follow the
                                                                                                        // constructor's parameter order: root first, then
                                                                                                        // progress bars, labels and chart. Swapping two
                                                                                                        // labels would still compile, because all labels
                                                                                                        // share the TextView type.
                                                                                                        return new StatsDashboardBinding((ConstraintLayout)view, progressOne, progressTwo, progressThree, statLabel1, statLabel2, statLabel3, statLabel4, statLabel5, statLabel6, statLabel7, statLabel8, statLabel9, statLabel10, statLabel11, statLabel12, statLabel13, statLabel14, statLabel15, statLabel16, statLabel17, statLabel18, statLabel19, statLabel20, chart);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The single failure path for all twenty-four lookups; getResourceName turns the integer
        // in id into its resource name. For example, it reports statsChart when every progress bar
        // and label is present but the chart is not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Takes the root plus twenty-four views and only copies them into fields, with all checks done
     * in bind. Being private, it leaves bind as the only way to build a binding.
     */
    private StatsDashboardBinding(ConstraintLayout root, CircleProgressBar progressOne, CircleProgressBar progressTwo, CircleProgressBar progressThree, TextView statLabel1, TextView statLabel2, TextView statLabel3, TextView statLabel4, TextView statLabel5, TextView statLabel6, TextView statLabel7, TextView statLabel8, TextView statLabel9, TextView statLabel10, TextView statLabel11, TextView statLabel12, TextView statLabel13, TextView statLabel14, TextView statLabel15, TextView statLabel16, TextView statLabel17, TextView statLabel18, TextView statLabel19, TextView statLabel20, LineChart chart) {
        // root is kept private and exposed through getRoot, while child views are public fields.
        this.root = root;
        this.progressOne = progressOne;
        this.progressTwo = progressTwo;
        this.progressThree = progressThree;
        this.statLabel1 = statLabel1;
        this.statLabel2 = statLabel2;
        this.statLabel3 = statLabel3;
        this.statLabel4 = statLabel4;
        this.statLabel5 = statLabel5;
        this.statLabel6 = statLabel6;
        this.statLabel7 = statLabel7;
        this.statLabel8 = statLabel8;
        this.statLabel9 = statLabel9;
        this.statLabel10 = statLabel10;
        this.statLabel11 = statLabel11;
        this.statLabel12 = statLabel12;
        this.statLabel13 = statLabel13;
        this.statLabel14 = statLabel14;
        this.statLabel15 = statLabel15;
        this.statLabel16 = statLabel16;
        this.statLabel17 = statLabel17;
        this.statLabel18 = statLabel18;
        this.statLabel19 = statLabel19;
        this.statLabel20 = statLabel20;
        this.chart = chart;
    }

    /**
     * Returns the same ConstraintLayout that bind cast from its argument, narrowing the View
     * return type of ViewBinding to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
