/*
 * Binds a scrolling form layout into an immutable holder of its thirteen required children,
 * including several InputView and UploadView fields and one ImagesInputView. bind checks each id
 * in a fixed order and throws through failMissingView at the first one that is absent. inflate is
 * the second entry point: it creates the layout from LayoutIds.form, optionally adds it to a
 * parent, and then hands the new root to bind. Every public field of a returned binding is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.common.views.BiRadioButton;
import com.obranor.ui.common.views.ImagesInputView;
import com.obranor.ui.common.views.InputView;
import com.obranor.ui.common.views.UploadView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class FormBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view given to bind, cast to ScrollView only after all
     * children are found.
     */
    private final ScrollView rootView;

    public final CardView cardView;

    public final TextView textView;

    /**
     * The four InputView fields are interleaved with other views in the lookup order, so the check
     * order follows the constructor's parameter order, not the field types.
     */
    public final InputView input1;

    public final UploadView upload1;

    public final InputView input2;

    public final ImagesInputView imagesInput;

    public final BiRadioButton biRadioButton;

    public final InputView input3;

    public final UploadView upload2;

    public final InputView input4;

    public final InputView input5;

    public final InputView input6;

    /**
     * The progress bar is the last lookup, so a layout missing it fails only after every input has
     * been found.
     */
    public final ProgressBar progressBar;

    /**
     * Private, so only bind, reached directly or through inflate, creates instances.
     */
    private FormBinding(ScrollView rootView,
            CardView cardView,
            TextView textView,
            InputView input1,
            UploadView upload1,
            InputView input2,
            ImagesInputView imagesInput,
            BiRadioButton biRadioButton,
            InputView input3,
            UploadView upload2,
            InputView input4,
            InputView input5,
            InputView input6,
            ProgressBar progressBar) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.textView = textView;
        this.input1 = input1;
        this.upload1 = upload1;
        this.input2 = input2;
        this.imagesInput = imagesInput;
        this.biRadioButton = biRadioButton;
        this.input3 = input3;
        this.upload2 = upload2;
        this.input4 = input4;
        this.input5 = input5;
        this.input6 = input6;
        this.progressBar = progressBar;
    }

    /**
     * Throws NullPointerException for the first absent id, starting with cardView, or
     * ClassCastException when a found view or the root has another class. On success, the fields
     * reference the views found under this root.
     */
    public static FormBinding bind(View view) {
        // The id is held in a variable so the exact value that failed can be passed to
        // failMissingView.
        int id = ResourceIds.formCardView;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formTextView;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
        if (textView == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formInput1;
        InputView input1 = (InputView) ViewBindings.findChildViewById(view, id);
        if (input1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formUpload1;
        UploadView upload1 = (UploadView) ViewBindings.findChildViewById(view, id);
        if (upload1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formInput2;
        InputView input2 = (InputView) ViewBindings.findChildViewById(view, id);
        if (input2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formImagesInput;
        ImagesInputView imagesInput = (ImagesInputView) ViewBindings.findChildViewById(view, id);
        if (imagesInput == null) {
            return failMissingView(view, id);
        }
        // BiRadioButton sits between the two upload views in the lookup order; a different class
        // under this id fails the cast.
        id = ResourceIds.formBiRadioButton;
        BiRadioButton biRadioButton = (BiRadioButton) ViewBindings.findChildViewById(view, id);
        if (biRadioButton == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formInput3;
        InputView input3 = (InputView) ViewBindings.findChildViewById(view, id);
        if (input3 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formUpload2;
        UploadView upload2 = (UploadView) ViewBindings.findChildViewById(view, id);
        if (upload2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formInput4;
        InputView input4 = (InputView) ViewBindings.findChildViewById(view, id);
        if (input4 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formInput5;
        InputView input5 = (InputView) ViewBindings.findChildViewById(view, id);
        if (input5 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formInput6;
        InputView input6 = (InputView) ViewBindings.findChildViewById(view, id);
        if (input6 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.formProgressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            return failMissingView(view, id);
        }
        return new FormBinding((ScrollView) view, cardView, textView, input1, upload1, input2, imagesInput,
                biRadioButton, input3, upload2, input4, input5, input6, progressBar);
    }

    /**
     * Returns the binding for a newly inflated form. When attachToParent is true, parent must be
     * non-null because addView is called on it.
     */
    public static FormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the new layout root instead of parent, which
        // bind needs as its root. parent is still used to build the root's layout params.
        View view = inflater.inflate(LayoutIds.form, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation gives the same end result as attach-to-root, while
            // keeping the inflated root available for bind.
            parent.addView(view);
        }
        // bind runs after any addView, so a missing child throws only after the view was already
        // added to parent.
        return bind(view);
    }

    // Reports the required child view that the layout does not contain.
    private static FormBinding failMissingView(View view, int id) {
        // Never returns normally. Its return type lets each check in bind end with return, so no
        // later lookup runs after a miss.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Narrows the return type to ScrollView, so callers can use scrolling methods without a cast.
     */
    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
