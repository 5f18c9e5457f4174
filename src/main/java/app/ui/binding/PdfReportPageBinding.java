/*
 * Wraps an already-built page tree rooted in a ConstraintLayout and holds typed references to its
 * report views: progress views and cards, bell and summary cards, titles, guidelines, image views,
 * a linear layout, a page card and a user data card. There is no inflate method, so callers create
 * the tree elsewhere and pass its root to bind, the only caller of the private constructor. bind
 * resolves every child by id in declaration order and leaves a labelled block on the first lookup
 * that returns null. It then throws a NullPointerException naming that id; otherwise it returns an
 * instance whose fields are all non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.pdf.views.PdfProgressWithDataView;
import com.obranor.ui.pdf.views.PdfTitleView;
import com.obranor.ui.pdf.views.card.PdfProgressWithDataCardView;
import com.obranor.ui.pdf.views.card.PdfStdBellCardView;
import com.obranor.ui.pdf.views.card.PdfSummaryCardView;
import com.obranor.ui.pdf.views.card.PdfUserDataCardView;
import com.google.android.material.card.MaterialCardView;

public final class PdfReportPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field below, this one is set once by the constructor from a view that bind has
   * already checked, so callers can use it without a null check.
   */
  @NonNull
  public final PdfProgressWithDataView firstProgressView;

  /**
   * Declared as the card class, while the neighbouring firstSectionProgressView is the plain
   * progress view; the two are found under separate ids.
   */
  @NonNull
  public final PdfProgressWithDataCardView firstSectionProgressCard;

  @NonNull
  public final PdfProgressWithDataView firstSectionProgressView;

  @NonNull
  public final ConstraintLayout firstSectionLayout;

  @NonNull
  public final PdfStdBellCardView firstSectionBellCard;

  @NonNull
  public final PdfSummaryCardView firstSectionSummaryCard;

  @NonNull
  public final PdfTitleView firstSectionTitle;

  @NonNull
  public final PdfProgressWithDataView secondProgressView;

  /**
   * The guideline ids jump from second to fifth; thirdGuideline and fourthGuideline are looked up
   * by PdfSectionsBinding under its own root instead.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final Guideline fifthGuideline;

  @NonNull
  public final Guideline sixthGuideline;

  @NonNull
  public final Guideline seventhGuideline;

  @NonNull
  public final Guideline eighthGuideline;

  /**
   * PdfSectionsBinding also looks up ResourceIds.ninthGuideline, but each bind searches only
   * beneath the root it is given, so the two fields are found independently.
   */
  @NonNull
  public final Guideline ninthGuideline;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView fourthImageView;

  /**
   * Only the progress views of the second and third sections are held here; the layouts, cards and
   * titles of those sections are bound by PdfSectionsBinding.
   */
  @NonNull
  public final PdfProgressWithDataView secondSectionProgressView;

  @NonNull
  public final PdfProgressWithDataView thirdProgressView;

  @NonNull
  public final MaterialCardView pageCard;

  @NonNull
  public final PdfTitleView titleView;

  @NonNull
  public final PdfProgressWithDataView thirdSectionProgressView;

  @NonNull
  public final PdfUserDataCardView userDataCard;

  /**
   * Stores each argument unchanged and checks nothing, which is why it is private and reached only
   * after bind has confirmed every view. The parameters follow the field order, so adding a view
   * means changing the fields, this list, the assignments and the call in bind together.
   */
  private PdfReportPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PdfProgressWithDataView firstProgressView,
      @NonNull PdfProgressWithDataCardView firstSectionProgressCard,
      @NonNull PdfProgressWithDataView firstSectionProgressView,
      @NonNull ConstraintLayout firstSectionLayout,
      @NonNull PdfStdBellCardView firstSectionBellCard,
      @NonNull PdfSummaryCardView firstSectionSummaryCard,
      @NonNull PdfTitleView firstSectionTitle,
      @NonNull PdfProgressWithDataView secondProgressView, @NonNull Guideline firstGuideline,
      @NonNull Guideline secondGuideline, @NonNull Guideline fifthGuideline,
      @NonNull Guideline sixthGuideline, @NonNull Guideline seventhGuideline,
      @NonNull Guideline eighthGuideline, @NonNull Guideline ninthGuideline,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull LinearLayout linearLayout,
      @NonNull ImageView fourthImageView,
      @NonNull PdfProgressWithDataView secondSectionProgressView,
      @NonNull PdfProgressWithDataView thirdProgressView, @NonNull MaterialCardView pageCard,
      @NonNull PdfTitleView titleView,
      @NonNull PdfProgressWithDataView thirdSectionProgressView,
      @NonNull PdfUserDataCardView userDataCard) {
    this.rootView = rootView;
    this.firstProgressView = firstProgressView;
    this.firstSectionProgressCard = firstSectionProgressCard;
    this.firstSectionProgressView = firstSectionProgressView;
    this.firstSectionLayout = firstSectionLayout;
    this.firstSectionBellCard = firstSectionBellCard;
    this.firstSectionSummaryCard = firstSectionSummaryCard;
    this.firstSectionTitle = firstSectionTitle;
    this.secondProgressView = secondProgressView;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.fifthGuideline = fifthGuideline;
    this.sixthGuideline = sixthGuideline;
    this.seventhGuideline = seventhGuideline;
    this.eighthGuideline = eighthGuideline;
    this.ninthGuideline = ninthGuideline;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.linearLayout = linearLayout;
    this.fourthImageView = fourthImageView;
    this.secondSectionProgressView = secondSectionProgressView;
    this.thirdProgressView = thirdProgressView;
    this.pageCard = pageCard;
    this.titleView = titleView;
    this.thirdSectionProgressView = thirdSectionProgressView;
    this.userDataCard = userDataCard;
  }

  /**
   * Returns the same object bind received, cast to ConstraintLayout, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfReportPageBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each lookup sets id before searching, so on a break id names the view that failed. Example:
    // if everything through eighthGuideline is found but ninthGuideline is not, id equals
    // ResourceIds.ninthGuideline when the block is left, and no later views such as the image
    // views are searched.
    missingId: {
      id = ResourceIds.firstProgressView;
      // findChildViewById is generic and the assignment casts to the declared type. A view with
      // this id but of another class therefore throws ClassCastException here instead of being
      // reported as missing.
      PdfProgressWithDataView firstProgressView = ViewBindings.findChildViewById(rootView, id);
      if (firstProgressView == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionProgressCard;
      PdfProgressWithDataCardView firstSectionProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionProgressCard == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionProgressView;
      PdfProgressWithDataView firstSectionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionProgressView == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionLayout;
      ConstraintLayout firstSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionBellCard;
      PdfStdBellCardView firstSectionBellCard = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionBellCard == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionSummaryCard;
      PdfSummaryCardView firstSectionSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionSummaryCard == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionTitle;
      PdfTitleView firstSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionTitle == null) {
        break missingId;
      }

      id = ResourceIds.secondProgressView;
      PdfProgressWithDataView secondProgressView = ViewBindings.findChildViewById(rootView, id);
      if (secondProgressView == null) {
        break missingId;
      }

      // Guidelines are searched like any other child, so a layout that lacks one of them fails
      // bind even though a guideline draws nothing.
      id = ResourceIds.firstGuideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = ResourceIds.secondGuideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = ResourceIds.fifthGuideline;
      Guideline fifthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fifthGuideline == null) {
        break missingId;
      }

      id = ResourceIds.sixthGuideline;
      Guideline sixthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (sixthGuideline == null) {
        break missingId;
      }

      id = ResourceIds.seventhGuideline;
      Guideline seventhGuideline = ViewBindings.findChildViewById(rootView, id);
      if (seventhGuideline == null) {
        break missingId;
      }

      id = ResourceIds.eighthGuideline;
      Guideline eighthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (eighthGuideline == null) {
        break missingId;
      }

      id = ResourceIds.ninthGuideline;
      Guideline ninthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (ninthGuideline == null) {
        break missingId;
      }

      id = ResourceIds.firstImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = ResourceIds.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = ResourceIds.thirdImageView;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = ResourceIds.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.fourthImageView;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionProgressView;
      PdfProgressWithDataView secondSectionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionProgressView == null) {
        break missingId;
      }

      id = ResourceIds.thirdProgressView;
      PdfProgressWithDataView thirdProgressView = ViewBindings.findChildViewById(rootView, id);
      if (thirdProgressView == null) {
        break missingId;
      }

      id = ResourceIds.pageCard;
      // Held as MaterialCardView, so the assignment cast fails with ClassCastException if the view
      // under this id is a plain CardView.
      MaterialCardView pageCard = ViewBindings.findChildViewById(rootView, id);
      if (pageCard == null) {
        break missingId;
      }

      id = ResourceIds.titleView;
      PdfTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionProgressView;
      PdfProgressWithDataView thirdSectionProgressView = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionProgressView == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means every child was found.
      id = ResourceIds.userDataCard;
      PdfUserDataCardView userDataCard = ViewBindings.findChildViewById(rootView, id);
      if (userDataCard == null) {
        break missingId;
      }

      // The root cast runs last, so a root of the wrong class shows up as a ClassCastException
      // only when every child exists.
      return new PdfReportPageBinding((ConstraintLayout) rootView, firstProgressView,
          firstSectionProgressCard, firstSectionProgressView, firstSectionLayout,
          firstSectionBellCard, firstSectionSummaryCard, firstSectionTitle, secondProgressView,
          firstGuideline, secondGuideline, fifthGuideline, sixthGuideline, seventhGuideline,
          eighthGuideline, ninthGuideline, firstImageView, secondImageView, thirdImageView,
          linearLayout, fourthImageView, secondSectionProgressView, thirdProgressView, pageCard,
          titleView, thirdSectionProgressView, userDataCard);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form of id, and
    // it throws Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
