/*
 * Binds the card layout LayoutIds.pdfFieldCard, whose root is a MaterialCardView, to five
 * PdfFieldView children and one Guideline. inflate creates the card and passes it to bind. bind
 * looks up the six children in a fixed order and throws a NullPointerException naming the first id
 * it cannot find, so every returned binding has all of its fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.pdf.views.PdfFieldView;
import com.google.android.material.card.MaterialCardView;

public final class PdfFieldCardBinding implements ViewBinding {
    @NonNull public final PdfFieldView fieldOne;
    @NonNull public final PdfFieldView fieldTwo;
    @NonNull public final PdfFieldView fieldThree;
    @NonNull public final PdfFieldView fieldFour;
    @NonNull public final PdfFieldView fieldFive;
    /**
     * The Guideline is required like the field views. A card layout without it cannot be bound.
     */
    @NonNull public final Guideline guideline;

    /**
     * Holds the bound view as a MaterialCardView. bind casts rootView to that type, so passing any
     * other view fails with ClassCastException.
     */
    @NonNull private final MaterialCardView root;

    private PdfFieldCardBinding(@NonNull MaterialCardView root,
            @NonNull PdfFieldView fieldOne,
            @NonNull PdfFieldView fieldTwo,
            @NonNull PdfFieldView fieldThree,
            @NonNull PdfFieldView fieldFour,
            @NonNull PdfFieldView fieldFive,
            @NonNull Guideline guideline) {
        this.root = root;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.fieldFive = fieldFive;
        this.guideline = guideline;
    }

    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static PdfFieldCardBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. If fieldOne through fieldThree are found but fieldFour
        // is not, id equals ResourceIds.fieldFour when the throw is reached.
        int id = ResourceIds.fieldOne;
        // findChildViewById returns null for a missing child. Its generic result is cast to
        // PdfFieldView on assignment, so a view of another class under this id raises
        // ClassCastException.
        PdfFieldView fieldOne = ViewBindings.findChildViewById(rootView, id);
        if (fieldOne != null) {
            id = ResourceIds.fieldTwo;
            PdfFieldView fieldTwo = ViewBindings.findChildViewById(rootView, id);
            if (fieldTwo != null) {
                id = ResourceIds.fieldThree;
                PdfFieldView fieldThree = ViewBindings.findChildViewById(rootView, id);
                if (fieldThree != null) {
                    id = ResourceIds.fieldFour;
                    PdfFieldView fieldFour = ViewBindings.findChildViewById(rootView, id);
                    if (fieldFour != null) {
                        id = ResourceIds.fieldFive;
                        PdfFieldView fieldFive = ViewBindings.findChildViewById(rootView, id);
                        if (fieldFive != null) {
                            id = ResourceIds.guideline;
                            // The guideline is checked last. A layout that has all five fields but
                            // no guideline still fails here, and the message names
                            // ResourceIds.guideline.
                            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
                            if (guideline != null) {
                                // The argument order must match the constructor, because the five
                                // PdfFieldView parameters can be swapped without a compile error.
                                return new PdfFieldCardBinding((MaterialCardView) rootView,
                                        fieldOne, fieldTwo, fieldThree, fieldFour, fieldFive,
                                        guideline);
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null. The message carries the resource name of the
        // id that failed.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static PdfFieldCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the card itself for bind, while a non-null
        // parent still provides layout parameters.
        View root = inflater.inflate(LayoutIds.pdfFieldCard, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
