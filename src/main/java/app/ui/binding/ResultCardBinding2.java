/*
 * Binds an inflated result card whose root is a ConstraintLayout. bind looks up a divider, two
 * guidelines, title and subtitle texts, a label/value row, and a second value row with an icon. It
 * then either passes them to the private constructor or throws, naming the first id not found. The
 * references never change after construction.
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

public final class ResultCardBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView footerLabel;
    public final Guideline endGuideline;
    public final TextView footerText;
    public final ImageView iconView;
    public final LinearLayout footerLayout;
    public final TextView labelText;
    /**
     * Typed as a plain View, so any kind of view under the divider id satisfies the lookup.
     */
    public final View divider;
    public final TextView titleText;
    public final TextView valueText;
    public final Guideline startGuideline;
    public final LinearLayout rowLayout;
    public final TextView subtitleText;

    /**
     * Parameters follow the lookup order, not the field order. Same-typed neighbours such as
     * titleText, subtitleText and labelText would swap silently if they were reordered here
     * without the same change in bind.
     */
    private ResultCardBinding2(
            ConstraintLayout rootView,
            View divider,
            Guideline startGuideline,
            Guideline endGuideline,
            TextView titleText,
            TextView subtitleText,
            TextView labelText,
            TextView valueText,
            LinearLayout rowLayout,
            TextView footerText,
            ImageView iconView,
            LinearLayout footerLayout,
            TextView footerLabel
    ) {
        this.rootView = rootView;
        this.divider = divider;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.rowLayout = rowLayout;
        this.footerText = footerText;
        this.iconView = iconView;
        this.footerLayout = footerLayout;
        this.footerLabel = footerLabel;
    }

    public static ResultCardBinding2 bind(View view) {
        View divider;
        Guideline startGuideline;
        Guideline endGuideline;
        TextView titleText;
        TextView subtitleText;
        TextView labelText;
        TextView valueText;
        LinearLayout rowLayout;
        TextView footerText;
        ImageView iconView;
        LinearLayout footerLayout;
        TextView footerLabel;
        // id always holds the view looked up last, so a failure reports the missing one
        int id = ResourceIds.divider;
        divider = ViewBindings.findChildViewById(view, id);
        // Field names differ from the ids: footerText is found under second_value_text,
        // footerLayout under second_value_row and footerLabel under second_label_text. The chain
        // stops at the first null. For example, if subtitle_text is absent, the lookups end there
        // and the exception names subtitle_text.
        if (divider != null && (startGuideline = ViewBindings.findChildViewById(view, id = ResourceIds.start_guideline)) != null && (endGuideline = ViewBindings.findChildViewById(view, id = ResourceIds.end_guideline)) != null && (titleText = ViewBindings.findChildViewById(view, id = ResourceIds.title_text)) != null && (subtitleText = ViewBindings.findChildViewById(view, id = ResourceIds.subtitle_text)) != null && (labelText = ViewBindings.findChildViewById(view, id = ResourceIds.label_text)) != null && (valueText = ViewBindings.findChildViewById(view, id = ResourceIds.value_text)) != null && (rowLayout = ViewBindings.findChildViewById(view, id = ResourceIds.value_row)) != null && (footerText = ViewBindings.findChildViewById(view, id = ResourceIds.second_value_text)) != null && (iconView = ViewBindings.findChildViewById(view, id = ResourceIds.icon)) != null && (footerLayout = ViewBindings.findChildViewById(view, id = ResourceIds.second_value_row)) != null && (footerLabel = ViewBindings.findChildViewById(view, id = ResourceIds.second_label_text)) != null)
            return new ResultCardBinding2(
                    (ConstraintLayout) view,
                    divider,
                    startGuideline,
                    endGuideline,
                    titleText,
                    subtitleText,
                    labelText,
                    valueText,
                    rowLayout,
                    footerText,
                    iconView,
                    footerLayout,
                    footerLabel);
        // The root is cast to ConstraintLayout only in the return above, so this throw covers
        // missing views only. A root of another type fails with ClassCastException after the
        // lookups succeed.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
