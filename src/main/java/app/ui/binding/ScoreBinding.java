/*
 * Binds a LinearLayout screen made of a RecyclerView selector and two included sub-layouts, each
 * wrapped in its own binding. inflate creates the layout and passes it to bind. bind checks the
 * ids in order and builds each nested binding as soon as its view is found, so
 * ScoreTimeBinding.bind runs before vOptimal is even looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class ScoreBinding implements ViewBinding {
    private final LinearLayout root;

    public final RecyclerView selector;

    public final ScoreTimeBinding vTime;

    public final ScoreOptimalBinding vOptimal;

    private ScoreBinding(LinearLayout root, RecyclerView selector, ScoreTimeBinding vTime, ScoreOptimalBinding vOptimal) {
        this.root = root;
        this.selector = selector;
        this.vTime = vTime;
        this.vOptimal = vOptimal;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ScoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScoreBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so a non-null parent only provides layout params. When
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(LayoutIds.score, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every bound view must be present inside rootView, which must be a LinearLayout.
     */
    public static ScoreBinding bind(View rootView) {
        int id;
        // A null lookup breaks out of this block to the single throw, with id naming the view that
        // was searched last.
        missingId: {
            id = ResourceIds.selector;
            RecyclerView selector = ViewBindings.findChildViewById(rootView, id);
            if (selector == null) {
                break missingId;
            }
            id = ResourceIds.vTime;
            View vTimeView = ViewBindings.findChildViewById(rootView, id);
            if (vTimeView == null) {
                break missingId;
            }
            // The nested bind runs before the vOptimal check. An exception it throws leaves bind
            // directly, without passing through the missing-view throw below.
            ScoreTimeBinding vTime = ScoreTimeBinding.bind(vTimeView);
            id = ResourceIds.vOptimal;
            View vOptimalView = ViewBindings.findChildViewById(rootView, id);
            if (vOptimalView == null) {
                break missingId;
            }
            ScoreOptimalBinding vOptimal = ScoreOptimalBinding.bind(vOptimalView);
            // The cast comes last; a root that is not a LinearLayout fails with
            // ClassCastException.
            return new ScoreBinding((LinearLayout) rootView, selector, vTime, vOptimal);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
