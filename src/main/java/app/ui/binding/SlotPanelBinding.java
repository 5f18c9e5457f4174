/*
 * Binds a panel whose ConstraintLayout root holds two images, four cells and two summaries.
 * inflate builds the tree from LayoutIds.slotPanelLayout and calls bind. bind finds each child in
 * order, wraps every cell in a CellBinding and every summary in a SummaryBinding2, then builds the
 * instance. Only the two images are exposed as raw views; the other six fields are nested
 * bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class SlotPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final CellBinding cellA;

  @NonNull
  public final CellBinding cellB;

  @NonNull
  public final CellBinding cellC;

  @NonNull
  public final CellBinding cellD;

  @NonNull
  public final SummaryBinding2 summaryA;

  @NonNull
  public final SummaryBinding2 summaryB;

  private SlotPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageA,
      @NonNull ImageView imageB, @NonNull CellBinding cellA, @NonNull CellBinding cellB,
      @NonNull CellBinding cellC, @NonNull CellBinding cellD, @NonNull SummaryBinding2 summaryA,
      @NonNull SummaryBinding2 summaryB) {
    this.rootView = rootView;
    this.imageA = imageA;
    this.imageB = imageB;
    this.cellA = cellA;
    this.cellB = cellB;
    this.cellC = cellC;
    this.cellD = cellD;
    this.summaryA = summaryA;
    this.summaryB = summaryB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the parent only supplies layout parameters, then adds the root
   * itself when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static SlotPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.slotPanelLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotPanelBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a failure can report its resource name.
    int id;
    // Lookups run in field order and stop at the first null, leaving id set to that child's id for
    // the error below. For instance, if cellC is missing, the two images and the first two cells
    // are found and bound, and the message names ResourceIds.cellCId.
    missingId: {
      // imageA and imageB use the icon id constants also used by ChartPanelBinding; matching is by
      // id inside rootView's subtree, so the same constants can serve both layouts.
      id = ResourceIds.iconAId;
      ImageView imageA = ViewBindings.findChildViewById(rootView, id);
      if (imageA == null) {
        break missingId;
      }

      id = ResourceIds.iconBId;
      ImageView imageB = ViewBindings.findChildViewById(rootView, id);
      if (imageB == null) {
        break missingId;
      }

      id = ResourceIds.cellAId;
      View cellA = ViewBindings.findChildViewById(rootView, id);
      if (cellA == null) {
        break missingId;
      }
      // Each cell binding is built right after its view is found, so when a later lookup fails,
      // the nested bindings already made are discarded with the exception.
      CellBinding binding_cellA = CellBinding.bind(cellA);

      id = ResourceIds.cellBId;
      View cellB = ViewBindings.findChildViewById(rootView, id);
      if (cellB == null) {
        break missingId;
      }
      CellBinding binding_cellB = CellBinding.bind(cellB);

      id = ResourceIds.cellCId;
      View cellC = ViewBindings.findChildViewById(rootView, id);
      if (cellC == null) {
        break missingId;
      }
      CellBinding binding_cellC = CellBinding.bind(cellC);

      id = ResourceIds.cellDId;
      View cellD = ViewBindings.findChildViewById(rootView, id);
      if (cellD == null) {
        break missingId;
      }
      CellBinding binding_cellD = CellBinding.bind(cellD);

      id = ResourceIds.summaryAId;
      View summaryA = ViewBindings.findChildViewById(rootView, id);
      if (summaryA == null) {
        break missingId;
      }
      SummaryBinding2 binding_summaryA = SummaryBinding2.bind(summaryA);

      id = ResourceIds.summaryBId;
      View summaryB = ViewBindings.findChildViewById(rootView, id);
      if (summaryB == null) {
        break missingId;
      }
      SummaryBinding2 binding_summaryB = SummaryBinding2.bind(summaryB);

      // The root must be a ConstraintLayout; this cast runs only after all eight lookups succeed.
      return new SlotPanelBinding((ConstraintLayout) rootView, imageA, imageB, binding_cellA,
          binding_cellB, binding_cellC, binding_cellD, binding_summaryA, binding_summaryB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
