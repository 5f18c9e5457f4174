/*
 * Binds a list layout under a RelativeLayout: a header card with title and subtitle, a ViewPager
 * with tabs, a RecyclerView, an empty-state layout and two included sub-layouts with their own
 * bindings. inflate creates the tree from LayoutIds.recyclerTabs and calls bind. bind resolves the
 * card, pager and RecyclerView first, then the other views. For each include it first finds the
 * include's root and then passes it to that layout's bind, so the result nests a SummaryBinding
 * and a CardDetailBinding. An absent view ends bind with a NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class RecyclerTabsBinding implements ViewBinding {
    private final RelativeLayout rootView;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public final CardView cardView;
    public final TextView titleText;
    public final TextView subtitleText;

    public final LinearLayout headerLayout;
    /**
     * Holds the nested binding built from the included view, not the view itself.
     */
    public final SummaryBinding summaryInclude;

    public final RelativeLayout contentLayout;
    /**
     * Built by CardDetailBinding.bind from the view found under the cardDetail ID.
     */
    public final CardDetailBinding footerInclude;

    /**
     * Looked up under listEmptyLayout.
     */
    public final RelativeLayout emptyLayout;

    public final ViewPager pager;
    public final TabLayout tabLayout;

    public final RecyclerView recyclerView;

    /**
     * The eight positional view and binding parameters must line up with the argument list in
     * bind; several share a type, so a swap would compile unnoticed.
     */
    private RecyclerTabsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull CardView cardView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull LinearLayout headerLayout,
            @NonNull SummaryBinding summaryInclude,
            @NonNull RelativeLayout contentLayout,
            @NonNull CardDetailBinding footerInclude,
            @NonNull RelativeLayout emptyLayout,
            @NonNull ViewPager pager,
            @NonNull TabLayout tabLayout,
            @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.summaryInclude = summaryInclude;
        this.contentLayout = contentLayout;
        this.footerInclude = footerInclude;
        this.emptyLayout = emptyLayout;
        this.pager = pager;
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerTabsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // With false, the inflater returns the new root instead of the parent; the parent is used
        // only for layout parameters.
        View root = inflater.inflate(LayoutIds.recyclerTabs, parent, false);
        // A true flag requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Returns the binding, not the parent, even when the root was attached.
        return bind(root);
    }

    @NonNull
    public static RecyclerTabsBinding bind(@NonNull View rootView) {
        // Lookup order differs from field order, starting with the card, pager and RecyclerView.
        // When several views are missing, the error names the first one in this sequence.
        int cardViewId = ResourceIds.headerCard;
        CardView cardView = ViewBindings.findChildViewById(rootView, cardViewId);
        if (cardView == null) throw missing(rootView, cardViewId);

        int pagerId = ResourceIds.pager;
        ViewPager pager = ViewBindings.findChildViewById(rootView, pagerId);
        if (pager == null) throw missing(rootView, pagerId);

        int recyclerViewId = ResourceIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, recyclerViewId);
        if (recyclerView == null) throw missing(rootView, recyclerViewId);

        int titleId = ResourceIds.listTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, titleId);
        if (titleText == null) throw missing(rootView, titleId);

        int subtitleId = ResourceIds.listSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleId);
        if (subtitleText == null) throw missing(rootView, subtitleId);

        int headerLinearId = ResourceIds.summaryHeaderLayout;
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, headerLinearId);
        if (headerLayout == null) throw missing(rootView, headerLinearId);

        // The view under the summary ID is the included layout's root. Its presence is checked
        // here under this layout's ID before SummaryBinding.bind resolves the include's own
        // children.
        int summaryIncludeId = ResourceIds.summary;
        View summaryIncludeView = ViewBindings.findChildViewById(rootView, summaryIncludeId);
        if (summaryIncludeView == null) throw missing(rootView, summaryIncludeId);
        SummaryBinding summaryInclude = SummaryBinding.bind(summaryIncludeView);

        int contentLayoutId = ResourceIds.contentLayout;
        RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, contentLayoutId);
        if (contentLayout == null) throw missing(rootView, contentLayoutId);

        // Same two-step pattern as the summary include: find the include root, fail with this
        // layout's ID if it is absent, then delegate to CardDetailBinding.bind.
        int cardChallengesIncludeId = ResourceIds.cardDetail;
        View cardChallengesView = ViewBindings.findChildViewById(rootView, cardChallengesIncludeId);
        if (cardChallengesView == null) throw missing(rootView, cardChallengesIncludeId);
        CardDetailBinding footerInclude = CardDetailBinding.bind(cardChallengesView);

        int emptyLayoutId = ResourceIds.listEmptyLayout;
        RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, emptyLayoutId);
        if (emptyLayout == null) throw missing(rootView, emptyLayoutId);

        // tabLayout is found last, even though it sits beside pager in the field list.
        int tabLayoutId = ResourceIds.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, tabLayoutId);
        if (tabLayout == null) throw missing(rootView, tabLayoutId);

        // The root must be a RelativeLayout, or ClassCastException is thrown here. The arguments
        // follow constructor order, not lookup order.
        return new RecyclerTabsBinding(
                (RelativeLayout) rootView,
                cardView,
                titleText,
                subtitleText,
                headerLayout,
                summaryInclude,
                contentLayout,
                footerInclude,
                emptyLayout,
                pager,
                tabLayout,
                recyclerView
        );
    }

    /**
     * Returns the exception for the caller to throw, with the ID shown as its resource name.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id)
        );
    }
}
