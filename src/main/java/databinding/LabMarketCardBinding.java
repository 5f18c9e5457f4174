/*
 * Wraps the lab market card layout, a CardView holding one title TextView. Each inflate overload
 * inflates the layout and passes its root to bind. bind finds the title by id and builds the
 * binding, or throws naming the id it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
public final class LabMarketCardBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView cardTitle;

    private LabMarketCardBinding(@NonNull CardView rootView, @NonNull TextView cardTitle) {
        this.rootView = rootView;
        this.cardTitle = cardTitle;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LabMarketCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabMarketCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that the card itself comes back rather than the
        // parent. The parent still supplies layout params, and a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(LayoutIds.lab_market_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabMarketCardBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        // id holds the last id looked up, so a break leaves the missing view's id for the message
        // after the block.
        missingId: {
            id = ResourceIds.cardTitle;
            TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
            if (cardTitle == null) {
                break missingId;
            }
            return new LabMarketCardBinding((CardView) rootView, cardTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
