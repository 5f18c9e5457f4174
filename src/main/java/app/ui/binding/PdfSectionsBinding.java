/*
 * Wraps an already-built tree rooted in a LinearLayout and holds typed references to five
 * guidelines and two sections. Each section is made of a ConstraintLayout, a progress card, a bell
 * card, a summary card and a title. With no inflate method, the caller creates the tree and passes
 * its root to bind. bind looks up every child by id in order, throws a NullPointerException naming
 * the first id not found, and otherwise builds an instance through the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.pdf.views.PdfTitleView;
import com.obranor.ui.pdf.views.card.PdfProgressWithDataCardView;
import com.obranor.ui.pdf.views.card.PdfStdBellCardView;
import com.obranor.ui.pdf.views.card.PdfSummaryCardView;

public final class PdfSectionsBinding implements ViewBinding {
  /**
   * Unlike PdfReportPageBinding, this binding's root is a LinearLayout, so getRoot returns that
   * type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The guideline ids are third, fourth and ninth through eleventh. PdfReportPageBinding looks up
   * ninthGuideline too, but each bind searches only under its own root.
   */
  @NonNull
  public final Guideline thirdGuideline;

  @NonNull
  public final Guideline fourthGuideline;

  @NonNull
  public final Guideline ninthGuideline;

  @NonNull
  public final Guideline tenthGuideline;

  @NonNull
  public final Guideline eleventhGuideline;

  /**
   * The second and third sections use the same five view types, declared as parallel field groups;
   * the progress views of these sections are held by PdfReportPageBinding, not here.
   */
  @NonNull
  public final ConstraintLayout secondSectionLayout;

  @NonNull
  public final PdfProgressWithDataCardView secondSectionProgressCard;

  @NonNull
  public final PdfStdBellCardView secondSectionBellCard;

  @NonNull
  public final PdfSummaryCardView secondSectionSummaryCard;

  @NonNull
  public final PdfTitleView secondSectionTitle;

  @NonNull
  public final ConstraintLayout thirdSectionLayout;

  @NonNull
  public final PdfProgressWithDataCardView thirdSectionProgressCard;

  @NonNull
  public final PdfStdBellCardView thirdSectionBellCard;

  @NonNull
  public final PdfSummaryCardView thirdSectionSummaryCard;

  @NonNull
  public final PdfTitleView thirdSectionTitle;

  /**
   * Stores the arguments as given without checks. Parameter order must match the call in bind, and
   * since several parameters share a type, swapping two of them would compile but wire the wrong
   * view to a field.
   */
  private PdfSectionsBinding(@NonNull LinearLayout rootView, @NonNull Guideline thirdGuideline,
      @NonNull Guideline fourthGuideline, @NonNull Guideline ninthGuideline,
      @NonNull Guideline tenthGuideline, @NonNull Guideline eleventhGuideline,
      @NonNull ConstraintLayout secondSectionLayout,
      @NonNull PdfProgressWithDataCardView secondSectionProgressCard,
      @NonNull PdfStdBellCardView secondSectionBellCard,
      @NonNull PdfSummaryCardView secondSectionSummaryCard,
      @NonNull PdfTitleView secondSectionTitle, @NonNull ConstraintLayout thirdSectionLayout,
      @NonNull PdfProgressWithDataCardView thirdSectionProgressCard,
      @NonNull PdfStdBellCardView thirdSectionBellCard,
      @NonNull PdfSummaryCardView thirdSectionSummaryCard,
      @NonNull PdfTitleView thirdSectionTitle) {
    this.rootView = rootView;
    this.thirdGuideline = thirdGuideline;
    this.fourthGuideline = fourthGuideline;
    this.ninthGuideline = ninthGuideline;
    this.tenthGuideline = tenthGuideline;
    this.eleventhGuideline = eleventhGuideline;
    this.secondSectionLayout = secondSectionLayout;
    this.secondSectionProgressCard = secondSectionProgressCard;
    this.secondSectionBellCard = secondSectionBellCard;
    this.secondSectionSummaryCard = secondSectionSummaryCard;
    this.secondSectionTitle = secondSectionTitle;
    this.thirdSectionLayout = thirdSectionLayout;
    this.thirdSectionProgressCard = thirdSectionProgressCard;
    this.thirdSectionBellCard = thirdSectionBellCard;
    this.thirdSectionSummaryCard = thirdSectionSummaryCard;
    this.thirdSectionTitle = thirdSectionTitle;
  }

  /**
   * Returns the LinearLayout cast in bind, which is the same object that was passed to it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfSectionsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // A null lookup breaks out with id naming the failed view. Example: if the guidelines and
    // secondSectionLayout are found but secondSectionProgressCard is not, id is
    // ResourceIds.secondSectionProgressCard at the break and nothing from the third section is
    // searched.
    missingId: {
      id = ResourceIds.thirdGuideline;
      // The generic lookup casts to the declared type at this assignment, so a view of the wrong
      // class under this id throws ClassCastException instead of the missing-view error.
      Guideline thirdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideline == null) {
        break missingId;
      }

      id = ResourceIds.fourthGuideline;
      Guideline fourthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fourthGuideline == null) {
        break missingId;
      }

      id = ResourceIds.ninthGuideline;
      Guideline ninthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (ninthGuideline == null) {
        break missingId;
      }

      id = ResourceIds.tenthGuideline;
      Guideline tenthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tenthGuideline == null) {
        break missingId;
      }

      id = ResourceIds.eleventhGuideline;
      Guideline eleventhGuideline = ViewBindings.findChildViewById(rootView, id);
      if (eleventhGuideline == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionLayout;
      ConstraintLayout secondSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionProgressCard;
      PdfProgressWithDataCardView secondSectionProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionProgressCard == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionBellCard;
      PdfStdBellCardView secondSectionBellCard = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionBellCard == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionSummaryCard;
      PdfSummaryCardView secondSectionSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionSummaryCard == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionTitle;
      PdfTitleView secondSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionTitle == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionLayout;
      ConstraintLayout thirdSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionProgressCard;
      PdfProgressWithDataCardView thirdSectionProgressCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionProgressCard == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionBellCard;
      PdfStdBellCardView thirdSectionBellCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionBellCard == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionSummaryCard;
      PdfSummaryCardView thirdSectionSummaryCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionSummaryCard == null) {
        break missingId;
      }

      // This is the last lookup; if it succeeds, the return runs and the throw after the block is
      // skipped.
      id = ResourceIds.thirdSectionTitle;
      PdfTitleView thirdSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout comes after all lookups, so a root of another class fails with
      // ClassCastException only once every child is present.
      return new PdfSectionsBinding((LinearLayout) rootView, thirdGuideline, fourthGuideline,
          ninthGuideline, tenthGuideline, eleventhGuideline, secondSectionLayout,
          secondSectionProgressCard, secondSectionBellCard, secondSectionSummaryCard,
          secondSectionTitle, thirdSectionLayout, thirdSectionProgressCard, thirdSectionBellCard,
          thirdSectionSummaryCard, thirdSectionTitle);
    }
    // Only a break reaches here. getResourceName resolves id to its resource name and throws
    // Resources.NotFoundException itself if there is none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
