/*
 * Wraps a scrolling detail layout whose root is a NestedScrollView, and exposes twenty-two
 * children: text labels, an ImageView and a RoundImage, a content layout, a tags row with two
 * RecyclerViews, and two buttons. inflate inflates the layout and passes the root to bind. bind
 * looks up each child in a fixed order, casts it to its declared type, and builds the instance
 * only if none is absent. The first missing child aborts with a NullPointerException naming its
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.RoundImage;

@SuppressWarnings("unused")
public final class ScrollDetailBinding implements ViewBinding {

    /**
     * Typed as NestedScrollView because bind casts the passed root to it; any other root type
     * throws ClassCastException in bind.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    /**
     * Filled from the ID detailContentLayout, not contentLayout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView valueLabel;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameLabel;

    @NonNull
    public final RoundImage roundAvatar;

    /**
     * Filled from the ID detailSubtitleLabel, not subtitleLabel.
     */
    @NonNull
    public final TextView subtitleLabel;

    @NonNull
    public final LinearLayout tagsLayout;

    @NonNull
    public final RecyclerView tagsList;

    /**
     * Filled from the ID detailItemsList; tagsList is a separate RecyclerView found by the ID
     * tagsList.
     */
    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final TextView priceLabel;

    @NonNull
    public final TextView discountLabel;

    @NonNull
    public final TextView totalLabel;

    @NonNull
    public final TextView taxLabel;

    @NonNull
    public final TextView shippingLabel;

    @NonNull
    public final TextView notesLabel;

    @NonNull
    public final TextView statusLabel;

    @NonNull
    public final TextView dateLabel;

    @NonNull
    public final TextView textAddNewService;

    /**
     * bind casts to Button, so the views with this ID and the next must be a Button or a subclass.
     */
    @NonNull
    public final Button buttonAddNewService;

    @NonNull
    public final Button updatePaymentMethod;

    /**
     * Private; instances come only from bind, which passes twenty-three views that have each
     * passed a null check.
     */
    private ScrollDetailBinding(@NonNull NestedScrollView rootView, @NonNull TextView firstLabel,
                                @NonNull TextView secondLabel, @NonNull ConstraintLayout contentLayout,
                                @NonNull TextView valueLabel, @NonNull ImageView avatarImage, @NonNull TextView nameLabel,
                                @NonNull RoundImage roundAvatar, @NonNull TextView subtitleLabel,
                                @NonNull LinearLayout tagsLayout, @NonNull RecyclerView tagsList,
                                @NonNull RecyclerView itemsList, @NonNull TextView priceLabel,
                                @NonNull TextView discountLabel, @NonNull TextView totalLabel,
                                @NonNull TextView taxLabel, @NonNull TextView shippingLabel,
                                @NonNull TextView notesLabel, @NonNull TextView statusLabel, @NonNull TextView dateLabel,
                                @NonNull TextView textAddNewService, @NonNull Button buttonAddNewService,
                                @NonNull Button updatePaymentMethod) {
        this.rootView = rootView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.contentLayout = contentLayout;
        this.valueLabel = valueLabel;
        this.avatarImage = avatarImage;
        this.nameLabel = nameLabel;
        this.roundAvatar = roundAvatar;
        this.subtitleLabel = subtitleLabel;
        this.tagsLayout = tagsLayout;
        this.tagsList = tagsList;
        this.itemsList = itemsList;
        this.priceLabel = priceLabel;
        this.discountLabel = discountLabel;
        this.totalLabel = totalLabel;
        this.taxLabel = taxLabel;
        this.shippingLabel = shippingLabel;
        this.notesLabel = notesLabel;
        this.statusLabel = statusLabel;
        this.dateLabel = dateLabel;
        this.textAddNewService = textAddNewService;
        this.buttonAddNewService = buttonAddNewService;
        this.updatePaymentMethod = updatePaymentMethod;
    }

    /**
     * Overrides with the narrower NestedScrollView return type, so callers get scroll methods
     * without a cast.
     */
    @Override
    @NonNull
    @SuppressWarnings("unused")
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Inflated unattached so the returned view is the new root, which bind needs; parent still
        // supplies layout params.
        View root = inflater.inflate(LayoutIds.scrollDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ScrollDetailBinding.bind(root);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static ScrollDetailBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so on failure it holds the ID that was not found.
        int id;
        missingId:
        {
            id = ResourceIds.firstLabel;
            var firstLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (firstLabelView == null) {
                break missingId;
            }

            id = ResourceIds.secondLabel;
            var secondLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondLabelView == null) {
                break missingId;
            }

            // The field is contentLayout but the ID is detailContentLayout; renaming either side
            // means keeping this line in step.
            id = ResourceIds.detailContentLayout;
            var contentLayoutView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutView == null) {
                break missingId;
            }

            id = ResourceIds.valueLabel;
            var valueLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueLabelView == null) {
                break missingId;
            }

            id = ResourceIds.avatarImage;
            var avatarImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImageView == null) {
                break missingId;
            }

            id = ResourceIds.nameLabel;
            var nameLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (nameLabelView == null) {
                break missingId;
            }

            id = ResourceIds.roundAvatar;
            // The view with this ID must be a RoundImage or a subclass, or the cast throws
            // ClassCastException before the null check is reached.
            var roundAvatarView = (RoundImage) ViewBindings.findChildViewById(rootView, id);
            if (roundAvatarView == null) {
                break missingId;
            }

            id = ResourceIds.detailSubtitleLabel;
            var subtitleLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabelView == null) {
                break missingId;
            }

            id = ResourceIds.tagsLayout;
            var tagsLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (tagsLayoutView == null) {
                break missingId;
            }

            id = ResourceIds.tagsList;
            var tagsListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (tagsListView == null) {
                break missingId;
            }

            // Looked up by detailItemsList; keeping it apart from tagsList stops the two
            // RecyclerViews from being swapped.
            id = ResourceIds.detailItemsList;
            var itemsListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemsListView == null) {
                break missingId;
            }

            id = ResourceIds.priceLabel;
            var priceLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (priceLabelView == null) {
                break missingId;
            }

            id = ResourceIds.discountLabel;
            var discountLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (discountLabelView == null) {
                break missingId;
            }

            id = ResourceIds.totalLabel;
            var totalLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (totalLabelView == null) {
                break missingId;
            }

            id = ResourceIds.taxLabel;
            var taxLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxLabelView == null) {
                break missingId;
            }

            id = ResourceIds.shippingLabel;
            var shippingLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (shippingLabelView == null) {
                break missingId;
            }

            id = ResourceIds.notesLabel;
            var notesLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notesLabelView == null) {
                break missingId;
            }

            id = ResourceIds.statusLabel;
            var statusLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusLabelView == null) {
                break missingId;
            }

            id = ResourceIds.dateLabel;
            var dateLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateLabelView == null) {
                break missingId;
            }

            id = ResourceIds.textAddNewService;
            var textAddNewServiceView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textAddNewServiceView == null) {
                break missingId;
            }

            // Lookups run in field order, so when several views are missing, only the first in
            // this sequence is named.
            id = ResourceIds.buttonAddNewService;
            var buttonAddNewServiceView = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonAddNewServiceView == null) {
                break missingId;
            }

            id = ResourceIds.updatePaymentMethod;
            var updatePaymentMethodView = (Button) ViewBindings.findChildViewById(rootView, id);
            if (updatePaymentMethodView == null) {
                break missingId;
            }

            // Arguments line up with constructor parameters by position; many are TextView, so a
            // swapped pair would compile and bind the wrong label without warning.
            return new ScrollDetailBinding((NestedScrollView) rootView, firstLabelView, secondLabelView,
                                           contentLayoutView, valueLabelView, avatarImageView, nameLabelView, roundAvatarView,
                                           subtitleLabelView, tagsLayoutView, tagsListView, itemsListView, priceLabelView,
                                           discountLabelView, totalLabelView, taxLabelView, shippingLabelView, notesLabelView,
                                           statusLabelView, dateLabelView, textAddNewServiceView,
                                           buttonAddNewServiceView, updatePaymentMethodView);
        }
        // Reached only through a break, with id set to the missing view's ID; getResourceName
        // gives the package:type/name string used in the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
