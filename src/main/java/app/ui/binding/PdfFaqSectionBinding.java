/*
 * Holds typed references into a FAQ section whose root is a LinearLayout: two titles, four
 * PdfFaqView entries, an inner LinearLayout container, a MaterialCardView with its summary text,
 * and a footer text. It offers only bind, so the view must already be inflated by the caller. bind
 * looks up all ten children in order and either builds the binding or throws, naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.pdf.views.card.PdfFaqView;
import com.google.android.material.card.MaterialCardView;

import app.resources2.ResourceIds;

public final class PdfFaqSectionBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout faqContainer;

  public final PdfFaqView firstFaq;

  public final TextView firstTitle;

  public final PdfFaqView fourthFaq;

  public final TextView footerText;

  public final PdfFaqView secondFaq;

  public final TextView secondTitle;

  public final MaterialCardView summaryCard;

  public final TextView summaryText;

  public final PdfFaqView thirdFaq;

  /**
   * Constructor order matches the lookups in bind, not the field declarations: faqContainer sits
   * between secondFaq and thirdFaq. Four PdfFaqView and four TextView parameters make silent swaps
   * easy when editing.
   */
  private PdfFaqSectionBinding(LinearLayout rootView, TextView firstTitle,
      TextView secondTitle, PdfFaqView firstFaq, PdfFaqView secondFaq,
      LinearLayout faqContainer, PdfFaqView thirdFaq, PdfFaqView fourthFaq,
      MaterialCardView summaryCard, TextView summaryText, TextView footerText) {
    this.rootView = rootView;
    this.firstTitle = firstTitle;
    this.secondTitle = secondTitle;
    this.firstFaq = firstFaq;
    this.secondFaq = secondFaq;
    this.faqContainer = faqContainer;
    this.thirdFaq = thirdFaq;
    this.fourthFaq = fourthFaq;
    this.summaryCard = summaryCard;
    this.summaryText = summaryText;
    this.footerText = footerText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PdfFaqSectionBinding bind(View rootView) {
    // Looks up every required child view; the first one missing is reported by its id.
    int id;
    // Lookups stop at the first null. For example, with summaryCard missing, the seven earlier
    // views were found, and summaryText and footerText are never searched.
    missingId: {
      TextView firstTitle = ViewBindings.findChildViewById(rootView, ResourceIds.firstTitle);
      if (firstTitle == null) {
        id = ResourceIds.firstTitle;
        break missingId;
      }

      TextView secondTitle = ViewBindings.findChildViewById(rootView, ResourceIds.secondTitle);
      if (secondTitle == null) {
        id = ResourceIds.secondTitle;
        break missingId;
      }

      // findChildViewById is generic, so the PdfFaqView type comes from the assignment. A view
      // under this id with another type fails with ClassCastException rather than the missing-view
      // error.
      PdfFaqView firstFaq = ViewBindings.findChildViewById(rootView, ResourceIds.firstFaq);
      if (firstFaq == null) {
        id = ResourceIds.firstFaq;
        break missingId;
      }

      PdfFaqView secondFaq = ViewBindings.findChildViewById(rootView, ResourceIds.secondFaq);
      if (secondFaq == null) {
        id = ResourceIds.secondFaq;
        break missingId;
      }

      LinearLayout faqContainer = ViewBindings.findChildViewById(rootView, ResourceIds.faqContainer);
      if (faqContainer == null) {
        id = ResourceIds.faqContainer;
        break missingId;
      }

      PdfFaqView thirdFaq = ViewBindings.findChildViewById(rootView, ResourceIds.thirdFaq);
      if (thirdFaq == null) {
        id = ResourceIds.thirdFaq;
        break missingId;
      }

      PdfFaqView fourthFaq = ViewBindings.findChildViewById(rootView, ResourceIds.fourthFaq);
      if (fourthFaq == null) {
        id = ResourceIds.fourthFaq;
        break missingId;
      }

      MaterialCardView summaryCard = ViewBindings.findChildViewById(rootView, ResourceIds.summaryCard);
      if (summaryCard == null) {
        id = ResourceIds.summaryCard;
        break missingId;
      }

      TextView summaryText = ViewBindings.findChildViewById(rootView, ResourceIds.summaryText);
      if (summaryText == null) {
        id = ResourceIds.summaryText;
        break missingId;
      }

      TextView footerText = ViewBindings.findChildViewById(rootView, ResourceIds.footerText);
      if (footerText == null) {
        id = ResourceIds.footerText;
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException after
      // all lookups succeed.
      return new PdfFaqSectionBinding((LinearLayout) rootView, firstTitle, secondTitle, firstFaq,
          secondFaq, faqContainer, thirdFaq, fourthFaq, summaryCard, summaryText, footerText);
    }
    // Reached only through a break, so id is always assigned here; the NullPointerException
    // message appends the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
