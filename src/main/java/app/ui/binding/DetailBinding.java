/*
 * Binds the detail layout: its ConstraintLayout root plus nine required children, among them two
 * nested ConstraintLayouts. inflate builds the tree from LayoutIds.detail and calls bind. bind
 * resolves each child by id in a fixed order, from headerLayout to thirdDetailText, and throws on
 * the first one that is absent. All references are final, so one binding stays tied to one view
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
@SuppressWarnings({"unused", "MemberName"})
public final class DetailBinding implements ViewBinding {
    private final ConstraintLayout root;

    // layoutOne and layoutTwo are nested layouts found by headerLayout and contentLayout. They are
    // separate from root, which is the view passed to bind.
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutTwo;
    public final ImageView imageOne;
    public final TextView textOne;
    public final ImageView imageTwo;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;

    // Several parameters share a type, so the argument order in bind must match this list.
    // Swapping two TextViews would still compile.
    private DetailBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout layoutOne, @NonNull ConstraintLayout layoutTwo, @NonNull ImageView imageOne, @NonNull TextView textOne, @NonNull ImageView imageTwo, @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive) {
        this.root = root;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.imageOne = imageOne;
        this.textOne = textOne;
        this.imageTwo = imageTwo;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
    }

    // Runs nine lookups, each searching below rootView. The first absent id ends the method with
    // an exception naming that id. For example, if sideImage is absent, the message names
    // sideImage, and summaryText and the three detail texts are never searched.
    @NonNull
    public static DetailBinding bind(@NonNull View rootView) {
        int id = ResourceIds.headerLayout;
        ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
        if (layoutOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.contentLayout;
        ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
        if (layoutTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.contentImage;
        ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
        if (imageOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.contentText;
        TextView textOne = ViewBindings.findChildViewById(rootView, id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.sideImage;
        ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
        if (imageTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.summaryText;
        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.firstDetailText;
        TextView textThree = ViewBindings.findChildViewById(rootView, id);
        if (textThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.secondDetailText;
        TextView textFour = ViewBindings.findChildViewById(rootView, id);
        if (textFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.thirdDetailText;
        TextView textFive = ViewBindings.findChildViewById(rootView, id);
        if (textFive == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast only after every child was found, so a root of another type gives
        // ClassCastException instead of a missing-view error.
        return new DetailBinding((ConstraintLayout) rootView, layoutOne, layoutTwo, imageOne, textOne, imageTwo, textTwo, textThree, textFour, textFive);
    }

    @NonNull
    public static DetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the parent's layout params. Attaching happens only on
        // request and then needs a non-null parent.
        View rootView = inflater.inflate(LayoutIds.detail, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
