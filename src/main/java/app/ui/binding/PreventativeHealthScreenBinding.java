/*
 * Binds the preventative health screen. inflate inflates the layout detached, optionally adds it
 * to the parent and hands the root to bind. bind resolves each direct reference in a fixed order
 * and wraps each included section as soon as it is found, so the nested binds interleave with the
 * remaining lookups. Construction stops at the first missing id or the first exception from a
 * nested bind; otherwise every view and sub-binding in the result is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.home.preventative_health.PreventativeHealthCardView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for the preventative health screen, rooted in a CoordinatorLayout. Five sections are
 * included layouts, each exposed as its own MetricRowBinding rather than as a raw view.
 */
public final class PreventativeHealthScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final MaterialCardView firstCard;

  public final MaterialCardView secondCard;

  public final MaterialCardView thirdCard;

  public final MaterialCardView fourthCard;

  public final MaterialCardView fifthCard;

  public final ImageView headerImage;

  public final PreventativeHealthCardView healthCard;

  public final RecyclerView itemList;

  public final SwipeRefreshLayout refreshLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  public final MetricRowBinding sectionOne;

  public final MetricRowBinding sectionTwo;

  public final MetricRowBinding sectionThree;

  public final MetricRowBinding sectionFour;

  public final MetricRowBinding sectionFive;

  /**
   * Parameter order follows the lookups in bind: itemList sits between sectionTwo and
   * sectionThree. The five MaterialCardView and five MetricRowBinding parameters are adjacent, so a
   * swap compiles silently and binds the wrong card or section.
   */
  private PreventativeHealthScreenBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      MaterialCardView firstCard, MaterialCardView secondCard, MaterialCardView thirdCard,
      MaterialCardView fourthCard, MaterialCardView fifthCard, ImageView headerImage,
      PreventativeHealthCardView healthCard, SwipeRefreshLayout refreshLayout,
      TextView titleText, TextView subtitleText, MetricRowBinding sectionOne,
      MetricRowBinding sectionTwo, RecyclerView itemList, MetricRowBinding sectionThree,
      MetricRowBinding sectionFour, MetricRowBinding sectionFive) {
    // Assignments follow field roles, not parameter positions, so itemList is stored last.
    // Reordering these lines is harmless, but reordering the parameters is not.
    this.rootView = rootView;
    this.appBar = appBar;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.fourthCard = fourthCard;
    this.fifthCard = fifthCard;
    this.headerImage = headerImage;
    this.healthCard = healthCard;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.sectionOne = sectionOne;
    this.sectionTwo = sectionTwo;
    this.sectionThree = sectionThree;
    this.sectionFour = sectionFour;
    this.sectionFive = sectionFive;
    this.itemList = itemList;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PreventativeHealthScreenBinding inflate(LayoutInflater layoutInflater,
                                                        ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; addView below does the
    // attaching, and parent must be non-null when attachToParent is true.
    View root = layoutInflater.inflate(LayoutIds.preventativeHealthScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PreventativeHealthScreenBinding bind(View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Every null check records the id and breaks to the throw after this block, so falling out of
    // the block means failure and the return is the sole success path.
    missingId: {
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, ResourceIds.appBar);
      if (appBar == null) {
        id = ResourceIds.appBar;
        break missingId;
      }

      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, ResourceIds.firstCard);
      if (firstCard == null) {
        id = ResourceIds.firstCard;
        break missingId;
      }

      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, ResourceIds.secondCard);
      if (secondCard == null) {
        id = ResourceIds.secondCard;
        break missingId;
      }

      MaterialCardView thirdCard = ViewBindings.findChildViewById(rootView, ResourceIds.thirdCard);
      if (thirdCard == null) {
        id = ResourceIds.thirdCard;
        break missingId;
      }

      MaterialCardView fourthCard = ViewBindings.findChildViewById(rootView, ResourceIds.fourthCard);
      if (fourthCard == null) {
        id = ResourceIds.fourthCard;
        break missingId;
      }

      MaterialCardView fifthCard = ViewBindings.findChildViewById(rootView, ResourceIds.fifthCard);
      if (fifthCard == null) {
        id = ResourceIds.fifthCard;
        break missingId;
      }

      ImageView headerImage = ViewBindings.findChildViewById(rootView, ResourceIds.headerImage);
      if (headerImage == null) {
        id = ResourceIds.headerImage;
        break missingId;
      }

      PreventativeHealthCardView healthCard = ViewBindings.findChildViewById(rootView, ResourceIds.healthCard);
      if (healthCard == null) {
        id = ResourceIds.healthCard;
        break missingId;
      }

      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, ResourceIds.refreshLayout);
      if (refreshLayout == null) {
        id = ResourceIds.refreshLayout;
        break missingId;
      }

      // If titleText is missing, the nine views above were all found and no MetricRowBinding.bind
      // has run yet.
      TextView titleText = ViewBindings.findChildViewById(rootView, ResourceIds.titleText);
      if (titleText == null) {
        id = ResourceIds.titleText;
        break missingId;
      }

      TextView subtitleText = ViewBindings.findChildViewById(rootView, ResourceIds.subtitleText);
      if (subtitleText == null) {
        id = ResourceIds.subtitleText;
        break missingId;
      }

      // Included sections are fetched as plain View and handed to MetricRowBinding.bind right away.
      // That nested bind therefore runs before the next section is looked up. Anything it throws
      // propagates out of this method unchanged.
      View sectionOne = ViewBindings.findChildViewById(rootView, ResourceIds.sectionOne);
      if (sectionOne == null) {
        id = ResourceIds.sectionOne;
        break missingId;
      }
      MetricRowBinding binding1 = MetricRowBinding.bind(sectionOne);

      // If sectionTwo is absent, binding1 has already been built and is discarded as the method
      // throws.
      View sectionTwo = ViewBindings.findChildViewById(rootView, ResourceIds.sectionTwo);
      if (sectionTwo == null) {
        id = ResourceIds.sectionTwo;
        break missingId;
      }
            MetricRowBinding binding2 = MetricRowBinding.bind(sectionTwo);

            // itemList is looked up only after sectionTwo is bound, so a missing list is reported
            // only when the first two sections bind without throwing.
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, ResourceIds.itemList);
      if (itemList == null) {
        id = ResourceIds.itemList;
        break missingId;
      }

      // The remaining sections repeat the lookup-then-bind step. For example, a missing
      // sectionFour leaves binding1 through binding3 built and discarded.
      View sectionThree = ViewBindings.findChildViewById(rootView, ResourceIds.sectionThree);
      if (sectionThree == null) {
        id = ResourceIds.sectionThree;
        break missingId;
      }
      MetricRowBinding binding3 = MetricRowBinding.bind(sectionThree);

      View sectionFour = ViewBindings.findChildViewById(rootView, ResourceIds.sectionFour);
      if (sectionFour == null) {
        id = ResourceIds.sectionFour;
        break missingId;
      }
            MetricRowBinding binding4 = MetricRowBinding.bind(sectionFour);

            View sectionFive = ViewBindings.findChildViewById(rootView, ResourceIds.sectionFive);
      if (sectionFive == null) {
        id = ResourceIds.sectionFive;
        break missingId;
      }
            MetricRowBinding binding5 = MetricRowBinding.bind(sectionFive);

            // The root cast throws ClassCastException for any other root type, after all lookups
            // and nested binds have already run.
            return new PreventativeHealthScreenBinding((CoordinatorLayout) rootView, appBar,
                    firstCard, secondCard, thirdCard, fourthCard, fifthCard, headerImage,
                    healthCard, refreshLayout,
                    titleText, subtitleText, binding1, binding2, itemList, binding3, binding4, binding5
                    );
    }
    // Only breaks reach this line, so id names the first absent view; nested bind failures never
    // get here because they leave the method directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
