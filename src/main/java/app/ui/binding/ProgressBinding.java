/*
 * Binds a ConstraintLayout progress panel made of a FrameLayout container, six TextViews and a
 * CircleProgressBar. bind resolves them in that order, throws the NullPointerException from
 * missing at the first absent ID, and casts the root last. It then hands all nine references to
 * the private constructor. bind is the only factory here, so the caller supplies a root that is
 * already inflated.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Generic progress layout with a circular progress bar.
 */
public final class ProgressBinding implements ViewBinding {
    public final android.widget.FrameLayout container;

    public final android.widget.TextView primaryText;

    public final android.widget.TextView secondaryText;

    public final android.widget.TextView tertiaryText;

    public final android.widget.TextView valueText;

    public final android.widget.TextView unitText;

    public final android.widget.TextView captionText;

    /**
     * The ring's class is named in full rather than imported. Its lookup result is cast to
     * CircleProgressBar on assignment, so another view class under progress_ring throws
     * ClassCastException.
     */
    public final com.obranor.ui.common.views.CircleProgressBar progressRing;

    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private ProgressBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.FrameLayout container, android.widget.TextView primaryText, android.widget.TextView secondaryText, android.widget.TextView tertiaryText, android.widget.TextView valueText, android.widget.TextView unitText, android.widget.TextView captionText, com.obranor.ui.common.views.CircleProgressBar progressRing) {
        this.root = root;
        this.container = container;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.captionText = captionText;
        this.progressRing = progressRing;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * view must be the panel's ConstraintLayout root. If both progress_unit_text and progress_ring
     * are absent, the exception names progress_unit_text, the earlier of the two in the lookup
     * order.
     */
    public static ProgressBinding bind(android.view.View view) {
        // The container field is found under progress_container, not an ID matching its field
        // name. The same goes for valueText and unitText, so look up the ResourceIds name when
        // editing the layout.
        int id = ResourceIds.progress_container;
        android.widget.FrameLayout container = ViewBindings.findChildViewById(view, id);
        if (container == null) {
            throw missing(view, id);
        }
        id = ResourceIds.primary_text;
        android.widget.TextView primaryText = ViewBindings.findChildViewById(view, id);
        if (primaryText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.secondary_text;
        android.widget.TextView secondaryText = ViewBindings.findChildViewById(view, id);
        if (secondaryText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.tertiary_text;
        android.widget.TextView tertiaryText = ViewBindings.findChildViewById(view, id);
        if (tertiaryText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.progress_value_text;
        android.widget.TextView valueText = ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.progress_unit_text;
        android.widget.TextView unitText = ViewBindings.findChildViewById(view, id);
        if (unitText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.caption_text;
        android.widget.TextView captionText = ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.progress_ring;
        com.obranor.ui.common.views.CircleProgressBar progressRing = ViewBindings.findChildViewById(view, id);
        if (progressRing == null) {
            throw missing(view, id);
        }
        // Six TextView arguments come in a row. Their order must match the constructor's
        // primaryText through captionText sequence, or the fields would point at the wrong views.
        return new ProgressBinding((androidx.constraintlayout.widget.ConstraintLayout) view, container, primaryText, secondaryText, tertiaryText, valueText, unitText, captionText, progressRing);
    }

    /**
     * getResourceName turns the int ID into a readable package:type/entry name for the message. It
     * throws Resources.NotFoundException itself if the ID is unknown.
     */
    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
