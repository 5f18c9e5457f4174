/*
 * Binds a LinearLayout root and three PdfFaqView children found by ID, and fails fast on the first
 * absent ID with a NullPointerException that names it. Each lookup throws directly through the
 * missing helper instead of breaking out of a labelled block.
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
 * The preventative report's summary page (pdf_summary_page_data): its head, middle and foot paragraphs.
 * descriptionText is the view summaryDescription (PdfFaqView holds a descriptionText of its own).
 */
public final class SummaryPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PdfFaqView paragraph1;

    @NonNull
    public final PdfFaqView descriptionText;

    @NonNull
    public final PdfFaqView paragraph2;

    private SummaryPageBinding(@NonNull LinearLayout rootView, PdfFaqView paragraph1, PdfFaqView descriptionText, PdfFaqView paragraph2) {
        this.rootView = rootView;
        this.paragraph1 = paragraph1;
        this.descriptionText = descriptionText;
        this.paragraph2 = paragraph2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SummaryPageBinding bind(@NonNull View rootView) {
        int id;

        id = ResourceIds.paragraph1;
        PdfFaqView paragraph1 = ViewBindings.findChildViewById(rootView, id);
        if (paragraph1 == null) throw missing(rootView, id);

        id = ResourceIds.summaryDescription;
        PdfFaqView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) throw missing(rootView, id);

        id = ResourceIds.paragraph2;
        PdfFaqView paragraph2 = ViewBindings.findChildViewById(rootView, id);
        if (paragraph2 == null) throw missing(rootView, id);

        // The cast is deferred until all three children are found. A root that is not a
        // LinearLayout throws ClassCastException rather than the missing-view exception.
        return new SummaryPageBinding((LinearLayout) rootView, paragraph1, descriptionText, paragraph2);
    }

    /**
     * The helper returns the exception instead of throwing it, so callers write throw missing(...)
     * and the compiler sees that the path ends there. getResourceName is evaluated only on this
     * failure path.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
