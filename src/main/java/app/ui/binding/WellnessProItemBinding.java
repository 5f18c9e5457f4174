/*
 * Binds one row of the wellness engagement list. bind resolves the title, description, status and
 * image views under a ConstraintLayout root, and inflate creates the row from its layout and then
 * calls bind. Each lookup goes through find, which throws as soon as an ID has no view, so the
 * first missing child in that order is the one reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * View binding for one engagement row of the wellness lists: image, title, description, status badge.
 */
@SuppressWarnings({"unused", "MemberName"})
public final class WellnessProItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView title;
    public final TextView description;
    public final TextView status;
    public final ImageView image;

    private WellnessProItemBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull TextView description,
                                   @NonNull TextView status, @NonNull ImageView image) {
        this.root = root;
        this.title = title;
        this.description = description;
        this.status = status;
        this.image = image;
    }

    @NonNull
    public static WellnessProItemBinding bind(@NonNull View rootView) {
        TextView title = find(rootView, ResourceIds.proTitle);
        TextView description = find(rootView, ResourceIds.proDescription);
        TextView status = find(rootView, ResourceIds.proStatus);
        ImageView image = find(rootView, ResourceIds.proImage);
        return new WellnessProItemBinding((ConstraintLayout) rootView, title, description, status, image);
    }

    // T is inferred from the caller's target variable and the cast is unchecked, so a mismatched
    // view class shows up as a ClassCastException at the call site, not here.
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }

    @NonNull
    public static WellnessProItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(LayoutIds.wellness_pro_item, parent, false);
        // parent is nullable, but attachToParent true requires a non-null parent, because the row
        // is added to it by hand.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
