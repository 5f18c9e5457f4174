/*
 * Binds the line-chart screen layout, either by inflating it from LayoutIds.lineChartScreen or by
 * wrapping a view that is already inflated, and resolves fifteen child views by id. These are a
 * chart, value and unit texts, a RangeCircleView, a LoadingView, two inner ConstraintLayouts, a
 * caption, four more text views, a toolbar and two cards. Both inflate methods end in bind, so
 * every path runs the same ordered lookup, which throws on the first missing id. The resulting
 * object only holds references and makes no calls on the views it finds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.common.views.RangeCircleView;
import com.obranor.ui.util.LoadingView;
import com.github.mikephil.charting.charts.LineChart;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class LineChartBinding2 implements ViewBinding {

    /**
     * The layout's top view, returned unchanged by getRoot and distinct from the inner
     * contentLayout and secondLayout found by id.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LineChart lineChart;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView unitView;

    @NonNull
    public final RangeCircleView rangeCircle;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final ConstraintLayout secondLayout;

    @NonNull
    public final TextView textView1;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CardView cardOne;

    @NonNull
    public final CardView cardTwo;

    private LineChartBinding2(@NonNull ConstraintLayout root, @NonNull LineChart lineChart, @NonNull TextView valueView, @NonNull TextView unitView, @NonNull RangeCircleView rangeCircle, @NonNull ConstraintLayout contentLayout, @NonNull LoadingView loadingView, @NonNull TextView captionView, @NonNull ConstraintLayout secondLayout, @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull Toolbar toolbar, @NonNull CardView cardOne, @NonNull CardView cardTwo) {
        this.root = root;
        this.lineChart = lineChart;
        this.valueView = valueView;
        this.unitView = unitView;
        this.rangeCircle = rangeCircle;
        this.contentLayout = contentLayout;
        this.loadingView = loadingView;
        this.captionView = captionView;
        this.secondLayout = secondLayout;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.toolbar = toolbar;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LineChartBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static LineChartBinding2 inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean shouldAttach) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for
        // parent's type but leaves attaching to the explicit addView below. bind therefore always
        // receives the inflated layout's own root rather than the parent.
        View view = inflater.inflate(LayoutIds.lineChartScreen, parent, false);
        // When shouldAttach is true, parent has to be non-null, because addView is called on it
        // directly.
        if (shouldAttach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LineChartBinding2 bind(@NonNull View rootView) {
        int i;
        // Leaving this block early means the view with id i is missing.
        missingId: {
            i = ResourceIds.chart;
            // Each lookup assigns the typed result directly, so a view found under the right id
            // but of a different class throws ClassCastException here rather than taking the
            // missing-id path.
            final LineChart lineChart = ViewBindings.findChildViewById(rootView, i);
            if (lineChart == null) {
                break missingId;
            }
            i = ResourceIds.value;
            final TextView valueView = ViewBindings.findChildViewById(rootView, i);
            if (valueView == null) {
                break missingId;
            }
            i = ResourceIds.unit;
            final TextView unitView = ViewBindings.findChildViewById(rootView, i);
            if (unitView == null) {
                break missingId;
            }
            i = ResourceIds.rangeCircle;
            final RangeCircleView rangeCircle = ViewBindings.findChildViewById(rootView, i);
            if (rangeCircle == null) {
                break missingId;
            }
            i = ResourceIds.contentLayout;
            final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, i);
            if (contentLayout == null) {
                break missingId;
            }
            i = ResourceIds.loadingView;
            // LoadingView and RangeCircleView are checked the same way as platform views: their
            // absence is reported by id like any other.
            final LoadingView loadingView = ViewBindings.findChildViewById(rootView, i);
            if (loadingView == null) {
                break missingId;
            }
            i = ResourceIds.chartCaption;
            final TextView captionView = ViewBindings.findChildViewById(rootView, i);
            if (captionView == null) {
                break missingId;
            }
            i = ResourceIds.secondLayout;
            final ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, i);
            if (secondLayout == null) {
                break missingId;
            }
            i = ResourceIds.text1;
            final TextView textView1 = ViewBindings.findChildViewById(rootView, i);
            if (textView1 == null) {
                break missingId;
            }
            i = ResourceIds.text2;
            final TextView textView2 = ViewBindings.findChildViewById(rootView, i);
            if (textView2 == null) {
                break missingId;
            }
            i = ResourceIds.text3;
            final TextView textView3 = ViewBindings.findChildViewById(rootView, i);
            if (textView3 == null) {
                break missingId;
            }
            i = ResourceIds.text4;
            final TextView textView4 = ViewBindings.findChildViewById(rootView, i);
            if (textView4 == null) {
                break missingId;
            }
            i = ResourceIds.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, i);
            if (toolbar == null) {
                break missingId;
            }
            i = ResourceIds.cardOne;
            final CardView cardOne = ViewBindings.findChildViewById(rootView, i);
            if (cardOne == null) {
                break missingId;
            }
            i = ResourceIds.cardTwo;
            final CardView cardTwo = ViewBindings.findChildViewById(rootView, i);
            if (cardTwo == null) {
                break missingId;
            }
            // Every lookup has succeeded at this point, so all fifteen fields of the new binding
            // are non-null, as their @NonNull annotations state.
            return new LineChartBinding2((ConstraintLayout) rootView, lineChart, valueView, unitView, rangeCircle, contentLayout, loadingView, captionView, secondLayout, textView1, textView2, textView3, textView4, toolbar, cardOne, cardTwo);
        }
        // Reached only through a break. For example, if every view up to loadingView is found but
        // chartCaption is not, i holds ResourceIds.chartCaption and the message names it. text1
        // through cardTwo are then never searched, so a second missing view stays unreported until
        // the first is fixed.
        final String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
