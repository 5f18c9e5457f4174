/*
 * Binds a card made of a LinearLayout with an icon, title and description TextViews, a
 * CircleProgressBar2, two bound TextViews and a report Button. bind checks all seven child IDs in
 * a fixed order and builds the binding only when every one is present; otherwise it throws a
 * NullPointerException naming the first absent ID. MetabolismRmrBinding.bind calls this for the
 * view under its resultCard ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.common.views.CircleProgressBar2;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The RMR gauge card: title, description, the gauge with the bounds of the expected range, and the report button.
 */
public final class MetabolismResultBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView icon;

    public final TextView titleText;

    public final TextView descriptionText;

    /**
     * Typed as CircleProgressBar2, so a view of another class under the progressBar ID fails with
     * ClassCastException during bind.
     */
    public final CircleProgressBar2 progressBar;

    /**
     * lowerBoundText and upperBoundText are separate views, and bind requires both.
     */
    public final TextView lowerBoundText;

    public final TextView upperBoundText;

    public final Button reportButton;

    private MetabolismResultBinding(LinearLayout root, ImageView icon, TextView titleText, TextView descriptionText, CircleProgressBar2 progressBar, TextView lowerBoundText, TextView upperBoundText, Button reportButton) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.progressBar = progressBar;
        this.lowerBoundText = lowerBoundText;
        this.upperBoundText = upperBoundText;
        this.reportButton = reportButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Checks run in the order icon, titleText, descriptionText, progressBar, lowerBoundText,
     * upperBoundText, reportButton. With icon and titleText present but descriptionText absent, id
     * ends at ResourceIds.descriptionText and that name goes into the message.
     */
    public static MetabolismResultBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ResourceIds.descriptionText;
                TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
                if (descriptionText != null) {
                    id = ResourceIds.progressBar;
                    CircleProgressBar2 progressBar = ViewBindings.findChildViewById(rootView, id);
                    if (progressBar != null) {
                        id = ResourceIds.lowerBoundText;
                        TextView lowerBoundText = ViewBindings.findChildViewById(rootView, id);
                        if (lowerBoundText != null) {
                            id = ResourceIds.upperBoundText;
                            TextView upperBoundText = ViewBindings.findChildViewById(rootView, id);
                            if (upperBoundText != null) {
                                id = ResourceIds.reportButton;
                                Button reportButton = ViewBindings.findChildViewById(rootView, id);
                                if (reportButton != null) {
                                    // Reached only when all seven lookups returned non-null views;
                                    // the root cast requires a LinearLayout root.
                                    return new MetabolismResultBinding((LinearLayout) rootView, icon, titleText, descriptionText, progressBar, lowerBoundText, upperBoundText, reportButton);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resources.getResourceName throws Resources.NotFoundException if id is not a known
        // resource, and that exception then replaces the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
