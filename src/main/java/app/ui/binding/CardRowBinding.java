/*
 * Holds typed references to the seven required child views of a row whose root is a CardView.
 * Callers pass an already inflated row to bind. bind looks each child up by resource ID in a fixed
 * order and throws at the first one that is absent. Only when all seven are found does it call the
 * private constructor, so every public field is non-null for the life of the instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class CardRowBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, typed as CardView so callers need no cast.
     */
    private final CardView rootView;

    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView dateText;
    public final TextView statusText;
    public final CardView badgeCard;

    private CardRowBinding(@NonNull CardView rootView,
                           @NonNull ImageView iconView,
                           @NonNull TextView titleText,
                           @NonNull TextView subtitleText,
                           @NonNull TextView valueText,
                           @NonNull TextView dateText,
                           @NonNull TextView statusText,
                           @NonNull CardView badgeCard) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.badgeCard = badgeCard;
    }

    @NonNull
    public static CardRowBinding bind(@NonNull View rootView) {
        // One variable is reused for every lookup so that the missing helper reports the exact ID
        // whose lookup just failed.
        int id;

        id = ResourceIds.iconView;
        // findChildViewById searches the views below the root. A view that has the right ID but a
        // different class fails with ClassCastException at this assignment instead of returning
        // null.
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) throw missing(rootView, id);

        id = ResourceIds.cardRowTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw missing(rootView, id);

        id = ResourceIds.cardTitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) throw missing(rootView, id);

        id = ResourceIds.cardRowValueText;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) throw missing(rootView, id);

        id = ResourceIds.cardRowDateText;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) throw missing(rootView, id);

        id = ResourceIds.cardRowStatusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) throw missing(rootView, id);

        id = ResourceIds.badgeCard;
        CardView badgeCard = ViewBindings.findChildViewById(rootView, id);
        if (badgeCard == null) throw missing(rootView, id);

        // Requires the row root itself to be a CardView; any other root type throws
        // ClassCastException here, even after every child was found.
        return new CardRowBinding((CardView) rootView, iconView, titleText,
                subtitleText, valueText, dateText, statusText, badgeCard);
    }

    /**
     * Builds the exception rather than throwing it, so each call site in bind can write throw.
     * getResourceName turns the numeric ID into its full resource name for the message.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
