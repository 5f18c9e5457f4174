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
 * Holds the views of the history pager layout. Five fields are bindings of included layouts:
 * vgFifth and vgThree1 are HistoryFragmentBinding, and vgFirst, vgTwo1 and vgfive are
 * ChartCardBinding3.
 */
public final class HistoryPagerBinding implements ViewBinding {
  private final RelativeLayout root;

  public final CardView cardFirst;

  public final ImageView icon;

  public final ViewPager pager;

  public final TextView textFirst;

  public final TextView textFour;

  public final TextView textSecond;

  public final TextView textThree;

  /**
   * The same binding class appears twice, each bound to its own include root, so the two never
   * share child views.
   */
  public final HistoryFragmentBinding vgFifth;

  public final ChartCardBinding3 vgFirst;

  public final LinearLayout vgFour;

  public final LinearLayout vgSeven;

  public final LinearLayout vgThree;

  public final HistoryFragmentBinding vgThree1;

  public final HistoryChartView vgTow;

  public final CardView vgTwo;

  public final ChartCardBinding3 vgTwo1;

  public final CircleProgressBar vgTwo2;

  public final TabLayout vgTwo3;

  public final NestedScrollView vgchild;

  public final ChartCardBinding3 vgfive;

  /**
   * The argument order must match the call in bind. Several neighbours share a type (CardView,
   * ChartCardBinding3, HistoryFragmentBinding), so a swapped pair compiles without error.
   */
  private HistoryPagerBinding(RelativeLayout root, CardView cardFirst,
      ImageView icon, ViewPager pager, TextView textFirst,
      TextView textFour, TextView textSecond, TextView textThree,
      HistoryFragmentBinding vgFifth, ChartCardBinding3 vgFirst,
      LinearLayout vgFour, LinearLayout vgSeven,
      LinearLayout vgThree, HistoryFragmentBinding vgThree1,
      HistoryChartView vgTow, CardView vgTwo, ChartCardBinding3 vgTwo1,
      CircleProgressBar vgTwo2, TabLayout vgTwo3,
      NestedScrollView vgchild, ChartCardBinding3 vgfive) {
    this.root = root;
    this.cardFirst = cardFirst;
    this.icon = icon;
    this.pager = pager;
    this.textFirst = textFirst;
    this.textFour = textFour;
    this.textSecond = textSecond;
    this.textThree = textThree;
    this.vgFifth = vgFifth;
    this.vgFirst = vgFirst;
    this.vgFour = vgFour;
    this.vgSeven = vgSeven;
    this.vgThree = vgThree;
    this.vgThree1 = vgThree1;
    this.vgTow = vgTow;
    this.vgTwo = vgTwo;
    this.vgTwo1 = vgTwo1;
    this.vgTwo2 = vgTwo2;
    this.vgTwo3 = vgTwo3;
    this.vgchild = vgchild;
    this.vgfive = vgfive;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Lookups run in this fixed order and stop at the first null. Nested bindings are built as soon
   * as their root is found, so a failure inside an include can be reported ahead of a later
   * missing view here.
   */
  public static HistoryPagerBinding bind(View rootView) {
    int id;
    // Any missing view leaves this block and reports the id that was not found.
    missingId: {
      id = ResourceIds.historyCardFirst;
      CardView cardFirst = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = ResourceIds.historyIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.historyPager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ResourceIds.historyTextFirst;
      TextView textFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ResourceIds.historyTextFour;
      TextView textFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ResourceIds.historyTextSecond;
      TextView textSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ResourceIds.historyTextThree;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ResourceIds.historyVgFifth;
      View vgFifth = ViewBindings.findChildViewById(rootView, id);
      if (vgFifth == null) {
        break missingId;
      }
      // HistoryFragmentBinding.bind throws its own error if a view inside the include is missing,
      // and the lookups below are skipped.
      HistoryFragmentBinding binding_vgFifth = HistoryFragmentBinding.bind(vgFifth);

      id = ResourceIds.historyVgFirst;
      View vgFirst = ViewBindings.findChildViewById(rootView, id);
      if (vgFirst == null) {
        break missingId;
      }
      // ChartCardBinding3 is bound separately for each of its three includes. Each call searches
      // only under the root it is given.
      ChartCardBinding3 binding_vgFirst = ChartCardBinding3.bind(vgFirst);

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
      View vgThree1 = ViewBindings.findChildViewById(rootView, id);
      if (vgThree1 == null) {
        break missingId;
      }
      HistoryFragmentBinding binding_vgThree1 = HistoryFragmentBinding.bind(vgThree1);

      id = ResourceIds.historyVgTow;
      // The cast requires a HistoryChartView under this id. Another view class throws
      // ClassCastException instead of the missing-view error.
      HistoryChartView vgTow = (HistoryChartView) ViewBindings.findChildViewById(rootView, id);
      if (vgTow == null) {
        break missingId;
      }

      id = ResourceIds.historyVgTwo;
      CardView vgTwo = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (vgTwo == null) {
        break missingId;
      }

      id = ResourceIds.historyVgTwo1;
      View vgTwo1 = ViewBindings.findChildViewById(rootView, id);
      if (vgTwo1 == null) {
        break missingId;
      }
      ChartCardBinding3 binding_vgTwo1 = ChartCardBinding3.bind(vgTwo1);

      id = ResourceIds.historyVgTwo2;
      CircleProgressBar vgTwo2 = (CircleProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (vgTwo2 == null) {
        break missingId;
      }

      id = ResourceIds.historyVgTwo3;
      TabLayout vgTwo3 = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgTwo3 == null) {
        break missingId;
      }

      id = ResourceIds.historyVgchild;
      NestedScrollView vgchild = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (vgchild == null) {
        break missingId;
      }

      id = ResourceIds.historyVgfive;
      View vgfive = ViewBindings.findChildViewById(rootView, id);
      if (vgfive == null) {
        break missingId;
      }
      ChartCardBinding3 binding_vgfive = ChartCardBinding3.bind(vgfive);

      // The root cast requires the layout's top element to be a RelativeLayout. It runs only after
      // every child and nested binding succeeded.
      return new HistoryPagerBinding((RelativeLayout) rootView, cardFirst, icon, pager, textFirst,
          textFour, textSecond, textThree, binding_vgFifth, binding_vgFirst, vgFour, vgSeven,
          vgThree, binding_vgThree1, vgTow, vgTwo, binding_vgTwo1, vgTwo2, vgTwo3, vgchild,
          binding_vgfive);
    }
    // id names the lookup that returned null. getResourceName throws Resources.NotFoundException
    // for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
