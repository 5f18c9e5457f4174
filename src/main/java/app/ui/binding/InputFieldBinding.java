/*
 * Binds the input-field layout, whose root is a LinearLayout, to its edit text and hint text.
 * inflate creates the views and delegates to bind. bind requires the input, then the hint, and
 * throws a NullPointerException naming whichever is missing first, so a returned binding never
 * holds a null field.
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

public final class InputFieldBinding implements ViewBinding {
    private final LinearLayout root;
    public final EditText input;
    public final TextView hint;

    public static InputFieldBinding inflate(LayoutInflater inflater) {
        // Shortcut for a detached view: no container and no attach.
        return inflate(inflater, null, false);
    }

    public static InputFieldBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.inputField, container, false);
        if (attachToParent) {
            container.addView(view);
        }
        return bind(view);
    }

    public static InputFieldBinding bind(View view) {
        int id = ResourceIds.fieldInput;
        EditText input;
        if ((input = (EditText)ViewBindings.findChildViewById(view, id)) != null) {
            TextView hint;
            id = ResourceIds.fieldHint;
            if ((hint = (TextView)ViewBindings.findChildViewById(view, id)) != null) {
                return new InputFieldBinding((LinearLayout)view, input, hint);
            }
        }
        // For example, if fieldInput exists but fieldHint does not, id was already set to
        // fieldHint and the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    private InputFieldBinding(LinearLayout root, EditText input, TextView hint) {
        this.root = root;
        this.input = input;
        this.hint = hint;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
