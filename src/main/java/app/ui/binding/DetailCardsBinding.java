/*
 * Wraps an already inflated view tree whose root is a LinearLayout. It exposes the tree's buttons,
 * chart, labels, dividers and cards, plus six nested ControlPanelBinding and one ButtonRowBinding,
 * as typed fields. bind is the only entry point: it looks up every required child by id in a fixed
 * order, wraps each row container in its binding as soon as that container is found, and passes
 * all results to the private constructor. The first thirty-seven lookups report a missing id
 * through one shared error path, while the final five throw on the spot. There is no inflate
 * method, so callers inflate the layout themselves and then call bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DetailCardsBinding implements ViewBinding {
  /**
   * Private; getRoot returns it, and it is the same object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LineChart chart;

  @NonNull
  public final ImageView iconA;

  @NonNull
  public final ImageView iconB;

  @NonNull
  public final View dividerA;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView labelA;

  @NonNull
  public final TextView labelB;

  @NonNull
  public final TextView labelC;

  @NonNull
  public final TextView labelD;

  @NonNull
  public final TextView labelE;

  @NonNull
  public final TextView labelF;

  @NonNull
  public final View dividerB;

  @NonNull
  public final View dividerC;

  /**
   * Holds the binding that ControlPanelBinding.bind built from the child found with detailRowAId,
   * not that child view. vLeanMass, vFatMass, vVisceral, vTotalMass and vTScore follow the same
   * pattern with detailRowBId, detailRowCId, rowEId, rowFId and rowGId.
   */
  @NonNull
  public final ControlPanelBinding vBodyFat;

  @NonNull
  public final MaterialCardView cardA;

  @NonNull
  public final CardView cardViewA;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ControlPanelBinding vLeanMass;

  @NonNull
  public final MaterialCardView cardB;

  @NonNull
  public final CardView cardViewB;

  @NonNull
  public final ControlPanelBinding vFatMass;

  @NonNull
  public final MaterialCardView cardC;

  @NonNull
  public final LinearLayout sectionA;

  @NonNull
  public final LinearLayout sectionB;

  @NonNull
  public final CardView cardViewC;

  /**
   * Built by ButtonRowBinding.bind from the child found under rowDId; it is the only nested
   * binding here that is not a ControlPanelBinding.
   */
  @NonNull
  public final ButtonRowBinding rowD;

  @NonNull
  public final ConstraintLayout contentLayout2;

  @NonNull
  public final TextView textLabelG;

  @NonNull
  public final ControlPanelBinding vVisceral;

  @NonNull
  public final MaterialCardView cardD;

  @NonNull
  public final LinearLayout sectionC;

  @NonNull
  public final ControlPanelBinding vTotalMass;

  @NonNull
  public final MaterialCardView cardE;

  @NonNull
  public final ControlPanelBinding vTScore;

  @NonNull
  public final MaterialCardView cardF;

  /**
   * This field and the four below are filled from ResourceIds.bcScoreHistory, bcExportButton,
   * bcColorPickerButton, bcAppointmentButton and bcImageLayout, which are the last lookups bind
   * performs.
   */
  @androidx.annotation.NonNull
  public final android.view.View vScoreHistory;

  @androidx.annotation.NonNull
  public final android.widget.Button exportButton;

  @androidx.annotation.NonNull
  public final android.widget.Button colorPickerButton;

  @androidx.annotation.NonNull
  public final android.widget.Button appointmentButton;

  @androidx.annotation.NonNull
  public final android.view.View imageLayout;

  /**
   * Arguments are matched by position against the call at the end of bind. With eight TextViews,
   * six ControlPanelBindings, six MaterialCardViews and three CardViews among them, a swapped pair
   * would still compile but bind the wrong view to a field.
   */
  private DetailCardsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull LineChart chart, @NonNull ImageView iconA,
      @NonNull ImageView iconB, @NonNull View dividerA, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView labelA, @NonNull TextView labelB, @NonNull TextView labelC,
      @NonNull TextView labelD, @NonNull TextView labelE, @NonNull TextView labelF,
      @NonNull View dividerB, @NonNull View dividerC, @NonNull ControlPanelBinding vBodyFat,
      @NonNull MaterialCardView cardA, @NonNull CardView cardViewA, @NonNull TextView titleText,
      @NonNull ControlPanelBinding vLeanMass, @NonNull MaterialCardView cardB, @NonNull CardView cardViewB,
      @NonNull ControlPanelBinding vFatMass, @NonNull MaterialCardView cardC, @NonNull LinearLayout sectionA,
      @NonNull LinearLayout sectionB, @NonNull CardView cardViewC, @NonNull ButtonRowBinding rowD,
      @NonNull ConstraintLayout contentLayout2, @NonNull TextView textLabelG,
      @NonNull ControlPanelBinding vVisceral, @NonNull MaterialCardView cardD,
      @NonNull LinearLayout sectionC, @NonNull ControlPanelBinding vTotalMass,
      @NonNull MaterialCardView cardE, @NonNull ControlPanelBinding vTScore,
      @NonNull MaterialCardView cardF, @androidx.annotation.NonNull android.view.View vScoreHistory, @androidx.annotation.NonNull android.widget.Button exportButton, @androidx.annotation.NonNull android.widget.Button colorPickerButton, @androidx.annotation.NonNull android.widget.Button appointmentButton, @androidx.annotation.NonNull android.view.View imageLayout) {
    // Fields are assigned in a different order from the parameter list; each is final and set
    // exactly once before the constructor returns, so the order has no effect.
    this.imageLayout = imageLayout;
    this.appointmentButton = appointmentButton;
    this.colorPickerButton = colorPickerButton;
    this.exportButton = exportButton;
    this.vScoreHistory = vScoreHistory;
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.chart = chart;
    this.iconA = iconA;
    this.iconB = iconB;
    this.dividerA = dividerA;
    this.contentLayout = contentLayout;
    this.labelA = labelA;
    this.labelB = labelB;
    this.labelC = labelC;
    this.labelD = labelD;
    this.labelE = labelE;
    this.labelF = labelF;
    this.dividerB = dividerB;
    this.dividerC = dividerC;
    this.vBodyFat = vBodyFat;
    this.cardA = cardA;
    this.cardViewA = cardViewA;
    this.titleText = titleText;
    this.vLeanMass = vLeanMass;
    this.cardB = cardB;
    this.cardViewB = cardViewB;
    this.vFatMass = vFatMass;
    this.cardC = cardC;
    this.sectionA = sectionA;
    this.sectionB = sectionB;
    this.cardViewC = cardViewC;
    this.rowD = rowD;
    this.contentLayout2 = contentLayout2;
    this.textLabelG = textLabelG;
    this.vVisceral = vVisceral;
    this.cardD = cardD;
    this.sectionC = sectionC;
    this.vTotalMass = vTotalMass;
    this.cardE = cardE;
    this.vTScore = vTScore;
    this.cardF = cardF;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a LinearLayout because the return casts it. A root of another type
   * passes every lookup and only then fails with ClassCastException.
   */
  @NonNull
  public static DetailCardsBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a failure can report its resource name.
    int id;
    // A null result from any of the first thirty-seven lookups breaks here, skipping everything up
    // to the shared throw below, with id holding that lookup's id. Lookups after the failing one
    // are never made, so only the first missing view is reported.
    missingId: {
      id = ResourceIds.primaryButtonId;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ResourceIds.secondaryButtonId;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ResourceIds.detailChartId;
      LineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ResourceIds.detailIconAId;
      ImageView iconA = ViewBindings.findChildViewById(rootView, id);
      if (iconA == null) {
        break missingId;
      }

      id = ResourceIds.detailIconBId;
      ImageView iconB = ViewBindings.findChildViewById(rootView, id);
      if (iconB == null) {
        break missingId;
      }

      id = ResourceIds.dividerAId;
      View dividerA = ViewBindings.findChildViewById(rootView, id);
      if (dividerA == null) {
        break missingId;
      }

      id = ResourceIds.contentLayoutId;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.detailLabelAId;
      TextView labelA = ViewBindings.findChildViewById(rootView, id);
      if (labelA == null) {
        break missingId;
      }

      id = ResourceIds.detailLabelBId;
      TextView labelB = ViewBindings.findChildViewById(rootView, id);
      if (labelB == null) {
        break missingId;
      }

      id = ResourceIds.labelCId;
      TextView labelC = ViewBindings.findChildViewById(rootView, id);
      if (labelC == null) {
        break missingId;
      }

      id = ResourceIds.labelDId;
      TextView labelD = ViewBindings.findChildViewById(rootView, id);
      if (labelD == null) {
        break missingId;
      }

      id = ResourceIds.labelEId;
      TextView labelE = ViewBindings.findChildViewById(rootView, id);
      if (labelE == null) {
        break missingId;
      }

      id = ResourceIds.labelFId;
      TextView labelF = ViewBindings.findChildViewById(rootView, id);
      if (labelF == null) {
        break missingId;
      }

      id = ResourceIds.dividerBId;
      View dividerB = ViewBindings.findChildViewById(rootView, id);
      if (dividerB == null) {
        break missingId;
      }

      id = ResourceIds.dividerCId;
      View dividerC = ViewBindings.findChildViewById(rootView, id);
      if (dividerC == null) {
        break missingId;
      }

      // The row container is found as a plain View and wrapped at once; the local variable carries
      // the field's name, but the value stored in the vBodyFat field is binding_rowA.
      id = ResourceIds.detailRowAId;
      View vBodyFat = ViewBindings.findChildViewById(rootView, id);
      if (vBodyFat == null) {
        break missingId;
      }
      // Any exception thrown inside ControlPanelBinding.bind is not caught here and propagates out
      // of this method, not through the missing-id path.
      ControlPanelBinding binding_rowA = ControlPanelBinding.bind(vBodyFat);

      id = ResourceIds.cardAId;
      MaterialCardView cardA = ViewBindings.findChildViewById(rootView, id);
      if (cardA == null) {
        break missingId;
      }

      id = ResourceIds.cardViewAId;
      CardView cardViewA = ViewBindings.findChildViewById(rootView, id);
      if (cardViewA == null) {
        break missingId;
      }

      id = ResourceIds.titleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.detailRowBId;
      View vLeanMass = ViewBindings.findChildViewById(rootView, id);
      if (vLeanMass == null) {
        break missingId;
      }
      ControlPanelBinding binding_rowB = ControlPanelBinding.bind(vLeanMass);

      id = ResourceIds.cardBId;
      MaterialCardView cardB = ViewBindings.findChildViewById(rootView, id);
      if (cardB == null) {
        break missingId;
      }

      id = ResourceIds.cardViewBId;
      CardView cardViewB = ViewBindings.findChildViewById(rootView, id);
      if (cardViewB == null) {
        break missingId;
      }

      id = ResourceIds.detailRowCId;
      View vFatMass = ViewBindings.findChildViewById(rootView, id);
      if (vFatMass == null) {
        break missingId;
      }
      ControlPanelBinding binding_rowC = ControlPanelBinding.bind(vFatMass);

      id = ResourceIds.cardCId;
      MaterialCardView cardC = ViewBindings.findChildViewById(rootView, id);
      if (cardC == null) {
        break missingId;
      }

      id = ResourceIds.sectionAId;
      LinearLayout sectionA = ViewBindings.findChildViewById(rootView, id);
      if (sectionA == null) {
        break missingId;
      }

      id = ResourceIds.sectionBId;
      LinearLayout sectionB = ViewBindings.findChildViewById(rootView, id);
      if (sectionB == null) {
        break missingId;
      }

      id = ResourceIds.cardViewCId;
      CardView cardViewC = ViewBindings.findChildViewById(rootView, id);
      if (cardViewC == null) {
        break missingId;
      }

      id = ResourceIds.rowDId;
      View rowD = ViewBindings.findChildViewById(rootView, id);
      if (rowD == null) {
        break missingId;
      }
      ButtonRowBinding binding_rowD = ButtonRowBinding.bind(rowD);

      id = ResourceIds.contentLayout2Id;
      ConstraintLayout contentLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout2 == null) {
        break missingId;
      }

      id = ResourceIds.textLabelGId;
      TextView textLabelG = ViewBindings.findChildViewById(rootView, id);
      if (textLabelG == null) {
        break missingId;
      }

      id = ResourceIds.rowEId;
      View vVisceral = ViewBindings.findChildViewById(rootView, id);
      if (vVisceral == null) {
        break missingId;
      }
      ControlPanelBinding binding_rowE = ControlPanelBinding.bind(vVisceral);

      id = ResourceIds.cardDId;
      MaterialCardView cardD = ViewBindings.findChildViewById(rootView, id);
      if (cardD == null) {
        break missingId;
      }

      id = ResourceIds.sectionCId;
      LinearLayout sectionC = ViewBindings.findChildViewById(rootView, id);
      if (sectionC == null) {
        break missingId;
      }

      id = ResourceIds.rowFId;
      View vTotalMass = ViewBindings.findChildViewById(rootView, id);
      if (vTotalMass == null) {
        break missingId;
      }
      ControlPanelBinding binding_rowF = ControlPanelBinding.bind(vTotalMass);

      id = ResourceIds.cardEId;
      MaterialCardView cardE = ViewBindings.findChildViewById(rootView, id);
      if (cardE == null) {
        break missingId;
      }

      id = ResourceIds.rowGId;
      View vTScore = ViewBindings.findChildViewById(rootView, id);
      if (vTScore == null) {
        break missingId;
      }
      ControlPanelBinding binding_rowG = ControlPanelBinding.bind(vTScore);

      id = ResourceIds.cardFId;
      MaterialCardView cardF = ViewBindings.findChildViewById(rootView, id);
      if (cardF == null) {
        break missingId;
      }

      // These five lookups pass their ids directly and never assign id, which at this point still
      // holds ResourceIds.cardFId. Breaking to the shared path would therefore report that id, so
      // each lookup builds and throws the same message itself.
      android.view.View vScoreHistory = ViewBindings.findChildViewById(rootView, ResourceIds.bcScoreHistory);
      if (vScoreHistory == null) {
        // For example, if the layout lacks the score history view, the first thirty-seven lookups
        // succeed and the message ends with the resource name of ResourceIds.bcScoreHistory.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcScoreHistory)));
      }
      android.widget.Button exportButton = ViewBindings.findChildViewById(rootView, ResourceIds.bcExportButton);
      if (exportButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcExportButton)));
      }
      android.widget.Button colorPickerButton = ViewBindings.findChildViewById(rootView, ResourceIds.bcColorPickerButton);
      if (colorPickerButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcColorPickerButton)));
      }
      android.widget.Button appointmentButton = ViewBindings.findChildViewById(rootView, ResourceIds.bcAppointmentButton);
      if (appointmentButton == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcAppointmentButton)));
      }
      android.view.View imageLayout = ViewBindings.findChildViewById(rootView, ResourceIds.bcImageLayout);
      if (imageLayout == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ResourceIds.bcImageLayout)));
      }
      // The argument order must match the constructor's parameter order exactly, with each nested
      // binding in the place of its raw row view.
      return new DetailCardsBinding((LinearLayout) rootView, primaryButton, secondaryButton, chart,
          iconA, iconB, dividerA, contentLayout, labelA, labelB, labelC, labelD, labelE, labelF,
          dividerB, dividerC, binding_rowA, cardA, cardViewA, titleText, binding_rowB, cardB,
          cardViewB, binding_rowC, cardC, sectionA, sectionB, cardViewC, binding_rowD, contentLayout2,
          textLabelG, binding_rowE, cardD, sectionC, binding_rowF, cardE, binding_rowG, cardF, vScoreHistory, exportButton, colorPickerButton, appointmentButton, imageLayout);
    }
    // Reached only via break. getResourceName converts id to its package:type/entry form, so the
    // message names the first missing view, for instance the entry for ResourceIds.cardAId when
    // cardA alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
