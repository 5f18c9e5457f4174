/*
 * Binds the LayoutIds.recyclerList layout, rooted in a ConstraintLayout, to a RecyclerView and to
 * a nested FooterBinding. The nested binding is built from the included view with id
 * ResourceIds.footerLayout. inflate creates the layout and calls bind, which throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class RecyclerListBinding implements ViewBinding {
    /**
     * A nested binding rather than a view; its children are reached through it.
     */
    @NonNull public final FooterBinding header;

    @NonNull private final ConstraintLayout root;
    @NonNull public final RecyclerView list;

    private RecyclerListBinding(@NonNull ConstraintLayout root, @NonNull FooterBinding header,
            @NonNull RecyclerView list) {
        this.root = root;
        this.header = header;
        this.list = list;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        int id = ResourceIds.footerLayout;
        // The included root is found first, as a plain View, and is then handed to
        // FooterBinding.bind.
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            // The nested bind runs before the RecyclerView lookup, so any exception it throws
            // leaves this method before list is checked.
            FooterBinding headerBinding = FooterBinding.bind(header);
            id = ResourceIds.recyclerView;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list != null) {
                return new RecyclerListBinding((ConstraintLayout) rootView, headerBinding,
                        list);
            }
        }
        // The message names whichever of footerLayout or recyclerView was missing.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the inflated root itself, not parent.
        View root = inflater.inflate(LayoutIds.recyclerList, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
