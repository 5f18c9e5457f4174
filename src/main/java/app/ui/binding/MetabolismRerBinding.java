/*
 * Binds the RER section layout, whose root is a LinearLayout. bind looks up three required child
 * views by resource id, in order, and stops at the first one missing. The two included layouts are
 * wrapped in their own bindings, and the chart view is kept as it is. Once built, the binding only
 * holds these views and returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.util.HistoryChartView;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The RER section of the metabolism screen: the carbohydrate/fat split card and the history.
 */
public final class MetabolismRerBinding implements ViewBinding {
    private final LinearLayout root;

    public final ResultCardBinding vSymmetry;

    public final HistoryChartView vGraph;

    public final ExpandableTextBinding vHelpContainer;

    private MetabolismRerBinding(LinearLayout root, ResultCardBinding vSymmetry, HistoryChartView vGraph, ExpandableTextBinding vHelpContainer) {
        this.root = root;
        this.vSymmetry = vSymmetry;
        this.vGraph = vGraph;
        this.vHelpContainer = vHelpContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MetabolismRerBinding bind(View rootView) {
        // id always holds the last id looked up, so when a lookup fails, the fall-through below
        // names exactly that view; for example, a missing graph reports vGraph's resource name.
        int id = ResourceIds.vSymmetry;
        View vSymmetryView = ViewBindings.findChildViewById(rootView, id);
        if (vSymmetryView != null) {
            ResultCardBinding vSymmetry = ResultCardBinding.bind(vSymmetryView);
            id = ResourceIds.vGraph;
            HistoryChartView vGraph = ViewBindings.findChildViewById(rootView, id);
            if (vGraph != null) {
                id = ResourceIds.vHelpContainer;
                View vHelpContainerView = ViewBindings.findChildViewById(rootView, id);
                if (vHelpContainerView != null) {
                    ExpandableTextBinding vHelpContainer = ExpandableTextBinding.bind(vHelpContainerView);
                    // The cast assumes rootView is this layout's LinearLayout root; any other root
                    // type throws ClassCastException.
                    return new MetabolismRerBinding((LinearLayout) rootView, vSymmetry, vGraph, vHelpContainer);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
