/*
 * Holds typed references to the lab overview screen's views: a swipe-to-refresh container, the
 * result list, tabs, share and add buttons, an empty-state label, and a range summary made of a
 * percentage label, a RangeView and in-range and out-of-range labels. Both inflate overloads end
 * in bind. bind resolves the ten children against the inflated root and returns a binding only
 * when all of them exist. The root must be a ConstraintLayout, since bind casts it without
 * checking.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.google.android.material.tabs.TabLayout;
import com.obranor.ui.common.views.RangeView;

/**
 * View binding for its layout resource.
 */
public final class LabOverviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ImageButton shareButton;

    @NonNull
    public final ImageButton addButton;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView percentText;

    @NonNull
    public final RangeView rangeView;

    @NonNull
    public final TextView inRangeText;

    @NonNull
    public final TextView outOfRangeText;

    private LabOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout, @NonNull ImageButton shareButton, @NonNull ImageButton addButton, @NonNull TextView emptyText, @NonNull TextView percentText, @NonNull RangeView rangeView, @NonNull TextView inRangeText, @NonNull TextView outOfRangeText) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.shareButton = shareButton;
        this.addButton = addButton;
        this.emptyText = emptyText;
        this.percentText = percentText;
        this.rangeView = rangeView;
        this.inRangeText = inRangeText;
        this.outOfRangeText = outOfRangeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not applied, so use the
        // three-argument form when a parent is available.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout parameters are generated for it. attachToRoot stays
        // false and the view is added explicitly below, which keeps the return value the inflated
        // root rather than the parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.view_lab_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabOverviewBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        // In this labelled block, every failed lookup breaks out to the throw below. The only
        // normal exit is the return at the end of the block, so no nested ifs are needed.
        missingId: {
            id = ResourceIds.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = ResourceIds.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = ResourceIds.shareButton;
            ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            id = ResourceIds.addButton;
            ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
            if (addButton == null) {
                break missingId;
            }
            id = ResourceIds.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = ResourceIds.percentText;
            TextView percentText = ViewBindings.findChildViewById(rootView, id);
            if (percentText == null) {
                break missingId;
            }
            id = ResourceIds.rangeView;
            RangeView rangeView = ViewBindings.findChildViewById(rootView, id);
            if (rangeView == null) {
                break missingId;
            }
            id = ResourceIds.inRangeText;
            TextView inRangeText = ViewBindings.findChildViewById(rootView, id);
            if (inRangeText == null) {
                break missingId;
            }
            id = ResourceIds.outOfRangeText;
            TextView outOfRangeText = ViewBindings.findChildViewById(rootView, id);
            if (outOfRangeText == null) {
                break missingId;
            }
            // Reached only after all ten lookups succeed. At this point id still holds
            // outOfRangeText but is no longer used.
            return new LabOverviewBinding((ConstraintLayout) rootView, swipeRefresh, recyclerView, tabLayout, shareButton, addButton, emptyText, percentText, rangeView, inRangeText, outOfRangeText);
        }
        // For example, if tabLayout is absent, id was last set to ResourceIds.tabLayout and the
        // break skips the shareButton lookup and everything after it. getResourceName then yields
        // the tabLayout entry's full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
