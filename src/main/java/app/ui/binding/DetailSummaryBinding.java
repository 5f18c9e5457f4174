/*
 * Maps a ConstraintLayout-rooted layout onto typed public fields: a guideline, five icons, twelve
 * text views, a divider and a row container. inflate builds the tree from LayoutIds.V1, optionally
 * attaches it, and calls bind. bind tries twenty child ids one after another, then casts the root
 * and calls the private constructor. The first id that resolves to null ends the search and is
 * named in a NullPointerException, so any instance that exists has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class DetailSummaryBinding implements ViewBinding {
    /**
     * Private root returned by getRoot; the public fields cover only the children.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Guideline is a View subclass, so findChildViewById returns it like any other child, and it
     * is null-checked the same way.
     */
    public final Guideline guideline;

    public final ImageView iconFirst;

    public final ImageView iconSecond;

    public final ImageView iconThird;

    public final ImageView iconFourth;

    public final ImageView iconFifth;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView labelText;

    public final TextView noteText;

    public final TextView footerText;

    public final TextView extraText;

    public final TextView actionText;

    public final View divider;

    public final TextView captionText;

    public final TextView helpText;

    public final LinearLayout buttonRow;

    public final TextView footerNote;

    /**
     * Takes twenty-one arguments in the same order bind passes them. Many share a type, so
     * swapping two TextView or ImageView arguments would still compile and would quietly assign
     * views to the wrong fields.
     */
    private DetailSummaryBinding(ConstraintLayout rootLayout, Guideline guideline,
            ImageView iconFirst, ImageView iconSecond, ImageView iconThird, ImageView iconFourth,
            ImageView iconFifth, TextView titleText, TextView subtitleText, TextView valueText,
            TextView unitText, TextView labelText, TextView noteText, TextView footerText,
            TextView extraText, TextView actionText, View divider, TextView captionText,
            TextView helpText, LinearLayout buttonRow, TextView footerNote) {
        this.rootLayout = rootLayout;
        this.guideline = guideline;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.iconFourth = iconFourth;
        this.iconFifth = iconFifth;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.extraText = extraText;
        this.actionText = actionText;
        this.divider = divider;
        this.captionText = captionText;
        this.helpText = helpText;
        this.buttonRow = buttonRow;
        this.footerNote = footerNote;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Shortcut that inflates with no parent and leaves the root detached.
     */
    public static DetailSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the new view rather than parent;
        // attachment, if requested, is done by the addView below.
        View root = inflater.inflate(LayoutIds.V1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The twenty lookups run strictly in the order written. A layout missing both ResourceIds.Tb
     * and ResourceIds.Vn fails on ResourceIds.Tb, the earlier one, and the message names only that
     * id.
     */
    public static DetailSummaryBinding bind(View rootView) {
        // The first view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            id = ResourceIds.l3;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // The five icon lookups are typed ImageView. An id that exists but belongs to a view
            // of another class fails the implicit cast on assignment with ClassCastException, not
            // with the missing-view error.
            id = ResourceIds.j4;
            ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
            if (iconFirst == null) {
                break missingId;
            }

            id = ResourceIds.M4;
            ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
            if (iconSecond == null) {
                break missingId;
            }

            id = ResourceIds.W4;
            ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
            if (iconThird == null) {
                break missingId;
            }

            id = ResourceIds.Z4;
            ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
            if (iconFourth == null) {
                break missingId;
            }

            id = ResourceIds.p5;
            ImageView iconFifth = ViewBindings.findChildViewById(rootView, id);
            if (iconFifth == null) {
                break missingId;
            }

            id = ResourceIds.Ia;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.ub;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.Tb;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.wc;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = ResourceIds.ae;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.Ge;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = ResourceIds.df;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ResourceIds.Rg;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            id = ResourceIds.hj;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            // The divider is typed as plain View, so any view class with this id passes; only a
            // null result stops bind.
            id = ResourceIds.Ok;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.Xk;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ResourceIds.ml;
            TextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) {
                break missingId;
            }

            id = ResourceIds.Zl;
            // Declared as LinearLayout; the views inside this container are not looked up here and
            // are reachable only through buttonRow.
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = ResourceIds.Vn;
            TextView footerNote = ViewBindings.findChildViewById(rootView, id);
            if (footerNote == null) {
                break missingId;
            }

            // Reached only when all twenty children were found. The ConstraintLayout cast of the
            // root happens now, so a root of another class fails here after every lookup has
            // already run.
            return new DetailSummaryBinding((ConstraintLayout) rootView, guideline, iconFirst,
                    iconSecond, iconThird, iconFourth, iconFifth, titleText, subtitleText,
                    valueText, unitText, labelText, noteText, footerText, extraText, actionText,
                    divider, captionText, helpText, buttonRow, footerNote);
        }
        // Resolves the numeric id left in "id" to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
