/*
 * Binds an already inflated dashboard layout rooted at a RelativeLayout and exposes eighteen
 * required children as public final fields. Three of those children are panels that are not stored
 * as raw views. Each panel is handed to ChartCardBinding3.bind right after it is found, and the
 * resulting binding is kept instead. There is no inflate method here, so callers inflate the
 * layout themselves and pass its root to bind. The lookups run in a fixed order and stop at the
 * first absent view, whose resource name goes into the thrown exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.obranor.ui.common.views.CircleProgressBar;
import com.obranor.ui.util.HistoryChartView;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class DashboardBinding3 implements ViewBinding {
  private final RelativeLayout rootView;

  public final CircleProgressBar circleProgress;

  public final CardView chartCard;

  public final CardView headerCard;

  public final HistoryChartView historyChart;

  public final ImageView headerImage;

  public final LinearLayout layoutFirst;

  public final LinearLayout layoutSecond;

  public final LinearLayout layoutThird;

  /**
   * Binding built from the view found under dashboardPanelFirst; that panel's children are reached
   * through it.
   */
  public final ChartCardBinding3 panelFirst;

  public final ChartCardBinding3 panelSecond;

  public final ChartCardBinding3 panelThird;

  public final ViewPager pager;

  public final NestedScrollView scrollContainer;

  public final TabLayout vTabs;

  public final TextView tvComparingFat;

  public final TextView textFourth;

  public final TextView textSecond;

  public final TextView textThird;

  /**
   * Parameters arrive in lookup order, not field order, so a new view must be added at the
   * matching position both here and in the constructor call in bind.
   */
  private DashboardBinding3(RelativeLayout rootView, CardView headerCard, ImageView headerImage,
      ViewPager pager, TextView tvComparingFat, TextView textSecond, TextView textThird,
      TextView textFourth, ChartCardBinding3 panelFirst, LinearLayout layoutFirst,
      LinearLayout layoutSecond, LinearLayout layoutThird, HistoryChartView historyChart,
      CardView chartCard, ChartCardBinding3 panelSecond, CircleProgressBar circleProgress,
      TabLayout vTabs, NestedScrollView scrollContainer, ChartCardBinding3 panelThird) {
    this.rootView = rootView;
    this.circleProgress = circleProgress;
    this.chartCard = chartCard;
    this.headerCard = headerCard;
    this.historyChart = historyChart;
    this.headerImage = headerImage;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.panelFirst = panelFirst;
    this.panelSecond = panelSecond;
    this.panelThird = panelThird;
    this.pager = pager;
    this.scrollContainer = scrollContainer;
    this.vTabs = vTabs;
    this.tvComparingFat = tvComparingFat;
    this.textFourth = textFourth;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  public RelativeLayout getRoot() {
    // Returns the same view passed to bind, typed as RelativeLayout so callers need no cast.
    return rootView;
  }

  /**
   * Each lookup overwrites id before searching, so the labelled break always exits with id naming
   * the view that failed. For example, if both the pager and textSecond are absent, only the
   * pager's name is reported, because the scan stops at the pager.
   */
  public static DashboardBinding3 bind(View rootView) {
    // Leaving this block means id holds the first required view that was not found.
    int id;
    missingId: {
      id = ResourceIds.dashboardHeaderCard;
      // findChildViewById searches below rootView, so the root itself never satisfies a lookup
      // even if it carries the id.
      CardView headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = ResourceIds.dashboardHeaderImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ResourceIds.dashboardPager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ResourceIds.dashboardTextFirst;
      // The field tvComparingFat is filled from the dashboardTextFirst id; renaming either side
      // does not change the other.
      TextView tvComparingFat = ViewBindings.findChildViewById(rootView, id);
      if (tvComparingFat == null) {
        break missingId;
      }

      id = ResourceIds.dashboardTextSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.dashboardTextThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ResourceIds.dashboardTextFourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ResourceIds.dashboardPanelFirst;
      View panelFirst = ViewBindings.findChildViewById(rootView, id);
      if (panelFirst == null) {
        break missingId;
      }
      // Bound immediately, before the later lookups, so any exception thrown by
      // ChartCardBinding3.bind propagates before any later missing view is checked.
      ChartCardBinding3 binding_panelFirst = ChartCardBinding3.bind(panelFirst);

      id = ResourceIds.dashboardLayoutFirst;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ResourceIds.dashboardLayoutSecond;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ResourceIds.dashboardLayoutThird;
      LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = ResourceIds.dashboardHistoryChart;
      HistoryChartView historyChart = ViewBindings.findChildViewById(rootView, id);
      if (historyChart == null) {
        break missingId;
      }

      id = ResourceIds.dashboardChartCard;
      CardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = ResourceIds.dashboardPanelSecond;
      View panelSecond = ViewBindings.findChildViewById(rootView, id);
      if (panelSecond == null) {
        break missingId;
      }
      // Same nested binding step as the first panel; the raw panelSecond view is not kept after
      // this.
      ChartCardBinding3 binding_panelSecond = ChartCardBinding3.bind(panelSecond);

      id = ResourceIds.dashboardCircleProgress;
      CircleProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
      if (circleProgress == null) {
        break missingId;
      }

      id = ResourceIds.dashboardTabs;
      TabLayout vTabs = ViewBindings.findChildViewById(rootView, id);
      if (vTabs == null) {
        break missingId;
      }

      id = ResourceIds.dashboardScroll;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.dashboardPanelThird;
      View panelThird = ViewBindings.findChildViewById(rootView, id);
      if (panelThird == null) {
        break missingId;
      }
      // The last panel is bound only after every other required view has been found.
      ChartCardBinding3 binding_panelThird = ChartCardBinding3.bind(panelThird);

      // The root is cast to RelativeLayout here, after all lookups, so a root of another type
      // passes every check and then throws ClassCastException.
      return new DashboardBinding3((RelativeLayout) rootView, headerCard, headerImage, pager,
          tvComparingFat, textSecond, textThird, textFourth, binding_panelFirst, layoutFirst,
          layoutSecond, layoutThird, historyChart, chartCard, binding_panelSecond, circleProgress,
          vTabs, scrollContainer, binding_panelThird);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; the
    // exception thrown is a NullPointerException, not a resource error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
