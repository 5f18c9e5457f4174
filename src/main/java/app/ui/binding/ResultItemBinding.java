/*
 * Binds an inflated result list item rooted at a ConstraintLayout. It resolves a divider, two
 * guidelines and three value rows (the second with an icon) by resource id in a fixed order. bind
 * either passes every view to the private constructor or throws, naming the first id it could not
 * find. The references are fixed after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class ResultItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Guideline endGuideline;
    public final ImageView iconView;
    /**
     * labelOne, valueOne and rowOne come from label_text, value_text and value_row. labelTwo,
     * valueTwo, rowTwo and iconView come from the second_ ids and icon, and valueThree and
     * rowThree come from the third_ ids.
     */
    public final TextView labelOne;
    public final TextView labelTwo;
    public final View divider;
    public final TextView valueOne;
    public final TextView valueThree;
    public final TextView valueTwo;
    public final Guideline startGuideline;
    public final LinearLayout rowOne;
    public final LinearLayout rowThree;
    public final LinearLayout rowTwo;

    /**
     * Parameter order is the lookup order, not the field order. labelOne, valueOne, valueTwo,
     * labelTwo and valueThree are all TextViews, so a reordering not mirrored in bind would
     * compile and mix them up.
     */
    private ResultItemBinding(
            ConstraintLayout rootView,
            View divider,
            Guideline startGuideline,
            Guideline endGuideline,
            TextView labelOne,
            TextView valueOne,
            LinearLayout rowOne,
            TextView valueTwo,
            ImageView iconView,
            LinearLayout rowTwo,
            TextView labelTwo,
            TextView valueThree,
            LinearLayout rowThree
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.labelOne = labelOne;
        this.valueOne = valueOne;
        this.rowOne = rowOne;
        this.valueTwo = valueTwo;
        this.iconView = iconView;
        this.rowTwo = rowTwo;
        this.labelTwo = labelTwo;
        this.valueThree = valueThree;
        this.rowThree = rowThree;
    }

    public static ResultItemBinding bind(View view) {
        View divider;
        Guideline startGuideline;
        Guideline endGuideline;
        TextView labelOne;
        TextView valueOne;
        LinearLayout rowOne;
        TextView valueTwo;
        ImageView iconView;
        LinearLayout rowTwo;
        TextView labelTwo;
        TextView valueThree;
        LinearLayout rowThree;
        // id always holds the view looked up last, so a failure reports the missing one
        int id = ResourceIds.divider;
        divider = ViewBindings.findChildViewById(view, id);
        // Each step sets id before searching, and evaluation halts at the first null. Example: if
        // third_value_text is missing, every earlier lookup succeeds, that one returns null,
        // third_value_row is never searched, and the message names third_value_text. The ids up to
        // second_label_text are searched in the same order as in ResultCardBinding2, without the
        // title and subtitle.
        if (divider != null && (startGuideline = ViewBindings.findChildViewById(view, id = ResourceIds.start_guideline)) != null
                && (endGuideline = ViewBindings.findChildViewById(view, id = ResourceIds.end_guideline)) != null
                && (labelOne = ViewBindings.findChildViewById(view, id = ResourceIds.label_text)) != null
                && (valueOne = ViewBindings.findChildViewById(view, id = ResourceIds.value_text)) != null
                && (rowOne = ViewBindings.findChildViewById(view, id = ResourceIds.value_row)) != null
                && (valueTwo = ViewBindings.findChildViewById(view, id = ResourceIds.second_value_text)) != null
                && (iconView = ViewBindings.findChildViewById(view, id = ResourceIds.icon)) != null
                && (rowTwo = ViewBindings.findChildViewById(view, id = ResourceIds.second_value_row)) != null
                && (labelTwo = ViewBindings.findChildViewById(view, id = ResourceIds.second_label_text)) != null
                && (valueThree = ViewBindings.findChildViewById(view, id = ResourceIds.third_value_text)) != null
                && (rowThree = ViewBindings.findChildViewById(view, id = ResourceIds.third_value_row)) != null) {
            // The root is cast only here, after all lookups, so a root that is not a
            // ConstraintLayout throws ClassCastException rather than the missing-view error.
            return new ResultItemBinding(
                    (ConstraintLayout) view,
                    divider,
                    startGuideline,
                    endGuideline,
                    labelOne,
                    valueOne,
                    rowOne,
                    valueTwo,
                    iconView,
                    rowTwo,
                    labelTwo,
                    valueThree,
                    rowThree
            );
        }
        // Reached only after a lookup returned null. getResourceName resolves id to its full
        // resource name for the NullPointerException message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
