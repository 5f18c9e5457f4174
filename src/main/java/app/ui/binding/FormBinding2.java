/*
 * Holds typed references to the twelve child views of a form layout whose root is a
 * ConstraintLayout. inflate creates the layout from LayoutIds.form2, adds it to a parent if asked,
 * and hands it to bind. bind can also be called directly on a view that already exists. bind looks
 * up each child in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that resource, so a binding object only exists when every view
 * was found. All view fields are final and are set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.InputView;
import com.obranor.ui.common.views.LoadingButton;
import com.obranor.ui.common.views.MultipleChoiceView;
import com.obranor.ui.common.views.TagInputView;
import com.obranor.ui.common.views.UploadView;

/**
 * Implements ViewBinding, so callers reach the layout root through getRoot and reach each child
 * through a public field.
 */
public final class FormBinding2 implements ViewBinding {
    /**
     * Comes from the child with id ResourceIds.nameInput. The other InputView fields follow the
     * same pattern, each with the id of the same name.
     */
    @NonNull public final InputView nameInput;
    @NonNull public final InputView emailInput;
    @NonNull public final InputView phoneInput;
    @NonNull public final UploadView uploadView;
    @NonNull public final TagInputView tagInput;
    @NonNull public final InputView addressInput;
    @NonNull public final InputView notesInput;
    @NonNull public final LoadingButton submitButton;
    @NonNull public final MultipleChoiceView choiceOne;
    @NonNull public final MultipleChoiceView choiceTwo;
    @NonNull public final MultipleChoiceView choiceThree;
    /**
     * Comes from ResourceIds.formTitleLabel, not from an id named after this field.
     */
    @NonNull public final TextView titleLabel;

    /**
     * The view that was passed to bind, cast to ConstraintLayout; it is only reachable through
     * getRoot.
     */
    @NonNull private final ConstraintLayout root;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FormBinding2(@NonNull ConstraintLayout root,
            @NonNull InputView nameInput,
            @NonNull InputView emailInput,
            @NonNull InputView phoneInput,
            @NonNull UploadView uploadView,
            @NonNull TagInputView tagInput,
            @NonNull InputView addressInput,
            @NonNull InputView notesInput,
            @NonNull LoadingButton submitButton,
            @NonNull MultipleChoiceView choiceOne,
            @NonNull MultipleChoiceView choiceTwo,
            @NonNull MultipleChoiceView choiceThree,
            @NonNull TextView titleLabel) {
        this.root = root;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.uploadView = uploadView;
        this.tagInput = tagInput;
        this.addressInput = addressInput;
        this.notesInput = notesInput;
        this.submitButton = submitButton;
        this.choiceOne = choiceOne;
        this.choiceTwo = choiceTwo;
        this.choiceThree = choiceThree;
        this.titleLabel = titleLabel;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout. Otherwise the cast in the return
     * statement fails with ClassCastException, and that happens only after all twelve lookups have
     * succeeded.
     */
    @NonNull
    public static FormBinding2 bind(@NonNull View rootView) {
        // id is reassigned before every lookup so that, when a lookup returns null, it still holds
        // the id that failed. For example, if nameInput and emailInput are found but phoneInput is
        // not, id equals ResourceIds.phoneInput when control falls through to the throw.
        int id = ResourceIds.nameInput;
        // ViewBindings.findChildViewById searches the children of rootView and returns null when
        // none has this id. Its generic result is cast to InputView on assignment, so a view of
        // another class under this id raises ClassCastException rather than the
        // NullPointerException below.
        InputView nameInput = ViewBindings.findChildViewById(rootView, id);
        if (nameInput != null) {
            id = ResourceIds.emailInput;
            InputView emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput != null) {
                id = ResourceIds.phoneInput;
                InputView phoneInput = ViewBindings.findChildViewById(rootView, id);
                if (phoneInput != null) {
                    id = ResourceIds.uploadView;
                    UploadView uploadView = ViewBindings.findChildViewById(rootView, id);
                    if (uploadView != null) {
                        id = ResourceIds.tagInput;
                        TagInputView tagInput = ViewBindings.findChildViewById(rootView, id);
                        if (tagInput != null) {
                            id = ResourceIds.addressInput;
                            InputView addressInput = ViewBindings.findChildViewById(rootView, id);
                            if (addressInput != null) {
                                id = ResourceIds.notesInput;
                                InputView notesInput = ViewBindings.findChildViewById(rootView, id);
                                if (notesInput != null) {
                                    id = ResourceIds.submitButton;
                                    // The button is a LoadingButton, so the view under
                                    // ResourceIds.submitButton must be of that class for the
                                    // assignment to succeed.
                                    LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
                                    if (submitButton != null) {
                                        id = ResourceIds.choiceOne;
                                        MultipleChoiceView choiceOne = ViewBindings.findChildViewById(rootView, id);
                                        if (choiceOne != null) {
                                            id = ResourceIds.choiceTwo;
                                            MultipleChoiceView choiceTwo = ViewBindings.findChildViewById(rootView, id);
                                            if (choiceTwo != null) {
                                                id = ResourceIds.choiceThree;
                                                MultipleChoiceView choiceThree = ViewBindings.findChildViewById(rootView, id);
                                                if (choiceThree != null) {
                                                    id = ResourceIds.formTitleLabel;
                                                    TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
                                                    if (titleLabel != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null. The argument order must match the
                                                        // constructor's parameters: several share the
                                                        // InputView or MultipleChoiceView type, so a swap
                                                        // would compile and bind the wrong view.
                                                        return new FormBinding2((ConstraintLayout) rootView,
                                                                nameInput, emailInput, phoneInput,
                                                                uploadView, tagInput, addressInput,
                                                                notesInput, submitButton, choiceOne,
                                                                choiceTwo, choiceThree, titleLabel);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any failed lookup. getResourceName turns the numeric id into its resource
        // name using the resources of rootView, so the message names the view rather than a
        // number.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static FormBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot set to false so that LayoutInflater returns the layout's own
        // root, which bind needs, rather than the parent. A non-null parent still supplies the
        // layout parameters.
        View root = inflater.inflate(LayoutIds.form2, parent, false);
        // When attachToParent is true, parent must not be null, because addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a child is missing the exception is thrown while the
        // view is already attached to parent.
        return bind(root);
    }

}
