/*
 * Provides typed references to the twelve required children of a settings row layout, obtained by
 * inflate or by bind. inflate loads the layout, adds it to the parent only on request, then binds;
 * bind checks each id in sequence and throws a NullPointerException naming the first missing
 * child. Every reference in a returned instance is non-null and belongs to the tree that was
 * bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class SettingsItemBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout only after every child was found.
     */
    private final ConstraintLayout rootView;

    /**
     * Filled from ResourceIds.settingsCard; titleText, subtitleText, valueText and container
     * likewise use settings-prefixed ids, while the remaining children use unprefixed ones.
     */
    public final CardView card;

    public final LinearLayout container;

    public final TextView titleText;

    public final ProgressBar progressBar;

    public final TextView subtitleText;

    public final TextView descriptionText;

    public final SwitchCompat toggle;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView minText;

    public final TextView maxText;

    public final TextView hintText;

    /**
     * Private; the argument order must match the call in bind, where several TextView parameters
     * sit side by side and a swap would still compile.
     */
    private SettingsItemBinding(ConstraintLayout rootView, CardView card, LinearLayout container,
            TextView titleText, ProgressBar progressBar, TextView subtitleText,
            TextView descriptionText, SwitchCompat toggle, TextView valueText, TextView unitText,
            TextView minText, TextView maxText, TextView hintText) {
        this.rootView = rootView;
        this.card = card;
        this.container = container;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.toggle = toggle;
        this.valueText = valueText;
        this.unitText = unitText;
        this.minText = minText;
        this.maxText = maxText;
        this.hintText = hintText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument overload exists, so callers always choose a parent and whether to
     * attach.
     */
    public static SettingsItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is passed only for layout params; attachment is done by addView below, so a null
        // parent is allowed only with attachToParent false.
        View root = inflater.inflate(LayoutIds.settingsItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id before searching, so a break leaves id naming the absent child;
     * findChildViewById is generic, so a view with a matching id but another class fails with
     * ClassCastException instead.
     */
    public static SettingsItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.settingsCard;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = ResourceIds.settingsContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIds.settingsTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // progressBar is required like the text children, so a layout variant without it makes
            // bind throw.
            id = ResourceIds.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ResourceIds.settingsSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.toggle;
            // toggle must be a SwitchCompat; a plain Switch under this id would fail the
            // assignment with ClassCastException.
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = ResourceIds.settingsValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ResourceIds.unitText;
            TextView unitText = ViewBindings.findChildViewById(rootView, id);
            if (unitText == null) {
                break missingId;
            }

            id = ResourceIds.minText;
            TextView minText = ViewBindings.findChildViewById(rootView, id);
            if (minText == null) {
                break missingId;
            }

            id = ResourceIds.maxText;
            TextView maxText = ViewBindings.findChildViewById(rootView, id);
            if (maxText == null) {
                break missingId;
            }

            id = ResourceIds.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            return new SettingsItemBinding((ConstraintLayout) rootView, card, container, titleText,
                    progressBar, subtitleText, descriptionText, toggle, valueText, unitText, minText,
                    maxText, hintText);
        }
        // Reached only through a break; e.g. with card, container and titleText present but no
        // progress bar, id holds ResourceIds.progressBar here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
