/*
 * Binds a layout rooted at a ConstraintLayout that wraps a card with two icons, a title, a value
 * and two container layouts. bind resolves the seven children in field order, checking each one
 * right after its lookup. The first absent child aborts the call with a NullPointerException that
 * names it. Instances come only from bind, and TabbedPagerBinding.bind builds one from its
 * included card summary view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class CardSummaryBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout; bind casts the passed view to this type.
     */
    private final ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final CardView cardView;
    public final ImageView iconPrimary;
    public final ImageView iconSecondary;
    public final TextView titleText;
    public final TextView valueText;
    public final RelativeLayout detailLayout;
    public final LinearLayout footerLayout;

    private CardSummaryBinding(ConstraintLayout rootView,
                               CardView cardView,
                               ImageView iconPrimary,
                               ImageView iconSecondary,
                               TextView titleText,
                               TextView valueText,
                               RelativeLayout detailLayout,
                               LinearLayout footerLayout) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.iconPrimary = iconPrimary;
        this.iconSecondary = iconSecondary;
        this.titleText = titleText;
        this.valueText = valueText;
        this.detailLayout = detailLayout;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public static CardSummaryBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup and its check sit on adjacent lines, and the shared id variable feeds both
        // the lookup and the error message.
        id = ResourceIds.cardView; CardView card = ViewBindings.findChildViewById(rootView, id);
        if (card == null) throw missing(rootView, id);
        id = ResourceIds.cardIconPrimary; ImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
        if (iconPrimary == null) throw missing(rootView, id);
        id = ResourceIds.cardIconSecondary; ImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
        if (iconSecondary == null) throw missing(rootView, id);
        id = ResourceIds.cardTitleText; TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) throw missing(rootView, id);
        id = ResourceIds.cardValueText; TextView value = ViewBindings.findChildViewById(rootView, id);
        if (value == null) throw missing(rootView, id);
        // The detail and footer containers are bound as whole layouts; this binding holds no
        // references to anything inside them.
        id = ResourceIds.cardDetailLayout; RelativeLayout detail = ViewBindings.findChildViewById(rootView, id);
        if (detail == null) throw missing(rootView, id);
        id = ResourceIds.cardFooterLayout; LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) throw missing(rootView, id);
        // The cast requires the root to be a ConstraintLayout. A different root type throws
        // ClassCastException only after all seven children were found.
        return new CardSummaryBinding(
                (ConstraintLayout) rootView,
                card,
                iconPrimary,
                iconSecondary,
                title,
                value,
                detail,
                footer
        );
    }

    /**
     * Returns the exception so that bind can throw it inline; the message carries the resource
     * name, not the raw integer.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
