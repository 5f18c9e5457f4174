/*
 * Binds eight required text views and a LineChart from the charting library under a
 * ConstraintLayout root. inflate builds LayoutIds.lineChart and passes the root to bind. bind
 * looks up the nine children in a fixed order and throws a NullPointerException naming the first
 * missing id. The field names are ordinals and do not match the ids they come from, and several of
 * those ids are shared with other bindings in this package.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.github.mikephil.charting.charts.LineChart;

public final class LineChartBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Field-to-id mapping: firstText comes from firstStatText, secondText from valueText,
     * thirdText from thirdStatText, sixthText from messageText and eighthText from fourthStatText.
     * The rest use chart-prefixed ids.
     */
    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    public final TextView sixthText;

    public final TextView seventhText;

    public final TextView eighthText;

    public final LineChart lineChart;

    private LineChartBinding(ConstraintLayout rootLayout, TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText,
            TextView fifthText,
            TextView sixthText,
            TextView seventhText,
            TextView eighthText,
            LineChart lineChart) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.lineChart = lineChart;
    }

    /**
     * Each lookup runs only after the previous one found its view, and id is reassigned before
     * each lookup. For example, if the first five texts are found and messageText is absent, id
     * still holds ResourceIds.messageText when the message is built. The root cast runs only after
     * all nine lookups succeed.
     */
    public static LineChartBinding bind(View view) {
        int id;
        id = ResourceIds.firstStatText;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            // The same valueText id that CircleProgressBinding2 binds to its own valueText field.
            id = ResourceIds.valueText;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = ResourceIds.thirdStatText;
                TextView thirdText = ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = ResourceIds.chartFourthText;
                    TextView fourthText = ViewBindings.findChildViewById(view, id);
                    if (fourthText != null) {
                        id = ResourceIds.chartFifthText;
                        TextView fifthText = ViewBindings.findChildViewById(view, id);
                        if (fifthText != null) {
                            id = ResourceIds.messageText;
                            TextView sixthText = ViewBindings.findChildViewById(view, id);
                            if (sixthText != null) {
                                id = ResourceIds.chartSeventhText;
                                TextView seventhText = ViewBindings.findChildViewById(view, id);
                                if (seventhText != null) {
                                    // The eighth field uses fourthStatText, which is also
                                    // StatGridBinding's fourth text, so editing either layout's id
                                    // affects both bindings.
                                    id = ResourceIds.fourthStatText;
                                    TextView eighthText = ViewBindings.findChildViewById(view, id);
                                    if (eighthText != null) {
                                        // PolarChartBinding resolves this same chart id as a
                                        // PolarChart. Which binding fits a layout depends on the
                                        // view class under that id, and a mismatch fails on the
                                        // cast rather than on the null check.
                                        id = ResourceIds.chart;
                                        LineChart lineChart = ViewBindings.findChildViewById(view, id);
                                        if (lineChart != null) {
                                            return new LineChartBinding((ConstraintLayout) view, firstText, secondText, thirdText, fourthText, fifthText, sixthText, seventhText, eighthText, lineChart);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without attaching, then adds the root to parent only when asked, so parent must be
     * non-null when attachToParent is true. The root is added before bind validates it.
     */
    public static LineChartBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.lineChart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
