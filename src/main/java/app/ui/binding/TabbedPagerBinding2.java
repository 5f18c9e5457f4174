/*
 * Binds a tabbed screen: an included header wrapped in an EmptyRootBinding, title and subtitle
 * text views, a ViewPager, a RecyclerView, a SwipeRefreshLayout and a TabLayout. inflate inflates
 * the tabbed-pager layout and passes its root to bind. bind finds the seven required children in a
 * fixed order, and if one is missing it throws naming the first absent id. The returned object is
 * immutable and gives typed access to each view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

public final class TabbedPagerBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the included subtree, built in bind from the view found under
   * ResourceIds.includedHeader.
   */
  @NonNull
  public final EmptyRootBinding includedHeader;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TabLayout tabLayout;

  private TabbedPagerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull EmptyRootBinding includedHeader, @NonNull TextView title,
      @NonNull ViewPager viewPager, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView subtitle,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
    this.title = title;
    this.viewPager = viewPager;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.subtitle = subtitle;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here and addView is called separately, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.tabbedPager2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The header is checked first, so a layout missing it fails on this id before any other
      // child is checked.
      id = ResourceIds.includedHeader;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // Nested bind runs before title and later lookups, so failures inside the included header
      // surface first.
      EmptyRootBinding binding_includedHeader = EmptyRootBinding.bind(includedHeader);

      id = ResourceIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.swipeRefresh;
      SwipeRefreshLayout swipeRefresh =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Uses the shared ResourceIds.subtitle id; the lookup is limited to rootView's descendants,
      // so matching ids in other layouts do not interfere.
      id = ResourceIds.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new TabbedPagerBinding2((ConstraintLayout) rootView, binding_includedHeader, title,
          viewPager, recyclerView, swipeRefresh, subtitle, tabLayout);
    }
    // id holds the first missing child's id. For example, a tree with everything except the
    // TabLayout reports ResourceIds.tabLayout's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
