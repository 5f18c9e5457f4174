/*
 * Exposes a header binding, a loading indicator, a list, an empty-state layout and a message text
 * from a view tree whose root is a LinearLayout. bind is the only entry point: it takes an already
 * inflated root, wraps the header child in an ActionBinding, looks up the other four children in
 * order, and passes everything to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.util.LoadingView;

public final class LoadingListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ActionBinding header;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout emptyState;

  @NonNull
  public final TextView message;

  private LoadingListBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ActionBinding header, @NonNull LoadingView loadingView,
      @NonNull RecyclerView list, @NonNull ConstraintLayout emptyState,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.loadingView = loadingView;
    this.list = list;
    this.emptyState = emptyState;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingListBinding3 bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a failure can report its resource name.
    int id;
    // The cast on the next line runs before any lookup, so a root that is not a LinearLayout fails
    // with ClassCastException, not the missing-id error. A null lookup breaks here with id naming
    // that child.
    missingId: {
      // The root view itself is also exposed as the container.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.headerId;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from ActionBinding.bind propagates unchanged, outside the missing-id path.
      ActionBinding binding_header = ActionBinding.bind(header);

      id = ResourceIds.loadingViewId;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // ListToolbarBinding uses the same id constant, but lookups only search rootView's subtree,
      // so only this tree's RecyclerView is found.
      id = ResourceIds.recyclerViewId;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ResourceIds.emptyStateId;
      ConstraintLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = ResourceIds.messageId;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new LoadingListBinding3((LinearLayout) rootView, container, binding_header, loadingView,
          list, emptyState, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
