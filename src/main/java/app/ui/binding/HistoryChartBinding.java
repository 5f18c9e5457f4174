/*
 * Binds an inflated history layout rooted at a ConstraintLayout: a HistoryChartView, a summary
 * card with two nested sub-layouts, and a detail card. It follows the same lookup chain as
 * ChartCardBinding but has no header row, and binds the summary value from summary_value as a
 * ResultCardBinding rather than from summary_progress as a CircleProgressBinding2.
 */
package app.ui.binding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.util.HistoryChartView;

public final class HistoryChartBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final HistoryChartView chart;

    public final CardView summaryCard;

    public final ExpandableTextBinding summaryTitle;

    /**
     * Nested binding produced by ResultCardBinding.bind from the summary_value view.
     */
    public final ResultCardBinding summaryValue;

    public final CardView detailCard;

    private HistoryChartBinding(
            ConstraintLayout rootView,
            HistoryChartView chart,
            CardView summaryCard,
            ExpandableTextBinding summaryTitle,
            ResultCardBinding summaryValue,
            CardView detailCard
    ) {
        this.rootView = rootView;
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

    public static HistoryChartBinding bind(View view) {
        // Keeps the id of the lookup in progress so the exception names the first missing view; a
        // layout lacking detail_card, for example, fails after both nested bindings were already
        // built.
        int id;
        id = ResourceIds.history_chart;
        HistoryChartView chart = ViewBindings.findChildViewById(view, id);
        if (chart != null) {
            id = ResourceIds.summary_card;
            CardView summaryCard = ViewBindings.findChildViewById(view, id);
            if (summaryCard != null) {
                id = ResourceIds.summary_title;
                View summaryTitle = ViewBindings.findChildViewById(view, id);
                if (summaryTitle != null) {
                    // Bound immediately, before summary_value and detail_card are checked.
                    ExpandableTextBinding bindingSummaryTitle = ExpandableTextBinding.bind(summaryTitle);
                    id = ResourceIds.summary_value;
                    View summaryValue = ViewBindings.findChildViewById(view, id);
                    if (summaryValue != null) {
                        ResultCardBinding bindingSummaryValue = ResultCardBinding.bind(summaryValue);
                        id = ResourceIds.detail_card;
                        CardView detailCard = ViewBindings.findChildViewById(view, id);
                        if (detailCard != null) {
                            // The cast root must be a ConstraintLayout, otherwise
                            // ClassCastException is thrown.
                            return new HistoryChartBinding((ConstraintLayout) view, chart, summaryCard, bindingSummaryTitle, bindingSummaryValue, detailCard);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
