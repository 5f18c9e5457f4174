/*
 * Wraps the lab product detail layout, whose root is a CoordinatorLayout. The root holds a toolbar
 * and its image, buy and cancel buttons, and a name inside its container. It also holds text views
 * for delivery type, title, price, description, recommendation and restrictions, plus a
 * LoadingView. Both inflate overloads funnel into bind. bind looks up all fourteen children by id
 * in a fixed order and either builds the binding or throws naming the first id it could not find.
 * Callers reach the views through the public final fields and the root through getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.obranor.ui.util.LoadingView;

/**
 * View binding for its layout resource.
 */
public final class LabProductDetailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final Button buyButton;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final ImageView toolbarImage;

    @NonNull
    public final TextView nameView;

    @NonNull
    public final FrameLayout nameContainer;

    @NonNull
    public final TextView deliveryTypeView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView recommendedLabel;

    @NonNull
    public final TextView recommendedView;

    @NonNull
    public final TextView restrictionsView;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every field.
     */
    private LabProductDetailBinding(@NonNull CoordinatorLayout rootView, @NonNull Toolbar toolbar, @NonNull Button buyButton, @NonNull Button cancelButton, @NonNull ImageView toolbarImage, @NonNull TextView nameView, @NonNull FrameLayout nameContainer, @NonNull TextView deliveryTypeView, @NonNull TextView titleView, @NonNull TextView priceView, @NonNull LoadingView loadingView, @NonNull TextView descriptionView, @NonNull TextView recommendedLabel, @NonNull TextView recommendedView, @NonNull TextView restrictionsView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.buyButton = buyButton;
        this.cancelButton = cancelButton;
        this.toolbarImage = toolbarImage;
        this.nameView = nameView;
        this.nameContainer = nameContainer;
        this.deliveryTypeView = deliveryTypeView;
        this.titleView = titleView;
        this.priceView = priceView;
        this.loadingView = loadingView;
        this.descriptionView = descriptionView;
        this.recommendedLabel = recommendedLabel;
        this.recommendedView = recommendedView;
        this.restrictionsView = restrictionsView;
    }

    /**
     * Returns the CoordinatorLayout the binding was built from, which is the view to set as
     * content or add to a container.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LabProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_ attributes are not turned into layout params, so
        // the view gets default ones when it is later added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LabProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not the parent, is returned and can be
        // handed to bind; the parent only supplies layout params.
        View root = inflater.inflate(LayoutIds.lab_product_detail, parent, false);
        // A true attachToParent requires a non-null parent, since parent is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabProductDetailBinding bind(@NonNull View rootView) {
        // The first child that is missing is named in the exception.
        int id;
        // Every lookup stores its id in id before searching, so a break out of this block carries
        // the id of the missing view to the throw below.
        missingId: {
            // The checks run in field order, so if several views are absent only the first in this
            // order is reported. For example, a layout lacking both buyButton and priceView names
            // buyButton.
            id = ResourceIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = ResourceIds.buyButton;
            Button buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }
            id = ResourceIds.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = ResourceIds.toolbarImage;
            ImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
            if (toolbarImage == null) {
                break missingId;
            }
            id = ResourceIds.nameView;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }
            id = ResourceIds.nameContainer;
            FrameLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
            if (nameContainer == null) {
                break missingId;
            }
            id = ResourceIds.deliveryTypeView;
            TextView deliveryTypeView = ViewBindings.findChildViewById(rootView, id);
            if (deliveryTypeView == null) {
                break missingId;
            }
            id = ResourceIds.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = ResourceIds.priceView;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }
            id = ResourceIds.loadingView;
            // findChildViewById is generic and typed by the assignment, so a view of another class
            // under this id fails with a ClassCastException here rather than returning null.
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            id = ResourceIds.descriptionView;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }
            id = ResourceIds.recommendedLabel;
            TextView recommendedLabel = ViewBindings.findChildViewById(rootView, id);
            if (recommendedLabel == null) {
                break missingId;
            }
            id = ResourceIds.recommendedView;
            TextView recommendedView = ViewBindings.findChildViewById(rootView, id);
            if (recommendedView == null) {
                break missingId;
            }
            id = ResourceIds.restrictionsView;
            TextView restrictionsView = ViewBindings.findChildViewById(rootView, id);
            if (restrictionsView == null) {
                break missingId;
            }
            // rootView must be the root of this layout, a CoordinatorLayout, or the cast fails
            // with ClassCastException.
            return new LabProductDetailBinding((CoordinatorLayout) rootView, toolbar, buyButton, cancelButton, toolbarImage, nameView, nameContainer, deliveryTypeView, titleView, priceView, loadingView, descriptionView, recommendedLabel, recommendedView, restrictionsView);
        }
        // getResourceName gives the id's full name in the package:type/entry form, which the
        // message then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
