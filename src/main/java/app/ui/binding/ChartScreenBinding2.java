/*
 * Binds an already inflated chart screen tree to typed fields. bind looks up twenty-two required
 * child views by resource id in a fixed order, wraps two of them in nested bindings, and passes
 * everything to the private constructor, which only stores the references. The result therefore
 * points into the very tree the caller supplied. A missing view ends binding with a
 * NullPointerException that carries the resource name, and no partial binding is ever returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.obranor.ui.util.HistoryChartView;
import com.google.android.material.tabs.TabLayout;

import app.resources2.ResourceIds;

/**
 * Chart screen binding with charts and tabs.
 */
public final class ChartScreenBinding2 implements ViewBinding {

    /**
     * The same object passed to bind, cast to RelativeLayout; getRoot is its only accessor.
     */
    private final RelativeLayout rootView;

    /**
     * Each public field is final and set once in the constructor; all are non-null because bind
     * returns only after every lookup succeeded.
     */
    public final View separatorTop;
    public final ImageView imageIcon;
    public final ViewPager viewPager;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView subtitleText;
    public final TextView labelText;
    /**
     * Filled from ResourceIds.chartCaptionText, not from an id matching the field name, so
     * renaming either side must keep this pairing in bind.
     */
    public final TextView tvVisceralHint;
    public final CardView cardPrimary;
    public final CardView cardSecondary;
    public final NestedScrollView scrollMain;
    /**
     * Nested binding built over the view found under ResourceIds.includedChart; that layout's
     * children are reached through it, not through this class.
     */
    public final ResultCardBinding includedChart;
    public final HistoryChartView chartWeek;
    /**
     * Filled from ResourceIds.chartMonth, whereas chartWeek above comes from
     * ResourceIds.chartWeek.
     */
    public final HistoryChartView historyChart;
    public final View separator;
    public final RelativeLayout headerLayout;
    public final TabLayout tabs;
    public final CardView cardTabs;
    public final NestedScrollView scrollDetails;
    /**
     * Filled from ResourceIds.footerLayout.
     */
    public final LinearLayout vVisceralAxis;
    public final CardView cardFooter;

    /**
     * Nested binding over the view with ResourceIds.bcVisceralSummary; its lookup is the only one
     * that does not go through the shared failure path in bind.
     */
    @androidx.annotation.NonNull
    public final VisceralSummaryBinding summaryCard;

    /**
     * Private, so instances come only from bind, which has already null-checked every argument;
     * assigning summaryCard first has no effect, since the assignments do not depend on each
     * other.
     */
    private ChartScreenBinding2(
            @NonNull RelativeLayout rootView,
            @NonNull View separatorTop,
            @NonNull ImageView imageIcon,
            @NonNull ViewPager viewPager,
            @NonNull TextView titleText,
            @NonNull TextView valueText,
            @NonNull TextView subtitleText,
            @NonNull TextView labelText,
            @NonNull TextView tvVisceralHint,
            @NonNull CardView cardPrimary,
            @NonNull CardView cardSecondary,
            @NonNull NestedScrollView scrollMain,
            @NonNull ResultCardBinding includedChart,
            @NonNull HistoryChartView chartWeek,
            @NonNull HistoryChartView historyChart,
            @NonNull View separator,
            @NonNull RelativeLayout headerLayout,
            @NonNull TabLayout tabs,
            @NonNull CardView cardTabs,
            @NonNull NestedScrollView scrollDetails,
            @NonNull LinearLayout vVisceralAxis,
            @NonNull CardView cardFooter, @androidx.annotation.NonNull VisceralSummaryBinding summaryCard) {
        this.summaryCard = summaryCard;
        this.rootView = rootView;
        this.separatorTop = separatorTop;
        this.imageIcon = imageIcon;
        this.viewPager = viewPager;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.tvVisceralHint = tvVisceralHint;
        this.cardPrimary = cardPrimary;
        this.cardSecondary = cardSecondary;
        this.scrollMain = scrollMain;
        this.includedChart = includedChart;
        this.chartWeek = chartWeek;
        this.historyChart = historyChart;
        this.separator = separator;
        this.headerLayout = headerLayout;
        this.tabs = tabs;
        this.cardTabs = cardTabs;
        this.scrollDetails = scrollDetails;
        this.vVisceralAxis = vVisceralAxis;
        this.cardFooter = cardFooter;
    }

