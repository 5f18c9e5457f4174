/*
 * Binds a list screen with a LoadingView, a RecyclerView, a Spinner, a CardView and an inner
 * ConstraintLayout container, all under a ConstraintLayout root. bind looks up the five IDs in
 * order and throws a NullPointerException naming the first one missing. inflate creates
 * LayoutIds.loadingList4, optionally attaches it, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.util.LoadingView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class LoadingListBinding4 implements ViewBinding {
    /**
     * The outer root, separate from container below; bind casts the given view to
     * ConstraintLayout.
     */
    private final ConstraintLayout root;

    public final LoadingView loadingView;

    public final RecyclerView recyclerView;

    public final Spinner spinner;

    public final CardView cardView;

    /**
     * An inner ConstraintLayout found by the ID container; because findChildViewById skips the
     * root, this is never the same view as root.
     */
    public final ConstraintLayout container;

    private LoadingListBinding4(ConstraintLayout root, LoadingView loadingView, RecyclerView recyclerView, Spinner spinner, CardView cardView, ConstraintLayout container) {
        this.root = root;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.spinner = spinner;
        this.cardView = cardView;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The order is loadingView, recyclerView, spinner, cardView, container. For example, a layout
     * without a spinner fails with a message naming ResourceIds.spinner, and cardView is not
     * looked up.
     */
    public static LoadingListBinding4 bind(View rootView) {
        int id = ResourceIds.loadingView;
        LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView != null) {
            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ResourceIds.spinner;
                Spinner spinner = ViewBindings.findChildViewById(rootView, id);
                if (spinner != null) {
                    id = ResourceIds.cardView;
                    CardView cardView = ViewBindings.findChildViewById(rootView, id);
                    if (cardView != null) {
                        id = ResourceIds.container;
                        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                        if (container != null) {
                            return new LoadingListBinding4((ConstraintLayout) rootView, loadingView, recyclerView, spinner, cardView, container);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, with id naming that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LoadingListBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated unattached so the layout's root is what gets bound; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(LayoutIds.loadingList4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
