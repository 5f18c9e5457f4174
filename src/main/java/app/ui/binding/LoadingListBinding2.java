/*
 * Binds a loading list layout, whose root is a ConstraintLayout, to typed final fields through
 * bind; the caller passes in an already inflated view. bind casts the root first, then looks up
 * ten children in a fixed order, and builds the binding only when all of them are present. The
 * first missing id is reported by name in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.ResourceIds;

import com.obranor.ui.common.views.LoadingButton;
import com.obranor.ui.util.LoadingView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class LoadingListBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * The same object as root: bind casts rootView once into rootLayout and again for root, so both
   * fields point at one view.
   */
  public final ConstraintLayout rootLayout;

  public final LoadingButton button;

  public final ImageView icon;

  public final TextView text;

  public final TextView textOne;

  /**
   * Filled from loadingListTextTwo and cast to LoadingView, not TextView.
   */
  public final LoadingView textTwo;

  /**
   * The list's RecyclerView; bind only finds it and does not set an adapter or a layout manager.
   */
  public final RecyclerView vgFirst;

  public final ConstraintLayout vgSecond;

  public final TextView vgThird;

  public final TextView vgTwo;

  public final TextView vgchild;

  private LoadingListBinding2(ConstraintLayout root, ConstraintLayout rootLayout,
      LoadingButton button, ImageView icon, TextView text,
      TextView textOne, LoadingView textTwo, RecyclerView vgFirst,
      ConstraintLayout vgSecond, TextView vgThird, TextView vgTwo,
      TextView vgchild) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.button = button;
    this.icon = icon;
    this.text = text;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.vgFirst = vgFirst;
    this.vgSecond = vgSecond;
    this.vgThird = vgThird;
    this.vgTwo = vgTwo;
    this.vgchild = vgchild;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Follows the same break-out pattern as the other bindings. The id of the most recent lookup is
   * what gets reported when a view is missing.
   */
  public static LoadingListBinding2 bind(View rootView) {
    int id;
    // Any missing view leaves this block and reports the id that was not found.
    missingId: {
      // This cast comes before any lookup, so a root of the wrong class throws ClassCastException
      // before any child is searched.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ResourceIds.loadingListButton;
      LoadingButton button = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.loadingListIcon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ResourceIds.loadingListTextOne;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ResourceIds.loadingListTextTwo;
      LoadingView textTwo = (LoadingView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ResourceIds.loadingListVgFirst;
      RecyclerView vgFirst = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (vgFirst == null) {
        break missingId;
      }

      id = ResourceIds.loadingListVgSecond;
      ConstraintLayout vgSecond = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (vgSecond == null) {
        break missingId;
      }

      id = ResourceIds.loadingListVgThird;
      TextView vgThird = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vgThird == null) {
        break missingId;
      }

      id = ResourceIds.loadingListVgTwo;
      TextView vgTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vgTwo == null) {
        break missingId;
      }

      id = ResourceIds.loadingListVgchild;
      TextView vgchild = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vgchild == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; rootView is cast a second time here for
      // the root field.
      return new LoadingListBinding2((ConstraintLayout) rootView, rootLayout, button, icon, text, textOne,
          textTwo, vgFirst, vgSecond, vgThird, vgTwo, vgchild);
    }
    // Reached only through a break. getResourceName turns the missing id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
