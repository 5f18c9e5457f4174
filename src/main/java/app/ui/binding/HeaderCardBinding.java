/*
 * Wraps a header card laid out in a LinearLayout, holding an icon, a caption text and a
 * FooterBinding for an included sub-layout. bind finds the three children by id and stops with an
 * exception that names the first one absent. inflate creates the layout from LayoutIds.headerCard
 * before binding it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class HeaderCardBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView captionText;

    public final ImageView iconImage;

    /**
     * Built by FooterBinding.bind from the view with id headerInclude, which is looked up first.
     */
    public final FooterBinding headerInclude;

    private HeaderCardBinding(
        final LinearLayout rootView,
        final FooterBinding headerInclude,
        final ImageView iconImage,
        final TextView captionText
    ) {
        this.rootView = rootView;
        this.headerInclude = headerInclude;
        this.iconImage = iconImage;
        this.captionText = captionText;
    }

    public static HeaderCardBinding bind(final View rootView) {
        // Each lookup records its id first, so a missing view is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.headerInclude;
            View viewHeaderInclude = ViewBindings.findChildViewById(rootView, id);
            // Breaks out with id still set to ResourceIds.headerInclude, so the thrown message
            // names that resource.
            if (viewHeaderInclude == null) {
                break missingId;
            } else {
                FooterBinding headerInclude = FooterBinding.bind(viewHeaderInclude);
                id = ResourceIds.headerIcon;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ResourceIds.headerCaption;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        return new HeaderCardBinding((LinearLayout) rootView, headerInclude, iconImage, captionText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Only a three-argument form exists here; when attachToParent is true, parent must be non-null
     * because addView is called on it.
     */
    public static HeaderCardBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent,
                                                final boolean attachToParent) {
        // Passing false makes LayoutInflater return the card root itself rather than parent, so
        // bind always receives the LinearLayout; parent, when given, still supplies layout params.
        View root = layoutInflater.inflate(LayoutIds.headerCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
