/*
 * Binds the dashboard layout: its ConstraintLayout root, ten required children, and a nested
 * binding for an included sub-layout. inflate builds the tree from LayoutIds.dashboard and
 * delegates to bind. bind looks up each child by id in declaration order and throws on the first
 * absent one, naming it through the view's resources. The nested part is handed to
 * IncludedViewBinding.bind, so that binding's checks run in the middle of this one. Every field is
 * final and non-null once bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
@SuppressWarnings({"unused", "MemberName"})
public final class DashboardBinding4 implements ViewBinding {
    private final ConstraintLayout root;

    public final CardView cardOne;
    public final ImageView iconImage;
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final CardView cardTwo;
    // This is a nested binding built from the view found by ResourceIds.innerLayout, not a view
    // itself.
    public final IncludedViewBinding innerBinding;
    public final RelativeLayout panel;
    public final TabLayout tabs;

    private DashboardBinding4(@NonNull ConstraintLayout root, @NonNull CardView cardOne, @NonNull ImageView iconImage, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour, @NonNull CardView cardTwo, @NonNull IncludedViewBinding innerBinding, @NonNull RelativeLayout panel, @NonNull TabLayout tabs) {
        this.root = root;
        this.cardOne = cardOne;
        this.iconImage = iconImage;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.cardTwo = cardTwo;
        this.innerBinding = innerBinding;
        this.panel = panel;
        this.tabs = tabs;
    }

    // Ten lookups run in order from topCard through tabs. Each lookup searches below rootView. A
    // failed lookup stops the method, so if primaryText is absent, the labels, cards, panel and
    // tabs are never searched. The id variable is reused so that the error message names the id
    // that just failed.
    @NonNull
    public static DashboardBinding4 bind(@NonNull View rootView) {
        int id = ResourceIds.topCard;
        CardView cardOne = ViewBindings.findChildViewById(rootView, id);
        if (cardOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.primaryText;
        TextView textOne = ViewBindings.findChildViewById(rootView, id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.firstLabel;
        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.secondLabel;
        TextView textThree = ViewBindings.findChildViewById(rootView, id);
        if (textThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.thirdLabel;
        TextView textFour = ViewBindings.findChildViewById(rootView, id);
        if (textFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.bottomCard;
        CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
        if (cardTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.innerLayout;
        View innerViewId = ViewBindings.findChildViewById(rootView, id);
        if (innerViewId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The found view is bound before panel and tabs are searched, so an exception from the
        // nested bind ends this bind as well.
        IncludedViewBinding innerBinding = IncludedViewBinding.bind(innerViewId);
        id = ResourceIds.panel;
        RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
        if (panel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.tabs;
        TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
        if (tabs == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The cast comes after all lookups, so a root that is not a ConstraintLayout fails with
        // ClassCastException only after every child was found.
        return new DashboardBinding4((ConstraintLayout) rootView, cardOne, iconImage, textOne, textTwo, textThree, textFour, cardTwo, innerBinding, panel, tabs);
    }

    @NonNull
    public static DashboardBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the parent's layout params are still applied. The view is added
        // afterwards only when attachToParent is true, which requires a non-null parent.
        View rootView = inflater.inflate(LayoutIds.dashboard, parent, false);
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
