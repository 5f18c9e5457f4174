/*
 * Wraps a screen layout with an app bar, a toolbar, a header card, an action row, an item list, a
 * button and four included sub-layouts, each of which is wrapped in its own binding. inflate
 * inflates the layout and calls bind. bind looks up the children in order, and for each include it
 * calls the matching binding's bind on the found view, so the nested children are resolved at the
 * same time. A missing view in this layout ends with a NullPointerException naming its ID, and a
 * nested bind such as SwipeRefreshListBinding.bind can throw its own for children missing in its
 * include.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unused")
public final class ToolbarAppBarBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CardView headerCard;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final Guideline guideline;

    /**
     * Plain View found without a cast, so any view type with ID divider fits.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout actionsLayout;

    /**
     * Nested binding produced by InboxBinding.bind on the included view.
     */
    @NonNull
    public final InboxBinding summaryInclude;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final RecyclerListBinding3 footerInclude;

    /**
     * Built with SwipeRefreshListBinding.bind, the only way to create that binding since it has no
     * inflate.
     */
    @NonNull
    public final SwipeRefreshListBinding listInclude;

    @NonNull
    public final ListBinding emptyInclude;

    @NonNull
    public final Button wrapperButton;

    /**
     * Private; bind is its only caller.
     */
    private ToolbarAppBarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
                                 @NonNull AppBarLayout appBar, @NonNull CardView headerCard,
                                 @NonNull TextView headerTitle, @NonNull Guideline guideline, @NonNull View divider,
                                 @NonNull Toolbar toolbar, @NonNull LinearLayout actionsLayout,
                                 @NonNull InboxBinding summaryInclude, @NonNull RecyclerView itemsList,
                                 @NonNull RecyclerListBinding3 footerInclude, @NonNull SwipeRefreshListBinding listInclude,
                                 @NonNull ListBinding emptyInclude, @NonNull Button wrapperButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.appBar = appBar;
        this.headerCard = headerCard;
        this.headerTitle = headerTitle;
        this.guideline = guideline;
        this.divider = divider;
        this.toolbar = toolbar;
        this.actionsLayout = actionsLayout;
        this.summaryInclude = summaryInclude;
        this.itemsList = itemsList;
        this.footerInclude = footerInclude;
        this.listInclude = listInclude;
        this.emptyInclude = emptyInclude;
        this.wrapperButton = wrapperButton;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a non-null parent when attachToParent is true, since addView is called on it.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static ToolbarAppBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflated without attaching so that the new root, not parent, is returned and handed to
        // bind.
        View root = inflater.inflate(LayoutIds.toolbarAppBar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ToolbarAppBarBinding.bind(root);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static ToolbarAppBarBinding bind(@NonNull View rootView) {
        // Set before every lookup so that the error path below names the view that failed.
        int id;
        missingId:
        {
            id = ResourceIds.contentLayout;
            var contentLayoutView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutView == null) {
                break missingId;
            }

            id = ResourceIds.appBar;
            var appBarView = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBarView == null) {
                break missingId;
            }

            id = ResourceIds.headerCard;
            var headerCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (headerCardView == null) {
                break missingId;
            }

            id = ResourceIds.headerTitle;
            var headerTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (headerTitleView == null) {
                break missingId;
            }

            id = ResourceIds.guideline;
            var guidelineView = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineView == null) {
                break missingId;
            }

            id = ResourceIds.divider;
            var dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ResourceIds.toolbar;
            var toolbarView = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }

            id = ResourceIds.actionsLayout;
            var actionsLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (actionsLayoutView == null) {
                break missingId;
            }

            // For each include, this lookup finds the included layout's top view; the nested bind
            // then resolves that layout's own children.
            id = ResourceIds.summaryInclude;
            var summaryIncludeView = ViewBindings.findChildViewById(rootView, id);
            InboxBinding summaryBind;
            if (summaryIncludeView == null) {
                break missingId;
            } else {
                // Runs before itemsList and the later lookups, so an error inside the summary
                // include surfaces before this layout's remaining checks.
                summaryBind = InboxBinding.bind(summaryIncludeView);
            }

            // Uses the ID itemsList, while the included SwipeRefreshListBinding finds its list by
            // refreshItemsList, so the two lists do not share an ID.
            id = ResourceIds.itemsList;
            var itemsListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (itemsListView == null) {
                break missingId;
            }

            id = ResourceIds.footerInclude;
            var footerIncludeView = ViewBindings.findChildViewById(rootView, id);
            RecyclerListBinding3 footerBind;
            if (footerIncludeView == null) {
                break missingId;
            } else {
                footerBind = RecyclerListBinding3.bind(footerIncludeView);
            }

            id = ResourceIds.listInclude;
            var listIncludeView = ViewBindings.findChildViewById(rootView, id);
            SwipeRefreshListBinding listBind;
            if (listIncludeView == null) {
                break missingId;
            } else {
                // SwipeRefreshListBinding.bind casts listIncludeView to ConstraintLayout, so the
                // included layout's top view must be one.
                listBind = SwipeRefreshListBinding.bind(listIncludeView);
            }

            id = ResourceIds.emptyInclude;
            var emptyIncludeView = ViewBindings.findChildViewById(rootView, id);
            ListBinding emptyBind;
            if (emptyIncludeView == null) {
                break missingId;
            } else {
                emptyBind = ListBinding.bind(emptyIncludeView);
            }

            id = ResourceIds.wrapperButton;
            var wrapperButtonView = (Button) ViewBindings.findChildViewById(rootView, id);
            if (wrapperButtonView == null) {
                break missingId;
            }

            // Fifteen arguments in constructor order; the four nested bindings stand in for the
            // include views.
            return new ToolbarAppBarBinding((ConstraintLayout) rootView, contentLayoutView, appBarView, headerCardView,
                                            headerTitleView, guidelineView, dividerView, toolbarView, actionsLayoutView,
                                            summaryBind, itemsListView, footerBind, listBind, emptyBind, wrapperButtonView);
        }
        // Only a null from this method's own lookups leads here, and id names that view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
