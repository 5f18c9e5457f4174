/*
 * Binds the views of the chart dashboard layout to typed final fields, so callers reach each view
 * without looking it up themselves. inflate builds the view tree from LayoutIds.chartDashboard,
 * adds it to the parent only when asked, and then hands the root to bind. bind looks up each
 * required child by its ResourceIds constant in a fixed order and wraps the two included
 * sub-layouts in their own binding objects. Only then does it call the private constructor, so a
 * returned binding never holds a null child field. The first id that cannot be found ends the
 * lookups and is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.github.mikephil.charting.charts.LineChart;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, because the constructor is private; each field is assigned once
 * there and cannot change afterward.
 */
public final class ChartDashboardBinding implements ViewBinding {
  /**
   * The view that was passed to bind, kept private and exposed through getRoot with its
   * ConstraintLayout type.
   */
  private final ConstraintLayout root;

  /**
   * Both charts are LineChart views from the charting library. bind casts the found view to that
   * class, so if the layout puts another view class under the id, bind throws ClassCastException
   * instead of returning.
   */
  public final LineChart chartFourth;

  public final LineChart chartThird;

  /**
   * A ConstraintLayout Guideline used for positioning; it is bound like any other child and must
   * exist in the layout, or bind throws.
   */
  public final Guideline guide;

  public final LinearLayout headerLayout;

  public final ImageView iconFirst;

  public final ImageView iconFourth;

  public final ImageView iconSecond;

  public final LinearLayout llFirst;

  public final LinearLayout llSecond;

  public final TextView titleFirst;

  public final TextView titleFourth;

  public final TextView titleInspired;

  public final TextView titleSecond;

  public final TextView valueFirst;

  public final TextView valueFive;

  public final TextView valueFour;

  public final TextView valueSecond;

  public final TextView valueSeven;

  public final TextView valueSix;

  public final TextView valueThird;

  public final TextView valueTwo;

  public final TextView valueEight;

  /**
   * Holds the object that ThumbnailTextBinding.bind returned for the view found under
   * dashboardVgFirst, not that view itself.
   */
  public final ThumbnailTextBinding vgFirst;

  public final LinearLayout vgFirstDivider;

  /**
   * Holds the object that IncludedStatsBinding.bind returned for the view found under
   * dashboardVgSecond, not that view itself.
   */
  public final IncludedStatsBinding vgSecond;

  public final FrameLayout vgSecondDivider;

  public final FrameLayout vgSecondTitle;

  public final FrameLayout vgSecondavg;

  public final FrameLayout vgSecondavgTwo;

  public final FrameLayout vgSecondavgThree;

  public final FrameLayout vgSecondavgFour;

  public final FrameLayout vgSecondavgFive;

  public final FrameLayout vgSecondavgSix;

  /**
   * Typed only as View: bind stores whatever view carries dashboardVgStudentFirst, without casting
   * it and without wrapping it in a binding.
   */
  public final View vgStudentFirst;

  public final TableLayout vgStudentFirstDivider;

  public final LinearLayout vgStudentTwo;

