/*
 * Binds a layout whose LinearLayout root holds an EditText and an included footer, which is
 * wrapped in its own FooterBinding. inflate builds the tree from LayoutIds.editText and calls
 * bind. bind finds editInput first, then footer, and throws on whichever is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
@SuppressWarnings({"unused", "MemberName"})
public final class EditTextBinding implements ViewBinding {
    private final LinearLayout root;

    public final EditText input;
    public final FooterBinding includedInput;

    private EditTextBinding(@NonNull LinearLayout root, @NonNull EditText input, @NonNull FooterBinding includedInput) {
        this.root = root;
        this.input = input;
        this.includedInput = includedInput;
    }

    @NonNull
    public static EditTextBinding bind(@NonNull View rootView) {
        int id = ResourceIds.editInput;
        EditText input = ViewBindings.findChildViewById(rootView, id);
        if (input == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.footer;
        View includedInputId = ViewBindings.findChildViewById(rootView, id);
        if (includedInputId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The footer view found above is bound by FooterBinding.bind. Any exception it raises ends
        // this bind before the root is cast to LinearLayout.
        FooterBinding includedInput = FooterBinding.bind(includedInputId);

        return new EditTextBinding((LinearLayout) rootView, input, includedInput);
    }

    @NonNull
    public static EditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the layout params are applied; the view is added only on request,
        // with a non-null parent.
        View rootView = inflater.inflate(LayoutIds.editText, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
