/*
 * Binds a row with a SwitchCompat and title and subtitle labels under a ConstraintLayout root.
 * bind checks toggle, switchTitle and switchSubtitle in order and throws naming the first missing
 * ID. inflate creates LayoutIds.switchRow, optionally attaches it, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class SwitchRowBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final SwitchCompat toggle;

    /**
     * Filled from the view with ID switchTitle.
     */
    public final TextView titleLabel;

    /**
     * Filled from the view with ID switchSubtitle.
     */
    public final TextView subtitleLabel;

    private SwitchRowBinding(ConstraintLayout root, SwitchCompat toggle, TextView titleLabel, TextView subtitleLabel) {
        this.root = root;
        this.toggle = toggle;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * id tracks the ID being checked; a missing subtitle leaves id at ResourceIds.switchSubtitle
     * for the message.
     */
    public static SwitchRowBinding bind(View rootView) {
        int id = ResourceIds.toggle;
        SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
        if (toggle != null) {
            id = ResourceIds.switchTitle;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel != null) {
                id = ResourceIds.switchSubtitle;
                TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
                if (subtitleLabel != null) {
                    return new SwitchRowBinding((ConstraintLayout) rootView, toggle, titleLabel, subtitleLabel);
                }
            }
        }
        // getResourceName turns the saved int ID into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated unattached so bind receives the row's root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.switchRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
