/*
 * Binds the sharing list layout, whose root is a SwipeRefreshLayout around one RecyclerView.
 * inflate creates the root and bind finds the list beneath it; the list is the only child looked
 * up by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for the sharing list: a pull-to-refresh root around one list.
 */
@SuppressWarnings({"unused", "MemberName"})
public final class FragmentBinding implements ViewBinding {
    private final SwipeRefreshLayout root;

    public final RecyclerView recyclerView;
    // Holds the same object as root, so swipeRefresh and getRoot always return one and the same
    // view.
    public final SwipeRefreshLayout swipeRefresh;

    private FragmentBinding(@NonNull SwipeRefreshLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.swipeRefresh = root;
    }

    @NonNull
    public static FragmentBinding bind(@NonNull View rootView) {
        int id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root is cast rather than looked up, so a layout whose top view is not a
        // SwipeRefreshLayout fails here with ClassCastException.
        return new FragmentBinding((SwipeRefreshLayout) rootView, recyclerView);
    }

    @NonNull
    public static FragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view by hand when attachToParent is true; parent must
        // then be non-null even though it is marked Nullable.
        View rootView = inflater.inflate(LayoutIds.fragment_sharing, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }
}
