/*
 * Wraps the inflated VO2 history layout so its tab list, previous and next buttons, date label and
 * two included sub-layouts can be reached as typed fields. inflate builds the view tree and hands
 * it to bind. bind looks up each child by ID in a fixed order and stops at the first one that is
 * absent. The two included layouts are then bound by their own binding classes. Every field is
 * final and set once in the private constructor, so an instance exists only when all six children
 * were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The VO2 history screen: tab menu, date stepping, the VO2 max tab and the key statistics tab.
 */
public final class Vo2HistoryBinding implements ViewBinding {
    private final LinearLayout root;

    public final RecyclerView rvTabs;

    public final ImageView btnPrevious;

    public final TextView tvDate;

    public final ImageView btnNext;

    public final Vo2CardioBinding vCardioData;

    public final Vo2HeartRateBinding vHRData;

    private Vo2HistoryBinding(LinearLayout root, RecyclerView rvTabs, ImageView btnPrevious, TextView tvDate, ImageView btnNext, Vo2CardioBinding vCardioData, Vo2HeartRateBinding vHRData) {
        this.root = root;
        this.rvTabs = rvTabs;
        this.btnPrevious = btnPrevious;
        this.tvDate = tvDate;
        this.btnNext = btnNext;
        this.vCardioData = vCardioData;
        this.vHRData = vHRData;
    }

    /**
     * Returns the same LinearLayout that was passed to bind, the top of the inflated tree.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static Vo2HistoryBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.rvTabs;
        RecyclerView rvTabs = ViewBindings.findChildViewById(rootView, id);
        if (rvTabs != null) {
            id = ResourceIds.btnPrevious;
            ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
            if (btnPrevious != null) {
                id = ResourceIds.tvDate;
                TextView tvDate = ViewBindings.findChildViewById(rootView, id);
                if (tvDate != null) {
                    id = ResourceIds.btnNext;
                    ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
                    if (btnNext != null) {
                        id = ResourceIds.vCardioData;
                        View vCardioDataView = ViewBindings.findChildViewById(rootView, id);
                        if (vCardioDataView != null) {
                            // The included layout is bound as soon as it is found, so any failure
                            // inside its own bind surfaces before vHRData is looked up.
                            Vo2CardioBinding vCardioData = Vo2CardioBinding.bind(vCardioDataView);
                            id = ResourceIds.vHRData;
                            View vHRDataView = ViewBindings.findChildViewById(rootView, id);
                            if (vHRDataView != null) {
                                Vo2HeartRateBinding vHRData = Vo2HeartRateBinding.bind(vHRDataView);
                                // The root is cast without a check, so a root view that is not a
                                // LinearLayout fails here with a ClassCastException.
                                return new Vo2HistoryBinding((LinearLayout) rootView, rvTabs, btnPrevious, tvDate, btnNext, vCardioData, vHRData);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static Vo2HistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false but a non-null parent lets the root's layout
        // parameters be built for that parent, and attaching is then done by hand. When
        // attachToParent is true, parent must not be null.
        View root = inflater.inflate(LayoutIds.vo2History, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
