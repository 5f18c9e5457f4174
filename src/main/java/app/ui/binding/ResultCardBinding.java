/*
 * Binds an existing result card view to its icon, text fields, divider, card and inner container;
 * the class has no inflate method. bind searches for eleven children in a fixed order, icon first
 * and container last, then checks a twelfth text view, the comparing part, separately. Any absent
 * view ends the search with a NullPointerException that names it. The object is constructed only
 * after all twelve are found, so every public field is non-null once the binding exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ResultCardBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final CardView card;
    public final LinearLayout container;
    /**
     * Kept as a plain View, so bind applies no cast to it and any view type satisfies it.
     */
    public final View divider;
    /**
     * Filled from the resultIcon lookup, which bind holds in the local named image.
     */
    public final ImageView icon;
    public final TextView amount;
    public final TextView caption;
    public final TextView date;
    public final TextView label;
    public final TextView status;
    public final TextView title;
    public final TextView subtitle;

    /**
     * The annotation marks this field as non-null for tools, and bind enforces it by throwing
     * before construction when the view is missing.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView tvComparingPart;

    public static ResultCardBinding bind(View view) {
        int id = ResourceIds.resultIcon;
        ImageView image;
        if ((image = (ImageView)ViewBindings.findChildViewById(view, id)) != null) {
            TextView title;
            id = ResourceIds.resultTitle;
            if ((title = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                TextView subtitle;
                id = ResourceIds.resultSubtitle;
                if ((subtitle = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                    TextView amount;
                    id = ResourceIds.resultAmount;
                    if ((amount = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                        TextView date;
                        id = ResourceIds.resultDate;
                        if ((date = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                            TextView status;
                            id = ResourceIds.resultStatus;
                            if ((status = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                TextView label;
                                id = ResourceIds.resultLabel;
                                if ((label = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                    TextView caption;
                                    id = ResourceIds.resultCaption;
                                    if ((caption = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                                        View divider;
                                        id = ResourceIds.resultDivider;
                                        if ((divider = ViewBindings.findChildViewById(view, id)) != null) {
                                            CardView card;
                                            id = ResourceIds.resultCard;
                                            if ((card = (CardView)ViewBindings.findChildViewById(view, id)) != null) {
                                                LinearLayout container;
                                                id = ResourceIds.resultContainer;
                                                if ((container = (LinearLayout)ViewBindings.findChildViewById(view, id)) != null) {
                                                    // Its ID is passed directly rather than through id.
                                                    // No cast is written because findChildViewById
                                                    // returns a generic type inferred from the target,
                                                    // so a wrong view type would fail with
                                                    // ClassCastException at this assignment.
                                                    android.widget.TextView tvComparingPart = ViewBindings.findChildViewById(view, ResourceIds.bcComparingPart);
                                                    if (tvComparingPart == null) {
                                                      // This check has its own throw because id still
                                                      // holds resultContainer here, and the shared throw
                                                      // below would report that resource instead.
                                                      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ResourceIds.bcComparingPart)));
                                                    }
                                                    // Argument order must match the constructor, which
                                                    // takes icon second and tvComparingPart last, with
                                                    // title through container following the lookup
                                                    // order.
                                                    return new ResultCardBinding((ConstraintLayout)view, image, title, subtitle, amount, date, status, label, caption, divider, card, container, tvComparingPart);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Covers the first eleven lookups. For example, if every view up to caption is present and
        // resultDivider is absent, id equals resultDivider and that name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private ResultCardBinding(ConstraintLayout root, ImageView icon, TextView title, TextView subtitle, TextView amount, TextView date, TextView status, TextView label, TextView caption, View divider, CardView card, LinearLayout container, @androidx.annotation.NonNull android.widget.TextView tvComparingPart) {
        // The order of assignment among these final fields has no effect, and each field is set
        // exactly once.
        this.tvComparingPart = tvComparingPart;
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.date = date;
        this.status = status;
        this.label = label;
        this.caption = caption;
        this.divider = divider;
        this.card = card;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
