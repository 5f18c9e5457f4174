/*
 * Binds a LinearLayout root and resolves twenty-three children by resource ID: fourteen TextViews,
 * a TabLayout, a ViewPager, six HistoryChartViews and one included help layout wrapped in a nested
 * binding. bind checks them in a fixed order through nested ifs, and each level is entered only
 * when the previous lookup returned a view. The innermost level builds the instance. Any null
 * drops through the closing braces to a single throw that names the ID assigned last. Fields are
 * set once in the constructor and never change.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obranor.ui.util.HistoryChartView;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The key statistics tab of the VO2 history screen: zone bounds, the two thresholds and the six zone charts, one pager page each.
 */
public final class Vo2HeartRateBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot. The cast to LinearLayout happens once, when bind
     * builds the instance.
     */
    private final LinearLayout root;

    /**
     * tvLowMin and tvLowMax form the first of four Min/Max pairs. Each pair is looked up together,
     * Min before Max.
     */
    public final TextView tvLowMin;

    public final TextView tvLowMax;

    public final TextView tvModerateMin;

    public final TextView tvModerateMax;

    public final TextView tvHighMin;

    public final TextView tvHighMax;

    public final TextView tvPeakMin;

    public final TextView tvPeakMax;

    /**
     * The VT1 and VT2 groups each hold three TextViews named First, Second and Third. They are
     * looked up in that order, after all eight Min/Max views.
     */
    public final TextView tvVT1First;

    public final TextView tvVT1Second;

    public final TextView tvVT1Third;

    public final TextView tvVT2First;

    public final TextView tvVT2Second;

    public final TextView tvVT2Third;

    /**
     * vTabsHR and pagerHR are only found here. Nothing in this binding links the tabs to the
     * pager.
     */
    public final TabLayout vTabsHR;

    public final ViewPager pagerHR;

    /**
     * Six HistoryChartViews, one for each of the names Low, Moderate, High, Peak, VT1 and VT2.
     * Each one must already be in the view tree when bind runs, including any placed inside the
     * pager, or the lookup returns null.
     */
    public final HistoryChartView vLowGraph;

    public final HistoryChartView vModerateGraph;

    public final HistoryChartView vHighGraph;

    public final HistoryChartView vPeakGraph;

    public final HistoryChartView vVT1Graph;

    public final HistoryChartView vVT2Graph;

    /**
     * Nested binding for the included help layout, built from the view found under the vHelp ID.
     */
    public final ExpandableTextBinding vHelp;

    /**
     * The parameters are in the same order as the lookups in bind. Because they are positional and
     * mostly of one type, a swapped argument would compile and bind the wrong view without any
     * error.
     */
    private Vo2HeartRateBinding(LinearLayout root, TextView tvLowMin, TextView tvLowMax, TextView tvModerateMin, TextView tvModerateMax, TextView tvHighMin, TextView tvHighMax, TextView tvPeakMin, TextView tvPeakMax, TextView tvVT1First, TextView tvVT1Second, TextView tvVT1Third, TextView tvVT2First, TextView tvVT2Second, TextView tvVT2Third, TabLayout vTabsHR, ViewPager pagerHR, HistoryChartView vLowGraph, HistoryChartView vModerateGraph, HistoryChartView vHighGraph, HistoryChartView vPeakGraph, HistoryChartView vVT1Graph, HistoryChartView vVT2Graph, ExpandableTextBinding vHelp) {
        this.root = root;
        this.tvLowMin = tvLowMin;
        this.tvLowMax = tvLowMax;
        this.tvModerateMin = tvModerateMin;
        this.tvModerateMax = tvModerateMax;
        this.tvHighMin = tvHighMin;
        this.tvHighMax = tvHighMax;
        this.tvPeakMin = tvPeakMin;
        this.tvPeakMax = tvPeakMax;
        this.tvVT1First = tvVT1First;
        this.tvVT1Second = tvVT1Second;
        this.tvVT1Third = tvVT1Third;
        this.tvVT2First = tvVT2First;
        this.tvVT2Second = tvVT2Second;
        this.tvVT2Third = tvVT2Third;
        this.vTabsHR = vTabsHR;
        this.pagerHR = pagerHR;
        this.vLowGraph = vLowGraph;
        this.vModerateGraph = vModerateGraph;
        this.vHighGraph = vHighGraph;
        this.vPeakGraph = vPeakGraph;
        this.vVT1Graph = vVT1Graph;
        this.vVT2Graph = vVT2Graph;
        this.vHelp = vHelp;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static Vo2HeartRateBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.tvLowMin;
        // This is the first lookup. findChildViewById returns null for a root that is not a
        // ViewGroup, so such a root is reported as missing tvLowMin.
        TextView tvLowMin = ViewBindings.findChildViewById(rootView, id);
        if (tvLowMin != null) {
            id = ResourceIds.tvLowMax;
            TextView tvLowMax = ViewBindings.findChildViewById(rootView, id);
            if (tvLowMax != null) {
                id = ResourceIds.tvModerateMin;
                TextView tvModerateMin = ViewBindings.findChildViewById(rootView, id);
                if (tvModerateMin != null) {
                    id = ResourceIds.tvModerateMax;
                    TextView tvModerateMax = ViewBindings.findChildViewById(rootView, id);
                    if (tvModerateMax != null) {
                        id = ResourceIds.tvHighMin;
                        TextView tvHighMin = ViewBindings.findChildViewById(rootView, id);
                        if (tvHighMin != null) {
                            id = ResourceIds.tvHighMax;
                            TextView tvHighMax = ViewBindings.findChildViewById(rootView, id);
                            if (tvHighMax != null) {
                                id = ResourceIds.tvPeakMin;
                                TextView tvPeakMin = ViewBindings.findChildViewById(rootView, id);
                                if (tvPeakMin != null) {
                                    id = ResourceIds.tvPeakMax;
                                    TextView tvPeakMax = ViewBindings.findChildViewById(rootView, id);
                                    if (tvPeakMax != null) {
                                        // The threshold views start here: the three VT1 views,
                                        // then the three VT2 views.
                                        id = ResourceIds.tvVT1First;
                                        TextView tvVT1First = ViewBindings.findChildViewById(rootView, id);
                                        if (tvVT1First != null) {
                                            id = ResourceIds.tvVT1Second;
                                            TextView tvVT1Second = ViewBindings.findChildViewById(rootView, id);
                                            if (tvVT1Second != null) {
                                                id = ResourceIds.tvVT1Third;
                                                TextView tvVT1Third = ViewBindings.findChildViewById(rootView, id);
                                                if (tvVT1Third != null) {
                                                    id = ResourceIds.tvVT2First;
                                                    TextView tvVT2First = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvVT2First != null) {
                                                        id = ResourceIds.tvVT2Second;
                                                        TextView tvVT2Second = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvVT2Second != null) {
                                                            id = ResourceIds.tvVT2Third;
                                                            TextView tvVT2Third = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvVT2Third != null) {
                                                                // This is the Material Components TabLayout. The
                                                                // generic result is cast on assignment, so a
                                                                // different view class under vTabsHR throws
                                                                // ClassCastException rather than reaching the
                                                                // missing-view path.
                                                                id = ResourceIds.vTabsHR;
                                                                TabLayout vTabsHR = ViewBindings.findChildViewById(rootView, id);
                                                                if (vTabsHR != null) {
                                                                    id = ResourceIds.pagerHR;
                                                                    // The pager is checked before the graphs, so a
                                                                    // missing pager is reported ahead of any missing
                                                                    // graph.
                                                                    ViewPager pagerHR = ViewBindings.findChildViewById(rootView, id);
                                                                    if (pagerHR != null) {
                                                                        // The graph lookups start here, in the same Low,
                                                                        // Moderate, High, Peak, VT1, VT2 order as the
                                                                        // fields.
                                                                        id = ResourceIds.vLowGraph;
                                                                        HistoryChartView vLowGraph = ViewBindings.findChildViewById(rootView, id);
                                                                        if (vLowGraph != null) {
                                                                            id = ResourceIds.vModerateGraph;
                                                                            HistoryChartView vModerateGraph = ViewBindings.findChildViewById(rootView, id);
                                                                            if (vModerateGraph != null) {
                                                                                id = ResourceIds.vHighGraph;
                                                                                HistoryChartView vHighGraph = ViewBindings.findChildViewById(rootView, id);
                                                                                if (vHighGraph != null) {
                                                                                    id = ResourceIds.vPeakGraph;
                                                                                    HistoryChartView vPeakGraph = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (vPeakGraph != null) {
                                                                                        id = ResourceIds.vVT1Graph;
                                                                                        HistoryChartView vVT1Graph = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (vVT1Graph != null) {
                                                                                            id = ResourceIds.vVT2Graph;
                                                                                            HistoryChartView vVT2Graph = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (vVT2Graph != null) {
                                                                                                // This is the only lookup typed as a plain View,
                                                                                                // because the nested binding, not the view itself,
                                                                                                // is what gets stored.
                                                                                                id = ResourceIds.vHelp;
                                                                                                View vHelpView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (vHelpView != null) {
                                                                                                    // Built last, only after all twenty-two other views
                                                                                                    // are found. An exception thrown from this nested
                                                                                                    // bind propagates in place of the missing-view
                                                                                                    // exception.
                                                                                                    ExpandableTextBinding vHelp = ExpandableTextBinding.bind(vHelpView);
                                                                                                    // The arguments match the constructor order. The
                                                                                                    // LinearLayout cast is the final step and throws
                                                                                                    // ClassCastException for a root of any other class.
                                                                                                    return new Vo2HeartRateBinding((LinearLayout) rootView, tvLowMin, tvLowMax, tvModerateMin, tvModerateMax, tvHighMin, tvHighMax, tvPeakMin, tvPeakMax, tvVT1First, tvVT1Second, tvVT1Third, tvVT2First, tvVT2Second, tvVT2Third, vTabsHR, pagerHR, vLowGraph, vModerateGraph, vHighGraph, vPeakGraph, vVT1Graph, vVT2Graph, vHelp);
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
        // Every failed check falls through to here, and because id was set just before the failed
        // lookup, it names that view. For example, if tvVT1Second is absent, the eight Min/Max
        // views and tvVT1First are found, then the chain stops and the message names tvVT1Second's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        // The message uses the package:type/entry form that getResourceName returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
