/*
 * Binds a ConstraintLayout form with seven EditText inputs, a Guideline, a LoadingView, a
 * LoadingButton and six caption TextViews. bind walks the sixteen IDs in that order and stops at
 * the first one absent, with the exception built by missing. It then casts the root and passes
 * everything to the private constructor. inflate creates the form from LayoutIds.login_form,
 * attaches it to the parent on request and runs bind, so inflated and caller-supplied roots pass
 * through the same checks. The class keeps only final references and holds no input state of its
 * own.
 */
package app.ui.binding;

import android.widget.EditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.LoadingButton;
import com.obranor.ui.util.LoadingView;

/**
 * Generic form layout with text inputs, captions and a loading button.
 */
public final class LoginFormBinding implements ViewBinding {
    /**
     * A Guideline is a ConstraintLayout helper view. It is bound like the others, so a layout
     * without the guideline ID also fails bind.
     */
    public final androidx.constraintlayout.widget.Guideline guideline;

    public final LoadingView loadingView;

    public final LoadingButton submitButton;

    /**
     * The captions are told apart only by their numbered IDs. Which caption belongs to which input
     * is decided by the layout, not by this class.
     */
    public final android.widget.TextView caption1;

    public final android.widget.TextView caption2;

    public final android.widget.TextView caption3;

    public final android.widget.TextView caption4;

    public final android.widget.TextView caption5;

    public final android.widget.TextView caption6;

    public final EditText firstName;

    public final EditText lastName;

    public final EditText emailAddress;

    public final EditText phone;

    public final EditText password;

    public final EditText confirmPassword;

    public final EditText code;

    private final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * The parameter order differs from the field declaration order. Inputs come first, then the
     * guideline, the loading views and the captions, matching the order in which bind resolves
     * them.
     */
    private LoginFormBinding(androidx.constraintlayout.widget.ConstraintLayout root, EditText firstName, EditText lastName, EditText emailAddress, EditText phone, EditText password, EditText confirmPassword, EditText code, androidx.constraintlayout.widget.Guideline guideline, LoadingView loadingView, LoadingButton submitButton, android.widget.TextView caption1, android.widget.TextView caption2, android.widget.TextView caption3, android.widget.TextView caption4, android.widget.TextView caption5, android.widget.TextView caption6) {
        this.root = root;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailAddress = emailAddress;
        this.phone = phone;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.code = code;
        this.guideline = guideline;
        this.loadingView = loadingView;
        this.submitButton = submitButton;
        this.caption1 = caption1;
        this.caption2 = caption2;
        this.caption3 = caption3;
        this.caption4 = caption4;
        this.caption5 = caption5;
        this.caption6 = caption6;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }

    /**
     * view must be the form's ConstraintLayout root. For example, a layout that has every view
     * except caption4 and caption6 fails with a message for caption4, because caption4 is checked
     * first and the method stops there.
     */
    public static LoginFormBinding bind(android.view.View view) {
        int id = ResourceIds.first_name;
        EditText firstName = ViewBindings.findChildViewById(view, id);
        if (firstName == null) {
            throw missing(view, id);
        }
        id = ResourceIds.last_name;
        EditText lastName = ViewBindings.findChildViewById(view, id);
        if (lastName == null) {
            throw missing(view, id);
        }
        id = ResourceIds.email_address;
        EditText emailAddress = ViewBindings.findChildViewById(view, id);
        if (emailAddress == null) {
            throw missing(view, id);
        }
        id = ResourceIds.phone;
        EditText phone = ViewBindings.findChildViewById(view, id);
        if (phone == null) {
            throw missing(view, id);
        }
        id = ResourceIds.password;
        EditText password = ViewBindings.findChildViewById(view, id);
        if (password == null) {
            throw missing(view, id);
        }
        // password and confirm_password are separate required IDs. This binding only finds the two
        // fields and compares nothing.
        id = ResourceIds.confirm_password;
        EditText confirmPassword = ViewBindings.findChildViewById(view, id);
        if (confirmPassword == null) {
            throw missing(view, id);
        }
        id = ResourceIds.code;
        EditText code = ViewBindings.findChildViewById(view, id);
        if (code == null) {
            throw missing(view, id);
        }
        id = ResourceIds.guideline;
        androidx.constraintlayout.widget.Guideline guideline = ViewBindings.findChildViewById(view, id);
        if (guideline == null) {
            throw missing(view, id);
        }
        id = ResourceIds.loading_view;
        // findChildViewById is generic, so its result is cast to LoadingView when assigned. A view
        // of another class under loading_view throws ClassCastException here instead of returning
        // null.
        LoadingView loadingView = ViewBindings.findChildViewById(view, id);
        if (loadingView == null) {
            throw missing(view, id);
        }
        id = ResourceIds.submit_button;
        LoadingButton submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton == null) {
            throw missing(view, id);
        }
        id = ResourceIds.caption1;
        android.widget.TextView caption1 = ViewBindings.findChildViewById(view, id);
        if (caption1 == null) {
            throw missing(view, id);
        }
        id = ResourceIds.caption2;
        android.widget.TextView caption2 = ViewBindings.findChildViewById(view, id);
        if (caption2 == null) {
            throw missing(view, id);
        }
        id = ResourceIds.caption3;
        android.widget.TextView caption3 = ViewBindings.findChildViewById(view, id);
        if (caption3 == null) {
            throw missing(view, id);
        }
        id = ResourceIds.caption4;
        android.widget.TextView caption4 = ViewBindings.findChildViewById(view, id);
        if (caption4 == null) {
            throw missing(view, id);
        }
        id = ResourceIds.caption5;
        android.widget.TextView caption5 = ViewBindings.findChildViewById(view, id);
        if (caption5 == null) {
            throw missing(view, id);
        }
        id = ResourceIds.caption6;
        android.widget.TextView caption6 = ViewBindings.findChildViewById(view, id);
        if (caption6 == null) {
            throw missing(view, id);
        }
        // Seven EditTexts and six TextViews are passed by position, so swapping two of the same
        // type would compile but expose the wrong widget through a field.
        return new LoginFormBinding((androidx.constraintlayout.widget.ConstraintLayout) view, firstName, lastName, emailAddress, phone, password, confirmPassword, code, guideline, loadingView, submitButton, caption1, caption2, caption3, caption4, caption5, caption6);
    }

    public static LoginFormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the form root that bind expects.
        // Attaching, when asked, is done by the addView call instead, which requires parent to be
        // non-null.
        android.view.View root = inflater.inflate(LayoutIds.login_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns rather than throws, so each call site reads as a throw of missing. The message
     * carries the resource name, not the numeric ID.
     */
    private static NullPointerException missing(android.view.View view, int id) {
        String resourceName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
