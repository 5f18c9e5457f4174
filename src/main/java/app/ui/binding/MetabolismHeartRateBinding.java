/*
 * Binds the heart-rate section, a LinearLayout with an icon, a value TextView, a summary TextView,
 * a HistoryChartView and an included help container. bind checks these five IDs in order,
 * delegates the help container to ExpandableTextBinding.bind, and throws naming the first missing
 * ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.util.HistoryChartView;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The heart-rate section of the metabolism screen; its chart tabs are found by id R.id.tabs.
 */
public final class MetabolismHeartRateBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView icon;

    public final TextView valueText;

    public final TextView summaryText;

    public final HistoryChartView vGraph;

    /**
     * Nested binding for the help container; its own views are reached through this object, not
     * through fields here.
     */
    public final ExpandableTextBinding vHelpContainer;

    private MetabolismHeartRateBinding(LinearLayout root, ImageView icon, TextView valueText, TextView summaryText, HistoryChartView vGraph, ExpandableTextBinding vHelpContainer) {
        this.root = root;
        this.icon = icon;
        this.valueText = valueText;
        this.summaryText = summaryText;
        this.vGraph = vGraph;
        this.vHelpContainer = vHelpContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in the order icon, valueText, summaryText, vGraph, vHelpContainer. Each deeper
     * branch runs only after the one before it has found its view.
     */
    public static MetabolismHeartRateBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ResourceIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText != null) {
                id = ResourceIds.summaryText;
                TextView summaryText = ViewBindings.findChildViewById(rootView, id);
                if (summaryText != null) {
                    id = ResourceIds.vGraph;
                    HistoryChartView vGraph = ViewBindings.findChildViewById(rootView, id);
                    if (vGraph != null) {
                        id = ResourceIds.vHelpContainer;
                        View vHelpContainerView = ViewBindings.findChildViewById(rootView, id);
                        if (vHelpContainerView != null) {
                            // ExpandableTextBinding.bind throws its own exception if a view inside
                            // the help container is absent. A failure may therefore name an ID
                            // from that nested layout rather than one listed here.
                            ExpandableTextBinding vHelpContainer = ExpandableTextBinding.bind(vHelpContainerView);
                            // The root cast requires a LinearLayout root.
                            return new MetabolismHeartRateBinding((LinearLayout) rootView, icon, valueText, summaryText, vGraph, vHelpContainer);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
