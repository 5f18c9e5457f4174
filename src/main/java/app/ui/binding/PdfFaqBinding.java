/*
 * Binds the seven child views of a ConstraintLayout card so card code can fill them through
 * fields: a title row, a description block with its icon and guideline, and a paragraph. inflate
 * builds the card from its layout and hands it to bind. bind looks each id up in field order
 * inside one labeled block, and any miss breaks out to a single throw naming the id held at that
 * moment. The root is cast only once every child has been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for pdf_faq: a titled question, an answer beside an icon split at a guideline, and a paragraph.
 */
public final class PdfFaqBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout titleContainer;

    @NonNull
    public final TextView titleText;

    /**
     * A ConstraintLayout nested in the root. Its icon, guideline and text are still looked up from
     * the root, because the lookup searches every view beneath rootView.
     */
    @NonNull
    public final ConstraintLayout descriptionContainer;

    @NonNull
    public final ImageView icon;

    /**
     * Bound as a required child like the visible views, so a layout without the guideline fails
     * bind even though the guideline draws nothing.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView paragraphText;

    private PdfFaqBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout titleContainer, @NonNull TextView titleText, @NonNull ConstraintLayout descriptionContainer, @NonNull ImageView icon, @NonNull Guideline guideline, @NonNull TextView descriptionText, @NonNull TextView paragraphText) {
        this.rootView = rootView;
        this.titleContainer = titleContainer;
        this.titleText = titleText;
        this.descriptionContainer = descriptionContainer;
        this.icon = icon;
        this.guideline = guideline;
        this.descriptionText = descriptionText;
        this.paragraphText = paragraphText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfFaqBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the card is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdfFaqBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the card here; a non-null parent only supplies layout
        // params. attachToParent then adds the card explicitly, which needs parent to be non-null.
        View root = inflater.inflate(LayoutIds.pdfFaq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdfFaqBinding bind(@NonNull View rootView) {
        // id is reassigned before each search, so the throw after the block names exactly the
        // lookup that returned null. For example, if titleContainer, titleText and
        // descriptionContainer are found but icon is not, the message names icon.
        int id;
        missingId: {
            id = ResourceIds.titleContainer;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ResourceIds.descriptionContainer;
            ConstraintLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
            if (descriptionContainer == null) {
                break missingId;
            }

            id = ResourceIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ResourceIds.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ResourceIds.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = ResourceIds.paragraphText;
            TextView paragraphText = ViewBindings.findChildViewById(rootView, id);
            if (paragraphText == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout
            // fails this cast with ClassCastException.
            return new PdfFaqBinding((ConstraintLayout) rootView, titleContainer, titleText, descriptionContainer, icon, guideline, descriptionText, paragraphText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the id in package:type/name form, which makes the message identify
        // the view in the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
