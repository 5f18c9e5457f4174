/*
 * Wraps a layout with a SwipeRefreshLayout, a RecyclerView and two text views for empty and error
 * text. Unlike the other bindings in this package it has no inflate method, so it is created only
 * by bind on an existing view, as ToolbarAppBarBinding does for its included list. bind looks up
 * the four children in order and throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

@SuppressWarnings("unused")
public final class SwipeRefreshListBinding implements ViewBinding {

    /**
     * bind casts the passed view to ConstraintLayout, so an included layout using this binding
     * must have that as its top view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the ID refreshItemsList, not itemsList.
     */
    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView errorText;

    private SwipeRefreshListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemsList,
                                    @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView emptyText,
                                    @NonNull TextView errorText) {
        this.rootView = rootView;
        this.itemsList = itemsList;
        this.refreshLayout = refreshLayout;
        this.emptyText = emptyText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Sole entry point; rootView must be a ConstraintLayout and must contain views for all four
     * IDs.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static SwipeRefreshListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The list and the refresh layout are both searched from rootView, so they are found
            // whatever their nesting.
            id = ResourceIds.refreshItemsList;
            var itemsListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemsListView == null) {
                break missingId;
            }

            id = ResourceIds.refreshLayout;
            var refreshLayoutView = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (refreshLayoutView == null) {
                break missingId;
            }

            id = ResourceIds.emptyText;
            var emptyTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyTextView == null) {
                break missingId;
            }

            id = ResourceIds.errorText;
            var errorTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) {
                break missingId;
            }

            return new SwipeRefreshListBinding((ConstraintLayout) rootView, itemsListView, refreshLayoutView,
                                               emptyTextView, errorTextView);
        }
        // id holds whichever of the four IDs was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
