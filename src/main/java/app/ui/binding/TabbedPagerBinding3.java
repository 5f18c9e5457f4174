/*
 * Binds a layout rooted in a RelativeLayout that holds a ViewPager with a TabLayout, a
 * NestedScrollView with two cards, four LinearLayout sections and twelve included sub-layouts.
 * bind resolves 22 ids in one fixed order. For plain views it keeps the typed result. For included
 * layouts it passes the found view to ExpandableTextBinding, ThumbnailTextBinding, StatBinding or
 * ScrollChartBinding and stores the nested binding. The first missing id stops the walk and is
 * reported in a NullPointerException. bind makes no calls on the views beyond looking them up, so
 * linking the pager to the tab layout is up to the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.resources2.ResourceIds;

public final class TabbedPagerBinding3 implements ViewBinding {

    /**
     * Unlike a ConstraintLayout-rooted binding, this root is a RelativeLayout, and bind casts
     * rootView to that type.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Nested binding for the included view with id ResourceIds.header, looked up before any other
     * id.
     */
    @NonNull
    public final ExpandableTextBinding headerBinding;

    /**
     * Filled from ResourceIds.sectionOne. The field name and its id differ, so map fields to
     * layout entries through bind, not by name.
     */
    @NonNull
    public final LinearLayout vBMD;

    @NonNull
    public final LinearLayout sectionTwo;

    @NonNull
    public final LinearLayout sectionThree;

    @NonNull
    public final LinearLayout sectionFour;

    @NonNull
    public final ViewPager pager;

    /**
     * Filled from ResourceIds.pagerTitle, not from a generic title id.
     */
    @NonNull
    public final TextView titleView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final CardView firstCard;

    @NonNull
    public final ThumbnailTextBinding summaryBinding;

    /**
     * Built from ResourceIds.stat1. Together with the seven stat fields below, each id from stat1
     * to stat8 gets its own StatBinding instance of the same included layout.
     */
    @NonNull
    public final StatBinding vSkeletonTotal;

    @NonNull
    public final CardView secondCard;

    /**
     * vSkeletonHead through vSkeletonPelvis map to stat2 through stat8 in declaration order.
     */
    @NonNull
    public final StatBinding vSkeletonHead;

    @NonNull
    public final StatBinding vSkeletonArms;

    @NonNull
    public final StatBinding vSkeletonLegs;

    @NonNull
    public final StatBinding vSkeletonTrunk;

    @NonNull
    public final StatBinding vSkeletonRibs;

    @NonNull
    public final StatBinding vSkeletonSpine;

    @NonNull
    public final StatBinding vSkeletonPelvis;

    /**
     * Built from ResourceIds.tabItem1; vZScore below comes from tabItem2, giving two separate
     * ScrollChartBinding instances.
     */
    @NonNull
    public final ScrollChartBinding vTScore;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ScrollChartBinding vZScore;

    private TabbedPagerBinding3(@NonNull RelativeLayout root, @NonNull ExpandableTextBinding headerBinding, @NonNull LinearLayout vBMD, @NonNull LinearLayout sectionTwo, @NonNull LinearLayout sectionThree, @NonNull LinearLayout sectionFour, @NonNull ViewPager pager, @NonNull TextView titleView, @NonNull NestedScrollView scrollView, @NonNull CardView firstCard, @NonNull ThumbnailTextBinding summaryBinding, @NonNull StatBinding vSkeletonTotal, @NonNull CardView secondCard, @NonNull StatBinding vSkeletonHead, @NonNull StatBinding vSkeletonArms, @NonNull StatBinding vSkeletonLegs, @NonNull StatBinding vSkeletonTrunk, @NonNull StatBinding vSkeletonRibs, @NonNull StatBinding vSkeletonSpine, @NonNull StatBinding vSkeletonPelvis, @NonNull ScrollChartBinding vTScore, @NonNull TabLayout tabLayout, @NonNull ScrollChartBinding vZScore) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.vBMD = vBMD;
        this.sectionTwo = sectionTwo;
        this.sectionThree = sectionThree;
        this.sectionFour = sectionFour;
        this.pager = pager;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.firstCard = firstCard;
        this.summaryBinding = summaryBinding;
        this.vSkeletonTotal = vSkeletonTotal;
        this.secondCard = secondCard;
        this.vSkeletonHead = vSkeletonHead;
        this.vSkeletonArms = vSkeletonArms;
        this.vSkeletonLegs = vSkeletonLegs;
        this.vSkeletonTrunk = vSkeletonTrunk;
        this.vSkeletonRibs = vSkeletonRibs;
        this.vSkeletonSpine = vSkeletonSpine;
        this.vSkeletonPelvis = vSkeletonPelvis;
        this.vTScore = vTScore;
        this.tabLayout = tabLayout;
        this.vZScore = vZScore;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabbedPagerBinding3 bind(@NonNull View rootView) {
        int i;
        // Shared by all twelve included-layout lookups. Each value is consumed by its nested bind
        // before the next lookup replaces it.
        View view;
        // Leaving this block early means the view with id i is missing.
        missingId: {
            i = ResourceIds.header;
            // Included layouts are fetched as plain View; their type is checked by the nested
            // binding, not here.
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            // Runs outside the missing-id path, so an exception from the nested bind leaves this
            // method as it is, without the message below.
            final ExpandableTextBinding headerBinding = ExpandableTextBinding.bind(view);
            i = ResourceIds.sectionOne;
            // Typed lookups like this one throw ClassCastException on assignment if the view under
            // the id has another class.
            final LinearLayout vBMD = ViewBindings.findChildViewById(rootView, i);
            if (vBMD == null) {
                break missingId;
            }
            i = ResourceIds.sectionTwo;
            final LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, i);
            if (sectionTwo == null) {
                break missingId;
            }
            i = ResourceIds.sectionThree;
            final LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, i);
            if (sectionThree == null) {
                break missingId;
            }
            i = ResourceIds.sectionFour;
            final LinearLayout sectionFour = ViewBindings.findChildViewById(rootView, i);
            if (sectionFour == null) {
                break missingId;
            }
            i = ResourceIds.pager;
            final ViewPager pager = ViewBindings.findChildViewById(rootView, i);
            if (pager == null) {
                break missingId;
            }
            i = ResourceIds.pagerTitle;
            final TextView titleView = ViewBindings.findChildViewById(rootView, i);
            if (titleView == null) {
                break missingId;
            }
            i = ResourceIds.scrollView;
            final NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, i);
            if (scrollView == null) {
                break missingId;
            }
            i = ResourceIds.firstCard;
            final CardView firstCard = ViewBindings.findChildViewById(rootView, i);
            if (firstCard == null) {
                break missingId;
            }
            i = ResourceIds.summary;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final ThumbnailTextBinding summaryBinding = ThumbnailTextBinding.bind(view);
            i = ResourceIds.stat1;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            // One StatBinding per stat id; the eight instances never share views because each
            // wraps a different found view.
            final StatBinding vSkeletonTotal = StatBinding.bind(view);
            i = ResourceIds.secondCard;
            final CardView secondCard = ViewBindings.findChildViewById(rootView, i);
            if (secondCard == null) {
                break missingId;
            }
            i = ResourceIds.stat2;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final StatBinding vSkeletonHead = StatBinding.bind(view);
            i = ResourceIds.stat3;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final StatBinding vSkeletonArms = StatBinding.bind(view);
            i = ResourceIds.stat4;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final StatBinding vSkeletonLegs = StatBinding.bind(view);
            i = ResourceIds.stat5;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final StatBinding vSkeletonTrunk = StatBinding.bind(view);
            i = ResourceIds.stat6;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final StatBinding vSkeletonRibs = StatBinding.bind(view);
            i = ResourceIds.stat7;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final StatBinding vSkeletonSpine = StatBinding.bind(view);
            i = ResourceIds.stat8;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final StatBinding vSkeletonPelvis = StatBinding.bind(view);
            // tabItem1 is searched before tabLayout and tabItem2 after it. This order decides
            // which id is reported when several are missing.
            i = ResourceIds.tabItem1;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final ScrollChartBinding vTScore = ScrollChartBinding.bind(view);
            i = ResourceIds.tabLayout;
            final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, i);
            if (tabLayout == null) {
                break missingId;
            }
            i = ResourceIds.tabItem2;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final ScrollChartBinding vZScore = ScrollChartBinding.bind(view);
            // Every lookup and nested bind has succeeded, so all 22 fields of the new binding are
            // non-null.
            return new TabbedPagerBinding3((RelativeLayout) rootView, headerBinding, vBMD, sectionTwo, sectionThree, sectionFour, pager, titleView, scrollView, firstCard, summaryBinding, vSkeletonTotal, secondCard, vSkeletonHead, vSkeletonArms, vSkeletonLegs, vSkeletonTrunk, vSkeletonRibs, vSkeletonSpine, vSkeletonPelvis, vTScore, tabLayout, vZScore);
        }
        // Example: if stat1 through stat4 are found but stat5 is missing, i holds
        // ResourceIds.stat5 and the message names it. The StatBinding objects already built for
        // stat1 to stat4 are dropped, and stat6 onward are never searched.
        final String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
