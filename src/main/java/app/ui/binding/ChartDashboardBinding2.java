/*
 * Binds the chart dashboard layout: two line charts, a guideline, images, text views, an inner
 * ConstraintLayout, and three included sections bound by StatsPanelBinding (twice) and
 * SummaryBinding4. inflate creates the root without attaching it, optionally adds it to the
 * parent, and passes it to bind. bind finds each required child under the root, hands the included
 * sections to their own bind methods, and constructs the instance once everything is found. Only
 * the three-argument inflate exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class ChartDashboardBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final LineChart lineChart2;

    public final LineChart lineChart1;

    public final TextView rowDate;

    public final Guideline guideline;

    public final ImageView rowLogo;

    /**
     * Nested binding for the view found under the footerView id; its own fields reach that
     * section's children.
     */
    public final SummaryBinding4 rowDateAction;

    public final ConstraintLayout detailContentLayout;

    public final ImageView rowAvatar;

    public final TextView rowLabel;

    public final TextView rowValue;

    public final TextView rowUnit;

    /**
     * rowActionContainer and rowMeta are separate StatsPanelBinding instances, one per included
     * panel, so the same field names inside each refer to different views.
     */
    public final StatsPanelBinding rowActionContainer;

    public final TextView rowCaption;

    public final TextView rowAction;

    public final StatsPanelBinding rowMeta;

    private ChartDashboardBinding2(ConstraintLayout rootView, StatsPanelBinding rowMeta,
            LineChart lineChart1, LineChart lineChart2, StatsPanelBinding rowActionContainer,
            Guideline guideline, ImageView rowLogo, ImageView rowAvatar, TextView rowLabel,
            TextView rowCaption, TextView rowValue, TextView rowUnit, TextView rowDate,
            TextView rowAction, ConstraintLayout detailContentLayout, SummaryBinding4 rowDateAction) {
        this.rootView = rootView;
        this.rowMeta = rowMeta;
        this.lineChart1 = lineChart1;
        this.lineChart2 = lineChart2;
        this.rowActionContainer = rowActionContainer;
        this.guideline = guideline;
        this.rowLogo = rowLogo;
        this.rowAvatar = rowAvatar;
        this.rowLabel = rowLabel;
        this.rowCaption = rowCaption;
        this.rowValue = rowValue;
        this.rowUnit = rowUnit;
        this.rowDate = rowDate;
        this.rowAction = rowAction;
        this.detailContentLayout = detailContentLayout;
        this.rowDateAction = rowDateAction;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it directly.
     */
    public static ChartDashboardBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.chartDashboard2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChartDashboardBinding2 bind(View rootView) {
        int id;
        missingId: {
        // The included panel is first found as a plain View and then handed to
        // StatsPanelBinding.bind. If that panel lacks one of its own children, the nested bind
        // throws its own NullPointerException naming that child, and the lookups after this point
        // never run.
        id = ResourceIds.metaPanel;
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            break missingId;
        }
        StatsPanelBinding rowMeta = StatsPanelBinding.bind(view);
        id = ResourceIds.firstLineChart;
        LineChart lineChart1 = ViewBindings.findChildViewById(rootView, id);
        if (lineChart1 == null) {
            break missingId;
        }
        id = ResourceIds.secondLineChart;
        LineChart lineChart2 = ViewBindings.findChildViewById(rootView, id);
        if (lineChart2 == null) {
            break missingId;
        }
        id = ResourceIds.actionPanel;
        // view is reused for each included section; it only needs to live until the matching
        // nested bind call.
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            break missingId;
        }
        StatsPanelBinding rowActionContainer = StatsPanelBinding.bind(view);
        id = ResourceIds.guideline;
        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) {
            break missingId;
        }
        id = ResourceIds.logoImage;
        ImageView rowLogo = ViewBindings.findChildViewById(rootView, id);
        if (rowLogo == null) {
            break missingId;
        }
        id = ResourceIds.avatarImage;
        ImageView rowAvatar = ViewBindings.findChildViewById(rootView, id);
        if (rowAvatar == null) {
            break missingId;
        }
        id = ResourceIds.chartLabel;
        TextView rowLabel = ViewBindings.findChildViewById(rootView, id);
        if (rowLabel == null) {
            break missingId;
        }
        id = ResourceIds.chartCaption;
        TextView rowCaption = ViewBindings.findChildViewById(rootView, id);
        if (rowCaption == null) {
            break missingId;
        }
        id = ResourceIds.chartValue;
        TextView rowValue = ViewBindings.findChildViewById(rootView, id);
        if (rowValue == null) {
            break missingId;
        }
        id = ResourceIds.chartUnit;
        TextView rowUnit = ViewBindings.findChildViewById(rootView, id);
        if (rowUnit == null) {
            break missingId;
        }
        id = ResourceIds.dateLabel;
        TextView rowDate = ViewBindings.findChildViewById(rootView, id);
        if (rowDate == null) {
            break missingId;
        }
        id = ResourceIds.chartAction;
        TextView rowAction = ViewBindings.findChildViewById(rootView, id);
        if (rowAction == null) {
            break missingId;
        }
        id = ResourceIds.contentLayout;
        ConstraintLayout detailContentLayout = ViewBindings.findChildViewById(rootView, id);
        if (detailContentLayout == null) {
            break missingId;
        }
        // The view under footerView is bound as SummaryBinding4, so the children that binding
        // requires must exist inside it, or its bind throws before this constructor runs.
        id = ResourceIds.footerView;
        view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            break missingId;
        }
        SummaryBinding4 rowDateAction = SummaryBinding4.bind(view);
        // The cast assumes the root passed in is a ConstraintLayout. Any other type fails here
        // with ClassCastException, after every lookup has succeeded.
        return new ChartDashboardBinding2((ConstraintLayout) rootView, rowMeta, lineChart1, lineChart2, rowActionContainer, guideline, rowLogo, rowAvatar, rowLabel, rowCaption, rowValue, rowUnit, rowDate, rowAction, detailContentLayout, rowDateAction);
        }
        // Only reached by a break, with id holding the first lookup in the order above that
        // returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
