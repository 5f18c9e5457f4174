/*
 * Binds a list screen built around a LoadingButton, a RecyclerView, thirteen text views, an image,
 * a divider, two ConstraintLayout containers, a LinearLayout and an included header. That header
 * is wrapped in an EmptyRootBinding. inflate inflates the loading-list layout and passes the root
 * to bind, which finds all 21 required children in a fixed order. If a child is absent, bind
 * throws a NullPointerException naming the first missing id instead of returning. The finished
 * binding is immutable and exposes the ConstraintLayout root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.common.views.LoadingButton;

public final class LoadingListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LoadingButton, so the view found under ResourceIds.loadingButton must be that class
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final LoadingButton loadingButton;

  /**
   * A nested binding built from the included view, not the included View itself; callers reach the
   * included subtree's children through it.
   */
  @NonNull
  public final EmptyRootBinding includedHeader;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView text7;

  @NonNull
  public final TextView text8;

  @NonNull
  public final TextView text9;

  @NonNull
  public final TextView text10;

  @NonNull
  public final TextView text11;

  @NonNull
  public final TextView text12;

  @NonNull
  public final TextView text13;

  @NonNull
  public final ConstraintLayout containerTop;

  @NonNull
  public final ConstraintLayout containerBottom;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * Stores references found by bind; each argument is non-null by the time this runs, because bind
   * breaks out before construction on any miss.
   */
  private LoadingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton loadingButton, @NonNull EmptyRootBinding includedHeader,
      @NonNull View divider, @NonNull ImageView image, @NonNull RecyclerView recyclerView,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6,
      @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9,
      @NonNull TextView text10, @NonNull TextView text11, @NonNull TextView text12,
      @NonNull TextView text13, @NonNull ConstraintLayout containerTop,
      @NonNull ConstraintLayout containerBottom, @NonNull LinearLayout linearContainer) {
    this.rootView = rootView;
    this.loadingButton = loadingButton;
    this.includedHeader = includedHeader;
    this.divider = divider;
    this.image = image;
    this.recyclerView = recyclerView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
    this.text10 = text10;
    this.text11 = text11;
    this.text12 = text12;
    this.text13 = text13;
    this.containerTop = containerTop;
    this.containerBottom = containerBottom;
    this.linearContainer = linearContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent with a null parent throws NullPointerException at addView, so callers that
   * attach must supply a parent.
   */
  @NonNull
  public static LoadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached but with parent given lets the root take layout params from parent before
    // it is optionally added below.
    View root = inflater.inflate(LayoutIds.loadingList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup, so at a break it always names the child that was not found;
   * the labeled block skips construction on any miss.
   */
  @NonNull
  public static LoadingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup starts at rootView's descendants; the order here sets which missing id is reported
      // when several are absent.
      id = ResourceIds.loadingButton;
      LoadingButton loadingButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      // The included root is checked for presence as a plain View before being wrapped, so a
      // missing include is reported under ResourceIds.includedHeader.
      id = ResourceIds.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Nested bind runs before divider and the later lookups, so problems inside the included
      // header show up before those children are checked.
      EmptyRootBinding binding_includedHeader = EmptyRootBinding.bind(includedHeader);

      id = ResourceIds.loadingListDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.loadingListImage;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // ResourceIds.recyclerView is shared with other layouts; only the copy inside this root is
      // found.
      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText2;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText3;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText4;
      TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText5;
      TextView text5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText6;
      TextView text6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText7;
      TextView text7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText8;
      TextView text8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText9;
      TextView text9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText10;
      TextView text10 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text10 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText11;
      TextView text11 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text11 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText12;
      TextView text12 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text12 == null) {
        break missingId;
      }

      id = ResourceIds.loadingListText13;
      TextView text13 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text13 == null) {
        break missingId;
      }

      // The two ConstraintLayout containers are separate from the root, which is also a
      // ConstraintLayout; each is checked on its own.
      id = ResourceIds.containerTop;
      ConstraintLayout containerTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = ResourceIds.containerBottom;
      ConstraintLayout containerBottom =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerBottom == null) {
        break missingId;
      }

      id = ResourceIds.loadingListLinearContainer;
      LinearLayout linearContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new LoadingListBinding((ConstraintLayout) rootView, loadingButton,
          binding_includedHeader, divider, image, recyclerView, text1, text2, text3, text4, text5,
          text6, text7, text8, text9, text10, text11, text12, text13, containerTop, containerBottom,
          linearContainer);
    }
    // The resource name makes the error readable. For example, if the first twelve texts are found
    // but loadingListText13 is not, id holds that id and its name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
