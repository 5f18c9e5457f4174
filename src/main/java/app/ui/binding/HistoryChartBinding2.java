/*
 * Binds an existing ConstraintLayout tree that holds plain children, a HistoryChartView, and two
 * included sections, each wrapped in its own nested binding. bind looks up five ids in a fixed
 * order. It runs ExpandableTextBinding.bind and CircleProgressBinding2.bind on the two section
 * views as it finds them, then casts the root and builds the instance. A missing child stops bind
 * with a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.util.HistoryChartView;

import app.resources2.ResourceIds;

public final class HistoryChartBinding2 implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final LinearLayout container;

    /**
     * Looked up like any other view; the generic lookup casts the result to HistoryChartView on
     * assignment.
     */
    public final HistoryChartView chart;

    /**
     * Both section fields hold nested binding objects, not the section views found by id.
     */
    public final ExpandableTextBinding headerSection;

    public final CircleProgressBinding2 footerSection;

    public final CardView card;

    private HistoryChartBinding2(ConstraintLayout rootLayout, LinearLayout container,
            HistoryChartView chart, ExpandableTextBinding headerSection,
            CircleProgressBinding2 footerSection, CardView card) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.chart = chart;
        this.headerSection = headerSection;
        this.footerSection = footerSection;
        this.card = card;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    public static HistoryChartBinding2 bind(View rootView) {
        // The first view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            id = ResourceIds.i0;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.Bi;
            HistoryChartView chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            // Same id constant and nested binding type as the single child bound in
            // ChartContainerBinding.
            id = ResourceIds.fk;
            View headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }
            ExpandableTextBinding headerSectionBinding = ExpandableTextBinding.bind(headerSection);

            id = ResourceIds.Wm;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            // Nested binds run in lookup order, so ExpandableTextBinding.bind has already finished
            // before the footer section is searched. If the card lookup fails afterwards, both
            // nested bindings built so far are dropped along with the exception.
            CircleProgressBinding2 footerSectionBinding = CircleProgressBinding2.bind(footerSection);

            id = ResourceIds.fo;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // The root is cast only after all five lookups and both nested binds have succeeded.
            return new HistoryChartBinding2((ConstraintLayout) rootView, container, chart,
                    headerSectionBinding, footerSectionBinding, card);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
