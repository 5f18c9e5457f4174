/*
 * Binds a challenge list screen built on a ConstraintLayout. It holds a welcome text, a challenge
 * RecyclerView with an empty-state text, an add button, an invites button with a badge, and open
 * and close buttons beside a search bar and its text field. bind checks the ten children in a
 * fixed order and stops at the first absent one, so the exception names that view and any later
 * ones go unchecked. The private constructor only stores references, so every field is final and
 * set once.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Binding for challenge_section, a ConstraintLayout root with emptyView (TextView), btnInvites (ImageView), btnSearch (ImageView), btnCloseSearch (ImageView), searchBar (LinearLayout), etSearch (EditText), invitesBadge (TextView), rvChallenges (RecyclerView), tvWelcome (TextView), btnAdd (ImageView). All are required.
 */
@SuppressWarnings("unused")
public final class ChallengeSectionBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same object that was passed to bind, only narrowed in type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ImageView btnInvites;

    @NonNull
    public final ImageView btnSearch;

    @NonNull
    public final ImageView btnCloseSearch;

    @NonNull
    public final LinearLayout searchBar;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final TextView invitesBadge;

    @NonNull
    public final RecyclerView rvChallenges;

    @NonNull
    public final TextView tvWelcome;

    @NonNull
    public final ImageView btnAdd;

    /**
     * Fields are assigned in a different order from the parameter list. The order has no effect,
     * because each parameter goes to the field of the same name.
     */
    private ChallengeSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyView, @NonNull ImageView btnInvites, @NonNull ImageView btnSearch, @NonNull ImageView btnCloseSearch, @NonNull LinearLayout searchBar, @NonNull EditText etSearch, @NonNull TextView invitesBadge, @NonNull RecyclerView rvChallenges, @NonNull TextView tvWelcome, @NonNull ImageView btnAdd) {
        this.rootView = rootView;
        this.rvChallenges = rvChallenges;
        this.tvWelcome = tvWelcome;
        this.btnAdd = btnAdd;
        this.emptyView = emptyView;
        this.btnInvites = btnInvites;
        this.btnSearch = btnSearch;
        this.btnCloseSearch = btnCloseSearch;
        this.searchBar = searchBar;
        this.etSearch = etSearch;
        this.invitesBadge = invitesBadge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChallengeSectionBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id before searching, so at any break id equals the view just
        // found missing. For example, if only searchBar is absent, the first four lookups succeed,
        // the fifth sets id to ResourceIds.searchBar and breaks, and the message names that
        // resource.
        missingId:
        {
            id = ResourceIds.emptyView;
            // The explicit casts fix each view's type. A view found under the right id but of
            // another class makes bind throw ClassCastException rather than return a wrongly typed
            // binding.
            var emptyViewView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyViewView == null) {
                break missingId;
            }

            id = ResourceIds.btnInvites;
            var btnInvitesView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnInvitesView == null) {
                break missingId;
            }

            id = ResourceIds.btnSearch;
            var btnSearchView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnSearchView == null) {
                break missingId;
            }

            id = ResourceIds.btnCloseSearch;
            var btnCloseSearchView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnCloseSearchView == null) {
                break missingId;
            }

            id = ResourceIds.searchBar;
            var searchBarView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }

            id = ResourceIds.etSearch;
            var etSearchView = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etSearchView == null) {
                break missingId;
            }

            id = ResourceIds.invitesBadge;
            var invitesBadgeView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (invitesBadgeView == null) {
                break missingId;
            }

            id = ResourceIds.rvChallenges;
            var rvChallengesView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvChallengesView == null) {
                break missingId;
            }

            id = ResourceIds.tvWelcome;
            var tvWelcomeView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeView == null) {
                break missingId;
            }

            id = ResourceIds.btnAdd;
            var btnAddView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnAddView == null) {
                break missingId;
            }

            // Throws ClassCastException if the bound root is not a ConstraintLayout.
            return new ChallengeSectionBinding((ConstraintLayout) rootView, emptyViewView, btnInvitesView, btnSearchView, btnCloseSearchView, searchBarView, etSearchView, invitesBadgeView, rvChallengesView, tvWelcomeView, btnAddView);
        }
        // Reached only by a break, when id names the view that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        // Not caught here, so a layout missing any of the ten views fails at bind time instead of
        // leaving a null field to be hit later.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
