/*
 * Binds the coordinator view layout, whose root is a CoordinatorLayout, exposing a recycler list,
 * a toolbar, an image, three text views and a panel. Callers use the one-argument inflate for a
 * detached tree, the three-argument inflate to supply or attach to a parent, or bind for a tree
 * already built. bind looks up the seven IDs in order and runs the constructor only after every
 * lookup returns a view. The first missing view raises a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CoordinatorViewBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout, so getRoot hands back that class without a cast at the call
     * site.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final RelativeLayout panel;

    private CoordinatorViewBinding(@NonNull CoordinatorLayout root, @NonNull ImageView image,
            @NonNull RecyclerView recycler, @NonNull Toolbar toolbar, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView footerText, @NonNull RelativeLayout panel) {
        this.root = root;
        this.image = image;
        this.recycler = recycler;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.panel = panel;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Passes a null parent and no attachment, so the returned root has no layout parameters from a
     * parent and the caller must attach it.
     */
    @NonNull
    public static CoordinatorViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it directly. With
     * attachToParent false, parent only informs inflation.
     */
    @NonNull
    public static CoordinatorViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.coordinator_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoordinatorViewBinding bind(@NonNull View rootView) {
        // Each lookup below follows the same pattern: reassign id, search under rootView, and on
        // null return through throwMissingViewException so the message names that ID.
        int id = ResourceIds.coordinator_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            return throwMissingViewException(rootView, id);
        }
        // recycler, toolbar and footer_text use unprefixed IDs shared with other bindings. Each
        // search is scoped to rootView, so the match always comes from this layout's tree.
        id = ResourceIds.recycler;
        RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recycler == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.coordinator_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.coordinator_subtitle_text;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.footer_text;
        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            return throwMissingViewException(rootView, id);
        }
        id = ResourceIds.coordinator_panel;
        RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (panel == null) {
            return throwMissingViewException(rootView, id);
        }
        // The root must be a CoordinatorLayout. This cast is the only check of the root's class
        // and runs after all seven lookups.
        return new CoordinatorViewBinding((CoordinatorLayout) rootView, image, recycler, toolbar, titleText,
                subtitleText, footerText, panel);
    }

    /**
     * Never returns normally. It converts the numeric ID to its resource name so the
     * NullPointerException message shows which view was missing.
     */
    @NonNull
    private static CoordinatorViewBinding throwMissingViewException(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
