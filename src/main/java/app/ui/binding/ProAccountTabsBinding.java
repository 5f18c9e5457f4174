/*
 * Binds a screen whose root is a coordinator layout holding an app bar, a recycler view and five
 * custom views. inflate creates the layout and passes its root to bind. bind looks each child up
 * by resource ID in a fixed order and throws on the first one absent. Once built, the object holds
 * those views in final fields, so callers reach them without searching the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.pro.MyProAccountClientsView;
import com.obranor.ui.pro.MyProAccountMarketingView;
import com.obranor.ui.pro.inbox.MyProAccountInboxView;
import com.obranor.ui.pro.profile.MyProAccountProfileView;
import com.obranor.ui.pro.gallanix.GallaNixView;
import com.google.android.material.appbar.AppBarLayout;

public final class ProAccountTabsBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the root to that class; a root of another class
   * makes bind throw ClassCastException.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final MyProAccountClientsView clientsView;

  public final MyProAccountInboxView inboxView;

  /**
   * Filled from ResourceIds.tabsRecyclerView, not from an ID named after this field.
   */
  public final RecyclerView recyclerView;

  public final MyProAccountMarketingView marketingView;

  public final GallaNixView gallaNixView;

  public final MyProAccountProfileView profileView;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ProAccountTabsBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      MyProAccountClientsView clientsView, MyProAccountInboxView inboxView,
      RecyclerView recyclerView, MyProAccountMarketingView marketingView,
      GallaNixView gallaNixView, MyProAccountProfileView profileView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clientsView = clientsView;
    this.inboxView = inboxView;
    this.recyclerView = recyclerView;
    this.marketingView = marketingView;
    this.gallaNixView = gallaNixView;
    this.profileView = profileView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached and calls addView only when attachToParent is true, so parent must be
   * non-null in that case. bind always receives the layout root.
   */
  public static ProAccountTabsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.proAccountTabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if the app bar and clients view are present but the inbox view is missing, id is
   * ResourceIds.inboxView at the break and the exception names it. Views further down are not
   * checked.
   */
  public static ProAccountTabsBinding bind(View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = ResourceIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ResourceIds.clientsView;
      MyProAccountClientsView clientsView = ViewBindings.findChildViewById(rootView, id);
      if (clientsView == null) {
        break missingId;
      }

      id = ResourceIds.inboxView;
      MyProAccountInboxView inboxView = ViewBindings.findChildViewById(rootView, id);
      if (inboxView == null) {
        break missingId;
      }

      id = ResourceIds.tabsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.marketingView;
      MyProAccountMarketingView marketingView = ViewBindings.findChildViewById(rootView, id);
      if (marketingView == null) {
        break missingId;
      }

      id = ResourceIds.gallaNixView;
      GallaNixView gallaNixView = ViewBindings.findChildViewById(rootView, id);
      if (gallaNixView == null) {
        break missingId;
      }

      id = ResourceIds.profileView;
      MyProAccountProfileView profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed, so no field of the result is null.
      return new ProAccountTabsBinding((CoordinatorLayout) rootView, appBar, clientsView, inboxView,
          recyclerView, marketingView, gallaNixView, profileView);
    }
    // The message carries the full resource name of the first missing view rather than its raw
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
