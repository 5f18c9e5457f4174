/*
 * Binds a card rooted at a MaterialCardView whose only required child is a custom progress view.
 * inflate creates the card from LayoutIds.pdfCard, optionally adds it to a parent, then binds it.
 * bind throws a NullPointerException if the progress view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.pdf.views.PdfProgressWithDataView;
import com.google.android.material.card.MaterialCardView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class PdfCardBinding implements ViewBinding {
    private final MaterialCardView rootView;

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * The non-null contract holds because bind throws before construction whenever the view is
     * missing.
     */
    @NonNull
    public final PdfProgressWithDataView progressView;

    private PdfCardBinding(@NonNull MaterialCardView rootView,
                           @NonNull PdfProgressWithDataView progressView) {
        this.rootView = rootView;
        this.progressView = progressView;
    }

    @NonNull
    public static PdfCardBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // With false, the parent supplies layout parameters only and the inflater returns the card
        // itself, which bind needs.
        View root = inflater.inflate(LayoutIds.pdfCard, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdfCardBinding bind(@NonNull View rootView) {
        int progressId = ResourceIds.pdfProgress;
        PdfProgressWithDataView progress = ViewBindings.findChildViewById(rootView, progressId);
        // The check is written inline because there is only one child, but it uses the same
        // message format as the other bindings' missing helpers.
        if (progress == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " + rootView.getResources().getResourceName(progressId)
            );
        }
        // The root must be a MaterialCardView; any other type throws ClassCastException.
        return new PdfCardBinding((MaterialCardView) rootView, progress);
    }
}