    /**
     * Returns the root handed to bind; no lookup or cast happens here.
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Each step stores its id in id before searching, so a break leaves id naming the view that
     * was absent. For example, if separatorTop and imageIcon are found but viewPager is not, the
     * break at that check leaves id equal to ResourceIds.viewPager, and the code after the
     * labelled block throws with that resource name. The labelled block ends only by return or
     * break.
     */
    @NonNull
    public static ChartScreenBinding2 bind(@NonNull View rootView) {
        // Declared outside the labelled block so the failure path after it can read the last id
        // tried.
        int id;
        missingId: {
            id = ResourceIds.separatorTop;
            // findChildViewById is generic, so a view that has the right id but another class
            // fails with ClassCastException at the assignment rather than at the null check.
            View separatorTop = ViewBindings.findChildViewById(rootView, id);
            if (separatorTop == null) {
                break missingId;
            }

            id = ResourceIds.imageIcon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = ResourceIds.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = ResourceIds.chartTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.chartValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.chartSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.chartLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.chartCaptionText;
            TextView tvVisceralHint = ViewBindings.findChildViewById(rootView, id);
            if (tvVisceralHint == null) {
                break missingId;
            }

            id = ResourceIds.cardPrimary;
            CardView cardPrimary = ViewBindings.findChildViewById(rootView, id);
            if (cardPrimary == null) {
                break missingId;
            }

            id = ResourceIds.cardSecondary;
            CardView cardSecondary = ViewBindings.findChildViewById(rootView, id);
            if (cardSecondary == null) {
                break missingId;
            }

            id = ResourceIds.scrollMain;
            NestedScrollView scrollMain = ViewBindings.findChildViewById(rootView, id);
            if (scrollMain == null) {
                break missingId;
            }

            id = ResourceIds.includedChart;
            View includedChart = ViewBindings.findChildViewById(rootView, id);
            if (includedChart == null) {
                break missingId;
            }
            // Wrapped right after the null check, so whatever ResultCardBinding.bind throws
            // propagates before chartWeek is looked up.
            ResultCardBinding includedChartBinding = ResultCardBinding.bind(includedChart);

            id = ResourceIds.chartWeek;
            HistoryChartView chartWeek = ViewBindings.findChildViewById(rootView, id);
            if (chartWeek == null) {
                break missingId;
            }

            id = ResourceIds.chartMonth;
            HistoryChartView historyChart = ViewBindings.findChildViewById(rootView, id);
            if (historyChart == null) {
                break missingId;
            }

            id = ResourceIds.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = ResourceIds.headerLayout;
            RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = ResourceIds.cardTabs;
            CardView cardTabs = ViewBindings.findChildViewById(rootView, id);
            if (cardTabs == null) {
                break missingId;
            }

            id = ResourceIds.scrollDetails;
            NestedScrollView scrollDetails = ViewBindings.findChildViewById(rootView, id);
            if (scrollDetails == null) {
                break missingId;
            }

            id = ResourceIds.footerLayout;
            LinearLayout vVisceralAxis = ViewBindings.findChildViewById(rootView, id);
            if (vVisceralAxis == null) {
                break missingId;
            }

            id = ResourceIds.cardFooter;
            CardView cardFooter = ViewBindings.findChildViewById(rootView, id);
            if (cardFooter == null) {
                break missingId;
            }

            // This lookup passes its id directly and leaves id unchanged, so instead of breaking
            // it builds the same message inline and throws at once.
            View summaryCardView = ViewBindings.findChildViewById(rootView, ResourceIds.bcVisceralSummary);
            if (summaryCardView == null) {
              throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcVisceralSummary)));
            }
            VisceralSummaryBinding summaryCard = VisceralSummaryBinding.bind(summaryCardView);
            // The root is cast to RelativeLayout only here, after every lookup, so a root of
            // another type is reported only once all children were found.
            return new ChartScreenBinding2(
                    (RelativeLayout) rootView,
                    separatorTop,
                    imageIcon,
                    viewPager,
                    titleText,
                    valueText,
                    subtitleText,
                    labelText,
                    tvVisceralHint,
                    cardPrimary,
                    cardSecondary,
                    scrollMain,
                    includedChartBinding,
                    chartWeek,
                    historyChart,
                    separator,
                    headerLayout,
                    tabs,
                    cardTabs,
                    scrollDetails,
                    vVisceralAxis,
                    cardFooter, summaryCard);
        }
        // Reached only through a break; getResourceName turns the stored id into its full resource
        // name, and throws Resources.NotFoundException itself if the id names no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
