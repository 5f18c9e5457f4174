/*
 * Wraps an inflated card-item layout whose root is a ConstraintLayout and exposes its card, text
 * and linear-layout children as final fields. Both inflate overloads end in bind, which looks each
 * child up once and throws if any is absent. The instance only holds references and never searches
 * the tree again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class CardItemBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final CardView cardView;

  public final TextView textView;

  public final LinearLayout linearLayout;

  private CardItemBinding2(ConstraintLayout rootView, CardView cardView, TextView textView,
      LinearLayout linearLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.textView = textView;
    this.linearLayout = linearLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardItemBinding2 inflate(LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  public static CardItemBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so parent is used only to build
    // layout params; the explicit addView below does the attaching. Passing true with a null
    // parent throws at addView.
    View root = inflater.inflate(LayoutIds.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding2 bind(View rootView) {
    // Leaving this block means id holds the first required view that was not found.
    int id;
    missingId: {
      id = ResourceIds.cardItemCard;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.cardItemText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.cardItemLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new CardItemBinding2((ConstraintLayout) rootView, cardView, textView, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
