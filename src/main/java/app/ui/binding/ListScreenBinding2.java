/*
 * Binds an existing list screen tree whose root is a CoordinatorLayout, exposing that root twice
 * along with its required children and one included card. bind casts the root first, then looks up
 * the children in order, wrapping the include in CardItemBinding, and throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.util.LoadingView;

/**
 * List screen binding with RecyclerView.
 */
public final class ListScreenBinding2 implements ViewBinding {

    private final CoordinatorLayout rootView;

    /**
     * Same object as rootView, because bind passes the cast root for both parameters.
     */
    public final CoordinatorLayout coordinator;
    public final LoadingView loadingView;
    public final RecyclerView recyclerView;
    /**
     * Filled from ResourceIds.listContainer.
     */
    public final LinearLayout contentLayout;
    /**
     * Nested binding over the view found under ResourceIds.includedBar.
     */
    public final CardItemBinding includedBar;
    public final TextView titleText;

    private ListScreenBinding2(
            @NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinator,
            @NonNull LoadingView loadingView,
            @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout contentLayout,
            @NonNull CardItemBinding includedBar,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.contentLayout = contentLayout;
        this.includedBar = includedBar;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CoordinatorLayout fails
            // with ClassCastException even when every child exists; the other bindings here cast
            // only at their return.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = ResourceIds.loadingView;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = ResourceIds.listContainer;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ResourceIds.includedBar;
            View includedBar = ViewBindings.findChildViewById(rootView, id);
            if (includedBar == null) {
                break missingId;
            }
            // Wrapped right after the null check, so whatever CardItemBinding.bind throws
            // propagates before titleText is looked up.
            CardItemBinding includedBarBinding = CardItemBinding.bind(includedBar);

            id = ResourceIds.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ListScreenBinding2(
                    coordinator,
                    coordinator,
                    loadingView,
                    recyclerView,
                    contentLayout,
                    includedBarBinding,
                    titleText);
        }
        // Reached only through a break; id still holds the last id tried, e.g.
        // ResourceIds.recyclerView when the loading view exists but the RecyclerView does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
