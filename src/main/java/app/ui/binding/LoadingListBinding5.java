/*
 * Creates or wraps a view tree rooted in a ConstraintLayout that holds a LoadingButton, two
 * RecyclerViews and a nested action binding. inflate builds the tree from the layout resource and
 * hands it to bind. bind resolves each child by id in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.LoadingButton;

public final class LoadingListBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton loadingButton;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final ActionBinding action;

  private LoadingListBinding5(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton loadingButton, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull ActionBinding action) {
    this.rootView = rootView;
    this.loadingButton = loadingButton;
    this.firstList = firstList;
    this.secondList = secondList;
    this.action = action;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingListBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the parent only lends layout parameters, and the view is
    // added by hand afterwards. When attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.loadingList5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListBinding5 bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ResourceIds.loadingButton;
      LoadingButton loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      // Lookup order decides which id is reported: with firstList and action both absent, the
      // break happens here and the message names firstList.
      id = ResourceIds.firstList;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = ResourceIds.secondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = ResourceIds.action;
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      // The action child is wrapped by ActionBinding.bind, which resolves the views below it.
      ActionBinding action = ActionBinding.bind(actionView);

      return new LoadingListBinding5((ConstraintLayout) rootView, loadingButton, firstList,
          secondList, action);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
