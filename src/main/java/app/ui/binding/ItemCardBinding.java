/*
 * Binds a card item layout whose root is a MaterialCardView holding an icon, six text views, a
 * divider and a footer row. inflate produces the card unattached, optionally adds it to parent,
 * then calls bind. bind casts the root, looks up each child by id in a fixed order, and builds the
 * instance only when none is missing; otherwise it throws with the name of the first absent id.
 * Only the three-argument inflate form exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class ItemCardBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final ImageView icon;

    public final LinearLayout footer;

    public final TextView dateText;

    /**
     * Same object as rootView, because bind assigns both from the root it is given.
     */
    public final MaterialCardView cardContainer;

    /**
     * Typed as plain View, so any view class under the itemDivider id is accepted.
     */
    public final View divider;

    public final TextView statusText;

    public final TextView unitText;

    public final TextView valueText;

    public final TextView subtitleText;

    public final TextView titleText;

    private ItemCardBinding(MaterialCardView rootView, MaterialCardView cardContainer,
            ImageView icon, TextView titleText, TextView subtitleText, TextView valueText,
            TextView unitText, TextView dateText, TextView statusText, View divider,
            LinearLayout footer) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.divider = divider;
        this.footer = footer;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.itemCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCardBinding bind(View rootView) {
        int id;
        missingId: {
        // The cast runs before any lookup, so a root that is not a MaterialCardView fails with
        // ClassCastException rather than the missing-view message.
        MaterialCardView cardContainer = (MaterialCardView) rootView;
        id = ResourceIds.itemIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            break missingId;
        }
        id = ResourceIds.primaryText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            break missingId;
        }
        id = ResourceIds.itemSubtitle;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            break missingId;
        }
        id = ResourceIds.valueText;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) {
            break missingId;
        }
        // Field names follow the role in this card, not the id: unitText comes from secondaryText
        // and statusText from detailText. SummaryCardBinding reads the same ids for its own
        // fields, and each search is scoped to the root passed in.
        id = ResourceIds.secondaryText;
        TextView unitText = ViewBindings.findChildViewById(rootView, id);
        if (unitText == null) {
            break missingId;
        }
        id = ResourceIds.itemDate;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            break missingId;
        }
        id = ResourceIds.detailText;
        TextView statusText = ViewBindings.findChildViewById(rootView, id);
        if (statusText == null) {
            break missingId;
        }
        id = ResourceIds.itemDivider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            break missingId;
        }
        id = ResourceIds.itemFooter;
        LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            break missingId;
        }
        // rootView is cast again here, and it is the same object as cardContainer.
        return new ItemCardBinding((MaterialCardView) rootView, cardContainer, icon, titleText,
                subtitleText, valueText, unitText, dateText, statusText, divider, footer);
        }
        // Reached only through a break, and id still holds the id whose lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
