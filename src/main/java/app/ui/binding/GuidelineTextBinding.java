/*
 * Wraps one inflated layout holding four guidelines, several text labels and plain divider views,
 * and gives typed, non-null references to each named child. Callers either call inflate, which
 * inflates the layout resource and then hands the root to bind, or call bind directly on a view
 * tree they already hold. bind looks up all thirteen required children in a fixed order and builds
 * the instance only when every one is found. The first absent child stops the lookup and is
 * reported by resource name in a NullPointerException. Every field is final and set once in the
 * private constructor, so a binding never changes after creation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Implements ViewBinding so code that handles bindings generically can reach the root view through
 * getRoot.
 */
@SuppressWarnings("unused")
public final class GuidelineTextBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout because bind casts the view it receives to that type; kept private
     * and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleLabel;

    @NonNull
    public final TextView subtitleLabel;

    @NonNull
    public final TextView captionLabel;

    @NonNull
    public final TextView footerLabel;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final View dividerTop;

    @NonNull
    public final TextView counterLabel;

    @NonNull
    public final View dividerMiddle;

    @NonNull
    public final View dividerBottom;

    @NonNull
    public final TextView hintLabel;

    /**
     * Private so instances come only from bind, which passes only views it has already checked for
     * null.
     */
    private GuidelineTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleLabel,
                                 @NonNull TextView subtitleLabel, @NonNull TextView captionLabel,
                                 @NonNull TextView footerLabel, @NonNull Guideline guidelineTop,
                                 @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineStart,
                                 @NonNull Guideline guidelineEnd, @NonNull View dividerTop,
                                 @NonNull TextView counterLabel, @NonNull View dividerMiddle,
                                 @NonNull View dividerBottom, @NonNull TextView hintLabel) {
        this.rootView = rootView;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
        this.captionLabel = captionLabel;
        this.footerLabel = footerLabel;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.dividerTop = dividerTop;
        this.counterLabel = counterLabel;
        this.dividerMiddle = dividerMiddle;
        this.dividerBottom = dividerBottom;
        this.hintLabel = hintLabel;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: when attachToParent is true, parent must not be null, because addView is
     * called on it.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static GuidelineTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing false makes inflate return the new root rather than parent, which is what bind
        // needs; parent is still passed so the root gets layout params suited to it.
        View root = inflater.inflate(LayoutIds.guidelineText, parent, false);
        // Attaching happens here, before bind, so if a child is missing the exception is thrown
        // after the root has already been added to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return GuidelineTextBinding.bind(root);
    }

    /**
     * Throws NullPointerException naming the first required ID not found under rootView, and
     * ClassCastException if rootView is not a ConstraintLayout or a found view has an unexpected
     * type.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static GuidelineTextBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // Labeled block used as a forward jump: each failed lookup breaks out to the error path
        // below, while full success returns from inside the block.
        missingId:
        {
            id = ResourceIds.titleLabel;
            // findChildViewById returns null when no view with this ID is found under rootView;
            // casting null succeeds, so the check right after still catches an absent view.
            var titleLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabelView == null) {
                break missingId;
            }

            id = ResourceIds.subtitleLabel;
            var subtitleLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleLabelView == null) {
                break missingId;
            }

            id = ResourceIds.captionLabel;
            var captionLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (captionLabelView == null) {
                break missingId;
            }

            id = ResourceIds.footerLabel;
            var footerLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerLabelView == null) {
                break missingId;
            }

            id = ResourceIds.guidelineTop;
            var guidelineTopView = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineTopView == null) {
                break missingId;
            }

            id = ResourceIds.guidelineBottom;
            var guidelineBottomView = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottomView == null) {
                break missingId;
            }

            id = ResourceIds.guidelineStart;
            var guidelineStartView = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStartView == null) {
                break missingId;
            }

            id = ResourceIds.guidelineEnd;
            var guidelineEndView = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEndView == null) {
                break missingId;
            }

            id = ResourceIds.dividerTop;
            // Dividers are kept as plain View, so no cast is applied and any view type with this
            // ID is accepted.
            var dividerTopView = ViewBindings.findChildViewById(rootView, id);
            if (dividerTopView == null) {
                break missingId;
            }

            id = ResourceIds.counterLabel;
            var counterLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (counterLabelView == null) {
                break missingId;
            }

            id = ResourceIds.dividerMiddle;
            var dividerMiddleView = ViewBindings.findChildViewById(rootView, id);
            if (dividerMiddleView == null) {
                break missingId;
            }

            id = ResourceIds.dividerBottom;
            var dividerBottomView = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottomView == null) {
                break missingId;
            }

            id = ResourceIds.hintLabel;
            var hintLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintLabelView == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; arguments must follow the
            // constructor's parameter order, because several share the type TextView or Guideline
            // and a swapped pair would still compile.
            return new GuidelineTextBinding((ConstraintLayout) rootView, titleLabelView, subtitleLabelView,
                                            captionLabelView, footerLabelView, guidelineTopView, guidelineBottomView,
                                            guidelineStartView, guidelineEndView, dividerTopView, counterLabelView,
                                            dividerMiddleView, dividerBottomView, hintLabelView);
        }
        // Only reachable through a break, so id is the missing one; getResourceName turns it into
        // a readable package:type/name string for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
