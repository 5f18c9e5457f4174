/*
 * Binds a ConstraintLayout detail card made of one Button, three ImageViews and five TextViews.
 * bind resolves the nine children in field order and throws a NullPointerException for the first
 * one absent; missing turns the numeric ID into its resource name for the message. inflate creates
 * the layout from LayoutIds.detail_card, optionally adds it to a parent, and then runs bind on the
 * result. The private constructor is called only from bind, so every instance has passed the same
 * checks.
 */
package app.ui.binding;

import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Generic detail layout with a button, three images and five texts.
 */
public final class DetailCardBinding implements ViewBinding {
    public final Button actionButton;

    public final android.widget.ImageView imageA;

    public final android.widget.ImageView imageB;

    public final android.widget.ImageView imageC;

    public final android.widget.TextView titleText;

    public final android.widget.TextView subtitleText;

    public final android.widget.TextView valueText;

    public final android.widget.TextView labelText;

    public final android.widget.TextView footerText;

    private final androidx.constraintlayout.widget.ConstraintLayout root;
    private DetailCardBinding(androidx.constraintlayout.widget.ConstraintLayout root, Button actionButton, android.widget.ImageView imageA, android.widget.ImageView imageB, android.widget.ImageView imageC, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.TextView valueText, android.widget.TextView labelText, android.widget.TextView footerText) {
        this.root = root;
        this.actionButton = actionButton;
        this.imageA = imageA;
        this.imageB = imageB;
        this.imageC = imageC;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.footerText = footerText;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * view must be the card's ConstraintLayout root, not a parent that contains it. The lookups
     * search beneath view, and the final cast expects view itself to be a ConstraintLayout.
     */
    public static DetailCardBinding bind(android.view.View view) {
        int id = ResourceIds.action_button;
        Button actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw missing(view, id);
        }
        id = ResourceIds.image_a;
        // findChildViewById is generic, so its result is cast to ImageView when assigned. A view
        // of another class under image_a throws ClassCastException here rather than returning
        // null.
        android.widget.ImageView imageA = ViewBindings.findChildViewById(view, id);
        if (imageA == null) {
            throw missing(view, id);
        }
        id = ResourceIds.image_b;
        android.widget.ImageView imageB = ViewBindings.findChildViewById(view, id);
        if (imageB == null) {
            throw missing(view, id);
        }
        id = ResourceIds.image_c;
        android.widget.ImageView imageC = ViewBindings.findChildViewById(view, id);
        if (imageC == null) {
            throw missing(view, id);
        }
        id = ResourceIds.title_text;
        android.widget.TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.subtitle_text;
        android.widget.TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.detail_value_text;
        android.widget.TextView valueText = ViewBindings.findChildViewById(view, id);
        if (valueText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.detail_label_text;
        android.widget.TextView labelText = ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            throw missing(view, id);
        }
        id = ResourceIds.footer_text;
        android.widget.TextView footerText = ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw missing(view, id);
        }
        // Argument order must match the constructor: the button, images A to C, then the five
        // texts. Swapping two views of the same type would still compile but wire the wrong widget
        // to a field.
        return new DetailCardBinding((androidx.constraintlayout.widget.ConstraintLayout) view, actionButton, imageA, imageB, imageC, titleText, subtitleText, valueText, labelText, footerText);
    }

    public static DetailCardBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching, so the returned view is the card root and
        // parent only supplies its LayoutParams. With true, LayoutInflater would return the
        // parent, and bind would search and cast the wrong view.
        android.view.View root = inflater.inflate(LayoutIds.detail_card, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        // The view is added before bind runs, so an exception from bind leaves it already in the
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the exception rather than throwing it. getResourceName gives the package:type/entry
     * form of the ID for the message.
     */
    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