  /**
   * Only stores its arguments, because every null and type check has already run in bind. The
   * parameter order here must match the single call at the end of bind, or views would land in the
   * wrong fields.
   */
  private ChartDashboardBinding(ConstraintLayout root, LineChart chartFourth,
      LineChart chartThird, Guideline guide, LinearLayout headerLayout,
      ImageView iconFirst, ImageView iconFourth, ImageView iconSecond,
      LinearLayout llFirst, LinearLayout llSecond, TextView titleFirst,
      TextView titleFourth, TextView titleInspired, TextView titleSecond,
      TextView valueFirst, TextView valueFive, TextView valueFour,
      TextView valueSecond, TextView valueSeven, TextView valueSix,
      TextView valueThird, TextView valueTwo, TextView valueEight,
      ThumbnailTextBinding vgFirst,
      LinearLayout vgFirstDivider, IncludedStatsBinding vgSecond,
      FrameLayout vgSecondDivider, FrameLayout vgSecondTitle,
      FrameLayout vgSecondavg, FrameLayout vgSecondavgTwo,
      FrameLayout vgSecondavgThree, FrameLayout vgSecondavgFour,
      FrameLayout vgSecondavgFive, FrameLayout vgSecondavgSix,
      View vgStudentFirst,
      TableLayout vgStudentFirstDivider, LinearLayout vgStudentTwo) {
    this.root = root;
    this.chartFourth = chartFourth;
    this.chartThird = chartThird;
    this.guide = guide;
    this.headerLayout = headerLayout;
    this.iconFirst = iconFirst;
    this.iconFourth = iconFourth;
    this.iconSecond = iconSecond;
    this.llFirst = llFirst;
    this.llSecond = llSecond;
    this.titleFirst = titleFirst;
    this.titleFourth = titleFourth;
    this.titleInspired = titleInspired;
    this.titleSecond = titleSecond;
    this.valueFirst = valueFirst;
    this.valueFive = valueFive;
    this.valueFour = valueFour;
    this.valueSecond = valueSecond;
    this.valueSeven = valueSeven;
    this.valueSix = valueSix;
    this.valueThird = valueThird;
    this.valueTwo = valueTwo;
    this.valueEight = valueEight;
    this.vgFirst = vgFirst;
    this.vgFirstDivider = vgFirstDivider;
    this.vgSecond = vgSecond;
    this.vgSecondDivider = vgSecondDivider;
    this.vgSecondTitle = vgSecondTitle;
    this.vgSecondavg = vgSecondavg;
    this.vgSecondavgTwo = vgSecondavgTwo;
    this.vgSecondavgThree = vgSecondavgThree;
    this.vgSecondavgFour = vgSecondavgFour;
    this.vgSecondavgFive = vgSecondavgFive;
    this.vgSecondavgSix = vgSecondavgSix;
    this.vgStudentFirst = vgStudentFirst;
    this.vgStudentFirstDivider = vgStudentFirstDivider;
    this.vgStudentTwo = vgStudentTwo;
  }

  /**
   * Returns the same object that was given to bind (or created by inflate), narrowed to
   * ConstraintLayout by the cast made in bind.
   */
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ChartDashboardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the call returns the layout's own top view rather
    // than the parent. Passing parent still lets the inflater derive layout params for that view,
    // and parent may be null at this point.
    View root = inflater.inflate(LayoutIds.chartDashboard, parent, false);
    // Attaching happens before bind, so the view is already inside the parent even if bind then
    // throws for a missing child. When attachToParent is true, parent must not be null, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the views under rootView and
   * returns null when none carries the id. The order of lookups decides which id is reported when
   * several are missing. For example, if dashboardChartFourth exists but dashboardChartThird does
   * not, the second check breaks out with id still set to dashboardChartThird, and no later id is
   * searched.
   */
  public static ChartDashboardBinding bind(View rootView) {
    // Set before each lookup, so after a failed lookup it names the resource that was missing. It
    // is read only after the labeled block.
    int id;
    // Any missing view leaves this block and reports the id that was not found.
    missingId: {
      id = ResourceIds.dashboardChartFourth;
      // The cast runs before the null check. A null result casts without error and takes the
      // missing-view path, but a view of a different class under this id throws ClassCastException
      // instead. Every typed lookup below follows the same pattern.
      LineChart chartFourth = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (chartFourth == null) {
        break missingId;
      }

      id = ResourceIds.dashboardChartThird;
      LineChart chartThird = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (chartThird == null) {
        break missingId;
      }

      id = ResourceIds.dashboardGuide;
      Guideline guide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = ResourceIds.dashboardHeaderLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.dashboardIconFirst;
      ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ResourceIds.dashboardIconFourth;
      ImageView iconFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = ResourceIds.dashboardIconSecond;
      ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ResourceIds.dashboardLlFirst;
      LinearLayout llFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFirst == null) {
        break missingId;
      }

      id = ResourceIds.dashboardLlSecond;
      LinearLayout llSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSecond == null) {
        break missingId;
      }

