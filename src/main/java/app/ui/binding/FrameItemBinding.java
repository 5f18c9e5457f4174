/*
 * Binds a FrameLayout-rooted item layout holding three ImageViews and a label TextView. The
 * single-argument inflate forwards to the three-argument one with no parent, which inflates,
 * optionally attaches and then calls bind. bind resolves all four children in a fixed order and
 * throws on the first one absent, naming it by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class FrameItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final TextView label;

  public final ImageView thirdImage;

  /**
   * Argument order matches both the field declarations and the bind lookups: firstImage,
   * secondImage, label, thirdImage. The three ImageView slots can be swapped without a compile
   * error.
   */
  private FrameItemBinding(FrameLayout rootView, ImageView firstImage, ImageView secondImage,
      TextView label, ImageView thirdImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.label = label;
    this.thirdImage = thirdImage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameItemBinding inflate(LayoutInflater inflater) {
    // With a null parent the inflated view gets no parent layout params, and passing false keeps
    // addView from being called on null.
    return inflate(inflater, null, false);
  }

  public static FrameItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.frameItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameItemBinding bind(View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // On a missing view, id is set and control jumps past the return to the throw. For example, an
    // absent label means firstImage and secondImage were found, and thirdImage is never looked up.
    missingId: {
      ImageView firstImage = ViewBindings.findChildViewById(rootView, ResourceIds.firstImage);
      if (firstImage == null) {
        id = ResourceIds.firstImage;
        break missingId;
      }

      ImageView secondImage = ViewBindings.findChildViewById(rootView, ResourceIds.secondImage);
      if (secondImage == null) {
        id = ResourceIds.secondImage;
        break missingId;
      }

      TextView label = ViewBindings.findChildViewById(rootView, ResourceIds.label);
      if (label == null) {
        id = ResourceIds.label;
        break missingId;
      }

      ImageView thirdImage = ViewBindings.findChildViewById(rootView, ResourceIds.thirdImage);
      if (thirdImage == null) {
        id = ResourceIds.thirdImage;
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FrameItemBinding((FrameLayout) rootView, firstImage, secondImage, label,
              thirdImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
