/*
 * Wraps an already inflated chart-detail view tree and holds direct references to 30 of its
 * descendants: two LineChart views, a guideline, icons, sixteen text views, several containers and
 * a nested binding for an included stats block. Callers either pass a LayoutInflater to inflate,
 * which inflates the layout and passes its root to bind, or call bind on a tree they already have.
 * bind looks up every required child in a fixed order and stops at the first one that is absent.
 * It then throws with that child's resource name, so a binding object exists only when every
 * reference is non-null. The resulting object is immutable, and getRoot hands back the
 * ConstraintLayout the lookups started from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Instances come only from the private constructor via bind, so every public field is set exactly
 * once and never reassigned.
 */
public final class ChartDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree; bind casts the given view to ConstraintLayout, so any other root type
   * fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both charts are looked up first in bind, so a layout missing either one is reported before any
   * other child.
   */
  @NonNull
  public final LineChart primaryChart;

  @NonNull
  public final LineChart secondaryChart;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text13;

  @NonNull
  public final TextView text14;

  @NonNull
  public final TextView text15;

  @NonNull
  public final TextView text16;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Holds a nested binding for the included subtree, not the raw View; bind builds it from the
   * view found under ResourceIds.includedStats.
   */
  @NonNull
  public final IncludedStatsBinding includedStats;

  /**
   * Kept as a plain View with no nested binding, unlike includedStats, so callers get no typed
   * access to anything inside it.
   */
  @NonNull
  public final View includedBar;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final TableLayout tableLayout;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Only stores references; every argument has already been found and null-checked by bind, in the
   * same order as the parameters.
   */
  private ChartDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart primaryChart,
      @NonNull LineChart secondaryChart, @NonNull Guideline guideline, @NonNull View divider,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6,
      @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9,
      @NonNull TextView text10, @NonNull TextView text11, @NonNull TextView text12,
      @NonNull TextView text13, @NonNull TextView text14, @NonNull TextView text15,
      @NonNull TextView text16, @NonNull FrameLayout frameContainer,
      @NonNull IncludedStatsBinding includedStats, @NonNull View includedBar,
      @NonNull RelativeLayout relativeContainer, @NonNull TableLayout tableLayout,
      @NonNull LinearLayout linearContainer, @NonNull ConstraintLayout constraintContainer) {
    this.rootView = rootView;
    this.primaryChart = primaryChart;
    this.secondaryChart = secondaryChart;
    this.guideline = guideline;
    this.divider = divider;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.text13 = text13;
    this.text14 = text14;
    this.text15 = text15;
    this.text16 = text16;
    this.frameContainer = frameContainer;
    this.includedStats = includedStats;
    this.includedBar = includedBar;
    this.relativeContainer = relativeContainer;
    this.tableLayout = tableLayout;
    this.linearContainer = linearContainer;
    this.constraintContainer = constraintContainer;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, not a copy or a new view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * and a null parent throws NullPointerException there.
   */
  @NonNull
  public static ChartDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding the view yet.
    View root = inflater.inflate(LayoutIds.chartDetail, parent, false);
    // Attaching after inflation rather than through the inflater keeps root as the inflated layout
    // root, which bind needs as its starting point.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break out of the block it names the first
    // child that was not found.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor; falling out of the
    // block always means a missing view.
    missingId: {
      // Each lookup searches only the descendants of rootView, so ids shared with other layouts
      // cannot match views outside this tree.
      id = ResourceIds.primaryChart;
      LineChart primaryChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (primaryChart == null) {
        break missingId;
      }

      id = ResourceIds.secondaryChart;
      LineChart secondaryChart = (LineChart) ViewBindings.findChildViewById(rootView, id);
      if (secondaryChart == null) {
        break missingId;
      }

      id = ResourceIds.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Looked up as a plain View with no cast, so any view type with this id is accepted.
      id = ResourceIds.chartDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.firstIcon;
      ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.secondIcon;
      ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds.thirdIcon;
      ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText2;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText3;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText4;
      TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText5;
      TextView text5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText6;
      TextView text6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText7;
      TextView text7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText8;
      TextView text8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText9;
      TextView text9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText10;
      TextView text10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      // text11 is bound from the shared ResourceIds.subtitle id rather than a chartDetail-specific
      // one; renaming that id in the layout changes which view this field gets.
      id = ResourceIds.subtitle;
      TextView text11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text11 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText12;
      TextView text12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text12 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText13;
      TextView text13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text13 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText14;
      TextView text14 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text14 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText15;
      TextView text15 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text15 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailText16;
      TextView text16 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text16 == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailFrame;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The included root is found as a plain View first so that its absence is reported under
      // this id before any nested lookup runs.
      id = ResourceIds.includedStats;
      View includedStats = ViewBindings.findChildViewById(rootView, id);
      if (includedStats == null) {
        break missingId;
      }
      // Nested bind runs before the remaining lookups here, so any failure inside the included
      // subtree surfaces before later children of this layout are checked.
      IncludedStatsBinding binding_includedStats = IncludedStatsBinding.bind(includedStats);

      id = ResourceIds.includedBar;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailRelativeContainer;
      RelativeLayout relativeContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = ResourceIds.tableLayout;
      TableLayout tableLayout = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (tableLayout == null) {
        break missingId;
      }

      id = ResourceIds.chartDetailLinearContainer;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = ResourceIds.constraintContainer;
      ConstraintLayout constraintContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded. The root cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new ChartDetailBinding((ConstraintLayout) rootView, primaryChart, secondaryChart,
          guideline, divider, firstIcon, secondIcon, thirdIcon, text1, text2, text3, text4, text5,
          text6, text7, text8, text9, text10, text11, text12, text13, text14, text15, text16,
          frameContainer, binding_includedStats, includedBar, relativeContainer, tableLayout,
          linearContainer, constraintContainer);
    }
    // Turns the numeric id into its resource name for the message. For example, if both charts are
    // found but the guideline is not, id still holds ResourceIds.guideline, and that name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is reported as NullPointerException carrying the resource name, never as a
    // null field on a returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
