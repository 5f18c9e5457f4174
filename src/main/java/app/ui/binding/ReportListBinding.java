/*
 * Binds a report layout under a ConstraintLayout root that holds title, subtitle, value, label and
 * footer texts, a loading action button and a RecyclerView, all of them required. inflate builds
 * LayoutIds.reportList and hands the root to bind. bind checks the seven children in order and
 * throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.LoadingButton;

public final class ReportListBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final LoadingButton actionButton;

    public final TextView valueText;

    public final TextView labelText;

    /**
     * Only the RecyclerView view itself is bound here; any adapter or layout manager must be
     * attached by the caller.
     */
    public final RecyclerView itemList;

    public final TextView footerText;

    private ReportListBinding(ConstraintLayout rootLayout,
            TextView titleText,
            TextView subtitleText,
            LoadingButton actionButton,
            TextView valueText,
            TextView labelText,
            RecyclerView itemList,
            TextView footerText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.valueText = valueText;
        this.labelText = labelText;
        this.itemList = itemList;
        this.footerText = footerText;
    }

    /**
     * Lookups nest so that each runs only after the previous one succeeded, and id tracks the
     * current one. If titleText through actionButton are found but reportValueText is absent, the
     * message names reportValueText. The root cast happens only at construction, after all seven
     * lookups.
     */
    public static ReportListBinding bind(View view) {
        int id;
        id = ResourceIds.titleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ResourceIds.actionButton;
                LoadingButton actionButton = ViewBindings.findChildViewById(view, id);
                if (actionButton != null) {
                    // valueText comes from reportValueText, not the shared valueText id used by
                    // CircleProgressBinding2 and LineChartBinding.
                    id = ResourceIds.reportValueText;
                    TextView valueText = ViewBindings.findChildViewById(view, id);
                    if (valueText != null) {
                        id = ResourceIds.labelText;
                        TextView labelText = ViewBindings.findChildViewById(view, id);
                        if (labelText != null) {
                            id = ResourceIds.itemList;
                            RecyclerView itemList = ViewBindings.findChildViewById(view, id);
                            if (itemList != null) {
                                id = ResourceIds.footerText;
                                TextView footerText = ViewBindings.findChildViewById(view, id);
                                if (footerText != null) {
                                    return new ReportListBinding((ConstraintLayout) view, titleText, subtitleText, actionButton, valueText, labelText, itemList, footerText);
                                }
                }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The root is attached to parent, which must then be non-null, before bind validates its
     * children. With attachToParent false, parent only shapes the layout params of the detached
     * root.
     */
    public static ReportListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.reportList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
