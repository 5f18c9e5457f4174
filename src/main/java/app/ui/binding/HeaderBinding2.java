/*
 * Binds a title text and a divider under a LinearLayout root; bind finds them in that order, wraps
 * them in a new instance, and otherwise throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class HeaderBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  private HeaderBinding2(@NonNull LinearLayout rootLayout, @NonNull TextView titleText,
      @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HeaderBinding2 bind(@NonNull View rootView) {
    int id;
    id = ResourceIds.title_text;
    TextView titleText = ViewBindings.<TextView>findChildViewById(rootView, id);
    if (titleText != null) {
      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
        return new HeaderBinding2((LinearLayout) rootView, titleText, divider);
      }
    }
    // If title_text is absent, id still equals ResourceIds.title_text here, so the message names
    // it even when divider is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