      id = ResourceIds.dashboardTitleFirst;
      TextView titleFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleFirst == null) {
        break missingId;
      }

      id = ResourceIds.dashboardTitleFourth;
      TextView titleFourth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleFourth == null) {
        break missingId;
      }

      id = ResourceIds.dashboardTitleInspired;
      TextView titleInspired = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleInspired == null) {
        break missingId;
      }

      id = ResourceIds.dashboardTitleSecond;
      TextView titleSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleSecond == null) {
        break missingId;
      }

      id = ResourceIds.dashboardValueFirst;
      TextView valueFirst = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFirst == null) {
        break missingId;
      }

      id = ResourceIds.dashboardValueFive;
      TextView valueFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      id = ResourceIds.dashboardValueFour;
      TextView valueFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = ResourceIds.dashboardValueSecond;
      TextView valueSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSecond == null) {
        break missingId;
      }

      id = ResourceIds.dashboardValueSeven;
      TextView valueSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSeven == null) {
        break missingId;
      }

      id = ResourceIds.dashboardValueSix;
      TextView valueSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueSix == null) {
        break missingId;
      }

      id = ResourceIds.dashboardValueThird;
      TextView valueThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueThird == null) {
        break missingId;
      }

      id = ResourceIds.dashboardValueTwo;
      TextView valueTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = ResourceIds.dashboardValueEight;
      TextView valueEight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueEight == null) {
        break missingId;
      }

      // Included layouts are first found as a plain View and null-checked, and only then handed to
      // their own binding's bind. That nested bind runs before the remaining lookups in this
      // method.
      id = ResourceIds.dashboardVgFirst;
      View vgFirst = ViewBindings.findChildViewById(rootView, id);
      if (vgFirst == null) {
        break missingId;
      }
      ThumbnailTextBinding binding_vgFirst = ThumbnailTextBinding.bind(vgFirst);

      id = ResourceIds.dashboardVgFirstDivider;
      LinearLayout vgFirstDivider = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgFirstDivider == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgSecond;
      View vgSecond = ViewBindings.findChildViewById(rootView, id);
      if (vgSecond == null) {
        break missingId;
      }
      IncludedStatsBinding binding_vgSecond = IncludedStatsBinding.bind(vgSecond);

      id = ResourceIds.dashboardVgSecondDivider;
      FrameLayout vgSecondDivider = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSecondDivider == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgSecondTitle;
      FrameLayout vgSecondTitle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSecondTitle == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgSecondavg;
      FrameLayout vgSecondavg = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSecondavg == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgSecondavgTwo;
      FrameLayout vgSecondavgTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSecondavgTwo == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgSecondavgThree;
      FrameLayout vgSecondavgThree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSecondavgThree == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgSecondavgFour;
      FrameLayout vgSecondavgFour = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSecondavgFour == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgSecondavgFive;
      FrameLayout vgSecondavgFive = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSecondavgFive == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgSecondavgSix;
      FrameLayout vgSecondavgSix = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSecondavgSix == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgStudentFirst;
      View vgStudentFirst = ViewBindings.findChildViewById(rootView, id);
      if (vgStudentFirst == null) {
        break missingId;
      }

      id = ResourceIds.dashboardVgStudentFirstDivider;
      TableLayout vgStudentFirstDivider = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgStudentFirstDivider == null) {
        break missingId;
      }

      // This is the last of the thirty-six child lookups; reaching the return below means every
      // one of them found a view.
      id = ResourceIds.dashboardVgStudentTwo;
      LinearLayout vgStudentTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgStudentTwo == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after every child lookup, so a root of
      // another class fails last, with a ClassCastException.
      return new ChartDashboardBinding((ConstraintLayout) rootView, chartFourth, chartThird, guide,
          headerLayout, iconFirst, iconFourth, iconSecond, llFirst, llSecond, titleFirst,
          titleFourth, titleInspired, titleSecond, valueFirst, valueFive, valueFour, valueSecond,
          valueSeven, valueSix, valueThird, valueTwo, valueEight, binding_vgFirst, vgFirstDivider,
          binding_vgSecond, vgSecondDivider, vgSecondTitle, vgSecondavg, vgSecondavgTwo,
          vgSecondavgThree, vgSecondavgFour, vgSecondavgFive, vgSecondavgSix,
          vgStudentFirst, vgStudentFirstDivider, vgStudentTwo);
    }
    // Reached only through a break, because the success path returns inside the block.
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required view therefore fails at bind time, naming that view, instead
    // of failing later on first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
