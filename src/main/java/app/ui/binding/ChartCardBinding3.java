/*
 * Holds typed references into a scrolling chart screen whose root is a NestedScrollView. bind
 * resolves the summary card, the HistoryChartView, the detail card and the legend container in
 * that order. The legend view is then handed to ResultCardBinding.bind, and the nested binding it
 * returns is stored as vSymmetry. Any lookup that returns null ends binding with a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.util.HistoryChartView;

/**
 * Generic chart layout with summary and detail cards and an included legend.
 */
public final class ChartCardBinding3 implements ViewBinding {
    public final HistoryChartView historyChart;

    public final androidx.cardview.widget.CardView summaryCard;

    public final androidx.cardview.widget.CardView detailCard;

    public final ResultCardBinding vSymmetry;

    private final androidx.core.widget.NestedScrollView root;
    private ChartCardBinding3(androidx.core.widget.NestedScrollView root, androidx.cardview.widget.CardView summaryCard, HistoryChartView historyChart, androidx.cardview.widget.CardView detailCard, ResultCardBinding vSymmetry) {
        this.root = root;
        this.summaryCard = summaryCard;
        this.historyChart = historyChart;
        this.detailCard = detailCard;
        this.vSymmetry = vSymmetry;
    }

    @Override
    public androidx.core.widget.NestedScrollView getRoot() {
        return root;
    }

    /**
     * view must be the NestedScrollView root, not a parent containing it. The children are found
     * beneath view, and view itself is cast at the end.
     */
    public static ChartCardBinding3 bind(android.view.View view) {
        int id = ResourceIds.summary_card;
        androidx.cardview.widget.CardView summaryCard = ViewBindings.findChildViewById(view, id);
        if (summaryCard == null) {
            throw missing(view, id);
        }
        id = ResourceIds.history_chart;
        HistoryChartView historyChart = ViewBindings.findChildViewById(view, id);
        if (historyChart == null) {
            throw missing(view, id);
        }
        id = ResourceIds.detail_card;
        androidx.cardview.widget.CardView detailCard = ViewBindings.findChildViewById(view, id);
        if (detailCard == null) {
            throw missing(view, id);
        }
        // The legend is fetched as a plain View because only its presence is checked here. Its
        // inner views are resolved by ResultCardBinding.bind, and any exception from that call
        // passes straight out of this bind.
        id = ResourceIds.legend;
        android.view.View legendView = ViewBindings.findChildViewById(view, id);
        if (legendView == null) {
            throw missing(view, id);
        }
        ResultCardBinding vSymmetry = ResultCardBinding.bind(legendView);
        // The root cast comes last, so a view of the wrong type fails with ClassCastException only
        // after all four children and the nested binding were resolved.
        return new ChartCardBinding3((androidx.core.widget.NestedScrollView) view, summaryCard, historyChart, detailCard, vSymmetry);
    }

    /**
     * Returns the exception for the caller to throw. getResourceName supplies the readable
     * resource name used in the message.
     */
    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
