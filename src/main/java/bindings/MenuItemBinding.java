/*
 * Wraps the menuItemRow layout in typed fields for its icon, titleText, premiumBadge and badge
 * views. inflate inflates the row unattached and passes its root to bind. bind looks up each view
 * by id in that order and returns a binding only when all four exist. Otherwise it throws, naming
 * the first id it could not find.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binds one drawer entry row: icon, title and the two badges.
 */
public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView premiumBadge;

  @NonNull
  public final TextView badge;

  private MenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView titleText, @NonNull ImageView premiumBadge, @NonNull TextView badge) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
    this.premiumBadge = premiumBadge;
    this.badge = badge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only shapes the layout params. Attaching
    // happens in the next step, and the method returns the row's root, not the parent.
    View root = inflater.inflate(LayoutIds.menuItemRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view it looked
    // for, so the code after the block reports that first missing view. Success returns inside the
    // block, so only a break reaches the throw.
    missingId: {
      id = ResourceIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.premiumBadge;
      ImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (premiumBadge == null) {
        break missingId;
      }

      id = ResourceIds.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // A row whose root is not a LinearLayout fails at this cast with ClassCastException.
      return new MenuItemBinding((LinearLayout) rootView, icon, titleText, premiumBadge, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
