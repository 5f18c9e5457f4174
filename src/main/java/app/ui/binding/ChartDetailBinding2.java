/*
 * Binds an already inflated chart detail layout to typed references. bind casts the given root to
 * ConstraintLayout, looks up each required child by resource id in a fixed order, and then either
 * passes all of them to the private constructor or throws when one is absent. The resulting object
 * never changes after construction: callers read the public final fields directly and get the root
 * back through getRoot. Nothing is cached or shared between instances, so each bind call repeats
 * every lookup.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.common.views.NestedRecyclerView;
import com.obranor.ui.common.views.StdDeviationBellView;
import com.github.mikephil.charting.charts.LineChart;

public final class ChartDetailBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final StdDeviationBellView bellView;
    public final CardView firstCard;
    public final ImageView imageView;
    public final CardView secondCard;
    public final LineChart lineChart;
    public final TextView textEight;
    public final TextView textFive;
    public final TextView textFour;
    public final TextView textNine;
    public final TextView textOne;
    public final TextView textSeven;
    public final TextView textSix;
    public final TextView textTen;
    public final TextView textThree;
    public final TextView textTwo;
    /**
     * This is the same object as the root, not a separate child, so layout changes made through
     * contentLayout or through getRoot affect one view.
     */
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout detailsLayout;
    public final NestedRecyclerView recyclerView;
    public final TextView titleText;

    /**
     * Parameters follow the lookup order in bind rather than the field order above. Many of them
     * share the TextView type, so passing them out of order would still compile and would silently
     * put, for example, textOne's view into textTwo. Because the constructor is private, bind is
     * its only caller, and it passes the views in matching order.
     */
    private ChartDetailBinding2(
            ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            ImageView imageView,
            LineChart lineChart,
            NestedRecyclerView recyclerView,
            TextView titleText,
            CardView firstCard,
            CardView secondCard,
            TextView textOne,
            TextView textTwo,
            ConstraintLayout detailsLayout,
            StdDeviationBellView bellView,
            TextView textThree,
            TextView textFour,
            TextView textFive,
            TextView textSix,
            TextView textSeven,
            TextView textEight,
            TextView textNine,
            TextView textTen
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.lineChart = lineChart;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.detailsLayout = detailsLayout;
        this.bellView = bellView;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.textNine = textNine;
        this.textTen = textTen;
    }

    /**
     * The cast below throws ClassCastException straight away if view is not a ConstraintLayout,
     * before any child lookup. Each findChildViewById call infers its target type from the
     * variable it is assigned to. A view found under the right id but of the wrong class therefore
     * fails with ClassCastException rather than the missing-view exception.
     */
    public static ChartDetailBinding2 bind(View view) {
        // the root view doubles as the content layout
        ConstraintLayout contentLayout = (ConstraintLayout) view;
        ImageView imageView;
        LineChart lineChart;
        NestedRecyclerView recyclerView;
        TextView titleText;
        CardView firstCard;
        CardView secondCard;
        TextView textOne;
        TextView textTwo;
        ConstraintLayout detailsLayout;
        StdDeviationBellView bellView;
        TextView textThree;
        TextView textFour;
        TextView textFive;
        TextView textSix;
        TextView textSeven;
        TextView textEight;
        TextView textNine;
        TextView textTen;
        // id always holds the view looked up last, so a failure reports the missing one
        int id = ResourceIds.chart_detail_image;
        imageView = ViewBindings.findChildViewById(view, id);
        // The && chain short-circuits: lookups run in this order, each sets id before searching,
        // and evaluation stops at the first null. Example: if chart_detail_title is absent, the
        // image, line chart and recycler lookups succeed and the title lookup returns null. id is
        // left at chart_detail_title, no later id is tried, and the error names the title.
        if (imageView != null && (lineChart = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_line_chart)) != null && (recyclerView = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_recycler)) != null && (titleText = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_title)) != null && (firstCard = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_card_1)) != null && (secondCard = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_card_2)) != null && (textOne = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_one)) != null && (textTwo = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_two)) != null && (detailsLayout = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_details_layout)) != null && (bellView = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_std_dev_bell)) != null && (textThree = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_three)) != null && (textFour = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_four)) != null && (textFive = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_five)) != null && (textSix = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_six)) != null && (textSeven = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_seven)) != null && (textEight = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_eight)) != null && (textNine = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_nine)) != null && (textTen = ViewBindings.findChildViewById(view, id = ResourceIds.chart_detail_text_ten)) != null)
            return new ChartDetailBinding2(contentLayout,
                    contentLayout,
                    imageView,
                    lineChart,
                    recyclerView,
                    titleText,
                    firstCard,
                    secondCard,
                    textOne,
                    textTwo,
                    detailsLayout,
                    bellView,
                    textThree,
                    textFour,
                    textFive,
                    textSix,
                    textSeven,
                    textEight,
                    textNine,
                    textTen);
        // Reached only when some lookup returned null. getResourceName turns the integer id into
        // its package:type/entry name for the message, and a missing view reaches callers as a
        // NullPointerException.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
