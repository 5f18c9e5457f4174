/*
 * Wraps a layout made of an included header and a RecyclerView, exposing the header through its
 * own EmptyRootBinding and the list directly. inflate inflates the layout and delegates to bind.
 * bind looks up both children, binds the header's included view and throws a NullPointerException
 * naming the first missing ID.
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

@SuppressWarnings("unused")
public final class RecyclerWithHeaderBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding built by EmptyRootBinding.bind on the view found with ID header.
     */
    @NonNull
    public final EmptyRootBinding header;

    @NonNull
    public final RecyclerView list;

    private RecyclerWithHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyRootBinding header,
                                      @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.header = header;
        this.list = list;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static RecyclerWithHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflated without attaching so that the returned view is the new root, which bind
        // expects.
        View root = inflater.inflate(LayoutIds.recyclerWithHeader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RecyclerWithHeaderBinding.bind(root);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static RecyclerWithHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.header;
            var headerView = ViewBindings.findChildViewById(rootView, id);
            EmptyRootBinding header;
            if (headerView == null) {
                break missingId;
            } else {
                // The header is bound before the list is looked up, so anything
                // EmptyRootBinding.bind throws comes before any check on the list.
                header = EmptyRootBinding.bind(headerView);
            }

            id = ResourceIds.list;
            var listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            return new RecyclerWithHeaderBinding((ConstraintLayout) rootView, header, listView);
        }
        // id names whichever of the two lookups returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
