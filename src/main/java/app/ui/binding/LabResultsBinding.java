/*
 * Binds the lab results screen, a ConstraintLayout holding a tab list, overview, results and
 * market views, and a loading view, exposed as typed fields. inflate builds the tree from the
 * lab_results_screen layout and hands it to bind. bind checks the five children in a fixed order
 * and throws a NullPointerException naming the first one that is absent, so a returned binding
 * always has all fields set. Callers use getRoot as the view to place on screen.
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
import com.obranor.ui.labs.market.LabMarketView;
import com.obranor.ui.labs.overview.LabOverviewView;
import com.obranor.ui.labs.results.LabResultsView;
import com.obranor.ui.util.LoadingView;

/**
 * View binding for its layout resource.
 */
public final class LabResultsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView tabsList;

    @NonNull
    public final LabOverviewView overviewView;

    @NonNull
    public final LabResultsView resultsView;

    @NonNull
    public final LabMarketView marketView;

    @NonNull
    public final LoadingView loadingView;

    /**
     * Reachable only through bind, which passes views that have each been found and checked.
     */
    private LabResultsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView tabsList, @NonNull LabOverviewView overviewView, @NonNull LabResultsView resultsView, @NonNull LabMarketView marketView, @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.tabsList = tabsList;
        this.overviewView = overviewView;
        this.resultsView = resultsView;
        this.marketView = marketView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabResultsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the new root rather than parent, so bind always receives the
        // screen itself. parent, if given, only supplies layout parameters, and it must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.lab_results_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabResultsBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        // Lookups run in the order tabsList, overviewView, resultsView, marketView, loadingView.
        // If several views are missing, only the first in this order is reported.
        missingId: {
            id = ResourceIds.tabsList;
            RecyclerView tabsList = ViewBindings.findChildViewById(rootView, id);
            if (tabsList == null) {
                break missingId;
            }
            id = ResourceIds.overviewView;
            LabOverviewView overviewView = ViewBindings.findChildViewById(rootView, id);
            if (overviewView == null) {
                break missingId;
            }
            id = ResourceIds.resultsView;
            LabResultsView resultsView = ViewBindings.findChildViewById(rootView, id);
            if (resultsView == null) {
                break missingId;
            }
            id = ResourceIds.marketView;
            LabMarketView marketView = ViewBindings.findChildViewById(rootView, id);
            if (marketView == null) {
                break missingId;
            }
            id = ResourceIds.loadingView;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new LabResultsBinding((ConstraintLayout) rootView, tabsList, overviewView, resultsView, marketView, loadingView);
        }
        // getResourceName turns the numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
