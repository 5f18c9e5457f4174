/*
 * Binds the loading button layout, whose root is a CardView holding a label TextView and a
 * ProgressBar. inflate builds the tree and passes it to bind, which looks up the text and progress
 * views and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for loading_button: a card holding the label and the progress indicator shown in its place.
 */
public final class LoadingButtonBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * The same CardView object as rootView, because bind passes the root for both; card and
     * getRoot() refer to one view.
     */
    @NonNull
    public final CardView card;

    @NonNull
    public final TextView text;

    @NonNull
    public final ProgressBar progress;

    private LoadingButtonBinding(@NonNull CardView rootView, @NonNull CardView card, @NonNull TextView text, @NonNull ProgressBar progress) {
        this.rootView = rootView;
        this.card = card;
        this.text = text;
        this.progress = progress;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new card rather than parent. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.loadingButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingButtonBinding bind(@NonNull View rootView) {
        int id;
        // Only text and progress are looked up, since the card is the root itself and needs no
        // search.
        missingId: {
            id = ResourceIds.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = ResourceIds.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            return new LoadingButtonBinding((CardView) rootView, (CardView) rootView, text, progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
