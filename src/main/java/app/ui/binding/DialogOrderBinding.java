/*
 * Binds an order details layout under a LinearLayout root with six text views: location, client,
 * date, physician name, NPI and license. inflate builds the view tree from its layout resource and
 * passes the root to bind. bind looks up the six in a fixed order and throws a
 * NullPointerException naming the first one absent. Otherwise it casts the root and stores every
 * view in a final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for the order details shown before an approval.
 */
public final class DialogOrderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView locationName;

    @NonNull
    public final TextView clientName;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView physicianName;

    @NonNull
    public final TextView npi;

    @NonNull
    public final TextView license;

    private DialogOrderBinding(@NonNull LinearLayout rootView, @NonNull TextView locationName, @NonNull TextView clientName, @NonNull TextView date, @NonNull TextView physicianName, @NonNull TextView npi, @NonNull TextView license) {
        this.rootView = rootView;
        this.locationName = locationName;
        this.clientName = clientName;
        this.date = date;
        this.physicianName = physicianName;
        this.npi = npi;
        this.license = license;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root takes no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added by hand after inflation, so parent must be non-null when
        // attachToParent is true, and bind always receives the layout root.
        View root = inflater.inflate(LayoutIds.dialogOrder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogOrderBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        // A break leaves id on the view not found. If only npi is absent, locationName through
        // physicianName are found and id becomes ResourceIds.npi; license is never looked up, and
        // the message names npi's resource.
        missingId: {
            id = ResourceIds.locationName;
            TextView locationName = ViewBindings.findChildViewById(rootView, id);
            if (locationName == null) {
                break missingId;
            }
            id = ResourceIds.clientName;
            TextView clientName = ViewBindings.findChildViewById(rootView, id);
            if (clientName == null) {
                break missingId;
            }
            id = ResourceIds.date;
            TextView date = ViewBindings.findChildViewById(rootView, id);
            if (date == null) {
                break missingId;
            }
            id = ResourceIds.physicianName;
            TextView physicianName = ViewBindings.findChildViewById(rootView, id);
            if (physicianName == null) {
                break missingId;
            }
            id = ResourceIds.npi;
            TextView npi = ViewBindings.findChildViewById(rootView, id);
            if (npi == null) {
                break missingId;
            }
            id = ResourceIds.license;
            TextView license = ViewBindings.findChildViewById(rootView, id);
            if (license == null) {
                break missingId;
            }
            // The root cast throws ClassCastException if the layout root is not a LinearLayout.
            return new DialogOrderBinding((LinearLayout) rootView, locationName, clientName, date, physicianName, npi, license);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
