/*
 * Binds a card layout whose root is a constraint layout, holding an icon, two text views, a
 * history chart, two card views and a nested row whose own views are bound by ButtonRowBinding.
 * Only bind is offered, so callers must already hold an inflated root. bind resolves the children
 * by resource ID in order, throws at the first one absent, and otherwise returns an object whose
 * final fields hold every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;

import com.obranor.ui.util.HistoryChartView;

public final class HistoryCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView icon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final HistoryChartView chart;

  public final CardView chartCard;

  /**
   * A nested binding rather than a raw view: bind finds the child with ResourceIds.statsSection
   * and hands it to ButtonRowBinding.bind.
   */
  public final ButtonRowBinding statsSection;

  public final CardView footerCard;

  private HistoryCardBinding(ConstraintLayout rootView, ImageView icon,
      TextView titleText, TextView subtitleText, HistoryChartView chart,
      CardView chartCard, ButtonRowBinding statsSection,
      CardView footerCard) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.chart = chart;
    this.chartCard = chartCard;
    this.statsSection = statsSection;
    this.footerCard = footerCard;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run in this order: icon, title, subtitle, chart, chart card, stats section, footer
   * card. The first missing one is named in the exception.
   */
  public static HistoryCardBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.historyIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.historyTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.historySubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.chart;
      HistoryChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.chartCard;
      CardView chartCard = ViewBindings.findChildViewById(rootView, id);
      if (chartCard == null) {
        break missingId;
      }

      id = ResourceIds.statsSection;
      // Looked up as a plain View because only its presence is checked here. The typed lookups
      // inside it belong to ButtonRowBinding.bind.
      View statsSection = ViewBindings.findChildViewById(rootView, id);
      if (statsSection == null) {
        break missingId;
      }
      // This nested bind runs before footerCard is checked. If it throws, its exception leaves
      // this method instead of a report about a missing footer card.
      ButtonRowBinding bindstatsSection = ButtonRowBinding.bind(statsSection);

      id = ResourceIds.footerCard;
      CardView footerCard = ViewBindings.findChildViewById(rootView, id);
      if (footerCard == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // seven children were found.
      return new HistoryCardBinding((ConstraintLayout) rootView, icon, titleText, subtitleText,
          chart, chartCard, bindstatsSection, footerCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
