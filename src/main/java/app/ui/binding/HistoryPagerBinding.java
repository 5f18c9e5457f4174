/*
 * Binds the views of a history screen layout to typed final fields. Unlike the dashboard binding,
 * it offers only bind, so the caller supplies an already inflated view whose root must be a
 * RelativeLayout. bind looks up each child by its ResourceIds constant in a fixed order and turns
 * five included layouts into nested bindings: two HistoryFragmentBinding and three
 * ChartCardBinding3. It calls the private constructor only when every lookup succeeds. The first
 * missing id stops the lookups and is reported by name in a NullPointerException.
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

import app.resources2.ResourceIds;

import com.obranor.ui.common.views.CircleProgressBar;
import com.obranor.ui.util.HistoryChartView;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Field names do not follow the resource id names, so check bind to see which id fills which field
 * before renaming either side. For example, headerText is filled from historyTextFirst and
 * tvComparingFat from historyTextSecond.
 */
public final class HistoryPagerBinding implements ViewBinding {
  private final RelativeLayout root;

  public final CardView cardFirst;

  public final ImageView headerIcon;

  public final ViewPager pager;

  public final TextView headerText;

  public final TextView textFourth;

  public final TextView tvComparingFat;

  public final TextView unitText;

  /**
   * Holds the object that HistoryFragmentBinding.bind returned for the view under historyVgFifth,
   * not the view itself. vFfmi holds a second one, built from the view under historyVgThree1.
   */
  public final HistoryFragmentBinding vAlmi;

  /**
   * One of three ChartCardBinding3 objects, each built from a different included view: this one
   * from historyVgFirst, chartPanelSecond from historyVgTwo1 and chartPanelThird from
   * historyVgfive.
   */
  public final ChartCardBinding3 chartPanelFirst;

  public final LinearLayout vgFour;

  public final LinearLayout vgSeven;

  public final LinearLayout vgThree;

  public final HistoryFragmentBinding vFfmi;

  /**
   * Filled from historyVgTow and cast to HistoryChartView; this is a different id from
   * historyVgTwo, which fills the vgTwo card.
   */
  public final HistoryChartView historyChart;

  public final CardView vgTwo;

  public final ChartCardBinding3 chartPanelSecond;

  public final CircleProgressBar progressCircle;

  public final TabLayout vTabs;

  public final NestedScrollView scrollContainer;

  public final ChartCardBinding3 chartPanelThird;

  /**
   * Only stores its arguments. The parameter order must match the single call at the end of bind,
   * where the nested bindings are passed in place of the views that were found.
   */
  private HistoryPagerBinding(RelativeLayout root, CardView cardFirst,
      ImageView headerIcon, ViewPager pager, TextView headerText,
      TextView textFourth, TextView tvComparingFat, TextView unitText,
      HistoryFragmentBinding vAlmi, ChartCardBinding3 chartPanelFirst,
      LinearLayout vgFour, LinearLayout vgSeven,
      LinearLayout vgThree, HistoryFragmentBinding vFfmi,
      HistoryChartView historyChart, CardView vgTwo, ChartCardBinding3 chartPanelSecond,
      CircleProgressBar progressCircle, TabLayout vTabs,
      NestedScrollView scrollContainer, ChartCardBinding3 chartPanelThird) {
    this.root = root;
    this.cardFirst = cardFirst;
    this.headerIcon = headerIcon;
    this.pager = pager;
    this.headerText = headerText;
    this.textFourth = textFourth;
    this.tvComparingFat = tvComparingFat;
    this.unitText = unitText;
    this.vAlmi = vAlmi;
    this.chartPanelFirst = chartPanelFirst;
    this.vgFour = vgFour;
    this.vgSeven = vgSeven;
    this.vgThree = vgThree;
    this.vFfmi = vFfmi;
    this.historyChart = historyChart;
    this.vgTwo = vgTwo;
    this.chartPanelSecond = chartPanelSecond;
    this.progressCircle = progressCircle;
    this.vTabs = vTabs;
    this.scrollContainer = scrollContainer;
    this.chartPanelThird = chartPanelThird;
  }

