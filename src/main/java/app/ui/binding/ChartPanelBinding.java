/*
 * Gives typed access to the views of the chart panel layout. inflate builds the view tree from
 * LayoutIds.chartPanelLayout and hands it to bind. bind looks up each required child by id and
 * passes every result to the private constructor, so an instance exists only when all twenty child
 * lookups succeeded. Three of those children are wrapped in their own bindings (one StatRowBinding
 * and two ValueRowBinding) instead of being stored as raw views. Callers read the public final
 * fields, and getRoot returns the ConstraintLayout that bind was given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.StdDeviationBellView;
import com.github.mikephil.charting.charts.LineChart;

public final class ChartPanelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout leftPanel;

  @NonNull
  public final RelativeLayout rightPanel;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ImageView iconA;

  @NonNull
  public final ImageView iconB;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final StdDeviationBellView bellView;

  @NonNull
  public final TextView valueA;

  @NonNull
  public final TextView valueB;

  @NonNull
  public final TextView valueC;

  /**
   * Holds the nested binding that StatRowBinding.bind built from the child found under statRowId,
   * not that child view itself; rowA and rowB follow the same pattern with ValueRowBinding.
   */
  @NonNull
  public final StatRowBinding statRow;

  @NonNull
  public final ValueRowBinding rowA;

  @NonNull
  public final ValueRowBinding rowB;

  @NonNull
  public final RelativeLayout footer;

  /**
   * Arguments are matched by position against the call at the end of bind, and several share a
   * type (six TextViews, two Guidelines, two ValueRowBindings), so swapping two of them would
   * still compile but put the wrong views in the fields.
   */
  private ChartPanelBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull RelativeLayout leftPanel, @NonNull RelativeLayout rightPanel, @NonNull LineChart chart,
      @NonNull ConstraintLayout content, @NonNull TextView title, @NonNull Guideline startGuide,
      @NonNull Guideline endGuide, @NonNull ImageView iconA, @NonNull ImageView iconB,
      @NonNull TextView labelA, @NonNull TextView labelB, @NonNull StdDeviationBellView bellView,
      @NonNull TextView valueA, @NonNull TextView valueB, @NonNull TextView valueC,
      @NonNull StatRowBinding statRow, @NonNull ValueRowBinding rowA, @NonNull ValueRowBinding rowB,
      @NonNull RelativeLayout footer) {
    this.rootView = rootView;
    this.container = container;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.chart = chart;
    this.content = content;
    this.title = title;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.iconA = iconA;
    this.iconB = iconB;
    this.labelA = labelA;
    this.labelB = labelB;
    this.bellView = bellView;
    this.valueA = valueA;
    this.valueB = valueB;
    this.valueC = valueC;
    this.statRow = statRow;
    this.rowA = rowA;
    this.rowB = rowB;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when a parent is given, so the parent only supplies
   * layout parameters. Attaching is done by addView when attachToParent is true, which needs a
   * non-null parent. The result comes from bind, so a layout missing any required id fails here.
   */
  @NonNull
  public static ChartPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chartPanelLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order and stops at the first one that is null, so the layout
   * must contain every listed id. rootView must be a ConstraintLayout, or the cast in the final
   * return throws ClassCastException.
   */
  @NonNull
  public static ChartPanelBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a failure can report its resource name.
    int id;
    // Each break jumps past the return to the error below, with id still holding the failing
    // lookup. For example, if the title is absent, the first five lookups succeed, id equals
    // ResourceIds.titleId, and the exception names that resource.
    missingId: {
      id = ResourceIds.containerId;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.leftPanelId;
      RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ResourceIds.rightPanelId;
      RelativeLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ResourceIds.chartId;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.contentId;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.titleId;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.startGuideId;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = ResourceIds.endGuideId;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = ResourceIds.iconAId;
      ImageView iconA = ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = ResourceIds.iconBId;
      ImageView iconB = ViewBindings.findChildViewById(rootView, id);
      if (iconB == null) {
        break missingId;
      }

      id = ResourceIds.labelAId;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = ResourceIds.labelBId;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = ResourceIds.bellViewId;
      StdDeviationBellView bellView = ViewBindings.findChildViewById(rootView, id);
      if (bellView == null) {
        break missingId;
      }

      id = ResourceIds.valueAId;
      TextView valueA = ViewBindings.findChildViewById(rootView, id);
      if (valueA == null) {
        break missingId;
      }

      id = ResourceIds.valueBId;
      TextView valueB = ViewBindings.findChildViewById(rootView, id);
      if (valueB == null) {
        break missingId;
      }

      id = ResourceIds.valueCId;
      TextView valueC = ViewBindings.findChildViewById(rootView, id);
      if (valueC == null) {
        break missingId;
      }

      id = ResourceIds.statRowId;
      View statRow = ViewBindings.findChildViewById(rootView, id);
      if (statRow == null) {
        break missingId;
      }
      // Called only once the row view was found; any exception thrown inside the nested bind is
      // not caught here and leaves this method unchanged.
      StatRowBinding binding_statRow = StatRowBinding.bind(statRow);

      id = ResourceIds.rowAId;
      View rowA = ViewBindings.findChildViewById(rootView, id);
      if (rowA == null) {
        break missingId;
      }
      ValueRowBinding binding_rowA = ValueRowBinding.bind(rowA);

      id = ResourceIds.rowBId;
      View rowB = ViewBindings.findChildViewById(rootView, id);
      if (rowB == null) {
        break missingId;
      }
      ValueRowBinding binding_rowB = ValueRowBinding.bind(rowB);

      id = ResourceIds.footerId;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      return new ChartPanelBinding((ConstraintLayout) rootView, container, leftPanel, rightPanel,
          chart, content, title, startGuide, endGuide, iconA, iconB, labelA, labelB, bellView,
          valueA, valueB, valueC, binding_statRow, binding_rowA, binding_rowB, footer);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
