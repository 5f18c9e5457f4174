/*
 * Wraps the lab results layout, a ConstraintLayout root. It holds a SwipeRefreshLayout, previous,
 * next and category filter ImageViews, a RecyclerView of results, an empty-state text and a date
 * text. The inflate overloads inflate lab_results_view and pass the root to bind. bind checks the
 * seven children in a fixed order and either builds the binding or throws naming the first missing
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
public final class LabResultsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final ImageView previousButton;

    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final ImageView categoryFilterButton;

    @NonNull
    public final RecyclerView resultsList;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView dateText;

    /**
     * Private, so only bind creates instances, after confirming that every view is present.
     */
    private LabResultsBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ImageView previousButton, @NonNull ImageView nextButton, @NonNull ImageView categoryFilterButton, @NonNull RecyclerView resultsList, @NonNull TextView emptyText, @NonNull TextView dateText) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.categoryFilterButton = categoryFilterButton;
        this.resultsList = resultsList;
        this.emptyText = emptyText;
        this.dateText = dateText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabResultsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the root itself is returned for bind, and a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(LayoutIds.lab_results_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabResultsBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        // id always holds the id of the lookup in progress, so a break leaves the missing view's
        // id for the exception after the block.
        missingId: {
            // Order matters only for reporting: with swipeRefresh and dateText both absent,
            // swipeRefresh is the one named.
            id = ResourceIds.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = ResourceIds.previousButton;
            ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) {
                break missingId;
            }
            id = ResourceIds.nextButton;
            ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = ResourceIds.categoryFilterButton;
            ImageView categoryFilterButton = ViewBindings.findChildViewById(rootView, id);
            if (categoryFilterButton == null) {
                break missingId;
            }
            id = ResourceIds.resultsList;
            // findChildViewById searches rootView's descendants, so the list may sit inside
            // swipeRefresh and still be found here.
            RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
            if (resultsList == null) {
                break missingId;
            }
            id = ResourceIds.emptyText;
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            id = ResourceIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            // The cast needs rootView to be the layout's ConstraintLayout root.
            return new LabResultsBinding((ConstraintLayout) rootView, swipeRefresh, previousButton, nextButton, categoryFilterButton, resultsList, emptyText, dateText);
        }
        // getResourceName gives the id's full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
