/*
 * Binds a list card layout holding two MaterialCardViews, a nested sub-layout bound through
 * EmptyRootBinding, and a RecyclerView under a ConstraintLayout root. inflate creates it
 * unattached and passes the root to bind, which verifies each child in order and returns the
 * binding or throws for the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.google.android.material.card.MaterialCardView;

public final class ListCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final MaterialCardView firstCard;

    public final MaterialCardView secondCard;

    /**
     * Wraps the empty_root view through EmptyRootBinding.bind rather than exposing the raw view.
     */
    public final EmptyRootBinding emptyRoot;

    public final RecyclerView list;

    private ListCardBinding(
            ConstraintLayout rootView,
            MaterialCardView firstCard,
            MaterialCardView secondCard,
            EmptyRootBinding emptyRoot,
            RecyclerView list
    ) {
        this.rootView = rootView;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.emptyRoot = emptyRoot;
        this.list = list;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent with attachToParent false lets inflation use parent for the root's layout
     * parameters while still returning the root itself; addView then attaches it only when asked.
     */
    public static ListCardBinding inflate(LayoutInflater inflater, ViewGroup parent,  boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.list_card, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListCardBinding bind(View view) {
        int id;
        id = ResourceIds.first_card;
        MaterialCardView firstCard = ViewBindings.findChildViewById(view, id);
        if (firstCard != null) {
            id = ResourceIds.second_card;
            MaterialCardView secondCard = ViewBindings.findChildViewById(view, id);
            if (secondCard != null) {
                id = ResourceIds.empty_root;
                View emptyRoot = ViewBindings.findChildViewById(view, id);
                if (emptyRoot != null) {
                    // Built before the list lookup, so it exists even if list is then found
                    // missing and bind throws.
                    EmptyRootBinding bindingEmptyRoot = EmptyRootBinding.bind(emptyRoot);
                    id = ResourceIds.list;
                    RecyclerView list = ViewBindings.findChildViewById(view, id);
                    if (list != null) {
                        // ClassCastException results if the root is not a ConstraintLayout.
                        return new ListCardBinding((ConstraintLayout) view, firstCard, secondCard, bindingEmptyRoot, list);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
