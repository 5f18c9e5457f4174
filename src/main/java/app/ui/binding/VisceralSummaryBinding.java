/*
 * Binds a ConstraintLayout card and resolves eight children by resource ID, failing at the first
 * absent one with a NullPointerException that names it. The field names do not follow the IDs.
 * Each field is filled from a bcSummary ID chosen in bind, so that method is the only place the
 * field-to-view mapping is defined.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for the visceral section's android/gynoid summary card: the ratio, the two fat
 * shares, the icon, the three labels and the bar whose width shows the gynoid share.
 */
public final class VisceralSummaryBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Bound to the view with ID bcSummaryValue.
     */
    public final TextView valueText;

    /**
     * Bound to the view with ID bcSummaryAndroid.
     */
    public final TextView unitText;

    /**
     * Bound to the view with ID bcSummaryGynoid.
     */
    public final TextView labelText;

    /**
     * Bound to bcSummaryBar and typed as a plain View, so any view class under that ID is
     * accepted.
     */
    public final View historyChart;

    /**
     * Bound to bcSummaryIcon.
     */
    public final ImageView imageView4;

    /**
     * Bound to bcSummaryAndroidLabel.
     */
    public final TextView textB;

    /**
     * Bound to bcSummaryGynoidLabel.
     */
    public final TextView textC;

    /**
     * Bound to bcSummaryRatioLabel.
     */
    public final TextView textF;

    private VisceralSummaryBinding(ConstraintLayout root, TextView valueText, TextView unitText,
            TextView labelText, View historyChart, ImageView imageView4, TextView textB,
            TextView textC, TextView textF) {
        this.root = root;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.historyChart = historyChart;
        this.imageView4 = imageView4;
        this.textB = textB;
        this.textC = textC;
        this.textF = textF;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Every bound view must be present inside rootView, which must be a ConstraintLayout.
     */
    public static VisceralSummaryBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id naming the view that was not found.
        // The lookup order decides which ID is reported when several are absent.
        missingId: {
            id = ResourceIds.bcSummaryValue;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = ResourceIds.bcSummaryAndroid;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }
            id = ResourceIds.bcSummaryGynoid;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = ResourceIds.bcSummaryBar;
            View historyChart = ViewBindings.findChildViewById(rootView, id);
            if (historyChart == null) {
                break missingId;
            }
            id = ResourceIds.bcSummaryIcon;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }
            id = ResourceIds.bcSummaryAndroidLabel;
            TextView textB = ViewBindings.findChildViewById(rootView, id);
            if (textB == null) {
                break missingId;
            }
            id = ResourceIds.bcSummaryGynoidLabel;
            TextView textC = ViewBindings.findChildViewById(rootView, id);
            if (textC == null) {
                break missingId;
            }
            id = ResourceIds.bcSummaryRatioLabel;
            TextView textF = ViewBindings.findChildViewById(rootView, id);
            if (textF == null) {
                break missingId;
            }
            // The arguments follow the lookup order, so the local names, not the IDs, decide which
            // field each view lands in.
            return new VisceralSummaryBinding((ConstraintLayout) rootView, valueText, unitText,
                    labelText, historyChart, imageView4, textB, textC, textF);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
