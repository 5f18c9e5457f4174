/*
 * Wraps an already-built view tree rooted in a ConstraintLayout and keeps typed references to six
 * descendants, two of which are wrapped again in their own binding classes. The constructor is
 * private, so bind is the only way to get an instance. bind resolves each view by id in a fixed
 * order, stops at the first one not found and throws a NullPointerException naming that resource.
 * A returned instance therefore never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.google.android.material.card.MaterialCardView;

public final class CardPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final TextView textView;

  /**
   * Filled by handing the found child to IncludedViewBinding.bind, so the views under that child
   * are resolved by that class rather than here.
   */
  @NonNull
  public final IncludedViewBinding includedView;

  @NonNull
  public final MaterialCardView materialCard;

  @NonNull
  public final ButtonRowBinding buttonRow;

  private CardPairBinding(@NonNull ConstraintLayout rootView, @NonNull CardView firstCard,
      @NonNull CardView secondCard, @NonNull TextView textView,
      @NonNull IncludedViewBinding includedView, @NonNull MaterialCardView materialCard,
      @NonNull ButtonRowBinding buttonRow) {
    this.rootView = rootView;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.textView = textView;
    this.includedView = includedView;
    this.materialCard = materialCard;
    this.buttonRow = buttonRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardPairBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The labelled block acts as a forward jump: only the return inside it skips the throw below.
    // Example: if both cards are found but there is no view for ResourceIds.textView, the third
    // check breaks out while id still holds that value, and the message names that resource.
    missingId: {
      id = ResourceIds.firstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ResourceIds.secondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ResourceIds.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.includedView;
      View includedViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (includedViewRoot == null) {
        break missingId;
      }
      IncludedViewBinding includedView = IncludedViewBinding.bind(includedViewRoot);

      id = ResourceIds.materialCard;
      MaterialCardView materialCard = ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      id = ResourceIds.buttonRow;
      View buttonRowView = ViewBindings.findChildViewById(rootView, id);
      if (buttonRowView == null) {
        break missingId;
      }
      ButtonRowBinding buttonRow = ButtonRowBinding.bind(buttonRowView);

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all six lookups have passed.
      return new CardPairBinding((ConstraintLayout) rootView, firstCard, secondCard, textView,
          includedView, materialCard, buttonRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
