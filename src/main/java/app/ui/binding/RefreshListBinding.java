/*
 * Binds the LayoutIds.refreshList layout, rooted in a ConstraintLayout, to three TextViews, a
 * RecyclerView, a RelativeLayout, a SwipeRefreshLayout and two nested bindings. Those nested
 * bindings are EmptyRootBinding, built from the view with id emptyRootLayout, and ActionBinding,
 * built from the view with id actionLayout. inflate creates the layout and calls bind. bind looks
 * up the eight children in a fixed order, binds each included view as soon as it is found, and
 * throws a NullPointerException naming the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class RefreshListBinding implements ViewBinding {
    /**
     * Built by ActionBinding.bind from the view with id ResourceIds.actionLayout.
     */
    @NonNull public final ActionBinding footer;
    @NonNull public final SwipeRefreshLayout refreshLayout;
    @NonNull public final TextView titleText;

    @NonNull private final ConstraintLayout root;
    /**
     * Built by EmptyRootBinding.bind from the view with id ResourceIds.emptyRootLayout.
     */
    @NonNull public final EmptyRootBinding header;
    @NonNull public final TextView countText;
    @NonNull public final TextView statusText;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final RelativeLayout emptyContainer;

    /**
     * The parameter order follows the lookups in bind, not the field declarations. bind's
     * constructor call must keep this order, because the three TextView parameters can be swapped
     * without a compile error.
     */
    private RefreshListBinding(@NonNull ConstraintLayout root,
            @NonNull TextView titleText,
            @NonNull EmptyRootBinding header,
            @NonNull TextView countText,
            @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout emptyContainer,
            @NonNull ActionBinding footer,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull TextView statusText) {
        this.root = root;
        this.titleText = titleText;
        this.header = header;
        this.countText = countText;
        this.recyclerView = recyclerView;
        this.emptyContainer = emptyContainer;
        this.footer = footer;
        this.refreshLayout = refreshLayout;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RefreshListBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress. If titleText and the emptyRootLayout view are
        // found but listCountText is not, id equals ResourceIds.listCountText at the throw.
        int id = ResourceIds.listTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = ResourceIds.emptyRootLayout;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
                // The nested bind runs right after its root is found, before countText is looked
                // up. Any exception it throws propagates out of bind with id still set to
                // emptyRootLayout.
                EmptyRootBinding headerBinding = EmptyRootBinding.bind(header);
                id = ResourceIds.listCountText;
                TextView countText = ViewBindings.findChildViewById(rootView, id);
                if (countText != null) {
                    id = ResourceIds.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = ResourceIds.emptyContainer;
                        RelativeLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
                        if (emptyContainer != null) {
                            id = ResourceIds.actionLayout;
                            // The footer's root is fetched as a plain View, because only
                            // ActionBinding needs its concrete type.
                            View footer = ViewBindings.findChildViewById(rootView, id);
                            if (footer != null) {
                                // As with the header, this nested bind runs before refreshLayout
                                // and statusText are checked.
                                ActionBinding footerBinding = ActionBinding.bind(footer);
                                id = ResourceIds.refreshLayout;
                                // The view under ResourceIds.refreshLayout must be a
                                // SwipeRefreshLayout, or the assignment throws ClassCastException.
                                SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                                if (refreshLayout != null) {
                                    id = ResourceIds.listStatusText;
                                    TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                    if (statusText != null) {
                                        // Reached only when all eight lookups succeed. rootView
                                        // must be a ConstraintLayout, or this cast fails.
                                        return new RefreshListBinding((ConstraintLayout) rootView, titleText,
                                                headerBinding, countText, recyclerView, emptyContainer,
                                                footerBinding, refreshLayout, statusText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message names the first missing id. Lookups after it never run, so several missing
        // views surface one per call.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root for bind rather than the
        // parent.
        View root = inflater.inflate(LayoutIds.refreshList, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
