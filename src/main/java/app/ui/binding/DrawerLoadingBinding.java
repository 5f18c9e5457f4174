/*
 * Binds the drawer loading layout, whose root is a DrawerLayout, giving typed access to a header
 * frame, a LoadingView, a toolbar, a content frame and a ConstraintLayout overlay. inflate creates
 * the tree and delegates to bind. bind finds the five children in a fixed order and builds the
 * binding only if none is missing. A missing ID ends binding through throwMissingViewException
 * with a NullPointerException naming the resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obranor.ui.util.LoadingView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DrawerLoadingBinding implements ViewBinding {
    /**
     * Kept as DrawerLayout instead of a general ViewGroup, so getRoot returns the drawer type
     * directly.
     */
    @NonNull
    private final DrawerLayout root;

    @NonNull
    public final FrameLayout headerFrame;

    @NonNull
    public final LoadingView loadingView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ConstraintLayout overlay;

    /**
     * Private so that instances come only from bind, which has already rejected any null child.
     */
    private DrawerLoadingBinding(@NonNull DrawerLayout root, @NonNull FrameLayout headerFrame,
            @NonNull LoadingView loadingView, @NonNull Toolbar toolbar, @NonNull FrameLayout contentFrame,
            @NonNull ConstraintLayout overlay) {
        this.root = root;
        this.headerFrame = headerFrame;
        this.loadingView = loadingView;
        this.toolbar = toolbar;
        this.contentFrame = contentFrame;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }

    /**
     * Convenience form with no parent. The returned root is detached, and the caller must attach
     * it.
     */
    @NonNull
    public static DrawerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DrawerLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false stops the inflater from adding the view. The explicit addView below
        // then adds it only on request and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.drawer_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DrawerLoadingBinding bind(@NonNull View rootView) {
        int id = ResourceIds.drawer_header_frame;
        FrameLayout headerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerFrame == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.drawer_loading_view;
        // The cast to LoadingView fails with ClassCastException if the layout places another view
        // class under this ID.
        LoadingView loadingView = (LoadingView) ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
            return throwMissingViewException(rootView, id);
        }
        // The toolbar ID is shared with CoordinatorViewBinding, but the search is limited to this
        // root's descendants.
        id = ResourceIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.drawer_content_frame;
        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.drawer_overlay;
        ConstraintLayout overlay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) {
            return throwMissingViewException(rootView, id);
        }
        // The root is cast only here, after all five lookups, so it must be a DrawerLayout.
        return new DrawerLoadingBinding((DrawerLayout) rootView, headerFrame, loadingView, toolbar,
                contentFrame, overlay);
    }

    /**
     * Never returns normally. The binding return type lets each failure branch in bind be a return
     * statement, and getResourceName supplies the readable ID for the message.
     */
    @NonNull
    private static DrawerLoadingBinding throwMissingViewException(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
