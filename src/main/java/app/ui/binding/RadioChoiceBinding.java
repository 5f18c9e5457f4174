/*
 * Exposes a two-option radio row with a label and a guideline on a ConstraintLayout root. inflate
 * builds the views and calls bind. bind checks the guideline, first option, second option and
 * label in that order, and constructs the binding only when all four resolve. The options are
 * typed as AppCompatRadioButton, so the layout must use that class or a subclass at those IDs,
 * otherwise the casts throw ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class RadioChoiceBinding implements ViewBinding {
    private final ConstraintLayout root;
    public final AppCompatRadioButton firstOption;
    public final AppCompatRadioButton secondOption;
    public final Guideline guideline;
    public final TextView label;

    public static RadioChoiceBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        // The container is passed only for layout parameters, and attachment happens in the next
        // step when requested.
        View view = inflater.inflate(LayoutIds.radioChoice, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    public static RadioChoiceBinding bind(View view) {
        int id = ResourceIds.guideline;
        Guideline guideline;
        if ((guideline = (Guideline)ViewBindings.findChildViewById(view, id)) != null) {
            AppCompatRadioButton firstOption;
            id = ResourceIds.firstOption;
            if ((firstOption = (AppCompatRadioButton)ViewBindings.findChildViewById(view, id)) != null) {
                // id is updated before the search, so when the guideline and first option are
                // present but the second option is missing, the exception reports the second
                // option.
                id = ResourceIds.secondOption;
                AppCompatRadioButton secondOption;
                if ((secondOption = (AppCompatRadioButton)ViewBindings.findChildViewById(view, id)) != null) {
                    TextView label;
                    id = ResourceIds.radioLabel;
                    if ((label = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                        return new RadioChoiceBinding((ConstraintLayout)view, guideline, firstOption, secondOption, label);
                    }
                }
            }
        }
        // Thrown as a NullPointerException carrying the resource name, such as radioLabel when
        // only the label is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private RadioChoiceBinding(ConstraintLayout root, Guideline guideline, AppCompatRadioButton firstOption, AppCompatRadioButton secondOption, TextView label) {
        this.root = root;
        this.guideline = guideline;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.label = label;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
