/*
 * Creates or wraps a ConstraintLayout-rooted screen with an app bar, a toolbar, icons, text views,
 * containers, a recycler view and eleven nested bindings for included sub-layouts. inflate builds
 * the tree from the layout resource and passes it to bind. bind resolves the views in two groups:
 * the first leaves a labelled block with the failing id and throws after it, and the second throws
 * at the failing lookup itself. Both groups report a missing view as a NullPointerException
 * carrying its resource name, and the private constructor is reached only when every lookup
 * succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every field is public and final, set once by the constructor, and non-null on any instance
   * that bind returns.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Nested bindings such as this one are built by calling the nested class's bind on the found
   * child, so the views under that child are resolved there.
   */
  @NonNull
  public final HeaderBinding2 header;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FilterBinding filter;

  @NonNull
  public final SortBinding sort;

  @NonNull
  public final SearchBinding search;

  @NonNull
  public final EmptyStateBinding3 emptyState;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ListFooterBinding listFooter;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The fields from here on are written with fully qualified names; android.widget.ImageView,
   * TextView and LinearLayout are the same types as the imports above.
   */
  @androidx.annotation.NonNull
  public final android.widget.ImageView previousButton;

  @androidx.annotation.NonNull
  public final android.widget.ImageView nextButton;

  @androidx.annotation.NonNull
  public final android.widget.TextView dateText;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout bodyContainer;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout dataContainer;

  /**
   * These five fields each hold a nested binding built from one child view, and each uses a
   * different binding class.
   */
  @androidx.annotation.NonNull
  public final DetailCardsBinding vBodyScore;

  @androidx.annotation.NonNull
  public final DashboardBinding3 vBodyFatData;

  @androidx.annotation.NonNull
  public final HistoryPagerBinding vBodyLeanData;

  @androidx.annotation.NonNull
  public final ChartScreenBinding2 vBodyVisceral;

  @androidx.annotation.NonNull
  public final TabbedPagerBinding3 vBodyBone;

  /**
   * The assignments run in a different order from the fields, which changes nothing because none
   * of them reads another field. Only the parameter order must match the call in bind, and
   * same-typed parameters swapped there would still compile.
   */
  private ToolbarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull Toolbar toolbar,
      @NonNull TextView titleText, @NonNull HeaderBinding2 header,
      @NonNull LinearLayout contentLayout, @NonNull FilterBinding filter,
      @NonNull SortBinding sort, @NonNull SearchBinding search,
      @NonNull EmptyStateBinding3 emptyState, @NonNull CardView cardView,
      @NonNull RelativeLayout relativeLayout, @NonNull ListFooterBinding listFooter,
      @NonNull RecyclerView recyclerView, @androidx.annotation.NonNull android.widget.ImageView previousButton, @androidx.annotation.NonNull android.widget.ImageView nextButton, @androidx.annotation.NonNull android.widget.TextView dateText, @androidx.annotation.NonNull android.widget.LinearLayout bodyContainer, @androidx.annotation.NonNull android.widget.LinearLayout dataContainer, @androidx.annotation.NonNull DetailCardsBinding vBodyScore, @androidx.annotation.NonNull DashboardBinding3 vBodyFatData, @androidx.annotation.NonNull HistoryPagerBinding vBodyLeanData, @androidx.annotation.NonNull ChartScreenBinding2 vBodyVisceral, @androidx.annotation.NonNull TabbedPagerBinding3 vBodyBone) {
    this.vBodyBone = vBodyBone;
    this.vBodyVisceral = vBodyVisceral;
    this.vBodyLeanData = vBodyLeanData;
    this.vBodyFatData = vBodyFatData;
    this.vBodyScore = vBodyScore;
    this.dataContainer = dataContainer;
    this.bodyContainer = bodyContainer;
    this.dateText = dateText;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.header = header;
    this.contentLayout = contentLayout;
    this.filter = filter;
    this.sort = sort;
    this.search = search;
    this.emptyState = emptyState;
    this.cardView = cardView;
    this.relativeLayout = relativeLayout;
    this.listFooter = listFooter;
    this.recyclerView = recyclerView;
  }

  /**
   * Returns the object bind received, cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters. With attachToParent
    // true the view is added by hand, and a null parent then makes addView throw
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.toolbarList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Only the first group of lookups, through recyclerView, uses this block's break. Each of
    // those lookups sets id first, so the throw after the block names the view that failed.
    missingId: {
      id = ResourceIds.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ResourceIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ResourceIds.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ResourceIds.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ResourceIds.toolbar;
      // Typed as the AppCompat Toolbar, so a platform android.widget.Toolbar under this id would
      // fail the assignment cast with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The header child is only located here; the views inside it are resolved by
      // HeaderBinding2.bind on the next line, after the null check.
      id = ResourceIds.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      HeaderBinding2 header = HeaderBinding2.bind(headerView);

      id = ResourceIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Example: if everything before filter is found but ResourceIds.filter is not, the break
      // leaves id equal to that value. FilterBinding.bind is then never called, and the message
      // names the filter resource.
      id = ResourceIds.filter;
      View filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }
      FilterBinding filter = FilterBinding.bind(filterView);

      id = ResourceIds.sort;
      View sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }
      SortBinding sort = SortBinding.bind(sortView);

      id = ResourceIds.search;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      SearchBinding search = SearchBinding.bind(searchView);

      // Nested binds run in this lookup order, so if one of them throws, the later lookups here
      // never run.
      id = ResourceIds.emptyState;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      EmptyStateBinding3 emptyState = EmptyStateBinding3.bind(emptyStateView);

      id = ResourceIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = ResourceIds.listFooter;
      View listFooterView = ViewBindings.findChildViewById(rootView, id);
      if (listFooterView == null) {
        break missingId;
      }
      ListFooterBinding listFooter = ListFooterBinding.bind(listFooterView);

      // This is the last lookup of the first group; from here on a missing view no longer breaks
      // out of the block.
      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all lookups succeed.
      android.widget.ImageView previousButton = ViewBindings.findChildViewById(rootView, ResourceIds.bcPreviousButton);
      // Each check in this group throws at once and builds its message from its own id. id keeps
      // the recyclerView value and is not read on this path, so the code after the block is
      // reached only from the first group.
      if (previousButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcPreviousButton)));
      }
      android.widget.ImageView nextButton = ViewBindings.findChildViewById(rootView, ResourceIds.bcNextButton);
      if (nextButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcNextButton)));
      }
      android.widget.TextView dateText = ViewBindings.findChildViewById(rootView, ResourceIds.bcDateText);
      if (dateText == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcDateText)));
      }
      android.widget.LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, ResourceIds.bcBodyContainer);
      if (bodyContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcBodyContainer)));
      }
      android.widget.LinearLayout dataContainer = ViewBindings.findChildViewById(rootView, ResourceIds.bcDataContainer);
      if (dataContainer == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcDataContainer)));
      }
      // Same pattern as the earlier nested bindings: the child is checked for null first, then
      // passed to DetailCardsBinding.bind.
      View vBodyScoreView = ViewBindings.findChildViewById(rootView, ResourceIds.bcBodyScore);
      if (vBodyScoreView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcBodyScore)));
      }
      DetailCardsBinding vBodyScore = DetailCardsBinding.bind(vBodyScoreView);
      View vBodyFatDataView = ViewBindings.findChildViewById(rootView, ResourceIds.bcBodyFatData);
      if (vBodyFatDataView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcBodyFatData)));
      }
      DashboardBinding3 vBodyFatData = DashboardBinding3.bind(vBodyFatDataView);
      View vBodyLeanDataView = ViewBindings.findChildViewById(rootView, ResourceIds.bcBodyLeanData);
      if (vBodyLeanDataView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcBodyLeanData)));
      }
      HistoryPagerBinding vBodyLeanData = HistoryPagerBinding.bind(vBodyLeanDataView);
      View vBodyVisceralView = ViewBindings.findChildViewById(rootView, ResourceIds.bcBodyVisceral);
      if (vBodyVisceralView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcBodyVisceral)));
      }
      ChartScreenBinding2 vBodyVisceral = ChartScreenBinding2.bind(vBodyVisceralView);
      // Example: if every view except the one under ResourceIds.bcBodyBone is present, this check
      // throws with that name. Every binding created above is then dropped, since only local
      // variables refer to them.
      View vBodyBoneView = ViewBindings.findChildViewById(rootView, ResourceIds.bcBodyBone);
      if (vBodyBoneView == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcBodyBone)));
      }
      TabbedPagerBinding3 vBodyBone = TabbedPagerBinding3.bind(vBodyBoneView);
      // The arguments follow the constructor's parameter order. Several share a type, so this list
      // is the one place where a view can be wired to the wrong field without a compile error.
      return new ToolbarListBinding((ConstraintLayout) rootView, appBarLayout, coordinatorLayout,
          firstIcon, secondIcon, toolbar, titleText, header, contentLayout, filter, sort, search,
          emptyState, cardView, relativeLayout, listFooter, recyclerView, previousButton, nextButton, dateText, bodyContainer, dataContainer, vBodyScore, vBodyFatData, vBodyLeanData, vBodyVisceral, vBodyBone);
    }
    // Reached only by a break in the first group; getResourceName throws
    // Resources.NotFoundException itself if id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
