/*
 * Binds the team overview chart layout: a LinearLayout root with a PieChart, a centre text and
 * three counter rows. inflate inflates the layout and hands the root to bind, which finds each
 * child by id through nested checks. The three counter roots are then bound by
 * TeamOverviewValueBinding.bind, so a view missing inside a counter is reported by that method
 * instead.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;

import app.resources2.R;
import app.resources2.ResourceIds;

/**
 * Binding for team_overview_chart: the donut of one team overview metric, its centre label and
 * the three level counters.
 */
public final class TeamOverviewChartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PieChart chart;
    @NonNull
    public final TextView centerText;
    @NonNull
    public final TeamOverviewValueBinding firstValue;
    @NonNull
    public final TeamOverviewValueBinding secondValue;
    @NonNull
    public final TeamOverviewValueBinding thirdValue;

    private TeamOverviewChartBinding(@NonNull LinearLayout rootView, @NonNull PieChart chart,
            @NonNull TextView centerText, @NonNull TeamOverviewValueBinding firstValue,
            @NonNull TeamOverviewValueBinding secondValue, @NonNull TeamOverviewValueBinding thirdValue) {
        this.rootView = rootView;
        this.chart = chart;
        this.centerText = centerText;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamOverviewChartBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.team_overview_chart, parent, false);
        // With a null parent, a true attachToParent is ignored and the view stays detached instead
        // of failing.
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TeamOverviewChartBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when any check fails, control falls out of the
        // nested ifs with the missing id still in id.
        int id = ResourceIds.chart;
        PieChart chart = ViewBindings.findChildViewById(rootView, id);
        if (chart != null) {
            id = ResourceIds.centerText;
            TextView centerText = ViewBindings.findChildViewById(rootView, id);
            if (centerText != null) {
                id = ResourceIds.firstValue;
                // The counters are found as plain Views, since each is the root of a counter row
                // that is bound on its own below.
                View first = ViewBindings.findChildViewById(rootView, id);
                if (first != null) {
                    id = ResourceIds.secondValue;
                    View second = ViewBindings.findChildViewById(rootView, id);
                    if (second != null) {
                        id = ResourceIds.thirdValue;
                        View third = ViewBindings.findChildViewById(rootView, id);
                        if (third != null) {
                            // The counter bindings are built only after all five views are found.
                            // A counter that lacks its colorIndicator or valueText throws from
                            // TeamOverviewValueBinding.bind.
                            return new TeamOverviewChartBinding((LinearLayout) rootView, chart, centerText,
                                    TeamOverviewValueBinding.bind(first), TeamOverviewValueBinding.bind(second),
                                    TeamOverviewValueBinding.bind(third));
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
