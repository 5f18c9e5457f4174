/*
 * Wraps an already inflated layout rooted in a ConstraintLayout and resolves its children by id.
 * It mixes plain views (three texts, an icon, a Std360View, a caption, a label, four frames, an
 * inner ConstraintLayout and a footer row) with seven included sub-layouts, each wrapped by its
 * own binding class. For an included layout, bind first finds the raw view and then passes it to
 * ProgressBinding, ChartCardBinding2 or FactorCardBinding, so callers reach the inner views
 * through these nested bindings. The first id not found ends the walk with an exception naming it.
 * The class offers only bind, so the layout must be inflated elsewhere and its root passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.pdf360.Std360View;

import app.resources2.ResourceIds;

public final class PdfViewBinding implements ViewBinding {

    /**
     * Returned unchanged by getRoot; contentRoot below is a separate view found by id inside it.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView detailView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final Std360View pdfView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final FrameLayout frameOne;

    /**
     * A nested binding object, not a view. It is built from the view with id
     * ResourceIds.progressOne, and its own fields give access to the views inside that included
     * layout.
     */
    @NonNull
    public final ProgressBinding bindingOne;

    @NonNull
    public final FrameLayout frameTwo;

    /**
     * Built from the view with id ResourceIds.chartCardOne. bindingFive is built from
     * chartCardTwo, so two independent ChartCardBinding2 instances cover the same kind of included
     * layout.
     */
    @NonNull
    public final ChartCardBinding2 bindingTwo;

    @NonNull
    public final FrameLayout frameThree;

    @NonNull
    public final ProgressBinding bindingThree;

    @NonNull
    public final FrameLayout frameFour;

    @NonNull
    public final ConstraintLayout contentRoot;

    /**
     * Filled from ResourceIds.chartCardTwo. The binding field numbers do not line up with the
     * frame numbers, so use bind when mapping a field to its id.
     */
    @NonNull
    public final ChartCardBinding2 bindingFive;

    /**
     * bindingSix, bindingSeven and bindingEight come from factorCardOne, factorCardTwo and
     * factorCardThree, in that order.
     */
    @NonNull
    public final FactorCardBinding bindingSix;

    @NonNull
    public final FactorCardBinding bindingSeven;

    @NonNull
    public final FactorCardBinding bindingEight;

    @NonNull
    public final LinearLayout footerLayout;

    private PdfViewBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView detailView, @NonNull ImageView iconView, @NonNull Std360View pdfView, @NonNull TextView captionView, @NonNull TextView labelView, @NonNull FrameLayout frameOne, @NonNull ProgressBinding bindingOne, @NonNull FrameLayout frameTwo, @NonNull ChartCardBinding2 bindingTwo, @NonNull FrameLayout frameThree, @NonNull ProgressBinding bindingThree, @NonNull FrameLayout frameFour, @NonNull ConstraintLayout contentRoot, @NonNull ChartCardBinding2 bindingFive, @NonNull FactorCardBinding bindingSix, @NonNull FactorCardBinding bindingSeven, @NonNull FactorCardBinding bindingEight, @NonNull LinearLayout footerLayout) {
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.iconView = iconView;
        this.pdfView = pdfView;
        this.captionView = captionView;
        this.labelView = labelView;
        this.frameOne = frameOne;
        this.bindingOne = bindingOne;
        this.frameTwo = frameTwo;
        this.bindingTwo = bindingTwo;
        this.frameThree = frameThree;
        this.bindingThree = bindingThree;
        this.frameFour = frameFour;
        this.contentRoot = contentRoot;
        this.bindingFive = bindingFive;
        this.bindingSix = bindingSix;
        this.bindingSeven = bindingSeven;
        this.bindingEight = bindingEight;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PdfViewBinding bind(@NonNull View rootView) {
        int i;
        // Reused for each included layout. It holds the raw view only until the matching nested
        // bind call consumes it, so the next lookup may safely overwrite it.
        View view;
        // Leaving this block early means the view with id i is missing.
        missingId: {
            i = ResourceIds.pdfTitle;
            final TextView titleView = ViewBindings.findChildViewById(rootView, i);
            if (titleView == null) {
                break missingId;
            }
            i = ResourceIds.pdfSubtitle;
            final TextView subtitleView = ViewBindings.findChildViewById(rootView, i);
            if (subtitleView == null) {
                break missingId;
            }
            i = ResourceIds.pdfDetail;
            final TextView detailView = ViewBindings.findChildViewById(rootView, i);
            if (detailView == null) {
                break missingId;
            }
            i = ResourceIds.icon;
            final ImageView iconView = ViewBindings.findChildViewById(rootView, i);
            if (iconView == null) {
                break missingId;
            }
            i = ResourceIds.std360View;
            final Std360View pdfView = ViewBindings.findChildViewById(rootView, i);
            if (pdfView == null) {
                break missingId;
            }
            i = ResourceIds.caption;
            final TextView captionView = ViewBindings.findChildViewById(rootView, i);
            if (captionView == null) {
                break missingId;
            }
            i = ResourceIds.label;
            final TextView labelView = ViewBindings.findChildViewById(rootView, i);
            if (labelView == null) {
                break missingId;
            }
            i = ResourceIds.frameOne;
            final FrameLayout frameOne = ViewBindings.findChildViewById(rootView, i);
            if (frameOne == null) {
                break missingId;
            }
            i = ResourceIds.progressOne;
            // An included layout is looked up as a plain View because its type is checked by the
            // nested binding, not by this method.
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            // The nested bind call sits outside the missing-id path. Any exception it throws
            // leaves this method as it is, instead of being turned into the message below with the
            // outer id.
            final ProgressBinding bindingOne = ProgressBinding.bind(view);
            i = ResourceIds.frameTwo;
            final FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, i);
            if (frameTwo == null) {
                break missingId;
            }
            i = ResourceIds.chartCardOne;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            // If this nested bind succeeds and a later lookup fails, the object it built is
            // dropped along with the others.
            final ChartCardBinding2 bindingTwo = ChartCardBinding2.bind(view);
            i = ResourceIds.frameThree;
            final FrameLayout frameThree = ViewBindings.findChildViewById(rootView, i);
            if (frameThree == null) {
                break missingId;
            }
            i = ResourceIds.progressTwo;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final ProgressBinding bindingThree = ProgressBinding.bind(view);
            i = ResourceIds.frameFour;
            final FrameLayout frameFour = ViewBindings.findChildViewById(rootView, i);
            if (frameFour == null) {
                break missingId;
            }
            i = ResourceIds.contentRoot;
            final ConstraintLayout contentRoot = ViewBindings.findChildViewById(rootView, i);
            if (contentRoot == null) {
                break missingId;
            }
            i = ResourceIds.chartCardTwo;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            // Same pattern as bindingTwo, applied to the second chart card id.
            final ChartCardBinding2 bindingFive = ChartCardBinding2.bind(view);
            i = ResourceIds.factorCardOne;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            // Each factor card id yields its own FactorCardBinding, so the three instances never
            // share views.
            final FactorCardBinding bindingSix = FactorCardBinding.bind(view);
            i = ResourceIds.factorCardTwo;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final FactorCardBinding bindingSeven = FactorCardBinding.bind(view);
            i = ResourceIds.factorCardThree;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final FactorCardBinding bindingEight = FactorCardBinding.bind(view);
            i = ResourceIds.pdfFooter;
            final LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, i);
            if (footerLayout == null) {
                break missingId;
            }
            // All lookups and nested binds have succeeded, so all twenty view and binding fields
            // are non-null.
            return new PdfViewBinding((ConstraintLayout) rootView, titleView, subtitleView, detailView, iconView, pdfView, captionView, labelView, frameOne, bindingOne, frameTwo, bindingTwo, frameThree, bindingThree, frameFour, contentRoot, bindingFive, bindingSix, bindingSeven, bindingEight, footerLayout);
        }
        // Example: if everything through frameThree is found but progressTwo is missing, i holds
        // ResourceIds.progressTwo and the message names it. frameFour and every later id are never
        // searched.
        final String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
