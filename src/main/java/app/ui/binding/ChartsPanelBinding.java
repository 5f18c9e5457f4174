/*
 * Gives typed access to a charts panel whose root is a ConstraintLayout: five line charts, six
 * linear layouts, nine text views, one image and one divider. The static bind method is the only
 * way to get an instance. It looks up each child by resource id, in a fixed order, beneath the
 * given root. It stops at the first id that yields nothing and throws with that id's resource
 * name; otherwise it hands every found view to the private constructor. After that the fields
 * never change, so callers read them directly and use getRoot to reach the panel itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.charts.LineChart;

import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding, so code that only knows that interface can reach the panel through
 * getRoot without knowing its concrete children.
 */
public final class ChartsPanelBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; it is the very view passed to bind, cast to
     * ConstraintLayout after all child lookups have succeeded.
     */
    private final ConstraintLayout rootView;

    /**
     * Held as a plain View, so bind applies no cast to it; it is the last child looked up, under
     * ResourceIds.dividerView.
     */
    public final View dividerView;

    /**
     * The five chart fields come from ids chartOne through chartFive, matching their names in
     * order, and are looked up after the five rows.
     */
    public final LineChart chartFive;

    public final LineChart chartFour;

    public final LineChart chartOne;

    public final LineChart chartThree;

    public final LineChart chartTwo;

    /**
     * Looked up under ResourceIds.footerRow right after the last chart and before the title text.
     */
    public final LinearLayout footerRow;

    public final TextView legendText;

    /**
     * Filled from the child whose id is ResourceIds.backgroundImage, the second lookup in bind.
     */
    public final ImageView logoImage;

    public final TextView subtitleText;

    public final TextView titleText;

    public final TextView valueFiveText;

    public final TextView valueFourText;

    public final TextView valueOneText;

    public final TextView valueSixText;

    /**
     * Filled from ResourceIds.labelText, and valueFourText from ResourceIds.captionText; the other
     * value fields use ids that share their own names.
     */
    public final TextView valueThreeText;

    public final TextView valueTwoText;

    public final LinearLayout rowFive;

    public final LinearLayout rowFour;

    /**
     * The five row fields come from chartRowOne through chartRowFive and are looked up before any
     * chart.
     */
    public final LinearLayout rowOne;

    public final LinearLayout rowThree;

    public final LinearLayout rowTwo;

    /**
     * Private, so bind is its only caller. Its parameter order follows the lookup order in bind,
     * not the field declarations above. Because many parameters share a type, swapping two
     * TextView or LineChart arguments in bind would still compile yet cross-wire the fields.
     */
    private ChartsPanelBinding(
        final ConstraintLayout rootView,
        final TextView legendText,
        final ImageView logoImage,
        final LinearLayout rowOne,
        final LinearLayout rowTwo,
        final LinearLayout rowThree,
        final LinearLayout rowFour,
        final LinearLayout rowFive,
        final LineChart chartOne,
        final LineChart chartTwo,
        final LineChart chartThree,
        final LineChart chartFour,
        final LineChart chartFive,
        final LinearLayout footerRow,
        final TextView titleText,
        final TextView subtitleText,
        final TextView valueOneText,
        final TextView valueTwoText,
        final TextView valueThreeText,
        final TextView valueFourText,
        final TextView valueFiveText,
        final TextView valueSixText,
        final View dividerView
    ) {
        // Every argument reaching here has passed a null check in bind, so each field of a built
        // binding is non-null.
        this.rootView = rootView;
        this.legendText = legendText;
        this.logoImage = logoImage;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.chartOne = chartOne;
        this.chartTwo = chartTwo;
        this.chartThree = chartThree;
        this.chartFour = chartFour;
        this.chartFive = chartFive;
        this.footerRow = footerRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueOneText = valueOneText;
        this.valueTwoText = valueTwoText;
        this.valueThreeText = valueThreeText;
        this.valueFourText = valueFourText;
        this.valueFiveText = valueFiveText;
        this.valueSixText = valueSixText;
        this.dividerView = dividerView;
    }

    /**
     * Binds to an already inflated tree; rootView must be the panel's ConstraintLayout root, or
     * the final cast throws ClassCastException. Lookups run in the order of the nested ifs, and
     * the method either returns a fully populated binding or throws, never returning null.
     */
    public static ChartsPanelBinding bind(final View rootView) {
        // Each lookup records its id first, so a missing view is reported by its resource name.
        int id;
        // The labeled block gives all failures one exit: any null check that fails skips the
        // remaining nested ifs and falls out of the block to the throw below. The only success
        // path returns from the innermost branch. A label and a local variable live in separate
        // namespaces, so the string declared after the block does not clash with this label.
        missingId: {
            id = ResourceIds.legendText;
            // If a child with this id exists but is not a TextView, this cast throws
            // ClassCastException rather than the missing-view error; the same holds for every
            // typed lookup below.
            TextView legendText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (legendText != null) {
                id = ResourceIds.backgroundImage;
                ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (logoImage != null) {
                    id = ResourceIds.chartRowOne;
                    LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (rowOne != null) {
                        id = ResourceIds.chartRowTwo;
                        LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (rowTwo != null) {
                            id = ResourceIds.chartRowThree;
                            LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (rowThree != null) {
                                id = ResourceIds.chartRowFour;
                                LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (rowFour != null) {
                                    id = ResourceIds.chartRowFive;
                                    LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (rowFive != null) {
                                        id = ResourceIds.chartOne;
                                        LineChart chartOne = (LineChart) ViewBindings.findChildViewById(rootView, id);
                                        if (chartOne != null) {
                                            id = ResourceIds.chartTwo;
                                            LineChart chartTwo = (LineChart) ViewBindings.findChildViewById(rootView, id);
                                            if (chartTwo != null) {
                                                id = ResourceIds.chartThree;
                                                LineChart chartThree = (LineChart) ViewBindings.findChildViewById(rootView, id);
                                                if (chartThree != null) {
                                                    id = ResourceIds.chartFour;
                                                    LineChart chartFour = (LineChart) ViewBindings.findChildViewById(rootView, id);
                                                    if (chartFour != null) {
                                                        id = ResourceIds.chartFive;
                                                        LineChart chartFive = (LineChart) ViewBindings.findChildViewById(rootView, id);
                                                        if (chartFive != null) {
                                                            id = ResourceIds.footerRow;
                                                            LinearLayout footerRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (footerRow != null) {
                                                                id = ResourceIds.chartsTitle;
                                                                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (titleText != null) {
                                                                    id = ResourceIds.chartsSubtitle;
                                                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (subtitleText != null) {
                                                                        id = ResourceIds.valueOneText;
                                                                        TextView valueOneText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (valueOneText != null) {
                                                                            id = ResourceIds.valueTwoText;
                                                                            TextView valueTwoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (valueTwoText != null) {
                                                                                id = ResourceIds.labelText;
                                                                                TextView valueThreeText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (valueThreeText != null) {
                                                                                    id = ResourceIds.captionText;
                                                                                    TextView valueFourText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (valueFourText != null) {
                                                                                        id = ResourceIds.valueFiveText;
                                                                                        TextView valueFiveText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (valueFiveText != null) {
                                                                                            id = ResourceIds.valueSixText;
                                                                                            TextView valueSixText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (valueSixText != null) {
                                                                                                id = ResourceIds.dividerView;
                                                                                                View dividerView = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (dividerView != null) {
                                                                                                    // Reached only when all 22 lookups returned
                                                                                                    // non-null. The root is cast here, after the
                                                                                                    // lookups, so a missing child is reported before any
                                                                                                    // mismatch in the root's type is noticed.
                                                                                                    return new ChartsPanelBinding((ConstraintLayout) rootView, legendText, logoImage, rowOne,
                                                                                                        rowTwo, rowThree, rowFour, rowFive, chartOne, chartTwo, chartThree, chartFour, chartFive,
                                                                                                        footerRow, titleText, subtitleText, valueOneText, valueTwoText, valueThreeText, valueFourText,
                                                                                                        valueFiveText, valueSixText, dividerView);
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
                            }
                        }
                    }
                }
            }
        }
        // On leaving the block, id still holds the value set just before the failed lookup,
        // because each step assigns id before searching. For example, if legendText, the image and
        // rowOne are found but rowTwo is not, id equals ResourceIds.chartRowTwo here.
        // getResourceName then turns it into that entry's package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning means no caller ever receives a partly bound panel; the
        // message is the fixed prefix joined to the resource name by concat.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same view that bind received, typed as ConstraintLayout so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
