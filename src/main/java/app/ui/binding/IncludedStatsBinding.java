/*
 * Binds the included_stats layout: eleven required children under a LinearLayout root, ten
 * TextViews and one ImageView, kept in public final fields. inflate creates the layout, optionally
 * adds it to a parent, and passes the root to bind, which resolves the children in field order and
 * fails on the first missing id. The one-argument inflate is the detached case, with no parent and
 * no attach.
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
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for included_stats: a LinearLayout root with 11 bound views.
 */
public final class IncludedStatsBinding implements ViewBinding {
    /**
     * The root given to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootView;

    public final TextView nameText;

    public final TextView birthDateText;

    public final TextView emailText;

    public final TextView genderText;

    public final TextView phoneText;

    public final TextView measureDateText;

    public final TextView singleNameText;

    public final TextView locationPhoneText;

    public final TextView signatureNameText;

    public final TextView signatureTitleText;

    /**
     * The only ImageView among the children; a view under its id that is of another class fails
     * with ClassCastException in bind.
     */
    public final ImageView signatureImage;

    private IncludedStatsBinding(LinearLayout rootView, TextView nameText, TextView birthDateText, TextView emailText, TextView genderText, TextView phoneText, TextView measureDateText, TextView singleNameText, TextView locationPhoneText, TextView signatureNameText, TextView signatureTitleText, ImageView signatureImage) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.birthDateText = birthDateText;
        this.emailText = emailText;
        this.genderText = genderText;
        this.phoneText = phoneText;
        this.measureDateText = measureDateText;
        this.singleNameText = singleNameText;
        this.locationPhoneText = locationPhoneText;
        this.signatureNameText = signatureNameText;
        this.signatureTitleText = signatureTitleText;
        this.signatureImage = signatureImage;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and attachToParent false, so the new root has no parent and
     * addView is never reached.
     */
    public static IncludedStatsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static IncludedStatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes parent for layout params but false for attach; the view is added below only when
        // requested, and a null parent with true would throw at addView.
        View root = inflater.inflate(LayoutIds.included_stats, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Every step records the id before its lookup, so after any break id identifies the absent
     * view; for example, if signatureTitleText is missing, the nine earlier lookups have passed
     * and the message names that id.
     */
    public static IncludedStatsBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) break missingId;
            id = ResourceIds.birthDateText;
            TextView birthDateText = ViewBindings.findChildViewById(rootView, id);
            if (birthDateText == null) break missingId;
            id = ResourceIds.emailText;
            TextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) break missingId;
            id = ResourceIds.genderText;
            TextView genderText = ViewBindings.findChildViewById(rootView, id);
            if (genderText == null) break missingId;
            id = ResourceIds.phoneText;
            TextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) break missingId;
            id = ResourceIds.measureDateText;
            TextView measureDateText = ViewBindings.findChildViewById(rootView, id);
            if (measureDateText == null) break missingId;
            id = ResourceIds.singleNameText;
            TextView singleNameText = ViewBindings.findChildViewById(rootView, id);
            if (singleNameText == null) break missingId;
            id = ResourceIds.locationPhoneText;
            TextView locationPhoneText = ViewBindings.findChildViewById(rootView, id);
            if (locationPhoneText == null) break missingId;
            id = ResourceIds.signatureNameText;
            TextView signatureNameText = ViewBindings.findChildViewById(rootView, id);
            if (signatureNameText == null) break missingId;
            id = ResourceIds.signatureTitleText;
            TextView signatureTitleText = ViewBindings.findChildViewById(rootView, id);
            if (signatureTitleText == null) break missingId;
            id = ResourceIds.signatureImage;
            ImageView signatureImage = ViewBindings.findChildViewById(rootView, id);
            if (signatureImage == null) break missingId;
            // All eleven children found; only now is the root cast, so a wrong root type surfaces
            // only once the children are complete.
            return new IncludedStatsBinding((LinearLayout) rootView, nameText, birthDateText, emailText, genderText, phoneText, measureDateText, singleNameText, locationPhoneText, signatureNameText, signatureTitleText, signatureImage);
        }
        // Reached only by a break from the block above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
