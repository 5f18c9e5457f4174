/*
 * Binds a layout that is a lone TextView, so root and text hold the same view and bind does no
 * child lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources2.LayoutIds;

/**
 * View binding for its layout resource.
 */
@SuppressWarnings({"unused", "MemberName"})
public final class SingleTextBinding2 implements ViewBinding {
    private final TextView root;

    public final TextView text;

    private SingleTextBinding2(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @NonNull
    public static SingleTextBinding2 bind(@NonNull View rootView) {
        // The explicit check gives an exception naming rootView before the cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        return new SingleTextBinding2((TextView) rootView, (TextView) rootView);
    }

    @NonNull
    public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the layout params; attaching needs a non-null parent.
        View rootView = inflater.inflate(LayoutIds.singleText2, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return root;
    }
}
