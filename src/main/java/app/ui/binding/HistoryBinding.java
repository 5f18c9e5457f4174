/*
 * Binds an inflated history screen, rooted at a ScrollView, to typed references for its columns,
 * pager, table, numbered text views, tabbed charts and a nested summary binding. bind runs two
 * chains of child lookups by resource id. The first chain ends with the summary container, which
 * is then bound through ExpandableTextBinding.bind; the second covers the chart card, the tabs and
 * the per-period chart views. If every lookup succeeds, the private constructor stores them all;
 * otherwise bind throws with the name of the first missing id. The object is fixed after
 * construction and exposes the ScrollView through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.resources2.ResourceIds;

import com.obranor.ui.util.HistoryChartView;
import com.google.android.material.tabs.TabLayout;

public final class HistoryBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView textEight;
    public final TextView textEleven;
    public final TextView textFive;
    public final TextView textFour;
    public final TextView textFourteen;
    public final TextView textNine;
    public final TextView textOne;
    public final TextView textSeven;
    public final TextView textSix;
    public final TextView textTen;
    public final TextView textThirteen;
    public final TextView textThree;
    public final TextView textTwelve;
    public final TextView textTwo;
    /**
     * Holds a nested binding object, not a View, so its own views are reached through it. bind
     * creates it from the summary container it finds.
     */
    public final ExpandableTextBinding summary;
    public final LinearLayout leftColumn;
    public final LinearLayout rightColumn;
    public final ViewPager pager;
    public final CardView chartCard;
    public final TableLayout table;
    public final TabLayout chartTabs;
    public final HistoryChartView allTimeChart;
    public final HistoryChartView dailyChart;
    public final HistoryChartView hourlyChart;
    public final HistoryChartView monthlyChart;
    public final HistoryChartView weeklyChart;
    public final HistoryChartView yearlyChart;

    /**
     * Argument order matches the lookup order in bind, not the field order above. Many neighbours
     * share a type (fourteen TextViews and six HistoryChartViews), so reordering here without
     * reordering the call would compile and silently swap views.
     */
    private HistoryBinding(
            ScrollView rootView,
            LinearLayout leftColumn,
            LinearLayout rightColumn,
            ViewPager pager,
            TableLayout table,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            TextView textFour,
            TextView textFive,
            TextView textSix,
            TextView textSeven,
            TextView textEight,
            TextView textNine,
            TextView textTen,
            TextView textEleven,
            TextView textTwelve,
            TextView textThirteen,
            TextView textFourteen,
            ExpandableTextBinding summary,
            HistoryChartView weeklyChart,
            CardView chartCard,
            HistoryChartView monthlyChart,
            HistoryChartView yearlyChart,
            HistoryChartView allTimeChart,
            TabLayout chartTabs,
            HistoryChartView dailyChart,
            HistoryChartView hourlyChart
    ) {
        this.rootView = rootView;
        this.leftColumn = leftColumn;
        this.rightColumn = rightColumn;
        this.pager = pager;
        this.table = table;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
        this.textEleven = textEleven;
        this.textTwelve = textTwelve;
        this.textThirteen = textThirteen;
        this.textFourteen = textFourteen;
        this.summary = summary;
        this.weeklyChart = weeklyChart;
        this.chartCard = chartCard;
        this.monthlyChart = monthlyChart;
        this.yearlyChart = yearlyChart;
        this.allTimeChart = allTimeChart;
        this.chartTabs = chartTabs;
        this.dailyChart = dailyChart;
        this.hourlyChart = hourlyChart;
    }

    public static HistoryBinding bind(View view) {
        LinearLayout leftColumn;
        LinearLayout rightColumn;
        ViewPager pager;
        TableLayout table;
        TextView textOne;
        TextView textTwo;
        TextView textThree;
        TextView textFour;
        TextView textFive;
        TextView textSix;
        TextView textSeven;
        TextView textEight;
        TextView textNine;
        TextView textTen;
        TextView textEleven;
        TextView textTwelve;
        TextView textThirteen;
        TextView textFourteen;
        // Kept as a plain View because it is only passed to ExpandableTextBinding.bind and is
        // never stored itself.
        View summaryRoot;
        HistoryChartView weeklyChart;
        CardView chartCard;
        HistoryChartView monthlyChart;
        HistoryChartView yearlyChart;
        HistoryChartView allTimeChart;
        TabLayout chartTabs;
        HistoryChartView dailyChart;
        HistoryChartView hourlyChart;
        // id always holds the view looked up last, so a failure reports the missing one
        int id = ResourceIds.left_column;
        leftColumn = ViewBindings.findChildViewById(view, id);
        // First stage: the chain short-circuits at the first null and leaves id on that view's
        // resource id. Example: if text_five is missing, the columns, pager, table and text_one
        // through text_four are found, the text_five lookup yields null, and the throw below
        // reports text_five. When this chain fails, control skips the whole block, including the
        // summary binding.
        if (leftColumn != null && (rightColumn = ViewBindings.findChildViewById(view, id = ResourceIds.right_column)) != null && (pager = ViewBindings.findChildViewById(view, id = ResourceIds.pager)) != null && (table = ViewBindings.findChildViewById(view, id = ResourceIds.table)) != null && (textOne = ViewBindings.findChildViewById(view, id = ResourceIds.text_one)) != null && (textTwo = ViewBindings.findChildViewById(view, id = ResourceIds.text_two)) != null && (textThree = ViewBindings.findChildViewById(view, id = ResourceIds.text_three)) != null && (textFour = ViewBindings.findChildViewById(view, id = ResourceIds.text_four)) != null && (textFive = ViewBindings.findChildViewById(view, id = ResourceIds.text_five)) != null && (textSix = ViewBindings.findChildViewById(view, id = ResourceIds.text_six)) != null && (textSeven = ViewBindings.findChildViewById(view, id = ResourceIds.text_seven)) != null && (textEight = ViewBindings.findChildViewById(view, id = ResourceIds.text_eight)) != null && (textNine = ViewBindings.findChildViewById(view, id = ResourceIds.text_nine)) != null && (textTen = ViewBindings.findChildViewById(view, id = ResourceIds.text_ten)) != null && (textEleven = ViewBindings.findChildViewById(view, id = ResourceIds.text_eleven)) != null && (textTwelve = ViewBindings.findChildViewById(view, id = ResourceIds.text_twelve)) != null && (textThirteen = ViewBindings.findChildViewById(view, id = ResourceIds.text_thirteen)) != null && (textFourteen = ViewBindings.findChildViewById(view, id = ResourceIds.text_fourteen)) != null && (summaryRoot = ViewBindings.findChildViewById(view, id = ResourceIds.summary)) != null) {
            // This runs before any chart view is looked up, so the nested binding is built even
            // when a chart lookup below then fails; in that case the throw discards it. Any
            // exception raised inside this call leaves the method before id is used.
            ExpandableTextBinding summary = ExpandableTextBinding.bind(summaryRoot);
            // The second stage keeps using the same id variable. If daily_chart is missing after
            // weekly_chart through chart_tabs were found, daily_chart is what the message names.
            // This if has no else, so on failure execution falls out of the outer block to the
            // shared throw.
            if ((weeklyChart = ViewBindings.findChildViewById(view, id = ResourceIds.weekly_chart)) != null && (chartCard = ViewBindings.findChildViewById(view, id = ResourceIds.chart_card)) != null && (monthlyChart = ViewBindings.findChildViewById(view, id = ResourceIds.monthly_chart)) != null && (yearlyChart = ViewBindings.findChildViewById(view, id = ResourceIds.yearly_chart)) != null && (allTimeChart = ViewBindings.findChildViewById(view, id = ResourceIds.all_time_chart)) != null && (chartTabs = ViewBindings.findChildViewById(view, id = ResourceIds.chart_tabs)) != null && (dailyChart = ViewBindings.findChildViewById(view, id = ResourceIds.daily_chart)) != null && (hourlyChart = ViewBindings.findChildViewById(view, id = ResourceIds.hourly_chart)) != null)
                return new HistoryBinding(
                        (ScrollView) view,
                        leftColumn,
                        rightColumn,
                        pager,
                        table,
                        textOne,
                        textTwo,
                        textThree,
                        textFour,
                        textFive,
                        textSix,
                        textSeven,
                        textEight,
                        textNine,
                        textTen,
                        textEleven,
                        textTwelve,
                        textThirteen,
                        textFourteen,
                        summary,
                        weeklyChart,
                        chartCard,
                        monthlyChart,
                        yearlyChart,
                        allTimeChart,
                        chartTabs,
                        dailyChart,
                        hourlyChart);
        }
        // Both stages share this throw: whichever chain stopped, id is the id of the lookup that
        // returned null. The root is cast to ScrollView only in the return above, so a root of
        // another type fails with ClassCastException after every lookup has succeeded, never here.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the ScrollView type itself as a covariant override, so callers need no cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
