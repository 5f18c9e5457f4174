/*
 * Binds a screen whose root is a constraint layout: a guideline, two images, a recycler view, four
 * item rows, a footer, a title, a summary panel and four frame layouts. The item rows and the
 * summary panel are found as plain views and then wrapped by their own binding classes. inflate,
 * with or without a parent, creates the layout and passes the root to bind. bind checks each child
 * in order and throws at the first absent one; otherwise the finished object holds every view in a
 * final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class ListScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Guideline guideline;

  public final ImageView imageStart;

  public final ImageView imageEnd;

  public final RecyclerView recyclerView;

  /**
   * Four fields share the ItemBinding type; each wraps a different child, found under itemOne
   * through itemFour.
   */
  public final ItemBinding itemOne;

  public final ItemBinding itemTwo;

  public final ItemBinding itemThree;

  public final ItemBinding itemFour;

  public final LinearLayout footer;

  public final TextView title;

  /**
   * Wrapped by SummaryBinding4.bind from the child with ResourceIds.summaryPanel.
   */
  public final SummaryBinding4 summaryPanel;

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final FrameLayout frameThree;

  public final FrameLayout frameFour;

  private ListScreenBinding(ConstraintLayout rootView, Guideline guideline,
      ImageView imageStart, ImageView imageEnd,
      RecyclerView recyclerView, ItemBinding itemOne,
      ItemBinding itemTwo, ItemBinding itemThree, ItemBinding itemFour,
      LinearLayout footer, TextView title, SummaryBinding4 summaryPanel,
      FrameLayout frameOne, FrameLayout frameTwo,
      FrameLayout frameThree, FrameLayout frameFour) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.recyclerView = recyclerView;
    this.itemOne = itemOne;
    this.itemTwo = itemTwo;
    this.itemThree = itemThree;
    this.itemFour = itemFour;
    this.footer = footer;
    this.title = title;
    this.summaryPanel = summaryPanel;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.frameThree = frameThree;
    this.frameFour = frameFour;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent. The root is neither attached nor given layout parameters from
   * a parent, so the caller must place it in a container itself.
   */
  public static ListScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached and adds the root afterwards if asked, so bind receives the layout
   * root either way. When attachToParent is true, parent must be non-null.
   */
  public static ListScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order. When several children are missing, only the earliest in that order
   * is reported.
   */
  public static ListScreenBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ResourceIds.imageStart;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = ResourceIds.imageEnd;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.itemOne;
      // Found as a plain View; ItemBinding.bind then resolves the row's own children. If that call
      // throws, its exception leaves this method before the later lookups run.
      View itemOne = ViewBindings.findChildViewById(rootView, id);
      if (itemOne == null) {
        break missingId;
      }
      ItemBinding binditemOne = ItemBinding.bind(itemOne);

      id = ResourceIds.itemTwo;
      View itemTwo = ViewBindings.findChildViewById(rootView, id);
      if (itemTwo == null) {
        break missingId;
      }
      ItemBinding binditemTwo = ItemBinding.bind(itemTwo);

      id = ResourceIds.itemThree;
      View itemThree = ViewBindings.findChildViewById(rootView, id);
      if (itemThree == null) {
        break missingId;
      }
      ItemBinding binditemThree = ItemBinding.bind(itemThree);

      id = ResourceIds.itemFour;
      View itemFour = ViewBindings.findChildViewById(rootView, id);
      if (itemFour == null) {
        break missingId;
      }
      ItemBinding binditemFour = ItemBinding.bind(itemFour);

      id = ResourceIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Uses the same ResourceIds.title that ChartScreenBinding reads into its sixth text view.
      // The search stays under the root passed in, so each binding gets the view from its own
      // layout.
      id = ResourceIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.summaryPanel;
      View summaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (summaryPanel == null) {
        break missingId;
      }
      SummaryBinding4 bindsummaryPanel = SummaryBinding4.bind(summaryPanel);

      id = ResourceIds.frameOne;
      FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = ResourceIds.frameTwo;
      FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = ResourceIds.frameThree;
      FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = ResourceIds.frameFour;
      FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
      if (frameFour == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed, so every field, including the five nested
      // bindings, is non-null. The root must be a ConstraintLayout for the cast.
      return new ListScreenBinding((ConstraintLayout) rootView, guideline, imageStart, imageEnd,
          recyclerView, binditemOne, binditemTwo, binditemThree, binditemFour, footer, title,
          bindsummaryPanel, frameOne, frameTwo, frameThree, frameFour);
    }
    // Runs only after a break, when id holds the ID of the first missing child; getResourceName
    // turns it into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
