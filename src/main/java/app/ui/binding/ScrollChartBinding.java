/*
 * Binds an existing scrolling chart layout, rooted at a NestedScrollView, to nine typed child
 * references. There is no inflate method, so the caller must supply a tree already built from the
 * matching layout. bind tries the ids in a fixed order, stops at the first absent one with a
 * NullPointerException naming it, and otherwise passes the references to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.util.HistoryChartView;

import app.resources2.ResourceIds;

public final class ScrollChartBinding implements ViewBinding {
    /**
     * The view given to bind, cast to NestedScrollView; exposed only through getRoot.
     */
    private final NestedScrollView rootView;

    public final ImageView imageView;

    public final View divider;

    public final TextView titleText;

    public final TextView subtitleText;

    public final LinearLayout topLayout;

    /**
     * Found under ResourceIds.chart; any view with that id but another class makes bind fail with
     * ClassCastException rather than the missing-id message.
     */
    public final HistoryChartView chart;

    public final LinearLayout bottomLayout;

    public final CardView cardLeft;

    public final CardView cardRight;

    /**
     * Private, so every instance comes from bind with all ten references non-null.
     */
    private ScrollChartBinding(NestedScrollView rootView, ImageView imageView, View divider,
            TextView titleText, TextView subtitleText, LinearLayout topLayout,
            HistoryChartView chart, LinearLayout bottomLayout, CardView cardLeft,
            CardView cardRight) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.topLayout = topLayout;
        this.chart = chart;
        this.bottomLayout = bottomLayout;
        this.cardLeft = cardLeft;
        this.cardRight = cardRight;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Each step stores its id in id before searching, so breaking out of the labelled block leaves
     * the failing id for the message after it; the block is left only by return or break.
     */
    public static ScrollChartBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.scrollImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.scrollTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.scrollSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.topLayout;
            LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = ResourceIds.chart;
            HistoryChartView chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            id = ResourceIds.bottomLayout;
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ResourceIds.cardLeft;
            CardView cardLeft = ViewBindings.findChildViewById(rootView, id);
            if (cardLeft == null) {
                break missingId;
            }

            id = ResourceIds.cardRight;
            CardView cardRight = ViewBindings.findChildViewById(rootView, id);
            if (cardRight == null) {
                break missingId;
            }

            // The cast happens only after all nine lookups succeed.
            return new ScrollChartBinding((NestedScrollView) rootView, imageView, divider,
                    titleText, subtitleText, topLayout, chart, bottomLayout, cardLeft, cardRight);
        }
        // For example, if imageView and divider are found but the title is not, id holds
        // ResourceIds.scrollTitleText here and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
