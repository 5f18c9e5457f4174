/*
 * Gives typed access to a CoordinatorLayout screen with an app bar, a collapsing toolbar, two
 * cards, a list, an image and text views. Both inflate overloads end in bind. bind looks up eleven
 * child ids in a fixed order and wraps one of them in a nested EmptyRootBinding, then casts the
 * root and calls the private constructor. The first child not found stops the lookups, and bind
 * throws a NullPointerException naming its id, so a built instance never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class CollapsingListBinding implements ViewBinding {
    private final CoordinatorLayout rootLayout;

    public final AppBarLayout appBar;

    public final MaterialCardView topCard;

    public final MaterialCardView bottomCard;

    public final CollapsingToolbarLayout collapsingToolbar;

    /**
     * Holds the nested binding built from the header child, not the child view itself.
     */
    public final EmptyRootBinding header;

    public final RecyclerView list;

    public final Toolbar toolbar;

    public final ImageView image;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ConstraintLayout content;

    private CollapsingListBinding(CoordinatorLayout rootLayout, AppBarLayout appBar,
            MaterialCardView topCard, MaterialCardView bottomCard,
            CollapsingToolbarLayout collapsingToolbar, EmptyRootBinding header, RecyclerView list,
            Toolbar toolbar, ImageView image, TextView titleText, TextView subtitleText,
            ConstraintLayout content) {
        this.rootLayout = rootLayout;
        this.appBar = appBar;
        this.topCard = topCard;
        this.bottomCard = bottomCard;
        this.collapsingToolbar = collapsingToolbar;
        this.header = header;
        this.list = list;
        this.toolbar = toolbar;
        this.image = image;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.content = content;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes a null parent and false, so no parent layout parameters are applied, addView is
     * skipped, and the root is left detached for the caller to place.
     */
    public static CollapsingListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true and a null parent, parent.addView throws NullPointerException; the
     * one-argument overload never reaches that case because it always passes false.
     */
    public static CollapsingListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.l, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CollapsingListBinding bind(View rootView) {
        // The first view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            id = ResourceIds.q;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ResourceIds.I;
            MaterialCardView topCard = ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = ResourceIds.h0;
            MaterialCardView bottomCard = ViewBindings.findChildViewById(rootView, id);
            if (bottomCard == null) {
                break missingId;
            }

            id = ResourceIds.w1;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = ResourceIds.D1;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The nested bind runs before the list, toolbar and other later lookups. If it throws,
            // those lookups never happen, and its exception reaches the caller instead of the
            // missing-view error.
            EmptyRootBinding headerBinding = EmptyRootBinding.bind(header);

            id = ResourceIds.f9;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ResourceIds.Za;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.ab;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.ob;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.Wf;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ResourceIds.Nj;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root is cast to CoordinatorLayout only after all eleven lookups and the nested
            // bind have succeeded.
            return new CollapsingListBinding((CoordinatorLayout) rootView, appBar, topCard,
                    bottomCard, collapsingToolbar, headerBinding, list, toolbar, image,
                    titleText, subtitleText, content);
        }
        // Worked case: if the collapsing toolbar is the first absent child, lookups stop after the
        // two cards, the header and later ids are never searched, and the message names
        // ResourceIds.w1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
