/*
 * Binds a CoordinatorLayout screen holding an app bar, header and logo images, a toolbar with a
 * title, a RelativeLayout panel, a list with an included header, and an included chart footer.
 * bind looks up each child ID in a fixed order and throws naming the first one missing. The two
 * includes get their own bindings, built as soon as each is found. inflate creates
 * LayoutIds.collapsingToolbar, optionally attaches it and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class CollapsingToolbarBinding implements ViewBinding {
    /**
     * bind casts the given view to CoordinatorLayout, so the layout's root must be one.
     */
    private final CoordinatorLayout root;

    public final AppBarLayout appBar;

    public final ImageView headerImage;

    public final ImageView logoImage;

    public final Toolbar toolbar;

    public final TextView titleLabel;

    /**
     * Filled from the view with ID container.
     */
    public final RelativeLayout emptyPanel;

    /**
     * Nested HistoryBinding for the included view with ID listHeader.
     */
    public final HistoryBinding listHeader;

    public final RecyclerView itemList;

    /**
     * Nested HistoryChartBinding2 for the included view with ID chartSection.
     */
    public final HistoryChartBinding2 footerSection;

    private CollapsingToolbarBinding(CoordinatorLayout root, AppBarLayout appBar, ImageView headerImage, ImageView logoImage, Toolbar toolbar, TextView titleLabel, RelativeLayout emptyPanel, HistoryBinding listHeader, RecyclerView itemList, HistoryChartBinding2 footerSection) {
        this.root = root;
        this.appBar = appBar;
        this.headerImage = headerImage;
        this.logoImage = logoImage;
        this.toolbar = toolbar;
        this.titleLabel = titleLabel;
        this.emptyPanel = emptyPanel;
        this.listHeader = listHeader;
        this.itemList = itemList;
        this.footerSection = footerSection;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * The order is appBar, headerImage, logoImage, toolbar, titleLabel, container, listHeader,
     * itemList, chartSection. id holds the current ID, so if toolbar is missing, the exception
     * names ResourceIds.toolbar and nothing after it is looked up.
     */
    public static CollapsingToolbarBinding bind(View rootView) {
        int id = ResourceIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ResourceIds.headerImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage != null) {
                id = ResourceIds.logoImage;
                ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                if (logoImage != null) {
                    id = ResourceIds.toolbar;
                    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = ResourceIds.titleLabel;
                        TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
                        if (titleLabel != null) {
                            // The emptyPanel field comes from the ID container.
                            id = ResourceIds.container;
                            RelativeLayout emptyPanel = ViewBindings.findChildViewById(rootView, id);
                            if (emptyPanel != null) {
                                id = ResourceIds.listHeader;
                                View listHeader = ViewBindings.findChildViewById(rootView, id);
                                if (listHeader != null) {
                                    // Wrapped before itemList is looked up, so any exception from
                                    // HistoryBinding.bind surfaces first.
                                    HistoryBinding listHeaderBinding = HistoryBinding.bind(listHeader);
                                    id = ResourceIds.itemList;
                                    RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
                                    if (itemList != null) {
                                        id = ResourceIds.chartSection;
                                        View footerSection = ViewBindings.findChildViewById(rootView, id);
                                        if (footerSection != null) {
                                            HistoryChartBinding2 footerSectionBinding = HistoryChartBinding2.bind(footerSection);
                                            return new CollapsingToolbarBinding((CoordinatorLayout) rootView, appBar, headerImage, logoImage, toolbar, titleLabel, emptyPanel, listHeaderBinding, itemList, footerSectionBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the saved int ID to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CollapsingToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflated with attachToRoot false so the layout root, not parent, is returned; parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.collapsingToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