  /**
   * Returns the object that was given to bind, narrowed to RelativeLayout by the cast made in
   * bind.
   */
  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * rootView is not cast until the constructor call, so a root that is not a RelativeLayout fails
   * with ClassCastException only after every child has been found. Each typed lookup casts before
   * its null check, so a wrong-class child throws instead of being reported as missing.
   */
  public static HistoryPagerBinding bind(View rootView) {
    // Updated before each lookup, so on a break it holds the id of the first view that could not
    // be found.
    int id;
    // Any missing view leaves this block and reports the id that was not found.
    missingId: {
      id = ResourceIds.historyCardFirst;
      CardView cardFirst = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = ResourceIds.historyIcon;
      ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = ResourceIds.historyPager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ResourceIds.historyTextFirst;
      TextView headerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ResourceIds.historyTextFour;
      TextView textFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ResourceIds.historyTextSecond;
      TextView tvComparingFat = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvComparingFat == null) {
        break missingId;
      }

      id = ResourceIds.historyTextThree;
      TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = ResourceIds.historyVgFifth;
      View vAlmi = ViewBindings.findChildViewById(rootView, id);
      if (vAlmi == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before any later lookups.
      HistoryFragmentBinding binding_vgFifth = HistoryFragmentBinding.bind(vAlmi);

      id = ResourceIds.historyVgFirst;
      View chartPanelFirst = ViewBindings.findChildViewById(rootView, id);
      if (chartPanelFirst == null) {
        break missingId;
      }
      ChartCardBinding3 binding_vgFirst = ChartCardBinding3.bind(chartPanelFirst);

      id = ResourceIds.historyVgFour;
      LinearLayout vgFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgFour == null) {
        break missingId;
      }

      id = ResourceIds.historyVgSeven;
      LinearLayout vgSeven = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSeven == null) {
        break missingId;
      }

      id = ResourceIds.historyVgThree;
      LinearLayout vgThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgThree == null) {
        break missingId;
      }

      id = ResourceIds.historyVgThree1;
      View vFfmi = ViewBindings.findChildViewById(rootView, id);
      if (vFfmi == null) {
        break missingId;
      }
      HistoryFragmentBinding binding_vgThree1 = HistoryFragmentBinding.bind(vFfmi);

      id = ResourceIds.historyVgTow;
      HistoryChartView historyChart = (HistoryChartView) ViewBindings.findChildViewById(rootView, id);
      if (historyChart == null) {
        break missingId;
      }

      id = ResourceIds.historyVgTwo;
      CardView vgTwo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (vgTwo == null) {
        break missingId;
      }

      id = ResourceIds.historyVgTwo1;
      View chartPanelSecond = ViewBindings.findChildViewById(rootView, id);
      if (chartPanelSecond == null) {
        break missingId;
      }
      ChartCardBinding3 binding_vgTwo1 = ChartCardBinding3.bind(chartPanelSecond);

      id = ResourceIds.historyVgTwo2;
      CircleProgressBar progressCircle = (CircleProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressCircle == null) {
        break missingId;
      }

      id = ResourceIds.historyVgTwo3;
      TabLayout vTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (vTabs == null) {
        break missingId;
      }

      id = ResourceIds.historyVgchild;
      NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ResourceIds.historyVgfive;
      View chartPanelThird = ViewBindings.findChildViewById(rootView, id);
      if (chartPanelThird == null) {
        break missingId;
      }
      ChartCardBinding3 binding_vgfive = ChartCardBinding3.bind(chartPanelThird);

      // Reached only when all twenty lookups succeeded; the constructor receives the five nested
      // bindings, not their raw views.
      return new HistoryPagerBinding((RelativeLayout) rootView, cardFirst, headerIcon, pager, headerText,
          textFourth, tvComparingFat, unitText, binding_vgFifth, binding_vgFirst, vgFour, vgSeven,
          vgThree, binding_vgThree1, historyChart, vgTwo, binding_vgTwo1, progressCircle, vTabs, scrollContainer,
          binding_vgfive);
    }
    // Reached only through a break. getResourceName gives the package:type/entry name of the
    // missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
