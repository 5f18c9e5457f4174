/*
 * Binds an already inflated chart layout rooted at a ConstraintLayout, with no inflate method of
 * its own. bind checks six children in a fixed order: a header row, the HistoryChartView, a
 * summary card, two nested sub-layouts bound through their own bind methods, and a detail card.
 * The first lookup that returns null stops the chain, and the id left in the local variable names
 * it in the thrown exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.util.HistoryChartView;

public final class ChartCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LinearLayout header;

    public final HistoryChartView chart;

    public final CardView summaryCard;

    /**
     * Binding object for the nested summary_title sub-layout, not a plain view.
     */
    public final ExpandableTextBinding summaryTitle;

    /**
     * Nested binding for the view found under summary_progress.
     */
    public final CircleProgressBinding2 summaryValue;

    public final CardView detailCard;

    private ChartCardBinding(
            ConstraintLayout rootView,
            LinearLayout header,
            HistoryChartView chart,
            CardView summaryCard,
            ExpandableTextBinding summaryTitle,
            CircleProgressBinding2 summaryValue,
            CardView detailCard
    ) {
        this.rootView = rootView;
        this.header = header;
        this.chart = chart;
        this.summaryCard = summaryCard;
        this.summaryTitle = summaryTitle;
        this.summaryValue = summaryValue;
        this.detailCard = detailCard;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * findChildViewById searches the root's descendants and returns null when none has the id,
     * which sends control to the throw below.
     */
    public static ChartCardBinding bind(View view) {
        int id;
        id = ResourceIds.header;
        LinearLayout header = ViewBindings.findChildViewById(view, id);
        if (header != null) {
            id = ResourceIds.history_chart;
            HistoryChartView chart = ViewBindings.findChildViewById(view, id);
            if (chart != null) {
                id = ResourceIds.summary_card;
                CardView summaryCard = ViewBindings.findChildViewById(view, id);
                if (summaryCard != null) {
                    id = ResourceIds.summary_title;
                    View summaryTitle = ViewBindings.findChildViewById(view, id);
                    if (summaryTitle != null) {
                        // The nested binding is created as soon as its view is found, before the
                        // later required views are checked, so it is built even when a later
                        // lookup fails.
                        ExpandableTextBinding bindingSummaryTitle = ExpandableTextBinding.bind(summaryTitle);
                        id = ResourceIds.summary_progress;
                        View summaryValue = ViewBindings.findChildViewById(view, id);
                        if (summaryValue != null) {
                            CircleProgressBinding2 bindingSummaryValue = CircleProgressBinding2.bind(summaryValue);
                            id = ResourceIds.detail_card;
                            CardView detailCard = ViewBindings.findChildViewById(view, id);
                            if (detailCard != null) {
                                // The root itself is cast to ConstraintLayout, so binding a view
                                // of another type throws ClassCastException.
                                return new ChartCardBinding((ConstraintLayout) view, header, chart, summaryCard, bindingSummaryTitle, bindingSummaryValue, detailCard);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
