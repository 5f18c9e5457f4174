/*
 * Binds a screen whose root is a constraint layout: three cards, a frame layout, three spinners,
 * six text views, a history chart and a progress bar. inflate creates the layout and passes its
 * root to bind. bind resolves each child by resource ID in declaration order and throws at the
 * first one absent. The resulting object keeps those views in final fields, so each lookup happens
 * once and callers read the fields instead of searching the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.util.HistoryChartView;

public final class ChartScreenBinding implements ViewBinding {
  /**
   * This is the root passed to bind, typed as ConstraintLayout because bind casts it to that
   * class.
   */
  private final ConstraintLayout rootView;

  public final CardView cardOne;

  public final CardView cardTwo;

  public final CardView cardThree;

  public final FrameLayout chartContainer;

  public final Spinner spinnerOne;

  public final Spinner spinnerTwo;

  public final Spinner spinnerThree;

  public final TextView textOne;

  public final TextView textTwo;

  public final TextView textThree;

  public final TextView textFour;

  public final TextView textFive;

  /**
   * Filled from the view with ID ResourceIds.title, not from an ID matching this field's name.
   */
  public final TextView textSix;

  public final HistoryChartView chart;

  public final ProgressBar progress;

  /**
   * Private, so bind is the only path that creates instances, and it passes only views it has
   * checked for null.
   */
  private ChartScreenBinding(ConstraintLayout rootView, CardView cardOne,
      CardView cardTwo, CardView cardThree,
      FrameLayout chartContainer, Spinner spinnerOne,
      Spinner spinnerTwo, Spinner spinnerThree, TextView textOne,
      TextView textTwo, TextView textThree, TextView textFour,
      TextView textFive, TextView textSix, HistoryChartView chart,
      ProgressBar progress) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.chartContainer = chartContainer;
    this.spinnerOne = spinnerOne;
    this.spinnerTwo = spinnerTwo;
    this.spinnerThree = spinnerThree;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.chart = chart;
    this.progress = progress;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false and adds the root afterwards only when asked, so the
   * inflater always returns the layout root, which bind then casts. Passing true with a null
   * parent throws from addView.
   */
  public static ChartScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.chartScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, so when several views are absent only the first is reported,
   * with cardOne checked before cardTwo and so on.
   */
  public static ChartScreenBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step writes the ID it is about to look up into id before searching. A break therefore
    // leaves id pointing at the missing view, and the code after the block reads it.
    missingId: {
      id = ResourceIds.cardOne;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ResourceIds.cardTwo;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ResourceIds.cardThree;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ResourceIds.chartContainer;
      FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
      if (chartContainer == null) {
        break missingId;
      }

      id = ResourceIds.spinnerOne;
      Spinner spinnerOne = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOne == null) {
        break missingId;
      }

      id = ResourceIds.spinnerTwo;
      Spinner spinnerTwo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTwo == null) {
        break missingId;
      }

      id = ResourceIds.spinnerThree;
      Spinner spinnerThree = ViewBindings.findChildViewById(rootView, id);
      if (spinnerThree == null) {
        break missingId;
      }

      id = ResourceIds.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ResourceIds.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ResourceIds.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ResourceIds.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // This step reads ResourceIds.title into textSix, so a missing title view is reported under
      // the name title.
      id = ResourceIds.title;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = ResourceIds.chart;
      HistoryChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ChartScreenBinding((ConstraintLayout) rootView, cardOne, cardTwo, cardThree,
          chartContainer, spinnerOne, spinnerTwo, spinnerThree, textOne, textTwo, textThree,
          textFour, textFive, textSix, chart, progress);
    }
    // The labelled block is left only by break, so this code runs only for a missing view. It
    // reports that view as a NullPointerException carrying the resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
