/*
 * Gives typed access to the main screen layout, rooted at a CoordinatorLayout, with an app bar, a
 * summary card, a content column, a nested sub-layout bound through EmptyRootBinding, an icon,
 * three RecyclerViews, a SwipeRefreshLayout, four TextViews, a progress layout and a divider.
 * inflate creates the layout and passes the root to bind, which checks fifteen ids one by one in a
 * fixed order, each nested inside the success of the one before. Only when all fifteen are found
 * does it build the binding; the first null ends the chain and the exception names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.google.android.material.appbar.AppBarLayout;

public final class MainScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view passed to bind, cast to CoordinatorLayout.
     */
    private final CoordinatorLayout rootView;

    public final AppBarLayout appBar;

    public final CardView summaryCard;

    public final LinearLayout contentLayout;

    /**
     * Binding built by EmptyRootBinding.bind from the view under empty_root.
     */
    public final EmptyRootBinding emptyRoot;

    public final ImageView icon;

    public final RecyclerView primaryList;

    public final RecyclerView secondaryList;

    public final SwipeRefreshLayout refresh;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView valueText;

    public final TextView unitText;

    public final RecyclerView historyList;

    public final RelativeLayout progressLayout;

    /**
     * Typed as View, so whatever widget carries main_divider is accepted.
     */
    public final View divider;

    /**
     * Argument order matches the field order and the order bind looks views up; positional
     * arguments of the same type, such as the three RecyclerViews or the four TextViews, would
     * silently swap if reordered.
     */
    private MainScreenBinding(
            CoordinatorLayout rootView,
            AppBarLayout appBar,
            CardView summaryCard,
            LinearLayout contentLayout,
            EmptyRootBinding emptyRoot,
            ImageView icon,
            RecyclerView primaryList,
            RecyclerView secondaryList,
            SwipeRefreshLayout refresh,
            TextView titleText,
            TextView subtitleText,
            TextView valueText,
            TextView unitText,
            RecyclerView historyList,
            RelativeLayout progressLayout,
            View divider
    ) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.summaryCard = summaryCard;
        this.contentLayout = contentLayout;
        this.emptyRoot = emptyRoot;
        this.icon = icon;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.refresh = refresh;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.historyList = historyList;
        this.progressLayout = progressLayout;
        this.divider = divider;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates unattached so the result is the CoordinatorLayout root rather than parent; when
     * attachToParent is true, parent must be non-null for addView, and otherwise the caller must
     * attach getRoot() itself.
     */
    public static MainScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,  boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.main_screen, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainScreenBinding bind(View view) {
        // Reassigned before every lookup, so at the throw it holds the id of the missing view:
        // with app_bar through subtitle_text present but main_value_text absent, the message names
        // main_value_text.
        int id;
        id = ResourceIds.app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            // Uses main_summary_card, so a view carrying only the summary_card id that the chart
            // layouts look up would not satisfy this check.
            id = ResourceIds.main_summary_card;
            CardView summaryCard = ViewBindings.findChildViewById(view, id);
            if (summaryCard != null) {
                id = ResourceIds.content_layout;
                LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
                if (contentLayout != null) {
                    id = ResourceIds.empty_root;
                    View emptyRoot = ViewBindings.findChildViewById(view, id);
                    if (emptyRoot != null) {
                        // The nested binding is built here, before the eleven lookups that follow,
                        // so it is created even when one of them fails.
                        EmptyRootBinding bindingEmptyRoot = EmptyRootBinding.bind(emptyRoot);
                        id = ResourceIds.main_icon;
                        ImageView icon = ViewBindings.findChildViewById(view, id);
                        if (icon != null) {
                            // The three RecyclerViews come from distinct ids, primary_list,
                            // secondary_list and history_list, each stored in its own field.
                            id = ResourceIds.primary_list;
                            RecyclerView primaryList = ViewBindings.findChildViewById(view, id);
                            if (primaryList != null) {
                                id = ResourceIds.secondary_list;
                                RecyclerView secondaryList = ViewBindings.findChildViewById(view, id);
                                if (secondaryList != null) {
                                    id = ResourceIds.refresh;
                                    SwipeRefreshLayout refresh = ViewBindings.findChildViewById(view, id);
                                    if (refresh != null) {
                                        id = ResourceIds.title_text;
                                        TextView titleText = ViewBindings.findChildViewById(view, id);
                                        if (titleText != null) {
                                            id = ResourceIds.subtitle_text;
                                            TextView subtitleText = ViewBindings.findChildViewById(view, id);
                                            if (subtitleText != null) {
                                                // main_value_text and main_unit_text differ from the
                                                // detail_ ids used by DetailRowsBinding, so each
                                                // binding looks up its own pair of ids.
                                                id = ResourceIds.main_value_text;
                                                TextView valueText = ViewBindings.findChildViewById(view, id);
                                                if (valueText != null) {
                                                    id = ResourceIds.main_unit_text;
                                                    TextView unitText = ViewBindings.findChildViewById(view, id);
                                                    if (unitText != null) {
                                                        id = ResourceIds.history_list;
                                                        RecyclerView historyList = ViewBindings.findChildViewById(view, id);
                                                        if (historyList != null) {
                                                            id = ResourceIds.progress_layout;
                                                            RelativeLayout progressLayout = ViewBindings.findChildViewById(view, id);
                                                            if (progressLayout != null) {
                                                                id = ResourceIds.main_divider;
                                                                View divider = ViewBindings.findChildViewById(view, id);
                                                                if (divider != null) {
                                                                    // Reached only after all fifteen lookups; the cast
                                                                    // throws ClassCastException if the root is not a
                                                                    // CoordinatorLayout.
                                                                    return new MainScreenBinding((CoordinatorLayout) view, appBar, summaryCard, contentLayout, bindingEmptyRoot, icon, primaryList, secondaryList, refresh, titleText, subtitleText, valueText, unitText, historyList, progressLayout, divider);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message; the
        // NullPointerException thus reports a layout that lacks a required view, not a null
        // argument.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

}
