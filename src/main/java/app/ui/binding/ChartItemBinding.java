/*
 * Binds a FrameLayout row with a single required child, found by the content id, which
 * ChartItemContentBinding binds in turn; the chart and its texts are reached through the nested
 * content field. inflate builds the row from its layout resource and hands the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for the activity history row: the included content holds the series' bar chart
 * and its texts.
 */
public final class ChartItemBinding implements ViewBinding {
    private final FrameLayout rootLayout;

    public final ChartItemContentBinding content;

    private ChartItemBinding(FrameLayout rootLayout, ChartItemContentBinding content) {
        this.rootLayout = rootLayout;
        this.content = content;
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static ChartItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies only layout parameters here, and attaching is done by hand, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.chartItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChartItemBinding bind(View rootView) {
        int id = ResourceIds.content;
        View content = ViewBindings.findChildViewById(rootView, id);
        if (content == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The nested bind throws its own NullPointerException if any inner view is absent, so a
        // returned row is fully bound.
        return new ChartItemBinding((FrameLayout) rootView, ChartItemContentBinding.bind(content));
    }
}
