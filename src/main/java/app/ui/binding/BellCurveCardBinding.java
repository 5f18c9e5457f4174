/*
 * Holds typed references to the views of a card layout whose root is a material card with three
 * text views, a constraint layout and a bell-curve view inside it. inflate builds the layout and
 * hands its root to bind. bind looks up each child by resource ID in a fixed order and fails at
 * the first one absent. The finished object then exposes the same views through getRoot and its
 * final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.StdDeviationBellView;
import com.google.android.material.card.MaterialCardView;

public final class BellCurveCardBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, the method the ViewBinding contract uses to
   * hand out the root.
   */
  private final MaterialCardView rootCard;

  public final TextView titleText;

  public final TextView valueText;

  public final TextView subtitleText;

  public final ConstraintLayout content;

  public final StdDeviationBellView bellView;

  private BellCurveCardBinding(MaterialCardView rootCard, TextView titleText,
      TextView valueText, TextView subtitleText,
      ConstraintLayout content, StdDeviationBellView bellView) {
    this.rootCard = rootCard;
    this.titleText = titleText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.content = content;
    this.bellView = bellView;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootCard;
  }

  /**
   * The layout is always inflated unattached and added by hand afterwards, so bind receives the
   * layout's own root in both cases. When attachToParent is true, parent must be non-null or
   * addView throws.
   */
  public static BellCurveCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.bellCurveCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if titleText is found but valueText is not, id still holds ResourceIds.valueText when
   * the block is left, so the message names that entry. The root must be a MaterialCardView or the
   * final cast throws ClassCastException.
   */
  public static BellCurveCardBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.bellView;
      StdDeviationBellView bellView = ViewBindings.findChildViewById(rootView, id);
      if (bellView == null) {
        break missingId;
      }

      return new BellCurveCardBinding((MaterialCardView) rootView, titleText, valueText,
          subtitleText, content, bellView);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
