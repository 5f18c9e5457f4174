/*
 * Wraps a layout whose root is a ConstraintLayout and resolves nine child views by resource ID,
 * exposing each one as a final public field. bind is the only way to build an instance. It looks
 * the IDs up one at a time in a fixed order and, at the first one that is absent, throws a
 * NullPointerException naming that ID's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;
import com.github.mikephil.charting.charts.LineChart;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class ScoreSectionBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView helpLabel;

    public final ImageView leftArrow;

    public final ImageView rightArrow;

    /**
     * This is MPAndroidChart's LineChart. The generic lookup result is cast when it is assigned,
     * so a view of another class under this ID throws ClassCastException inside bind.
     */
    public final LineChart chart;

    public final TextView title;

    public final TextView startLabel;

    public final TextView endLabel;

    public final TextView rangeLabel;

    public final TextView subLabel;

    private ScoreSectionBinding(ConstraintLayout root, TextView helpLabel, ImageView leftArrow, ImageView rightArrow, LineChart chart, TextView title, TextView startLabel, TextView endLabel, TextView rangeLabel, TextView subLabel) {
        this.root = root;
        this.helpLabel = helpLabel;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.chart = chart;
        this.title = title;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.rangeLabel = rangeLabel;
        this.subLabel = subLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Every bound view must be present inside rootView, which must be a ConstraintLayout.
     */
    public static ScoreSectionBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block and skips the constructor. Control
        // then falls through to the throw below, with id still holding the ID that was not found.
        missingId: {
            id = ResourceIds.helpLabel;
            // findChildViewById searches only the descendants of rootView, never rootView itself.
            // It returns null when rootView is not a ViewGroup, so such a root is reported as
            // missing helpLabel.
            TextView helpLabel = ViewBindings.findChildViewById(rootView, id);
            if (helpLabel == null) {
                break missingId;
            }
            id = ResourceIds.leftArrow;
            ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
            if (leftArrow == null) {
                break missingId;
            }
            id = ResourceIds.rightArrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }
            id = ResourceIds.chart;
            LineChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }
            id = ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ResourceIds.startLabel;
            TextView startLabel = ViewBindings.findChildViewById(rootView, id);
            if (startLabel == null) {
                break missingId;
            }
            id = ResourceIds.endLabel;
            TextView endLabel = ViewBindings.findChildViewById(rootView, id);
            if (endLabel == null) {
                break missingId;
            }
            id = ResourceIds.rangeLabel;
            TextView rangeLabel = ViewBindings.findChildViewById(rootView, id);
            if (rangeLabel == null) {
                break missingId;
            }
            id = ResourceIds.subLabel;
            TextView subLabel = ViewBindings.findChildViewById(rootView, id);
            if (subLabel == null) {
                break missingId;
            }
            // The cast runs only after all nine lookups succeed. A root that is not a
            // ConstraintLayout throws ClassCastException here rather than the missing-view
            // exception.
            return new ScoreSectionBinding((ConstraintLayout) rootView, helpLabel, leftArrow, rightArrow, chart, title, startLabel, endLabel, rangeLabel, subLabel);
        }
        // This line is reached only through a break, so id is the first ID that was missing.
        // getResourceName turns it into the package:type/entry form used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
