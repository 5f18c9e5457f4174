/*
 * Collects the views of a dashboard screen, whose root is a ConstraintLayout, into one immutable
 * holder with a public final field per child. bind checks 27 ids under the root in one fixed
 * order, from the seven info texts through the charts and tabs to the last container. It stops at
 * the first id that is not found by throwing through failMissingView. Five of the found children
 * are the roots of included layouts: four go to HeaderBinding2.bind and one to
 * ExpandableTextBinding.bind. These nested bindings are stored in place of the raw views. The
 * constructor runs only after every lookup and nested bind has finished.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class DashboardBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view object that was passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * The seven info text views are looked up first, in numeric order, so a layout missing several
     * of them reports the lowest-numbered one.
     */
    public final TextView infoText1;

    public final TextView infoText2;

    public final TextView infoText3;

    public final TextView infoText4;

    public final TextView infoText5;

    public final TextView infoText6;

    public final TextView infoText7;

    /**
     * Holds a nested binding, not a view: bind finds the include's root by id and passes it to
     * HeaderBinding2.bind. The include root itself is not kept in any field.
     */
    public final HeaderBinding2 header1;

    /**
     * Each headerCardN is looked up right after headerN, so the bind order alternates header
     * include and its card.
     */
    public final MaterialCardView headerCard1;

    /**
     * Typed as plain View, so bind applies no cast and any view class with this id is accepted.
     */
    public final View plainView1;

    public final HeaderBinding2 header2;

    public final MaterialCardView headerCard2;

    public final HeaderBinding2 header3;

    public final MaterialCardView headerCard3;

    public final View plainView2;

    public final CardView cardView1;

    public final View plainView3;

    /**
     * Built the same way as the header fields, but through ExpandableTextBinding.bind on the found
     * child.
     */
    public final ExpandableTextBinding expandableText;

    public final CardView cardView2;

    public final HeaderBinding2 header4;

    public final MaterialCardView headerCard4;

    public final LinearLayout container1;

    public final View plainView4;

    /**
     * Cast straight to the charting library's PieChart; a different view class under this id makes
     * bind throw ClassCastException.
     */
    public final PieChart pieChart;

    /**
     * The two tab layouts are the last lookups before container2, so they are checked only after
     * every header, card and chart.
     */
    public final TabLayout tabLayout1;

    public final TabLayout tabLayout2;

    public final LinearLayout container2;

    /**
     * Private, so only bind creates instances. The parameter order matches the field declaration
     * order, and bind passes its locals in this same order.
     */
    private DashboardBinding(ConstraintLayout rootView,
            TextView infoText1,
            TextView infoText2,
            TextView infoText3,
            TextView infoText4,
            TextView infoText5,
            TextView infoText6,
            TextView infoText7,
            HeaderBinding2 header1,
            MaterialCardView headerCard1,
            View plainView1,
            HeaderBinding2 header2,
            MaterialCardView headerCard2,
            HeaderBinding2 header3,
            MaterialCardView headerCard3,
            View plainView2,
            CardView cardView1,
            View plainView3,
            ExpandableTextBinding expandableText,
            CardView cardView2,
            HeaderBinding2 header4,
            MaterialCardView headerCard4,
            LinearLayout container1,
            View plainView4,
            PieChart pieChart,
            TabLayout tabLayout1,
            TabLayout tabLayout2,
            LinearLayout container2) {
        this.rootView = rootView;
        this.infoText1 = infoText1;
        this.infoText2 = infoText2;
        this.infoText3 = infoText3;
        this.infoText4 = infoText4;
        this.infoText5 = infoText5;
        this.infoText6 = infoText6;
        this.infoText7 = infoText7;
        this.header1 = header1;
        this.headerCard1 = headerCard1;
        this.plainView1 = plainView1;
        this.header2 = header2;
        this.headerCard2 = headerCard2;
        this.header3 = header3;
        this.headerCard3 = headerCard3;
        this.plainView2 = plainView2;
        this.cardView1 = cardView1;
        this.plainView3 = plainView3;
        this.expandableText = expandableText;
        this.cardView2 = cardView2;
        this.header4 = header4;
        this.headerCard4 = headerCard4;
        this.container1 = container1;
        this.plainView4 = plainView4;
        this.pieChart = pieChart;
        this.tabLayout1 = tabLayout1;
        this.tabLayout2 = tabLayout2;
        this.container2 = container2;
    }

    /**
     * Returns a binding only when all 27 ids resolve and every cast succeeds. Otherwise it throws
     * NullPointerException for the first missing id, or ClassCastException for a wrong type, and
     * builds nothing. Each check uses return failMissingView(...), so no later lookup runs after a
     * miss.
     */
    public static DashboardBinding bind(View view) {
        // The id is kept in a variable rather than inlined so the same value can be handed to
        // failMissingView when the lookup returns null.
        int id = ResourceIds.dashboardInfoText1;
        TextView infoText1 = (TextView) ViewBindings.findChildViewById(view, id);
        if (infoText1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardInfoText2;
        TextView infoText2 = (TextView) ViewBindings.findChildViewById(view, id);
        if (infoText2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardInfoText3;
        TextView infoText3 = (TextView) ViewBindings.findChildViewById(view, id);
        if (infoText3 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardInfoText4;
        TextView infoText4 = (TextView) ViewBindings.findChildViewById(view, id);
        if (infoText4 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardInfoText5;
        TextView infoText5 = (TextView) ViewBindings.findChildViewById(view, id);
        if (infoText5 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardInfoText6;
        TextView infoText6 = (TextView) ViewBindings.findChildViewById(view, id);
        if (infoText6 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardInfoText7;
        TextView infoText7 = (TextView) ViewBindings.findChildViewById(view, id);
        if (infoText7 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardHeader1;
        // The local child is reused for each included layout, and it is not cast, because only its
        // nested binding is kept.
        View child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        // Runs before the next lookup. Anything HeaderBinding2.bind throws for this include
        // surfaces before the checks for headerCard1 and the later ids.
        HeaderBinding2 header1 = HeaderBinding2.bind(child);
        id = ResourceIds.dashboardHeaderCard1;
        MaterialCardView headerCard1 = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (headerCard1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardPlainView1;
        View plainView1 = ViewBindings.findChildViewById(view, id);
        if (plainView1 == null) {
            return failMissingView(view, id);
        }
        // Same pattern as header1. child now points at the second include's root, and the first
        // one is already consumed by header1's binding.
        id = ResourceIds.dashboardHeader2;
        child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        HeaderBinding2 header2 = HeaderBinding2.bind(child);
        id = ResourceIds.dashboardHeaderCard2;
        MaterialCardView headerCard2 = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (headerCard2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardHeader3;
        child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        HeaderBinding2 header3 = HeaderBinding2.bind(child);
        id = ResourceIds.dashboardHeaderCard3;
        MaterialCardView headerCard3 = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (headerCard3 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardPlainView2;
        View plainView2 = ViewBindings.findChildViewById(view, id);
        if (plainView2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardCardView1;
        CardView cardView1 = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardPlainView3;
        View plainView3 = ViewBindings.findChildViewById(view, id);
        if (plainView3 == null) {
            return failMissingView(view, id);
        }
        // The only include handled by ExpandableTextBinding; the null check is the same as for the
        // header includes.
        id = ResourceIds.dashboardExpandableText;
        child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        ExpandableTextBinding expandableText = ExpandableTextBinding.bind(child);
        id = ResourceIds.dashboardCardView2;
        CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardHeader4;
        child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        // The last nested binding; the remaining lookups are all plain views and layouts.
        HeaderBinding2 header4 = HeaderBinding2.bind(child);
        id = ResourceIds.dashboardHeaderCard4;
        MaterialCardView headerCard4 = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (headerCard4 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardContainer1;
        LinearLayout container1 = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardPlainView4;
        View plainView4 = ViewBindings.findChildViewById(view, id);
        if (plainView4 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardPieChart;
        PieChart pieChart = (PieChart) ViewBindings.findChildViewById(view, id);
        if (pieChart == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardTabLayout1;
        TabLayout tabLayout1 = (TabLayout) ViewBindings.findChildViewById(view, id);
        if (tabLayout1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardTabLayout2;
        TabLayout tabLayout2 = (TabLayout) ViewBindings.findChildViewById(view, id);
        if (tabLayout2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.dashboardContainer2;
        LinearLayout container2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container2 == null) {
            return failMissingView(view, id);
        }
        // Casts the root to ConstraintLayout only here, after all child lookups, so a wrongly
        // typed root surfaces as ClassCastException only when every child was found.
        return new DashboardBinding((ConstraintLayout) view,
                infoText1,
                infoText2,
                infoText3,
                infoText4,
                infoText5,
                infoText6,
                infoText7,
                header1,
                headerCard1,
                plainView1,
                header2,
                headerCard2,
                header3,
                headerCard3,
                plainView2,
                cardView1,
                plainView3,
                expandableText,
                cardView2,
                header4,
                headerCard4,
                container1,
                plainView4,
                pieChart,
                tabLayout1,
                tabLayout2,
                container2);
    }

    // Reports the required child view that the layout does not contain.
    private static DashboardBinding failMissingView(View view, int id) {
        // Never returns normally. getResourceName turns the int id into its full resource name for
        // the message, and throws Resources.NotFoundException instead if the id itself cannot be
        // resolved.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without
     * casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
