/*
 * Wraps an already inflated factor card root and looks up eleven required children by resource id,
 * keeping them in public final fields. Callers get an instance only through bind, which checks
 * each child in a fixed order and stops at the first one that is absent, so a layout lacking
 * several ids reports only the earliest. No inflate method exists here, so whoever builds the
 * layout must hand its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;
import com.google.android.material.card.MaterialCardView;

/**
 * Binding for factor_card, a LinearLayout root that the PDF view includes as a whole.
 */
public final class FactorCardBinding implements ViewBinding {
    /**
     * The root that bind received, cast to LinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView gradeText;

    @NonNull
    public final TextView dateText;

    /**
     * The four numbered cards and the two date cards are looked up the same way as the texts and
     * are required just as strictly.
     */
    @NonNull
    public final MaterialCardView card97;

    @NonNull
    public final MaterialCardView card90;

    @NonNull
    public final MaterialCardView card83;

    @NonNull
    public final MaterialCardView card73;

    @NonNull
    public final MaterialCardView cardDateA;

    @NonNull
    public final MaterialCardView cardDateB;

    private FactorCardBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull ImageView iconView, @NonNull TextView valueText, @NonNull TextView gradeText, @NonNull TextView dateText, @NonNull MaterialCardView card97, @NonNull MaterialCardView card90, @NonNull MaterialCardView card83, @NonNull MaterialCardView card73, @NonNull MaterialCardView cardDateA, @NonNull MaterialCardView cardDateB) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconView = iconView;
        this.valueText = valueText;
        this.gradeText = gradeText;
        this.dateText = dateText;
        this.card97 = card97;
        this.card90 = card90;
        this.card83 = card83;
        this.card73 = card73;
        this.cardDateA = cardDateA;
        this.cardDateB = cardDateB;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Resolves every child beneath rootView and builds the binding; findChildViewById searches
     * only below the root, so the root itself is never matched by an id.
     */
    @NonNull
    public static FactorCardBinding bind(@NonNull View rootView) {
        // The non-null annotation is not enforced at run time, so this check gives a null root a
        // clear message of its own.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Each lookup is typed by its local variable, so a view with the right id but the wrong
        // class fails here with ClassCastException rather than as a missing view.
        TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.factorCardTitle);
        // missing only builds the exception; throwing here stops the method before the next lookup
        // runs.
        if (titleText == null) throw missing(rootView, ResourceIds.factorCardTitle);
        ImageView iconView = ViewBindings.findChildViewById(rootView, ResourceIds.factorCardIcon);
        if (iconView == null) throw missing(rootView, ResourceIds.factorCardIcon);
        TextView valueText = ViewBindings.findChildViewById(rootView, ResourceIds.factorCardValue);
        if (valueText == null) throw missing(rootView, ResourceIds.factorCardValue);
        TextView gradeText = ViewBindings.findChildViewById(rootView, ResourceIds.factorCardGrade);
        if (gradeText == null) throw missing(rootView, ResourceIds.factorCardGrade);
        TextView dateText = ViewBindings.findChildViewById(rootView, ResourceIds.factorCardDate);
        if (dateText == null) throw missing(rootView, ResourceIds.factorCardDate);
        MaterialCardView card97 = ViewBindings.findChildViewById(rootView, ResourceIds.factorCard97);
        if (card97 == null) throw missing(rootView, ResourceIds.factorCard97);
        MaterialCardView card90 = ViewBindings.findChildViewById(rootView, ResourceIds.factorCard90);
        if (card90 == null) throw missing(rootView, ResourceIds.factorCard90);
        MaterialCardView card83 = ViewBindings.findChildViewById(rootView, ResourceIds.factorCard83);
        if (card83 == null) throw missing(rootView, ResourceIds.factorCard83);
        MaterialCardView card73 = ViewBindings.findChildViewById(rootView, ResourceIds.factorCard73);
        if (card73 == null) throw missing(rootView, ResourceIds.factorCard73);
        MaterialCardView cardDateA = ViewBindings.findChildViewById(rootView, ResourceIds.factorCardDateA);
        if (cardDateA == null) throw missing(rootView, ResourceIds.factorCardDateA);
        MaterialCardView cardDateB = ViewBindings.findChildViewById(rootView, ResourceIds.factorCardDateB);
        if (cardDateB == null) throw missing(rootView, ResourceIds.factorCardDateB);
        // The root cast comes last, so a missing child is reported before a root that is not a
        // LinearLayout would raise ClassCastException.
        return new FactorCardBinding((LinearLayout) rootView, titleText, iconView, valueText, gradeText, dateText, card97, card90, card83, card73, cardDateA, cardDateB);
    }

    /**
     * Turns the integer id into its resource name, in the package:type/entry form, so the message
     * names the id as written in the layout rather than a bare number.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
