/*
 * Binds a LinearLayout holding a RecyclerView and an included footer, and wraps the footer in its
 * own FooterBinding. bind throws naming the first missing ID, and inflate creates
 * LayoutIds.recyclerList4 before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class RecyclerListBinding4 implements ViewBinding {
    private final LinearLayout root;

    /**
     * Filled from the view with ID entryList.
     */
    public final RecyclerView itemList;

    public final FooterBinding footerSection;

    private RecyclerListBinding4(LinearLayout root, RecyclerView itemList, FooterBinding footerSection) {
        this.root = root;
        this.itemList = itemList;
        this.footerSection = footerSection;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * There are two lookups, entryList then footerSection; the footer's binding is built only once
     * the list exists.
     */
    public static RecyclerListBinding4 bind(View rootView) {
        int id = ResourceIds.entryList;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList != null) {
            id = ResourceIds.footerSection;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection != null) {
                // Any exception from FooterBinding.bind propagates unchanged out of this method.
                FooterBinding footerSectionBinding = FooterBinding.bind(footerSection);
                return new RecyclerListBinding4((LinearLayout) rootView, itemList, footerSectionBinding);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerListBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // attachToRoot false keeps the return value as the layout root; parent is needed for
        // attaching when attachToParent is true.
        View root = inflater.inflate(LayoutIds.recyclerList4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
