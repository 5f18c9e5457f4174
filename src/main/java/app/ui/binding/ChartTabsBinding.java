/*
 * Binds the chart-with-tabs layout, a line chart, a header image and two tab rows found by ID
 * under a ConstraintLayout root, and reports the first missing ID in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class ChartTabsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final LineChart chart;

    /**
     * Filled from the view with ID chartImage.
     */
    public final ImageView headerImage;

    public final TabLayout firstTabs;

    public final TabLayout secondTabs;

    private ChartTabsBinding(ConstraintLayout root, LineChart chart, ImageView headerImage, TabLayout firstTabs, TabLayout secondTabs) {
        this.root = root;
        this.chart = chart;
        this.headerImage = headerImage;
        this.firstTabs = firstTabs;
        this.secondTabs = secondTabs;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Lookups run in the order chart, chartImage, firstTabs, secondTabs. id tracks the current
     * one, so the exception names the first absent view, and the root must be a ConstraintLayout
     * for the cast.
     */
    public static ChartTabsBinding bind(View rootView) {
        int id = ResourceIds.chart;
        LineChart chart = ViewBindings.findChildViewById(rootView, id);
        if (chart != null) {
            id = ResourceIds.chartImage;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage != null) {
                id = ResourceIds.firstTabs;
                TabLayout firstTabs = ViewBindings.findChildViewById(rootView, id);
                if (firstTabs != null) {
                    id = ResourceIds.secondTabs;
                    TabLayout secondTabs = ViewBindings.findChildViewById(rootView, id);
                    if (secondTabs != null) {
                        return new ChartTabsBinding((ConstraintLayout) rootView, chart, headerImage, firstTabs, secondTabs);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * When attachToParent is true, parent must be non-null, since it receives addView.
     */
    public static ChartTabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated unattached so the returned view is the layout root rather than parent, then
        // attached by hand if asked.
        View root = inflater.inflate(LayoutIds.chartTabs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
