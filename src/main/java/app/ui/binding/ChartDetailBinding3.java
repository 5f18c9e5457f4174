/*
 * Gives typed access to a layout holding two line charts, two images, two labels and two included
 * sections under a ConstraintLayout root. bind checks the required child IDs one by one in a fixed
 * order and throws naming the first one that is missing. It wraps the top and bottom includes in
 * their own bindings. inflate creates LayoutIds.chartDetail3, optionally attaches it to a parent
 * and then binds it.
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

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class ChartDetailBinding3 implements ViewBinding {
    /**
     * bind casts the given view to ConstraintLayout, so the layout's root must be one.
     */
    private final ConstraintLayout root;

    public final LineChart chart;

    public final Guideline guideline;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final LineChart secondChart;

    /**
     * Filled from the view with ID summaryLabel.
     */
    public final TextView firstLabel;

    public final TextView secondLabel;

    /**
     * Nested binding for the included view with ID topSection, built by
     * CircleProgressBinding2.bind.
     */
    public final CircleProgressBinding2 topSection;

    public final StatSummaryBinding bottomSection;

    /**
     * Called only from bind, with every argument already checked non-null.
     */
    private ChartDetailBinding3(ConstraintLayout root, LineChart chart, Guideline guideline, ImageView firstImage, ImageView secondImage, LineChart secondChart, TextView firstLabel, TextView secondLabel, CircleProgressBinding2 topSection, StatSummaryBinding bottomSection) {
        this.root = root;
        this.chart = chart;
        this.guideline = guideline;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.secondChart = secondChart;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.topSection = topSection;
        this.bottomSection = bottomSection;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * id is reassigned before each lookup, so after a failed check it still holds the ID that was
     * not found. For example, if secondChart is absent, the message names ResourceIds.secondChart
     * and no label lookups run.
     */
    public static ChartDetailBinding3 bind(View rootView) {
        int id = ResourceIds.chart;
        LineChart chart = ViewBindings.findChildViewById(rootView, id);
        if (chart != null) {
            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline != null) {
                id = ResourceIds.firstImage;
                ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
                if (firstImage != null) {
                    id = ResourceIds.secondImage;
                    ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
                    if (secondImage != null) {
                        id = ResourceIds.secondChart;
                        LineChart secondChart = ViewBindings.findChildViewById(rootView, id);
                        if (secondChart != null) {
                            // The firstLabel field comes from the ID summaryLabel.
                            id = ResourceIds.summaryLabel;
                            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                            if (firstLabel != null) {
                                id = ResourceIds.secondLabel;
                                TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
                                if (secondLabel != null) {
                                    id = ResourceIds.topSection;
                                    View topSection = ViewBindings.findChildViewById(rootView, id);
                                    if (topSection != null) {
                                        // Wrapped at once, so an exception from the nested bind
                                        // propagates before bottomSection is looked up.
                                        CircleProgressBinding2 topSectionBinding = CircleProgressBinding2.bind(topSection);
                                        id = ResourceIds.bottomSection;
                                        View bottomSection = ViewBindings.findChildViewById(rootView, id);
                                        if (bottomSection != null) {
                                            StatSummaryBinding bottomSectionBinding = StatSummaryBinding.bind(bottomSection);
                                            return new ChartDetailBinding3((ConstraintLayout) rootView, chart, guideline, firstImage, secondImage, secondChart, firstLabel, secondLabel, topSectionBinding, bottomSectionBinding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved int ID into
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With no parent, the root gets no layout params from a parent and is left unattached.
     */
    public static ChartDetailBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChartDetailBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root for bind, while parent
        // still supplies layout params. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.chartDetail3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
