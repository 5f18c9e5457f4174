/*
 * Wraps an inflated chip-filter layout so callers get typed references to its chip group,
 * guideline, search field and a nested binding for the filter bar. inflate builds the view tree
 * and hands it to bind. bind looks up each child in a fixed order and builds the object only when
 * every one is found; otherwise it throws, naming the first missing ID. The root must be a
 * ConstraintLayout and each child must match its declared type, or a cast fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.chip.ChipGroup;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ChipFilterBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final ChipGroup chipGroup;
    /**
     * Holds the binding made from the filterBar child by EmptyStateBinding2.bind, not the raw
     * view.
     */
    public final EmptyStateBinding2 filterBar;
    public final Guideline guideline;
    public final EditText searchInput;

    public static ChipFilterBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // With attachToRoot false the container only supplies layout parameters, and the returned
        // view is the inflated root. Attaching happens separately below, so attachToParent true
        // needs a non-null container.
        View view = inflater.inflate(LayoutIds.chipFilter, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    public static ChipFilterBinding bind(View view) {
        int id = ResourceIds.chipGroup;
        ChipGroup chipGroup;
        if ((chipGroup = (ChipGroup)ViewBindings.findChildViewById(view, id)) != null) {
            Guideline guideline;
            id = ResourceIds.guideline;
            if ((guideline = (Guideline)ViewBindings.findChildViewById(view, id)) != null) {
                View filterBar;
                id = ResourceIds.filterBar;
                if ((filterBar = ViewBindings.findChildViewById(view, id)) != null) {
                    // Runs before searchInput is looked up, so any exception from it surfaces
                    // first.
                    EmptyStateBinding2 binding = EmptyStateBinding2.bind(filterBar);
                    EditText searchInput;
                    id = ResourceIds.searchInput;
                    if ((searchInput = (EditText)ViewBindings.findChildViewById(view, id)) != null) {
                        return new ChipFilterBinding((ConstraintLayout)view, chipGroup, guideline, binding, searchInput);
                    }
                }
            }
        }
        // id holds the last ID tried, so the message names the first missing view. For example, if
        // chipGroup and guideline exist but filterBar does not, it reports filterBar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private ChipFilterBinding(ConstraintLayout root, ChipGroup chipGroup, Guideline guideline, EmptyStateBinding2 filterBar, EditText searchInput) {
        this.root = root;
        this.chipGroup = chipGroup;
        this.guideline = guideline;
        this.filterBar = filterBar;
        this.searchInput = searchInput;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
