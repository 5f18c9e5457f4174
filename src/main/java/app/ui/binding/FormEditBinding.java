/*
 * Binds a form layout under a ConstraintLayout root: a loading button, title and subtitle texts,
 * an editable input field and a hint text, all of them required. inflate creates the layout from
 * LayoutIds.formEdit and hands the new root to bind. bind looks up the five children in order and
 * throws a NullPointerException naming the first one that is missing. bind can also be called
 * directly on a root that was inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.LoadingButton;

public final class FormEditBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final LoadingButton submitButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final AppCompatEditText inputField;

    public final TextView hintText;

    private FormEditBinding(ConstraintLayout rootLayout, LoadingButton submitButton,
            TextView titleText, TextView subtitleText, AppCompatEditText inputField,
            TextView hintText) {
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputField = inputField;
        this.hintText = hintText;
    }

    /**
     * id always holds the child most recently looked up, so the fall-through message names the
     * first null. For example, if the button and title are found but formSubtitleText is absent,
     * the message names formSubtitleText.
     */
    public static FormEditBinding bind(View view) {
        int id;
        id = ResourceIds.submitButton;
        LoadingButton submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton != null) {
            // The title and subtitle use form-specific ids rather than the shared titleText and
            // subtitleText ids that ReportListBinding resolves.
            id = ResourceIds.formTitleText;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText != null) {
                id = ResourceIds.formSubtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(view, id);
                if (subtitleText != null) {
                    id = ResourceIds.inputField;
                    AppCompatEditText inputField = ViewBindings.findChildViewById(view, id);
                    if (inputField != null) {
                        id = ResourceIds.hintText;
                        TextView hintText = ViewBindings.findChildViewById(view, id);
                        if (hintText != null) {
                            return new FormEditBinding((ConstraintLayout) view, submitButton, titleText, subtitleText, inputField, hintText);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The layout is inflated with attach set to false, and the root is added by hand when
     * attachToParent is true. A non-null parent still supplies layout params in both cases. parent
     * must be non-null whenever attachToParent is true, because addView is called on it. The root
     * is added to the parent before bind checks its children.
     */
    public static FormEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.formEdit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
