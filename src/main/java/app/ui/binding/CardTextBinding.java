/*
 * Gives typed access to a card layout whose root is a MaterialCardView holding two required
 * TextViews. inflate builds the layout and passes its root to bind, which finds both children by
 * id and returns a binding or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.google.android.material.card.MaterialCardView;

public final class CardTextBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final TextView setValue;

    public final TextView dialogTxtView;

    private CardTextBinding(MaterialCardView rootView, TextView setValue, TextView dialogTxtView) {

        this.rootView = rootView;

        this.setValue = setValue;

        this.dialogTxtView = dialogTxtView;

    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToParent false returns the card root itself, not parent; when
     * attachToParent is true, parent must be non-null for addView.
     */
    public static CardTextBinding inflate(LayoutInflater inflater, ViewGroup parent,  boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.card_text, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardTextBinding bind(View view) {
        // Holds the latest looked-up id, so if set_value is found but dialog_text is not, the
        // exception names dialog_text.
        int id;
        id = ResourceIds.set_value;
        TextView setValue = ViewBindings.findChildViewById(view, id);
        if (setValue != null) {
            id = ResourceIds.dialog_text;
            TextView dialogTxtView = ViewBindings.findChildViewById(view, id);
            if (dialogTxtView != null) {
                return new CardTextBinding((MaterialCardView) view, setValue, dialogTxtView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));

    }

}
