/*
 * Wraps a stat card rooted in a LinearLayout: an icon, title, value and label texts, a ProgressBar
 * and two CardView containers. bind looks up seven ids in a fixed order, from statIcon to
 * rightCard. It either builds the binding with all of them or throws naming the first one that is
 * missing. Instances are built only through bind, since the constructor is private.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class StatCardBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView iconImage;

    public final TextView labelText;

    /**
     * leftCard and rightCard are the last two lookups, under ids leftCard and rightCard, so all
     * text and progress views are checked before them.
     */
    public final CardView leftCard;

    /**
     * Looked up third, between the title and value texts, under ResourceIds.progressBar.
     */
    public final ProgressBar progressBar;

    public final CardView rightCard;

    public final TextView titleText;

    public final TextView valueText;

    /**
     * Parameter order follows bind's lookup order; titleText, valueText and labelText share a
     * type, so mixing up their arguments would compile and cross-wire them.
     */
    private StatCardBinding(
        final LinearLayout rootView,
        final ImageView iconImage,
        final TextView titleText,
        final ProgressBar progressBar,
        final TextView valueText,
        final TextView labelText,
        final CardView leftCard,
        final CardView rightCard
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.valueText = valueText;
        this.labelText = labelText;
        this.leftCard = leftCard;
        this.rightCard = rightCard;
    }

    public static StatCardBinding bind(final View rootView) {
        // Each lookup records its id first, so a missing view is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.statIcon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ResourceIds.statTitle;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.progressBar;
                    // A view with this id that is not a ProgressBar makes the cast throw
                    // ClassCastException rather than the missing-view error.
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = ResourceIds.statValue;
                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            id = ResourceIds.statLabel;
                            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (labelText != null) {
                                id = ResourceIds.leftCard;
                                CardView leftCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                                if (leftCard != null) {
                                    id = ResourceIds.rightCard;
                                    CardView rightCard = (CardView) ViewBindings.findChildViewById(rootView, id);
                                    if (rightCard != null) {
                                        return new StatCardBinding((LinearLayout) rootView, iconImage, titleText, progressBar,
                                            valueText, labelText, leftCard, rightCard);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the icon, title and progress bar are found but statValue is not, id equals
        // ResourceIds.statValue when the block ends, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
