/*
 * Binds a large details layout under a ConstraintLayout: a header with title and subtitle, three
 * icons, several LinearLayout sections and a long run of text fields. The one-argument inflate
 * builds a detached tree by calling the three-argument form with a null parent. That form inflates
 * LayoutIds.details and passes the root to bind. bind resolves all 26 children one by one and
 * builds the binding only when every one is found; a missing view ends the call through the
 * missing helper, which throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class DetailsBinding implements ViewBinding {
    /**
     * Exposed through getRoot; set only by the private constructor called from bind.
     */
    private final ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Header group; bind resolves these three first, in this order.
     */
    public final LinearLayout headerLayout;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Three image views; bind looks them up primary, secondary, tertiary.
     */
    public final ImageView iconPrimary;
    public final ImageView iconSecondary;
    public final ImageView iconTertiary;

    /**
     * valueText is bound to its own ID, separate from valueTextExtra further down.
     */
    public final LinearLayout bodyLayout;
    public final LinearLayout detailLayout;
    public final TextView valueText;

    /**
     * Five section containers are bound as whole layouts, with no references to their children.
     */
    public final LinearLayout footerLayout;
    public final LinearLayout actionLayout;
    public final LinearLayout statusLayout;
    public final LinearLayout extraLayout;
    public final LinearLayout summaryLayout;

    /**
     * Not every text field matches its ID name: labelTextTwo comes from secondaryLabelText,
     * codeText from trailingText and valueTextExtra from extraValueText. When changing the layout,
     * trace a field through bind rather than by its name.
     */
    public final TextView labelText;
    public final TextView labelTextTwo;
    public final TextView hintText;
    public final TextView noteText;
    public final TextView dateText;
    public final TextView timeText;
    public final TextView amountText;
    public final TextView totalText;
    public final TextView countText;
    public final TextView codeText;
    public final TextView nameText;
    public final TextView valueTextExtra;

    /**
     * Takes its arguments by position, and many neighbouring parameters are all TextView. The call
     * in bind must keep exactly this order, because swapping two of them would still compile but
     * store views in the wrong fields.
     */
    private DetailsBinding(ConstraintLayout rootView,
                           LinearLayout headerLayout,
                           TextView titleText,
                           TextView subtitleText,
                           ImageView iconPrimary,
                           ImageView iconSecondary,
                           ImageView iconTertiary,
                           LinearLayout bodyLayout,
                           LinearLayout detailLayout,
                           TextView valueText,
                           LinearLayout footerLayout,
                           LinearLayout actionLayout,
                           LinearLayout statusLayout,
                           LinearLayout extraLayout,
                           LinearLayout summaryLayout,
                           TextView labelText,
                           TextView labelTextTwo,
                           TextView hintText,
                           TextView noteText,
                           TextView dateText,
                           TextView timeText,
                           TextView amountText,
                           TextView totalText,
                           TextView countText,
                           TextView codeText,
                           TextView nameText,
                           TextView valueTextExtra) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.iconTertiary = iconTertiary;
        this.bodyLayout = bodyLayout;
        this.detailLayout = detailLayout;
        this.valueText = valueText;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.statusLayout = statusLayout;
        this.extraLayout = extraLayout;
        this.summaryLayout = summaryLayout;
        this.labelText = labelText;
        this.labelTextTwo = labelTextTwo;
        this.hintText = hintText;
        this.noteText = noteText;
        this.dateText = dateText;
        this.timeText = timeText;
        this.amountText = amountText;
        this.totalText = totalText;
        this.countText = countText;
        this.codeText = codeText;
        this.nameText = nameText;
        this.valueTextExtra = valueTextExtra;
    }

    /**
     * With a null parent the root gets no layout parameters from a parent, so its layout_
     * attributes are not applied until it is added somewhere.
     */
    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Passing false makes the inflater return the new root itself instead of the parent, and
        // bind needs that root.
        View root = inflater.inflate(LayoutIds.details, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it; the
        // one-argument overload always passes false.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DetailsBinding bind(@NonNull View rootView) {
        // Reused for each lookup so the failure path receives the ID that was just searched.
        int id;

        id = ResourceIds.headerLayout; LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        // Compiles as a return because missing is declared to return DetailsBinding. missing
        // always throws, so no value ever comes back and this line only ends the method on the
        // failure path.
        if (headerLayout == null) return missing(rootView, id);

        id = ResourceIds.titleText; TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);

        id = ResourceIds.subtitleText; TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) return missing(rootView, id);

        id = ResourceIds.iconPrimary; ImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
        if (iconPrimary == null) return missing(rootView, id);

        id = ResourceIds.iconSecondary; ImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
        if (iconSecondary == null) return missing(rootView, id);

        id = ResourceIds.iconTertiary; ImageView iconTertiary = ViewBindings.findChildViewById(rootView, id);
        if (iconTertiary == null) return missing(rootView, id);

        id = ResourceIds.bodyLayout; LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
        if (bodyLayout == null) return missing(rootView, id);

        id = ResourceIds.detailLayout; LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
        if (detailLayout == null) return missing(rootView, id);

        // valueText and valueTextExtra are looked up under different IDs, so neither can stand in
        // for the other.
        id = ResourceIds.valueText; TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) return missing(rootView, id);

        id = ResourceIds.footerLayout; LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) return missing(rootView, id);

        id = ResourceIds.actionLayout; LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionLayout == null) return missing(rootView, id);

        id = ResourceIds.statusLayout; LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
        if (statusLayout == null) return missing(rootView, id);

        id = ResourceIds.extraLayout; LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
        if (extraLayout == null) return missing(rootView, id);

        id = ResourceIds.summaryLayout; LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
        if (summaryLayout == null) return missing(rootView, id);

        id = ResourceIds.labelText; TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) return missing(rootView, id);

        // The field is named labelTextTwo, but its ID is secondaryLabelText.
        id = ResourceIds.secondaryLabelText; TextView labelTextTwo = ViewBindings.findChildViewById(rootView, id);
        if (labelTextTwo == null) return missing(rootView, id);

        id = ResourceIds.hintText; TextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) return missing(rootView, id);

        id = ResourceIds.noteText; TextView noteText = ViewBindings.findChildViewById(rootView, id);
        if (noteText == null) return missing(rootView, id);

        id = ResourceIds.dateText; TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) return missing(rootView, id);

        id = ResourceIds.timeText; TextView timeText = ViewBindings.findChildViewById(rootView, id);
        if (timeText == null) return missing(rootView, id);

        id = ResourceIds.amountText; TextView amountText = ViewBindings.findChildViewById(rootView, id);
        if (amountText == null) return missing(rootView, id);

        id = ResourceIds.totalText; TextView totalText = ViewBindings.findChildViewById(rootView, id);
        if (totalText == null) return missing(rootView, id);

        id = ResourceIds.countText; TextView countText = ViewBindings.findChildViewById(rootView, id);
        if (countText == null) return missing(rootView, id);

        // Uses trailingText, the same ID name HeaderRowBinding uses for its valueText. Each lookup
        // is scoped to its own root, so the two bindings do not collide.
        id = ResourceIds.trailingText; TextView codeText = ViewBindings.findChildViewById(rootView, id);
        if (codeText == null) return missing(rootView, id);

        id = ResourceIds.nameText; TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) return missing(rootView, id);

        // The last lookup; reaching the constructor below means all 26 children were found.
        id = ResourceIds.extraValueText; TextView valueTextExtra = ViewBindings.findChildViewById(rootView, id);
        if (valueTextExtra == null) return missing(rootView, id);

        // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
        // lookups succeed.
        return new DetailsBinding(
                (ConstraintLayout) rootView,
                headerLayout,
                titleText,
                subtitleText,
                iconPrimary,
                iconSecondary,
                iconTertiary,
                bodyLayout,
                detailLayout,
                valueText,
                footerLayout,
                actionLayout,
                statusLayout,
                extraLayout,
                summaryLayout,
                labelText,
                labelTextTwo,
                hintText,
                noteText,
                dateText,
                timeText,
                amountText,
                totalText,
                countText,
                codeText,
                nameText,
                valueTextExtra
        );
    }

    /**
     * Declared with the binding as its return type so call sites can write return missing(...). It
     * always throws, so callers never receive a value.
     */
    private static DetailsBinding missing(View root, int id) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
