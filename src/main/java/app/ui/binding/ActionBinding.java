/*
 * Wraps an inflated card layout so callers reach its search view through a typed field instead of
 * a lookup. The static bind method finds the child search view and throws a NullPointerException
 * naming the resource when it is absent. Only after that check does it cast the root and build the
 * immutable binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Binding for action: a card holding the search view.
 */
@SuppressWarnings("unused")
public final class ActionBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final SearchView searchView;

    private ActionBinding(@NonNull CardView rootView, @NonNull SearchView searchView) {
        this.rootView = rootView;
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBinding bind(@NonNull View rootView) {
        SearchView searchView = ViewBindings.findChildViewById(rootView, ResourceIds.searchView);
        if (searchView == null) {
            // getResourceName turns the numeric id into its package:type/entry name, so the
            // message says which view the layout lacks.
            String missingId = rootView.getResources().getResourceName(ResourceIds.searchView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the bound root is not a CardView.
        return new ActionBinding((CardView) rootView, searchView);
    }
}
