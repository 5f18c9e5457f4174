/*
 * Wraps a LinearLayout root whose one required child is a RecyclerView. Both inflate overloads end
 * in bind. bind returns the binding when the RecyclerView is found and otherwise throws naming its
 * ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding2 implements ViewBinding {
    private final LinearLayout root;
    public final RecyclerView recyclerView;

    public static RecyclerListBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerListBinding2 inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated root, which bind casts to
        // LinearLayout. Attaching, if asked, is done by addView.
        View view = inflater.inflate(LayoutIds.recyclerList2, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    public static RecyclerListBinding2 bind(View view) {
        int id = ResourceIds.recyclerView;
        RecyclerView recyclerView;
        if ((recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, id)) != null) {
            return new RecyclerListBinding2((LinearLayout)view, recyclerView);
        }
        // With a single lookup, id is never reassigned, so the message always names recyclerView.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private RecyclerListBinding2(LinearLayout root, RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
