/*
 * Binds a screen whose CoordinatorLayout root holds an AppBarLayout, a Toolbar, a profile
 * ImageView, nine TextViews, a RecyclerView, a FooterView, two FrameLayout containers and an
 * included section bound by HeaderBinding. inflate builds the tree unattached, optionally adds it
 * to parent and calls bind. bind resolves the seventeen required children in a fixed order and
 * binds the included section through HeaderBinding.bind as soon as its view is found. It creates
 * the instance only when every lookup succeeds; the first missing id ends the search with a
 * NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.util.FooterView;
import com.google.android.material.appbar.AppBarLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class ScreenListBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final FrameLayout containerLeft;

    public final TextView ageText;

    public final FrameLayout containerRight;

    public final AppBarLayout appBar;

    public final RecyclerView rvContent;

    /**
     * Custom view type. The child under the footerView id must be this class, or the assignment
     * from the generic lookup throws ClassCastException.
     */
    public final FooterView footerView;

    /**
     * Nested binding for the included section; its fields are resolved inside that section's view.
     */
    public final HeaderBinding entitySection;

    public final ImageView ivProfile;

    public final TextView creationDateText;

    public final TextView dateText;

    public final TextView descriptionText;

    public final Toolbar toolbar;

    public final TextView phoneText;

    public final TextView ratingText;

    public final TextView emailText;

    public final TextView heightText;

    public final TextView nameText;

    private ScreenListBinding(CoordinatorLayout rootView, AppBarLayout appBar,
            HeaderBinding entitySection, RecyclerView rvContent, Toolbar toolbar, ImageView ivProfile,
            TextView nameText, TextView emailText, TextView phoneText, TextView heightText,
            TextView ageText, TextView ratingText, TextView descriptionText, TextView creationDateText,
            TextView dateText, FooterView footerView, FrameLayout containerLeft, FrameLayout containerRight) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.entitySection = entitySection;
        this.rvContent = rvContent;
        this.toolbar = toolbar;
        this.ivProfile = ivProfile;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.heightText = heightText;
        this.ageText = ageText;
        this.ratingText = ratingText;
        this.descriptionText = descriptionText;
        this.creationDateText = creationDateText;
        this.dateText = dateText;
        this.footerView = footerView;
        this.containerLeft = containerLeft;
        this.containerRight = containerRight;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached, and the root gets no layout params generated from a
     * parent.
     */
    public static ScreenListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScreenListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent may be null only when attachToParent is false; otherwise addView is called on it.
        View root = inflater.inflate(LayoutIds.screenList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScreenListBinding bind(View rootView) {
        int id;
        missingId: {
        id = ResourceIds.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar == null) {
            break missingId;
        }
        // The included section is found first as a plain View. HeaderBinding.bind then throws its
        // own exception if that section lacks a required child, before any later id here is
        // checked.
        id = ResourceIds.entitySection;
        View view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            break missingId;
        }
        HeaderBinding entitySection = HeaderBinding.bind(view);
        id = ResourceIds.contentList;
        RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
        if (rvContent == null) {
            break missingId;
        }
        id = ResourceIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }
        id = ResourceIds.profileImage;
        ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
        if (ivProfile == null) {
            break missingId;
        }
        id = ResourceIds.nameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) {
            break missingId;
        }
        id = ResourceIds.emailText;
        TextView emailText = ViewBindings.findChildViewById(rootView, id);
        if (emailText == null) {
            break missingId;
        }
        id = ResourceIds.phoneText;
        TextView phoneText = ViewBindings.findChildViewById(rootView, id);
        if (phoneText == null) {
            break missingId;
        }
        // heightText is read from the valueText id, the same id other bindings in this package use
        // for their own fields. The id, not the field name, decides which view is bound.
        id = ResourceIds.valueText;
        TextView heightText = ViewBindings.findChildViewById(rootView, id);
        if (heightText == null) {
            break missingId;
        }
        id = ResourceIds.ageText;
        TextView ageText = ViewBindings.findChildViewById(rootView, id);
        if (ageText == null) {
            break missingId;
        }
        id = ResourceIds.ratingText;
        TextView ratingText = ViewBindings.findChildViewById(rootView, id);
        if (ratingText == null) {
            break missingId;
        }
        id = ResourceIds.descriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            break missingId;
        }
        id = ResourceIds.creationDateText;
        TextView creationDateText = ViewBindings.findChildViewById(rootView, id);
        if (creationDateText == null) {
            break missingId;
        }
        id = ResourceIds.dateText;
        TextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText == null) {
            break missingId;
        }
        // This id is also used in ChartDashboardBinding2, where its view is bound as
        // SummaryBinding4. Each lookup searches only under the root passed in.
        id = ResourceIds.footerView;
        FooterView footerView = ViewBindings.findChildViewById(rootView, id);
        if (footerView == null) {
            break missingId;
        }
        id = ResourceIds.leftContainer;
        FrameLayout containerLeft = ViewBindings.findChildViewById(rootView, id);
        if (containerLeft == null) {
            break missingId;
        }
        id = ResourceIds.rightContainer;
        FrameLayout containerRight = ViewBindings.findChildViewById(rootView, id);
        if (containerRight == null) {
            break missingId;
        }
        // The cast requires a CoordinatorLayout root, and all seventeen lookups have succeeded by
        // this point.
        return new ScreenListBinding((CoordinatorLayout) rootView, appBar, entitySection, rvContent, toolbar, ivProfile, nameText, emailText, phoneText, heightText, ageText, ratingText, descriptionText, creationDateText, dateText, footerView, containerLeft, containerRight);
        }
        // Reached only by a break, and id names the first required child that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
