/*
 * Resolves the nine required children of a card summary layout and exposes them as final fields on
 * one object whose root is a ConstraintLayout. A caller passes an already inflated root to bind.
 * bind looks up each child by its ResourceIds entry in a fixed order and stops at the first one
 * that is absent, throwing a NullPointerException that names that id. Only when every lookup
 * succeeds does it build the instance. There is no inflate method, so the layout has to be
 * inflated elsewhere before bind is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * The constructor is private and bind calls it only after every lookup has returned a view, so no
 * public field of an instance is ever null.
 */
public final class CardSummaryBinding2 implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootLayout;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    public final CardView cardView;

    public final LinearLayout footerLayout;

    private CardSummaryBinding2(ConstraintLayout rootLayout, ImageView firstIcon,
            ImageView secondIcon,
            TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText,
            TextView fifthText,
            CardView cardView,
            LinearLayout footerLayout) {
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.cardView = cardView;
        this.footerLayout = footerLayout;
    }

    /**
     * Each lookup runs only after the previous one succeeded, and id is reassigned just before
     * each lookup, so when control falls out of the nesting, id still holds the first child that
     * was missing. For example, if both icons are found but the cardFirstText lookup returns null,
     * id equals ResourceIds.cardFirstText and the message names it. The root is cast only at
     * construction, after all nine lookups, and that cast throws ClassCastException if the view is
     * not a ConstraintLayout.
     */
    public static CardSummaryBinding2 bind(View view) {
        int id;
        id = ResourceIds.firstIcon;
        ImageView firstIcon = ViewBindings.findChildViewById(view, id);
        if (firstIcon != null) {
            id = ResourceIds.secondIcon;
            ImageView secondIcon = ViewBindings.findChildViewById(view, id);
            if (secondIcon != null) {
                id = ResourceIds.cardFirstText;
                TextView firstText = ViewBindings.findChildViewById(view, id);
                if (firstText != null) {
                    id = ResourceIds.cardSecondText;
                    TextView secondText = ViewBindings.findChildViewById(view, id);
                    if (secondText != null) {
                        // thirdText is looked up under ResourceIds.secondaryText, the same id
                        // TwoValueBinding uses for its secondText, so here the field name does not
                        // follow the id name.
                        id = ResourceIds.secondaryText;
                        TextView thirdText = ViewBindings.findChildViewById(view, id);
                        if (thirdText != null) {
                            id = ResourceIds.cardFourthText;
                            TextView fourthText = ViewBindings.findChildViewById(view, id);
                            if (fourthText != null) {
                                id = ResourceIds.cardFifthText;
                                TextView fifthText = ViewBindings.findChildViewById(view, id);
                                if (fifthText != null) {
                                    id = ResourceIds.cardView;
                                    CardView cardView = ViewBindings.findChildViewById(view, id);
                                    if (cardView != null) {
                                        id = ResourceIds.cardFooterLayout;
                                        LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
                                        if (footerLayout != null) {
                                            return new CardSummaryBinding2((ConstraintLayout) view, firstIcon, secondIcon, firstText, secondText, thirdText, fourthText, fifthText, cardView, footerLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its readable package:type/name form, so the
        // exception message shows which child is absent instead of a raw number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
