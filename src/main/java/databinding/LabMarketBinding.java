/*
 * Binds the lab market layout to typed fields. inflate() creates the layout and hands its root to
 * bind(). bind() looks up each required child by id and builds the binding. The included card is
 * bound through LabMarketCardBinding and exposed as that binding rather than as a view. The root
 * must be a ConstraintLayout, and every listed child must be present, or else bind() throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.obranor.ui.util.LoadingView;
import com.obranor.ui.util.ShoppingCartView;

/**
 * View binding for its layout resource.
 */
public final class LabMarketBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot(). Unlike the children, it is not public.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShoppingCartView cartView;

    /**
     * The binding of the included card layout, not the card view itself.
     */
    @NonNull
    public final LabMarketCardBinding cardBinding;

    @NonNull
    public final RecyclerView categoriesList;

    @NonNull
    public final RecyclerView productsList;

    @NonNull
    public final LoadingView loadingView;

    private LabMarketBinding(@NonNull ConstraintLayout rootView, @NonNull ShoppingCartView cartView, @NonNull LabMarketCardBinding cardBinding, @NonNull RecyclerView categoriesList, @NonNull RecyclerView productsList, @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.cartView = cartView;
        this.cardBinding = cardBinding;
        this.categoriesList = categoriesList;
        this.productsList = productsList;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabMarketBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without attaching, so the caller adds getRoot() to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false even when attaching, because inflating with
        // attach true would return the parent instead of the layout root. The parent still
        // supplies the layout params. Attaching needs a non-null parent.
        View root = inflater.inflate(LayoutIds.view_lab_market, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabMarketBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        // The labelled block ends at the first child that is missing. id then holds that child's
        // id, and leaving the block reaches the throw.
        missingId: {
            id = ResourceIds.cartView;
            ShoppingCartView cartView = ViewBindings.findChildViewById(rootView, id);
            if (cartView == null) {
                break missingId;
            }
            id = ResourceIds.cardBinding;
            View cardBinding = ViewBindings.findChildViewById(rootView, id);
            if (cardBinding == null) {
                break missingId;
            }
            // The card is bound as soon as it is found, before the two lists and the loading view
            // are looked up.
            LabMarketCardBinding binding_cardBinding = LabMarketCardBinding.bind(cardBinding);
            id = ResourceIds.categoriesList;
            RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
            if (categoriesList == null) {
                break missingId;
            }
            id = ResourceIds.productsList;
            RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
            if (productsList == null) {
                break missingId;
            }
            id = ResourceIds.loadingView;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // If the root is not a ConstraintLayout, this cast throws ClassCastException.
            return new LabMarketBinding((ConstraintLayout) rootView, cartView, binding_cardBinding, categoriesList, productsList, loadingView);
        }
        // getResourceName gives the id's full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
