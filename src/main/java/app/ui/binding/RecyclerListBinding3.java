/*
 * Binds a list screen rooted at a LinearLayout, giving typed access to an image, five
 * RecyclerViews, five TextViews and a RelativeLayout container. Only bind is offered, so the
 * caller supplies an already inflated root. bind checks the twelve required children in a fixed
 * sequence: image first, then the lists, then the titles, then the container. It throws naming the
 * first one absent. Nothing here attaches adapters or layout managers to the lists; the binding
 * only holds references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class RecyclerListBinding3 implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerFirst;

  public final ImageView image;

  public final TextView titleFive;

  public final TextView titleFour;

  public final TextView titleOne;

  public final TextView titleThree;

  public final TextView titleTwo;

  public final RecyclerView recyclerFifth;

  public final RecyclerView recyclerFourth;

  public final RelativeLayout contentLayout;

  public final RecyclerView recyclerSecond;

  public final RecyclerView recyclerThird;

  /**
   * Arguments follow the lookup order (image, five recyclers, five titles, content layout); keep
   * this order in step with the constructor call in bind.
   */
  private RecyclerListBinding3(LinearLayout rootView, ImageView image,
      RecyclerView recyclerFirst, RecyclerView recyclerSecond, RecyclerView recyclerThird,
      RecyclerView recyclerFourth, RecyclerView recyclerFifth, TextView titleOne, TextView titleTwo,
      TextView titleThree, TextView titleFour, TextView titleFive,
      RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.image = image;
    this.recyclerFirst = recyclerFirst;
    this.recyclerSecond = recyclerSecond;
    this.recyclerThird = recyclerThird;
    this.recyclerFourth = recyclerFourth;
    this.recyclerFifth = recyclerFifth;
    this.titleOne = titleOne;
    this.titleTwo = titleTwo;
    this.titleThree = titleThree;
    this.titleFour = titleFour;
    this.titleFive = titleFive;
    this.contentLayout = contentLayout;
  }

  @Override
  public LinearLayout getRoot() {
    // Returns the root passed to bind, already cast to LinearLayout.
    return rootView;
  }

  /**
   * findChildViewById only searches below rootView, so the root cannot itself satisfy any of these
   * ids. A root that is not a ViewGroup makes every lookup return null, so the image is reported
   * missing.
   */
  public static RecyclerListBinding3 bind(View rootView) {
    // Leaving this block means id holds the first required view that was not found.
    int id;
    missingId: {
      id = ResourceIds.recyclerListImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListFirst;
      // If the image is present but any list is absent, the message names that list, because each
      // check reassigns id before searching.
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListSecond;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListThird;
      RecyclerView recyclerThird = ViewBindings.findChildViewById(rootView, id);
      if (recyclerThird == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListFourth;
      RecyclerView recyclerFourth = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFourth == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListFifth;
      RecyclerView recyclerFifth = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFifth == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListTitleOne;
      TextView titleOne = ViewBindings.findChildViewById(rootView, id);
      if (titleOne == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListTitleTwo;
      TextView titleTwo = ViewBindings.findChildViewById(rootView, id);
      if (titleTwo == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListTitleThree;
      TextView titleThree = ViewBindings.findChildViewById(rootView, id);
      if (titleThree == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListTitleFour;
      TextView titleFour = ViewBindings.findChildViewById(rootView, id);
      if (titleFour == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListTitleFive;
      TextView titleFive = ViewBindings.findChildViewById(rootView, id);
      if (titleFive == null) {
        break missingId;
      }

      id = ResourceIds.recyclerListContent;
      // The container is checked last, so it is reported only after all five titles were found.
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root of the wrong type passes every check
      // and only then throws ClassCastException.
      return new RecyclerListBinding3((LinearLayout) rootView, image, recyclerFirst,
          recyclerSecond, recyclerThird, recyclerFourth, recyclerFifth, titleOne, titleTwo,
          titleThree, titleFour, titleFive, contentLayout);
    }
    // The message carries the full resource name from getResourceName, and the exception type is
    // NullPointerException even though no null is dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
