/*
 * Holds typed references to the views of the charts dashboard layout, so UI code reaches them
 * through fields instead of repeated lookups. Callers either call inflate, which builds the tree
 * and hands it to bind, or pass an already built tree straight to bind. bind finds each ID under
 * the root in a fixed order and wraps the six stat panels, two gauges and the sensor block in
 * their own nested bindings. Only after all of that does it call the private constructor, so an
 * instance exists only when every required view was found. A missing view ends binding through
 * throwMissingViewException, which raises a NullPointerException naming the resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.github.mikephil.charting.charts.LineChart;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Each field is final and set once in the constructor, so a binding points at the same view
 * objects for its whole life and keeps no other state.
 */
public final class ChartsDashboardBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed through getRoot as the ViewBinding
     * interface requires.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Looked up first in bind, so a missing guideline stops binding before any other view is
     * searched.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    /**
     * The four line charts come from the MPAndroidChart library. bind casts each found view to
     * LineChart, so a view of another class under that ID throws ClassCastException instead of the
     * missing-view exception.
     */
    @NonNull
    public final LineChart chartOne;

    @NonNull
    public final LineChart chartTwo;

    @NonNull
    public final LineChart chartThree;

    @NonNull
    public final LineChart chartFour;

    /**
     * Nested binding over the first included stat panel. StatDetailBinding.bind does that panel's
     * own child lookups when this binding is built.
     */
    @NonNull
    public final StatDetailBinding statOne;

    @NonNull
    public final StatDetailBinding statTwo;

    /**
     * Nested binding for an included progress summary, built from the view found under the gauge
     * ID.
     */
    @NonNull
    public final ProgressSummaryBinding gaugeOne;

    @NonNull
    public final StatDetailBinding statThree;

    /**
     * Nested binding over the included sensor block, wrapped the same way as the stat panels but
     * with its own binding type.
     */
    @NonNull
    public final IncludedStatsBinding sensor;

    @NonNull
    public final StatDetailBinding statFour;

    @NonNull
    public final StatDetailBinding statFive;

    @NonNull
    public final ProgressSummaryBinding gaugeTwo;

    @NonNull
    public final StatDetailBinding statSix;

    /**
     * Found last in bind, so it is reached only when every earlier lookup succeeded.
     */
    @NonNull
    public final LinearLayout list;

    /**
     * Private so that instances come only from bind after all lookups succeeded. It stores the
     * arguments without checks and relies on bind for non-null values.
     */
    private ChartsDashboardBinding(@NonNull ConstraintLayout root, @NonNull Guideline guideline,
            @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull TextView labelThree, @NonNull TextView labelFour,
            @NonNull LineChart chartOne, @NonNull LineChart chartTwo, @NonNull LineChart chartThree,
            @NonNull LineChart chartFour, @NonNull StatDetailBinding statOne,
            @NonNull StatDetailBinding statTwo, @NonNull ProgressSummaryBinding gaugeOne,
            @NonNull StatDetailBinding statThree, @NonNull IncludedStatsBinding sensor,
            @NonNull StatDetailBinding statFour, @NonNull StatDetailBinding statFive,
            @NonNull ProgressSummaryBinding gaugeTwo, @NonNull StatDetailBinding statSix,
            @NonNull LinearLayout list) {
        this.root = root;
        this.guideline = guideline;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.chartOne = chartOne;
        this.chartTwo = chartTwo;
        this.chartThree = chartThree;
        this.chartFour = chartFour;
        this.statOne = statOne;
        this.statTwo = statTwo;
        this.gaugeOne = gaugeOne;
        this.statThree = statThree;
        this.sensor = sensor;
        this.statFour = statFour;
        this.statFive = statFive;
        this.gaugeTwo = gaugeTwo;
        this.statSix = statSix;
        this.list = list;
    }

    /**
     * Returns the root that bind cast to ConstraintLayout before calling the constructor.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false, so the inflater can still take layout parameters from
     * parent without adding the view. It then adds the view by hand only when attachToParent is
     * set. That flag needs a non-null parent, because parent.addView is called directly.
     */
    @NonNull
    public static ChartsDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.charts_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing view throws while the new tree is
        // already added to parent.
        return bind(root);
    }

    /**
     * Accepts a tree from inflate or one built elsewhere. The root must be a ConstraintLayout,
     * because the final constructor call casts it.
     */
    @NonNull
    public static ChartsDashboardBinding bind(@NonNull View rootView) {
        // The single id variable is reassigned before each lookup, so the failure branch always
        // reports the ID that was just searched for.
        int id = ResourceIds.dashboard_guideline;
        // findChildViewById searches the views under rootView, so each ID must belong to a
        // descendant and not to the root itself.
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_image_one;
        ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageOne == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_image_two;
        ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageTwo == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_label_one;
        TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_label_two;
        TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_label_three;
        TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelThree == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_label_four;
        TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (labelFour == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_chart_one;
        LineChart chartOne = (LineChart) ViewBindings.findChildViewById(rootView, id);
        if (chartOne == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_chart_two;
        LineChart chartTwo = (LineChart) ViewBindings.findChildViewById(rootView, id);
        if (chartTwo == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_chart_three;
        LineChart chartThree = (LineChart) ViewBindings.findChildViewById(rootView, id);
        if (chartThree == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_chart_four;
        LineChart chartFour = (LineChart) ViewBindings.findChildViewById(rootView, id);
        if (chartFour == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.dashboard_stat_one;
        // Included layouts are first found as a plain View and then wrapped, because their child
        // fields live in the nested binding type instead of here.
        View _statOne = ViewBindings.findChildViewById(rootView, id);
        if (_statOne == null) {
            return throwMissingViewException(rootView, id);
        }
        // Any exception from StatDetailBinding.bind propagates out of this method, so one
        // incomplete stat panel stops the whole dashboard binding.
        StatDetailBinding statOne = StatDetailBinding.bind(_statOne);
        id = ResourceIds.dashboard_stat_two;
        View _statTwo = ViewBindings.findChildViewById(rootView, id);
        if (_statTwo == null) {
            return throwMissingViewException(rootView, id);
        }
        StatDetailBinding statTwo = StatDetailBinding.bind(_statTwo);
        id = ResourceIds.dashboard_gauge_one;
        View _gaugeOne = ViewBindings.findChildViewById(rootView, id);
        if (_gaugeOne == null) {
            return throwMissingViewException(rootView, id);
        }
        // The gauge IDs are wrapped in ProgressSummaryBinding, not StatDetailBinding. Each wrapper
        // searches its own set of child IDs, so the wrapper type must match the included layout.
        ProgressSummaryBinding gaugeOne = ProgressSummaryBinding.bind(_gaugeOne);
        id = ResourceIds.dashboard_stat_three;
        View _statThree = ViewBindings.findChildViewById(rootView, id);
        if (_statThree == null) {
            return throwMissingViewException(rootView, id);
        }
        StatDetailBinding statThree = StatDetailBinding.bind(_statThree);
        id = ResourceIds.dashboard_sensor;
        View _sensor = ViewBindings.findChildViewById(rootView, id);
        if (_sensor == null) {
            return throwMissingViewException(rootView, id);
        }
        IncludedStatsBinding sensor = IncludedStatsBinding.bind(_sensor);
        id = ResourceIds.dashboard_stat_four;
        View _statFour = ViewBindings.findChildViewById(rootView, id);
        if (_statFour == null) {
            return throwMissingViewException(rootView, id);
        }
        StatDetailBinding statFour = StatDetailBinding.bind(_statFour);
        id = ResourceIds.dashboard_stat_five;
        View _statFive = ViewBindings.findChildViewById(rootView, id);
        if (_statFive == null) {
            return throwMissingViewException(rootView, id);
        }
        StatDetailBinding statFive = StatDetailBinding.bind(_statFive);
        id = ResourceIds.dashboard_gauge_two;
        View _gaugeTwo = ViewBindings.findChildViewById(rootView, id);
        if (_gaugeTwo == null) {
            return throwMissingViewException(rootView, id);
        }
        ProgressSummaryBinding gaugeTwo = ProgressSummaryBinding.bind(_gaugeTwo);
        id = ResourceIds.dashboard_stat_six;
        View _statSix = ViewBindings.findChildViewById(rootView, id);
        if (_statSix == null) {
            return throwMissingViewException(rootView, id);
        }
        StatDetailBinding statSix = StatDetailBinding.bind(_statSix);
        id = ResourceIds.dashboard_list;
        LinearLayout list = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            return throwMissingViewException(rootView, id);
        }
        // Reached only after all twenty-one lookups succeeded. This cast is where a root of
        // another class fails.
        return new ChartsDashboardBinding((ConstraintLayout) rootView, guideline, imageOne, imageTwo, labelOne,
                labelTwo, labelThree, labelFour, chartOne, chartTwo, chartThree, chartFour, statOne, statTwo,
                gaugeOne, statThree, sensor, statFour, statFive, gaugeTwo, statSix, list);
    }

    /**
     * Declared to return the binding type even though it never returns normally, so each failure
     * branch in bind can be written as a return statement. getResourceName turns the numeric ID
     * into a readable package:type/entry name for the message.
     */
    @NonNull
    private static ChartsDashboardBinding throwMissingViewException(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
