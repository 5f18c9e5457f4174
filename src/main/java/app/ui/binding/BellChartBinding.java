/*
 * Gives callers typed references to the views of the bell chart layout instead of repeated lookups
 * by ID. bind walks a fixed list of required child IDs under the given root and throws a
 * NullPointerException naming the first one that is missing. When every view is found, it builds
 * the binding and wraps the summary header, the five stats items and the settings detail footer in
 * their own bindings. inflate creates LayoutIds.bellChart, optionally attaches it to a parent and
 * then calls bind. The slider view is the one exception: the constructor looks it up, and nothing
 * requires it to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.common.views.StdDeviationBellView;
import com.github.mikephil.charting.charts.LineChart;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class BellChartBinding implements ViewBinding {
    /**
     * bind casts the view it is given to ConstraintLayout, so the layout's root must be one;
     * getRoot returns this same view.
     */
    private final ConstraintLayout root;

    public final LineChart chart;

    public final Guideline guideline;

    public final ImageView firstImage;

    public final ImageView secondImage;

    /**
     * Filled from the view with ID bellLabel, not from an ID named firstLabel.
     */
    public final TextView firstLabel;

    public final StdDeviationBellView bellView;

    public final TextView valueLabel;

    /**
     * Nested binding for the included view with ID headerSection, built by SummaryBinding.bind so
     * the header's own children are reached through it.
     */
    public final SummaryBinding headerSection;

    /**
     * Five nested bindings of the same stats item layout, one for each included view with ID
     * sectionA to sectionE, so each item's children are reached through its own binding.
     */
    public final StatsItemBinding sectionA;

    public final StatsItemBinding sectionB;

    public final StatsItemBinding sectionC;

    public final StatsItemBinding sectionD;

    public final StatsItemBinding sectionE;

    public final TextView summaryLabel;

    /**
     * Nested settings detail binding built from the view with ID detailSection.
     */
    public final SettingsDetailBinding footerSection;

    public final RelativeLayout panel;

    /**
     * Filled from the view with ID itemsContainer.
     */
    public final LinearLayout container;

    /** The resting heart-rate slider card (layout factor_card) under ResourceIds.vRHRSlider. */
    public final View vRHRSlider;

    /**
     * Only bind calls this, after every required view has been found, so every argument here is
     * non-null; vRHRSlider is the one field not checked.
     */
    private BellChartBinding(ConstraintLayout root, LineChart chart, Guideline guideline, ImageView firstImage, ImageView secondImage, TextView firstLabel, StdDeviationBellView bellView, TextView valueLabel, SummaryBinding headerSection, StatsItemBinding sectionA, StatsItemBinding sectionB, StatsItemBinding sectionC, StatsItemBinding sectionD, StatsItemBinding sectionE, TextView summaryLabel, SettingsDetailBinding footerSection, RelativeLayout panel, LinearLayout container) {
        this.root = root;
        this.chart = chart;
        this.guideline = guideline;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstLabel = firstLabel;
        this.bellView = bellView;
        this.valueLabel = valueLabel;
        this.headerSection = headerSection;
        this.sectionA = sectionA;
        this.sectionB = sectionB;
        this.sectionC = sectionC;
        this.sectionD = sectionD;
        this.sectionE = sectionE;
        this.summaryLabel = summaryLabel;
        this.footerSection = footerSection;
        this.panel = panel;
        this.container = container;
        // findViewById on the root also matches the root itself and returns null when no view has
        // this ID; bind doesn't require it, so this field can be null and users must check it.
        this.vRHRSlider = root.findViewById(ResourceIds.vRHRSlider);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Before each lookup the method stores that lookup's ID in id, so when a view is missing the
     * nested ifs fall through with id naming the first absent view. Lookups run in a fixed order,
     * and each nested binding is built as soon as its view is found. An exception from a nested
     * bind therefore propagates before later IDs are checked. findChildViewById searches only
     * below rootView, never the root itself.
     */
    public static BellChartBinding bind(View rootView) {
        int id = ResourceIds.chart;
        // For example, if chart and guideline exist but firstImage doesn't, id is left at
        // ResourceIds.firstImage, the exception names that resource, and no later IDs are looked
        // up.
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
                        // The firstLabel field comes from the ID bellLabel.
                        id = ResourceIds.bellLabel;
                        TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
                        if (firstLabel != null) {
                            id = ResourceIds.bellView;
                            StdDeviationBellView bellView = ViewBindings.findChildViewById(rootView, id);
                            if (bellView != null) {
                                id = ResourceIds.valueLabel;
                                TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
                                if (valueLabel != null) {
                                    id = ResourceIds.headerSection;
                                    View headerSection = ViewBindings.findChildViewById(rootView, id);
                                    if (headerSection != null) {
                                        // The included view is wrapped at once, before sectionA is
                                        // looked up.
                                        SummaryBinding headerSectionBinding = SummaryBinding.bind(headerSection);
                                        id = ResourceIds.sectionA;
                                        View sectionA = ViewBindings.findChildViewById(rootView, id);
                                        if (sectionA != null) {
                                            StatsItemBinding sectionABinding = StatsItemBinding.bind(sectionA);
                                            id = ResourceIds.sectionB;
                                            View sectionB = ViewBindings.findChildViewById(rootView, id);
                                            if (sectionB != null) {
                                                StatsItemBinding sectionBBinding = StatsItemBinding.bind(sectionB);
                                                id = ResourceIds.sectionC;
                                                View sectionC = ViewBindings.findChildViewById(rootView, id);
                                                if (sectionC != null) {
                                                    StatsItemBinding sectionCBinding = StatsItemBinding.bind(sectionC);
                                                    id = ResourceIds.sectionD;
                                                    View sectionD = ViewBindings.findChildViewById(rootView, id);
                                                    if (sectionD != null) {
                                                        StatsItemBinding sectionDBinding = StatsItemBinding.bind(sectionD);
                                                        id = ResourceIds.sectionE;
                                                        View sectionE = ViewBindings.findChildViewById(rootView, id);
                                                        if (sectionE != null) {
                                                            StatsItemBinding sectionEBinding = StatsItemBinding.bind(sectionE);
                                                            id = ResourceIds.summaryLabel;
                                                            TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
                                                            if (summaryLabel != null) {
                                                                // The footerSection field comes from the ID
                                                                // detailSection.
                                                                id = ResourceIds.detailSection;
                                                                View footerSection = ViewBindings.findChildViewById(rootView, id);
                                                                if (footerSection != null) {
                                                                    SettingsDetailBinding footerSectionBinding = SettingsDetailBinding.bind(footerSection);
                                                                    id = ResourceIds.panel;
                                                                    RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
                                                                    if (panel != null) {
                                                                        // The container field comes from the ID
                                                                        // itemsContainer.
                                                                        id = ResourceIds.itemsContainer;
                                                                        LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                                                                        if (container != null) {
                                                                            // All required views were found; the cast throws
                                                                            // ClassCastException if the layout's root is not a
                                                                            // ConstraintLayout.
                                                                            return new BellChartBinding((ConstraintLayout) rootView, chart, guideline, firstImage, secondImage, firstLabel, bellView, valueLabel, headerSectionBinding, sectionABinding, sectionBBinding, sectionCBinding, sectionDBinding, sectionEBinding, summaryLabel, footerSectionBinding, panel, container);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the saved int ID into
        // its package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so bind never hands back a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and isn't attached
     * anywhere.
     */
    public static BellChartBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BellChartBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // With attachToRoot false, inflate still uses parent to build the root's layout params but
        // returns the layout's own root, which bind needs. Passing true would return parent
        // instead. When attachToParent is true, parent must be non-null because it receives
        // addView.
        View root = inflater.inflate(LayoutIds.bellChart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so a missing view throws with the root already added to
        // parent.
        return bind(root);
    }
}
