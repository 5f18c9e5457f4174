/*
 * Binds the metabolism screen, a LinearLayout with a RecyclerView, a date TextView between
 * previous and next ImageViews, and four included sections. bind looks up the direct views; for
 * each section it finds the container and hands it to that section's own bind, so one call checks
 * the whole tree and the result nests the section bindings. A NullPointerException thrown here
 * names the first missing ID at this level, while a section's bind reports IDs missing inside that
 * section.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The metabolism screen: section menu, date stepping and the RMR, heart-rate, RER and TDEE sections.
 */
public final class MetabolismBinding implements ViewBinding {
    /**
     * Held only so getRoot can return it; it is the same view passed to bind.
     */
    private final LinearLayout root;

    public final RecyclerView recyclerView;

    public final ImageView previousButton;

    public final TextView dateText;

    public final ImageView nextButton;

    /**
     * Nested binding for the container found under rmrSection; its fields reach views inside that
     * section.
     */
    public final MetabolismRmrBinding rmrSection;

    public final MetabolismHeartRateBinding heartRateSection;

    public final MetabolismRerBinding rerSection;

    /**
     * Binding for the TDEE section, found under the vTDEE ID.
     */
    public final MetabolismTdeeBinding vTDEE;

    private MetabolismBinding(LinearLayout root, RecyclerView recyclerView, ImageView previousButton, TextView dateText, ImageView nextButton, MetabolismRmrBinding rmrSection, MetabolismHeartRateBinding heartRateSection, MetabolismRerBinding rerSection, MetabolismTdeeBinding vTDEE) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.previousButton = previousButton;
        this.dateText = dateText;
        this.nextButton = nextButton;
        this.rmrSection = rmrSection;
        this.heartRateSection = heartRateSection;
        this.rerSection = rerSection;
        this.vTDEE = vTDEE;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Every lookup searches below rootView. Each section's inner views are then found again by
     * that section's own bind, starting from the section container rather than from the screen
     * root.
     */
    public static MetabolismBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ResourceIds.previousButton;
            ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton != null) {
                id = ResourceIds.dateText;
                TextView dateText = ViewBindings.findChildViewById(rootView, id);
                if (dateText != null) {
                    id = ResourceIds.nextButton;
                    ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
                    if (nextButton != null) {
                        id = ResourceIds.rmrSection;
                        View rmrSectionView = ViewBindings.findChildViewById(rootView, id);
                        if (rmrSectionView != null) {
                            // Binding the section before looking up the next ID means a fault
                            // inside the RMR section throws from MetabolismRmrBinding.bind before
                            // later sections here are checked.
                            MetabolismRmrBinding rmrSection = MetabolismRmrBinding.bind(rmrSectionView);
                            id = ResourceIds.heartRateSection;
                            View heartRateSectionView = ViewBindings.findChildViewById(rootView, id);
                            if (heartRateSectionView != null) {
                                MetabolismHeartRateBinding heartRateSection = MetabolismHeartRateBinding.bind(heartRateSectionView);
                                id = ResourceIds.rerSection;
                                View rerSectionView = ViewBindings.findChildViewById(rootView, id);
                                if (rerSectionView != null) {
                                    MetabolismRerBinding rerSection = MetabolismRerBinding.bind(rerSectionView);
                                    id = ResourceIds.vTDEE;
                                    View vTDEEView = ViewBindings.findChildViewById(rootView, id);
                                    if (vTDEEView != null) {
                                        MetabolismTdeeBinding vTDEE = MetabolismTdeeBinding.bind(vTDEEView);
                                        // The root cast throws ClassCastException if the layout's
                                        // root is not a LinearLayout.
                                        return new MetabolismBinding((LinearLayout) rootView, recyclerView, previousButton, dateText, nextButton, rmrSection, heartRateSection, rerSection, vTDEE);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MetabolismBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the new root instead of parent. The addView that follows
        // attaches it, and parent must then be non-null.
        View root = inflater.inflate(LayoutIds.metabolism, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
