/*
 * Binds a ConstraintLayout holding two TextViews, a field name and its value. inflate creates it
 * from its layout without letting the inflater attach it, optionally adds it to parent, and then
 * calls bind. bind finds name and then description, throwing a NullPointerException that names the
 * first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for pdf_field: a field name over its value.
 */
public final class PdfFieldBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView description;

    private PdfFieldBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name, @NonNull TextView description) {
        this.rootView = rootView;
        this.name = name;
        this.description = description;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the view comes back detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdfFieldBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching while a non-null parent still provides
        // layout params. The addView below does the attaching, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(LayoutIds.pdfField, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdfFieldBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block straight to the throw, with id still holding
        // the one searched last.
        missingId: {
            id = ResourceIds.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = ResourceIds.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // The root is cast only after both children exist; a root of another type fails with
            // ClassCastException.
            return new PdfFieldBinding((ConstraintLayout) rootView, name, description);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
