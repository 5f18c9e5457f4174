/*
 * Binds a layout whose root is a constraint layout, holding a guideline, an icon, seven text
 * labels, a divider, a card and a linear layout. There is no inflate method here, so callers pass
 * an already inflated root to bind. bind checks each child by resource ID in field order and
 * throws a NullPointerException naming the first one absent. As a result, a returned binding has
 * no null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;

public final class StatSummaryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * The layout must contain a guideline with this ID. Without it, bind throws before looking at
   * any other view.
   */
  public final Guideline guideline;

  public final ImageView icon;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final TextView label4;

  public final TextView label5;

  public final TextView label6;

  public final TextView label7;

  /**
   * A plain View type, so a view of any class carrying ResourceIds.divider is accepted.
   */
  public final View divider;

  public final CardView card;

  public final LinearLayout container;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private StatSummaryBinding(ConstraintLayout rootView, Guideline guideline,
      ImageView icon, TextView label1, TextView label2,
      TextView label3, TextView label4, TextView label5,
      TextView label6, TextView label7, View divider,
      CardView card, LinearLayout container) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.icon = icon;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.divider = divider;
    this.card = card;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks run guideline, icon, label1 to label7, divider, card, container. This class shares IDs
   * such as ResourceIds.icon and ResourceIds.label1 with StatDetailBinding, but the search stays
   * under the given root, so each binding reads its own layout's views.
   */
  public static StatSummaryBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id on the missing view.
    missingId: {
      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ResourceIds.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ResourceIds.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ResourceIds.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ResourceIds.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      id = ResourceIds.label6;
      TextView label6 = ViewBindings.findChildViewById(rootView, id);
      if (label6 == null) {
        break missingId;
      }

      id = ResourceIds.label7;
      TextView label7 = ViewBindings.findChildViewById(rootView, id);
      if (label7 == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Reached once all twelve lookups succeed: guideline, icon, seven labels, divider, card and
      // container. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new StatSummaryBinding((ConstraintLayout) rootView, guideline, icon, label1, label2,
          label3, label4, label5, label6, label7, divider, card, container);
    }
    // Example: a root without a divider breaks with id equal to ResourceIds.divider, and the
    // message gives that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
