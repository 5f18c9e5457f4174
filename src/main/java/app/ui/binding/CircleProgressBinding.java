/*
 * Binds a progress layout under a ConstraintLayout: a title and subtitle, a custom circular
 * progress view, a percent label and a FrameLayout that holds a chart. inflate creates the layout
 * from LayoutIds.circleProgress and hands the new root to bind. bind also works on a view inflated
 * elsewhere. Either way the result holds all five children, or bind throws on the first one that
 * is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.CircleProgressBar2;

public final class CircleProgressBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * Typed as the custom progress class, so the view found in bind must be that class or a
     * subclass, or the assignment fails.
     */
    public final CircleProgressBar2 progressView;
    public final TextView percentText;
    public final FrameLayout chartContainer;

    private CircleProgressBinding(ConstraintLayout rootView,
                                  TextView titleText,
                                  TextView subtitleText,
                                  CircleProgressBar2 progressView,
                                  TextView percentText,
                                  FrameLayout chartContainer) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressView = progressView;
        this.percentText = percentText;
        this.chartContainer = chartContainer;
    }

    @NonNull
    public static CircleProgressBinding bind(@NonNull View rootView) {
        int id;

        id = ResourceIds.progressTitleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) throw missing(rootView, id);

        id = ResourceIds.progressSubtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) throw missing(rootView, id);

        id = ResourceIds.circleProgress;
        CircleProgressBar2 progressView = ViewBindings.findChildViewById(rootView, id);
        if (progressView == null) throw missing(rootView, id);

        id = ResourceIds.percentText;
        TextView percentText = ViewBindings.findChildViewById(rootView, id);
        if (percentText == null) throw missing(rootView, id);

        id = ResourceIds.chartContainer;
        FrameLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
        if (chartContainer == null) throw missing(rootView, id);

        return new CircleProgressBinding((ConstraintLayout) rootView,
                titleText, subtitleText, progressView, percentText, chartContainer);
    }

    /**
     * Returns the binding for the newly inflated root, whether or not that root was attached to a
     * parent.
     */
    @NonNull
    public static CircleProgressBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable android.view.ViewGroup parent,
                                                boolean attachToParent) {
        // Passing parent with false lets the parent supply layout parameters for the root. The
        // inflater also returns the new root instead of the parent, and bind needs that root.
        View root = inflater.inflate(LayoutIds.circleProgress, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it;
        // the root is added after any existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        // Children are found by searching below the root, so binding works the same whether or not
        // the root was attached.
        return bind(root);
    }

    /**
     * The message names the missing ID through its resource name.
     */
    private static NullPointerException missing(View root, int id) {
        return new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
