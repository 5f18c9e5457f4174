/*
 * Binds a layout under a ConstraintLayout that combines a ViewPager with tabs, a progress bar, a
 * SwipeRefreshLayout, a ScrollView, header and empty-state layouts, and three included sub-layouts
 * with their own bindings. inflate builds the tree from LayoutIds.tabbedPager and passes it to
 * bind. bind resolves views in field order, and for each include it finds the include root before
 * delegating to that layout's bind; one of these is CardSummaryBinding. A missing view ends bind
 * through missing, which throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class TabbedPagerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final ViewPager pager;
    public final ProgressBar progressBar;
    public final RelativeLayout headerLayout;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Despite its field name, this holds a ChallengeSectionBinding built from the challengeSection
     * include.
     */
    public final ChallengeSectionBinding summaryInclude;
    public final ScrollView scrollView;
    public final RelativeLayout emptyLayout;
    /**
     * Holds the ExpandableTextBinding built from the expandableText include.
     */
    public final ExpandableTextBinding footerInclude;
    /**
     * Holds a CardSummaryBinding, so the card's seven children can be reached through this field,
     * for example tabInclude.titleText.
     */
    public final CardSummaryBinding tabInclude;
    public final TabLayout tabLayout;

    private TabbedPagerBinding(ConstraintLayout rootView,
                               ViewPager pager,
                               ProgressBar progressBar,
                               RelativeLayout headerLayout,
                               SwipeRefreshLayout refreshLayout,
                               ChallengeSectionBinding summaryInclude,
                               ScrollView scrollView,
                               RelativeLayout emptyLayout,
                               ExpandableTextBinding footerInclude,
                               CardSummaryBinding tabInclude,
                               TabLayout tabLayout) {
        this.rootView = rootView;
        this.pager = pager;
        this.progressBar = progressBar;
        this.headerLayout = headerLayout;
        this.refreshLayout = refreshLayout;
        this.summaryInclude = summaryInclude;
        this.scrollView = scrollView;
        this.emptyLayout = emptyLayout;
        this.footerInclude = footerInclude;
        this.tabInclude = tabInclude;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // false keeps the returned view as the new root, which bind needs; the parent supplies
        // only layout parameters.
        View root = inflater.inflate(LayoutIds.tabbedPager, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TabbedPagerBinding bind(@NonNull View rootView) {
        int id;

        // The return form works because missing is declared to return TabbedPagerBinding. It
        // always throws, so nothing is ever returned from this branch.
        id = ResourceIds.pager; ViewPager pager = ViewBindings.findChildViewById(rootView, id);
        if (pager == null) return missing(rootView, id);

        id = ResourceIds.progressBar; ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) return missing(rootView, id);

        id = ResourceIds.pagerHeaderLayout; RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout == null) return missing(rootView, id);

        id = ResourceIds.refreshLayout; SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
        if (refreshLayout == null) return missing(rootView, id);

        // Include lookups pass the ResourceIds constant directly rather than through id, so id
        // keeps its previous value here. The error still names the right view because the constant
        // is passed explicitly.
        View summary = ViewBindings.findChildViewById(rootView, ResourceIds.challengeSection);
        if (summary == null) return missing(rootView, ResourceIds.challengeSection);
        ChallengeSectionBinding summaryInclude = ChallengeSectionBinding.bind(summary);

        id = ResourceIds.scrollView; ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) return missing(rootView, id);

        id = ResourceIds.emptyLayout; RelativeLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout == null) return missing(rootView, id);

        View footer = ViewBindings.findChildViewById(rootView, ResourceIds.expandableText);
        if (footer == null) return missing(rootView, ResourceIds.expandableText);
        ExpandableTextBinding footerInclude = ExpandableTextBinding.bind(footer);

        View tab = ViewBindings.findChildViewById(rootView, ResourceIds.cardSummary);
        if (tab == null) return missing(rootView, ResourceIds.cardSummary);
        // CardSummaryBinding.bind resolves the card's seven children, throws at the first one that
        // is absent, and casts the include root to ConstraintLayout.
        CardSummaryBinding tabInclude = CardSummaryBinding.bind(tab);

        id = ResourceIds.tabLayout; TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        // The last lookup; reaching the constructor means all ten views and bindings were
        // resolved.
        if (tabLayout == null) return missing(rootView, id);

        // The root must be a ConstraintLayout, or ClassCastException is thrown after all lookups
        // succeed.
        return new TabbedPagerBinding(
                (ConstraintLayout) rootView,
                pager,
                progressBar,
                headerLayout,
                refreshLayout,
                summaryInclude,
                scrollView,
                emptyLayout,
                footerInclude,
                tabInclude,
                tabLayout
        );
    }

    /**
     * Typed to return the binding so call sites can write return missing(...). It always throws
     * instead of returning.
     */
    private static TabbedPagerBinding missing(View root, int id) {
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
