/*
 * Binds a summary card whose MaterialCardView root holds seven text views, a footer row and two
 * buttons. There is no inflate method, so callers pass an existing card view to bind. bind finds
 * the ten children in a fixed order and returns an instance when all are present; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources2.ResourceIds;

public final class SummaryCardBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final TextView subtitleText;

    public final LinearLayout footerRow;

    public final TextView amountText;

    public final TextView dueText;

    public final TextView statusText;

    public final TextView noteText;

    public final TextView titleText;

    public final TextView balanceText;

    /**
     * joinButton and declineButton are the last two lookups, so a layout without them fails only
     * after every text view and the footer row are found.
     */
    public final Button joinButton;

    public final Button declineButton;

    private SummaryCardBinding(MaterialCardView rootView, TextView titleText, TextView subtitleText,
            TextView amountText, TextView balanceText, TextView dueText, TextView statusText,
            TextView noteText, LinearLayout footerRow, Button joinButton, Button declineButton) {
        // The constructor stores the views exactly as bind found them, and no view is checked or
        // changed here.
        this.rootView = rootView;
        this.joinButton = joinButton;
        this.declineButton = declineButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.dueText = dueText;
        this.statusText = statusText;
        this.noteText = noteText;
        this.footerRow = footerRow;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * The MaterialCardView cast happens only in the return statement, so a wrong root type
     * surfaces as ClassCastException after the lookups, not before.
     */
    public static SummaryCardBinding bind(View rootView) {
        int id;
        missingId: {
        id = ResourceIds.summaryTitle;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }
        id = ResourceIds.summarySubtitle;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            break missingId;
        }
        // amountText, balanceText, dueText and noteText come from the ids primaryText, valueText,
        // secondaryText and detailText, which ItemCardBinding also reads. Within this card, the
        // id, not the field name, picks the view.
        id = ResourceIds.primaryText;
        TextView amountText = ViewBindings.findChildViewById(rootView, id);
        if (amountText == null) {
            break missingId;
        }
        id = ResourceIds.valueText;
        TextView balanceText = ViewBindings.findChildViewById(rootView, id);
        if (balanceText == null) {
            break missingId;
        }
        id = ResourceIds.secondaryText;
        TextView dueText = ViewBindings.findChildViewById(rootView, id);
        if (dueText == null) {
            break missingId;
        }
        id = ResourceIds.summaryStatus;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            break missingId;
        }
        id = ResourceIds.detailText;
        TextView noteText = ViewBindings.findChildViewById(rootView, id);
        if (noteText == null) {
            break missingId;
        }
        id = ResourceIds.summaryFooter;
        LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
        if (footerRow == null) {
            break missingId;
        }
        id = ResourceIds.joinButton;
        Button joinButton = ViewBindings.findChildViewById(rootView, id);
        if (joinButton == null) {
            break missingId;
        }
        id = ResourceIds.declineButton;
        Button declineButton = ViewBindings.findChildViewById(rootView, id);
        if (declineButton == null) {
            break missingId;
        }
        return new SummaryCardBinding((MaterialCardView) rootView, titleText, subtitleText, amountText, balanceText, dueText, statusText, noteText, footerRow, joinButton, declineButton);
        }
        // The message uses getResourceName on the failing id. For example, a card missing only
        // declineButton reports that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
