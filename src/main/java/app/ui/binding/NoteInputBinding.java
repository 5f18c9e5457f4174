/*
 * Binds the note layout: a LinearLayout root whose EditText and hint TextView are found by bind,
 * input first, then hint. Both inflate overloads build the tree and end in bind. A missing child
 * therefore fails at binding time rather than leaving a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class NoteInputBinding implements ViewBinding {
    private final LinearLayout root;
    public final EditText input;
    public final TextView hint;

    public static NoteInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NoteInputBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.noteInput, container, false);
        if (attachToParent) {
            // Only reached with attachToParent true, and container must then be non-null because
            // addView is called on it.
            container.addView(view);
        }
        return bind(view);
    }

    public static NoteInputBinding bind(View view) {
        int id = ResourceIds.noteInput;
        EditText input;
        if ((input = (EditText)ViewBindings.findChildViewById(view, id)) != null) {
            TextView hint;
            id = ResourceIds.noteHint;
            if ((hint = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                return new NoteInputBinding((LinearLayout)view, input, hint);
            }
        }
        // If only the hint is missing, this names the noteHint resource, because id is reassigned
        // before each lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private NoteInputBinding(LinearLayout root, EditText input, TextView hint) {
        this.root = root;
        this.input = input;
        this.hint = hint;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
