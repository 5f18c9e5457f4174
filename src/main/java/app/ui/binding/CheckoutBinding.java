/*
 * Binds the checkout layout: a product RecyclerView, total and title texts, an add-address button,
 * a note field, a progress bar, the payment option text and a LoadingButton, all under a
 * LinearLayout root. inflate creates the view tree from its layout resource and passes the root to
 * bind. bind looks up the eight children in a fixed order and throws for the first one absent.
 * Only when all are found does it cast the root and construct the binding, whose fields the
 * private constructor sets once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.obranor.ui.common.views.LoadingButton;

/**
 * View binding for the checkout screen.
 */
public final class CheckoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView productList;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button addAddressButton;

    @NonNull
    public final EditText noteInput;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView paymentOptionText;

    /**
     * Custom button type from the app's common views. The lookup returns it under this type, so
     * the layout must declare that class under this id.
     */
    @NonNull
    public final LoadingButton payButton;

    private CheckoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView productList, @NonNull TextView totalText, @NonNull TextView titleText, @NonNull Button addAddressButton, @NonNull EditText noteInput, @NonNull ProgressBar progress, @NonNull TextView paymentOptionText, @NonNull LoadingButton payButton) {
        this.rootView = rootView;
        this.productList = productList;
        this.totalText = totalText;
        this.titleText = titleText;
        this.addAddressButton = addAddressButton;
        this.noteInput = noteInput;
        this.progress = progress;
        this.paymentOptionText = paymentOptionText;
        this.payButton = payButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CheckoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root rather than the
        // parent, while parent still supplies layout parameters. parent must be non-null when
        // attachToParent is true, because addView is then called on it.
        View root = inflater.inflate(LayoutIds.checkout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckoutBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        // A missing view breaks out of this block with id set to the failed lookup. For example,
        // if noteInput is absent, productList through addAddressButton are found and id becomes
        // ResourceIds.noteInput; the exception names that resource, and progress,
        // paymentOptionText and payButton are never searched.
        missingId: {
            id = ResourceIds.productList;
            RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
            if (productList == null) {
                break missingId;
            }
            id = ResourceIds.totalText;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText == null) {
                break missingId;
            }
            id = ResourceIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ResourceIds.addAddressButton;
            Button addAddressButton = ViewBindings.findChildViewById(rootView, id);
            if (addAddressButton == null) {
                break missingId;
            }
            id = ResourceIds.noteInput;
            EditText noteInput = ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }
            id = ResourceIds.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = ResourceIds.paymentOptionText;
            TextView paymentOptionText = ViewBindings.findChildViewById(rootView, id);
            if (paymentOptionText == null) {
                break missingId;
            }
            id = ResourceIds.payButton;
            LoadingButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }
            // Reached only when all eight lookups returned views. The root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new CheckoutBinding((LinearLayout) rootView, productList, totalText, titleText, addAddressButton, noteInput, progress, paymentOptionText, payButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
