/*
 * Gives typed access to a NestedScrollView screen with twelve required children: an icon, five
 * texts, a chart container, summary and detail cards, a HistoryChartView, a divider and a
 * ConstraintLayout content area. bind looks them up one by one in that order and throws a
 * NullPointerException built by missing for the first ID that cannot be found. Only then does it
 * cast view to NestedScrollView and call the private constructor. bind is the sole factory here,
 * so the caller passes in a root that is already inflated.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.util.HistoryChartView;

/**
 * Layout with a history chart and summary and detail cards.
 */
public final class HistoryFragmentBinding implements ViewBinding {
    public final android.widget.ImageView iconImage;

    public final android.widget.TextView valueText;

    public final android.widget.TextView unitText;

    public final android.widget.TextView labelText;

    public final android.widget.TextView dateText;

    public final android.widget.TextView noteText;

    public final android.widget.LinearLayout chartContainer;

    public final androidx.cardview.widget.CardView summaryCard;

    /**
     * The chart is typed as HistoryChartView, so the generic lookup result is cast on assignment.
     * Another view class under history_chart throws ClassCastException rather than being reported
     * as missing.
     */
    public final HistoryChartView historyChart;

    public final androidx.cardview.widget.CardView detailCard;

    /**
     * divider is typed as plain View, so any view class under history_divider satisfies the
     * lookup.
     */
    public final android.view.View divider;

    public final androidx.constraintlayout.widget.ConstraintLayout content;

    private final androidx.core.widget.NestedScrollView root;
    private HistoryFragmentBinding(androidx.core.widget.NestedScrollView root, android.widget.ImageView iconImage, android.widget.TextView valueText, android.widget.TextView unitText, android.widget.TextView labelText, android.widget.TextView dateText, android.widget.TextView noteText, android.widget.LinearLayout chartContainer, androidx.cardview.widget.CardView summaryCard, HistoryChartView historyChart, androidx.cardview.widget.CardView detailCard, android.view.View divider, androidx.constraintlayout.widget.ConstraintLayout content) {
        this.root = root;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.dateText = dateText;
        this.noteText = noteText;
        this.chartContainer = chartContainer;
        this.summaryCard = summaryCard;
        this.historyChart = historyChart;
        this.detailCard = detailCard;
        this.divider = divider;
        this.content = content;
    }

    @Override
    public androidx.core.widget.NestedScrollView getRoot() {
        return root;
    }

    /**
     * Lookups run in the constructor's parameter order, and the first null ends the method, so
     * later IDs are never checked. For example, a layout lacking both history_date_text and
     * history_divider reports only history_date_text.
     */
    public static HistoryFragmentBinding bind(android.view.View view) {
        int id = ResourceIds.history_icon_image;
        android.widget.ImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            throw missing(view, id);
        }
        id = ResourceIds.history_value_text;
        android.widget.TextView valueText = ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.history_unit_text;
        android.widget.TextView unitText = ViewBindings.findChildViewById(view, id);
        if (unitText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.history_label_text;
        android.widget.TextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.history_date_text;
        android.widget.TextView dateText = ViewBindings.findChildViewById(view, id);
        if (dateText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.history_note_text;
        android.widget.TextView noteText = ViewBindings.findChildViewById(view, id);
        if (noteText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.chart_container;
        android.widget.LinearLayout chartContainer = ViewBindings.findChildViewById(view, id);
        if (chartContainer == null) {
            throw missing(view, id);
        }
        // summary_card, history_chart and detail_card are the same ResourceIds constants that
        // ChartCardBinding3 looks up. Renaming one of these IDs in the layouts affects both
        // bindings.
        id = ResourceIds.summary_card;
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
        id = ResourceIds.history_divider;
        android.view.View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw missing(view, id);
        }
        // content is looked up beneath the scroll root like the other children. This class does
        // not check which of the other views sit inside it.
        id = ResourceIds.history_content;
        androidx.constraintlayout.widget.ConstraintLayout content = ViewBindings.findChildViewById(view, id);
        if (content == null) {
            throw missing(view, id);
        }
        // Twelve children plus the root go to the constructor by position. Five of them are
        // TextViews, so reordering those arguments would compile while wiring the wrong views to
        // the fields.
        return new HistoryFragmentBinding((androidx.core.widget.NestedScrollView) view, iconImage, valueText, unitText, labelText, dateText, noteText, chartContainer, summaryCard, historyChart, detailCard, divider, content);
    }

    /**
     * Only builds the exception. getResourceName throws Resources.NotFoundException instead if id
     * is not a known resource.
     */
    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
