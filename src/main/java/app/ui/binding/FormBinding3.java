/*
 * Binds a LinearLayout form that holds four EditText inputs and two embedded rows, each wrapped in
 * its own ItemRowBinding2. bind first finds the inputs, then finds each included container and
 * delegates to ItemRowBinding2.bind, which resolves the row's label, container, divider and check
 * inside that container. inflate and inflateInto both create the form from LayoutIds.form3 and end
 * in bind; inflate uses no parent.
 */
package app.ui.binding;

import android.widget.EditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Generic small form with four text inputs and two included rows.
 */
public final class FormBinding3 implements ViewBinding {
    public final ItemRowBinding2 includedFirst;

    public final ItemRowBinding2 includedSecond;

    public final EditText nameInput;

    public final EditText emailInput;

    public final EditText phoneInput;

    public final EditText noteInput;

    private final android.widget.LinearLayout root;
    private FormBinding3(android.widget.LinearLayout root, EditText nameInput, EditText emailInput, EditText phoneInput, EditText noteInput, ItemRowBinding2 includedFirst, ItemRowBinding2 includedSecond) {
        this.root = root;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.noteInput = noteInput;
        this.includedFirst = includedFirst;
        this.includedSecond = includedSecond;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return root;
    }

    /**
     * view must be the form's LinearLayout root. The four inputs are checked before either row, so
     * a missing input is reported even if a row is also incomplete.
     */
    public static FormBinding3 bind(android.view.View view) {
        int id = ResourceIds.name_input;
        EditText nameInput = ViewBindings.findChildViewById(view, id);
        if (nameInput == null) {
            throw missing(view, id);
        }
        id = ResourceIds.email_input;
        EditText emailInput = ViewBindings.findChildViewById(view, id);
        if (emailInput == null) {
            throw missing(view, id);
        }
        id = ResourceIds.phone_input;
        EditText phoneInput = ViewBindings.findChildViewById(view, id);
        if (phoneInput == null) {
            throw missing(view, id);
        }
        id = ResourceIds.note_input;
        EditText noteInput = ViewBindings.findChildViewById(view, id);
        if (noteInput == null) {
            throw missing(view, id);
        }
        // Each row is bound from its own container rather than from view, because both rows carry
        // the same row_ IDs. Searching from the form root would find the first row's children for
        // both fields.
        id = ResourceIds.included_first;
        android.view.View includedFirstView = ViewBindings.findChildViewById(view, id);
        if (includedFirstView == null) {
            throw missing(view, id);
        }
        // A NullPointerException from ItemRowBinding2.bind names the missing row child. A
        // ClassCastException arises there if the included view is not a ConstraintLayout.
        ItemRowBinding2 includedFirst = ItemRowBinding2.bind(includedFirstView);
        id = ResourceIds.included_second;
        android.view.View includedSecondView = ViewBindings.findChildViewById(view, id);
        if (includedSecondView == null) {
            throw missing(view, id);
        }
        ItemRowBinding2 includedSecond = ItemRowBinding2.bind(includedSecondView);
        return new FormBinding3((android.widget.LinearLayout) view, nameInput, emailInput, phoneInput, noteInput, includedFirst, includedSecond);
    }

    /**
     * With a null parent, the root's layout_ attributes are not turned into LayoutParams.
     * attachToParent is false, so addView is never reached with the null parent.
     */
    public static FormBinding3 inflate(android.view.LayoutInflater inflater) {
        return inflateInto(inflater, null, false);
    }

    public static FormBinding3 inflateInto(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so inflate returns the form's own LinearLayout, which bind
        // needs for its lookups and its cast.
        android.view.View root = inflater.inflate(LayoutIds.form3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds the message from the full resource name, so an error in the form's own lookups is
     * told apart from one raised inside ItemRowBinding2.bind.
     */
    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
