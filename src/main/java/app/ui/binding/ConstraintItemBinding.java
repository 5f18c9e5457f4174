/*
 * Wraps an inflated item layout whose root is a ConstraintLayout, holding typed references to its
 * nine required children: an inner ConstraintLayout, two ImageViews and six TextViews. Callers get
 * an instance from inflate, which inflates the layout and then delegates to bind, or from bind
 * directly on an existing view. bind resolves every child before constructing, so a returned
 * binding never holds a null field; a missing child ends in an exception instead.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class ConstraintItemBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same object bind received,
   * cast to ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final ImageView firstIcon;

  public final TextView firstText;

  public final ImageView secondIcon;

  public final TextView secondText;

  public final TextView sixthText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final TextView fifthText;

  /**
   * Parameters follow the lookup order in bind, not the field order: firstText comes before
   * contentLayout. Six TextView parameters are interchangeable to the compiler, so swapping two
   * binds the wrong text without any error.
   */
  private ConstraintItemBinding(
    ConstraintLayout rootView,
    TextView firstTextView, ConstraintLayout contentLayoutView,
    ImageView firstIconView, TextView secondTextView,
    ImageView secondIconView, TextView sixthTextView,
    TextView thirdTextView, TextView fourthTextView,
    TextView fifthTextView
    ) {
    this.rootView = rootView;
    this.contentLayout = contentLayoutView;
    this.firstIcon = firstIconView;
    this.firstText = firstTextView;
    this.secondIcon = secondIconView;
    this.secondText = secondTextView;
    this.sixthText = sixthTextView;
    this.thirdText = thirdTextView;
    this.fourthText = fourthTextView;
    this.fifthText = fifthTextView;
  }

  public static ConstraintItemBinding bind(View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Each failed lookup stores its id and breaks out of this labeled block; only a full pass
    // reaches the return, so the code after the block runs solely on failure.
    missingId: {
      TextView firstTextView = ViewBindings.findChildViewById(rootView, ResourceIds.firstText);
      if (firstTextView == null) {
        id = ResourceIds.firstText;
        break missingId;
      }

      ConstraintLayout contentLayoutView = ViewBindings.findChildViewById(rootView, ResourceIds.contentLayout);
      if (contentLayoutView == null) {
        id = ResourceIds.contentLayout;
        break missingId;
      }

      ImageView firstIconView = ViewBindings.findChildViewById(rootView, ResourceIds.firstIcon);
      if (firstIconView == null) {
        id = ResourceIds.firstIcon;
        break missingId;
      }

      TextView secondTextView = ViewBindings.findChildViewById(rootView, ResourceIds.secondText);
      if (secondTextView == null) {
        id = ResourceIds.secondText;
        break missingId;
      }

      ImageView secondIconView = ViewBindings.findChildViewById(rootView, ResourceIds.secondIcon);
      if (secondIconView == null) {
        id = ResourceIds.secondIcon;
        break missingId;
      }

      TextView sixthText = ViewBindings.findChildViewById(rootView, ResourceIds.sixthText);
      if (sixthText == null) {
        id = ResourceIds.sixthText;
        break missingId;
      }

      TextView thirdTextView = ViewBindings.findChildViewById(rootView, ResourceIds.thirdText);
      if (thirdTextView == null) {
        id = ResourceIds.thirdText;
        break missingId;
      }

      TextView fourthText = ViewBindings.findChildViewById(rootView, ResourceIds.fourthText);
      if (fourthText == null) {
        id = ResourceIds.fourthText;
        break missingId;
      }

      TextView fifthText = ViewBindings.findChildViewById(rootView, ResourceIds.fifthText);
      if (fifthText == null) {
        id = ResourceIds.fifthText;
        break missingId;
      }

      // The cast assumes the root itself is a ConstraintLayout; any other root type throws
      // ClassCastException here even though every child was found.
      return new ConstraintItemBinding(
              (ConstraintLayout) rootView, firstTextView, contentLayoutView,
              firstIconView, secondTextView, secondIconView, sixthText, thirdTextView,
              fourthText, fifthText);
    }
    // getResourceName gives the full package:type/entry name. For example, if eight lookups
    // succeed and fifthText is absent, the message ends with that entry's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ConstraintItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so a given parent only supplies layout params; attaching
    // happens separately below, and bind receives the item's own root rather than the parent.
    View root = inflater.inflate(LayoutIds.constraintItem, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
