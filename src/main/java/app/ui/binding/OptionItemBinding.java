/*
 * Gives typed access to the TextView of one options-list row. Both inflate overloads build the row
 * from its layout and route it through bind. bind finds the text view by id and either returns the
 * binding or throws a NullPointerException naming the absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for option_item: one row of an options list.
 */
public final class OptionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView optionText;

    private OptionItemBinding(@NonNull LinearLayout rootView, @NonNull TextView optionText) {
        this.rootView = rootView;
        this.optionText = optionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the inflater has no parent from which to derive layout
        // params for the row.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OptionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so the returned view is the row itself, while a non-null
        // parent still supplies layout params. Attaching is then done by addView, so parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.optionItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OptionItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and reaching the
        // throw while id still holds the failing id.
        missingId: {
            id = ResourceIds.optionText;
            TextView optionText = ViewBindings.findChildViewById(rootView, id);
            if (optionText == null) {
                break missingId;
            }

            return new OptionItemBinding((LinearLayout) rootView, optionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
