/*
 * Wraps a layout that holds one PdfRendererView: inflate loads the layout and optionally adds it
 * to a parent, then bind finds the viewer by id or throws a NullPointerException carrying that
 * id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.rajat.pdfviewer.PdfRendererView;

public final class PdfViewerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final PdfRendererView pdfView;

    private PdfViewerBinding(ConstraintLayout rootView,
            PdfRendererView pdfView) {
        this.rootView = rootView;
        this.pdfView = pdfView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PdfViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PdfViewerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; addView does it when asked, so parent may be null only when
        // attachToParent is false.
        View root = inflater.inflate(LayoutIds.pdfViewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PdfViewerBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.pdfView;
            PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after the viewer was found.
            return new PdfViewerBinding((ConstraintLayout) rootView, pdfView);
        }
        // Reached only when the viewer is absent, so id is always ResourceIds.pdfView here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
