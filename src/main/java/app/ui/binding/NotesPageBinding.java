/*
 * Wraps a LinearLayout page holding one PdfFaqView paragraph. bind finds that child by id, or
 * throws a NullPointerException naming it, and then casts the root to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.pdf.views.card.PdfFaqView;

import app.resources2.ResourceIds;

/**
 * The preventative report's notes page (pdf_notes_page_data).
 */
public final class NotesPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PdfFaqView paragraph;

    private NotesPageBinding(@NonNull LinearLayout rootView, PdfFaqView paragraph) {
        this.rootView = rootView;
        this.paragraph = paragraph;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotesPageBinding bind(@NonNull View rootView) {
        int id;

        id = ResourceIds.paragraph;
        // ViewBindings.findChildViewById searches the views beneath rootView, so an id placed on
        // rootView itself is not matched.
        PdfFaqView paragraph = ViewBindings.findChildViewById(rootView, id);
        if (paragraph == null) throw missing(rootView, id);

        // A root that is not a LinearLayout fails here with ClassCastException.
        return new NotesPageBinding((LinearLayout) rootView, paragraph);
    }

    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
