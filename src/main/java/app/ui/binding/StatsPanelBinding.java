/*
 * Binds a panel whose ConstraintLayout root holds a status background view, an icon, twelve text
 * views, a RelativeLayout and a TableLayout. There is no inflate method: bind is called on a view
 * that already exists, as ChartDashboardBinding2 does for each of its two included panels. bind
 * looks up the sixteen required children in a fixed order and builds the instance when all exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class StatsPanelBinding implements ViewBinding {
    /**
     * The root is cast from the view given to bind in the return statement, so a panel with a
     * different root type fails with ClassCastException after the lookups.
     */
    private final ConstraintLayout rootView;

    public final TableLayout infoTable;

    public final TextView rowAction;

    public final TextView rowDate;

    /**
     * Plain View type, so any view class under the statusBackground id is accepted.
     */
    public final View rowStatusBackground;

    public final TextView rowValue;

    public final TextView colorText;

    /**
     * Shares its field name with ChartDashboardBinding2's detailContentLayout, but here it is a
     * RelativeLayout found under a different id, panelContent.
     */
    public final RelativeLayout detailContentLayout;

    public final TextView brandColorText;

    public final ImageView rowIcon;

    public final TextView rowLabel;

    public final TextView rowUnit;

    public final TextView rowCaption;

    public final TextView rowModel;

    public final TextView brandText;

    public final TextView layoutCaption;

    public final TextView year;

    private StatsPanelBinding(ConstraintLayout rootView, View rowStatusBackground, ImageView rowIcon,
            TextView rowLabel, TextView rowValue, TextView rowUnit, TextView rowDate,
            TextView rowAction, TextView rowCaption, TextView rowModel, TextView brandText,
            TextView year, TextView colorText, TextView brandColorText, TextView layoutCaption,
            RelativeLayout detailContentLayout, TableLayout infoTable) {
        this.rootView = rootView;
        this.rowStatusBackground = rowStatusBackground;
        this.rowIcon = rowIcon;
        this.rowLabel = rowLabel;
        this.rowValue = rowValue;
        this.rowUnit = rowUnit;
        this.rowDate = rowDate;
        this.rowAction = rowAction;
        this.rowCaption = rowCaption;
        this.rowModel = rowModel;
        this.brandText = brandText;
        this.year = year;
        this.colorText = colorText;
        this.brandColorText = brandColorText;
        this.layoutCaption = layoutCaption;
        this.detailContentLayout = detailContentLayout;
        this.infoTable = infoTable;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The search runs under rootView only, so two panels in one parent are each bound by calling
     * this on their own root, giving independent instances.
     */
    public static StatsPanelBinding bind(View rootView) {
        int id;
        missingId: {
        id = ResourceIds.statusBackground;
        View rowStatusBackground = ViewBindings.findChildViewById(rootView, id);
        if (rowStatusBackground == null) {
            break missingId;
        }
        id = ResourceIds.panelIcon;
        ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
        if (rowIcon == null) {
            break missingId;
        }
        id = ResourceIds.panelLabel;
        TextView rowLabel = ViewBindings.findChildViewById(rootView, id);
        if (rowLabel == null) {
            break missingId;
        }
        id = ResourceIds.panelValue;
        TextView rowValue = ViewBindings.findChildViewById(rootView, id);
        if (rowValue == null) {
            break missingId;
        }
        id = ResourceIds.panelUnit;
        TextView rowUnit = ViewBindings.findChildViewById(rootView, id);
        if (rowUnit == null) {
            break missingId;
        }
        id = ResourceIds.panelDate;
        TextView rowDate = ViewBindings.findChildViewById(rootView, id);
        if (rowDate == null) {
            break missingId;
        }
        id = ResourceIds.panelAction;
        TextView rowAction = ViewBindings.findChildViewById(rootView, id);
        if (rowAction == null) {
            break missingId;
        }
        id = ResourceIds.panelCaption;
        TextView rowCaption = ViewBindings.findChildViewById(rootView, id);
        if (rowCaption == null) {
            break missingId;
        }
        id = ResourceIds.panelModel;
        TextView rowModel = ViewBindings.findChildViewById(rootView, id);
        if (rowModel == null) {
            break missingId;
        }
        id = ResourceIds.brandText;
        TextView brandText = ViewBindings.findChildViewById(rootView, id);
        if (brandText == null) {
            break missingId;
        }
        id = ResourceIds.yearText;
        TextView year = ViewBindings.findChildViewById(rootView, id);
        if (year == null) {
            break missingId;
        }
        // colorText is read from the dateLabel id, which ChartDashboardBinding2 also looks up for
        // its rowDate. The id decides the view, not the field name.
        id = ResourceIds.dateLabel;
        TextView colorText = ViewBindings.findChildViewById(rootView, id);
        if (colorText == null) {
            break missingId;
        }
        id = ResourceIds.brandColorText;
        TextView brandColorText = ViewBindings.findChildViewById(rootView, id);
        if (brandColorText == null) {
            break missingId;
        }
        id = ResourceIds.panelLayoutCaption;
        TextView layoutCaption = ViewBindings.findChildViewById(rootView, id);
        if (layoutCaption == null) {
            break missingId;
        }
        // The order of these lookups decides which missing id is reported: with both panelContent
        // and infoTable absent, the block exits at panelContent.
        id = ResourceIds.panelContent;
        RelativeLayout detailContentLayout = ViewBindings.findChildViewById(rootView, id);
        if (detailContentLayout == null) {
            break missingId;
        }
        id = ResourceIds.infoTable;
        TableLayout infoTable = ViewBindings.findChildViewById(rootView, id);
        if (infoTable == null) {
            break missingId;
        }
        return new StatsPanelBinding((ConstraintLayout) rootView, rowStatusBackground, rowIcon, rowLabel, rowValue, rowUnit, rowDate, rowAction, rowCaption, rowModel, brandText, year, colorText, brandColorText, layoutCaption, detailContentLayout, infoTable);
        }
        // Reached only by a break from the block above.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
