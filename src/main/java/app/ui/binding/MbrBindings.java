/*
 * Binds the mbr layout, a LinearLayout root with a label, an MbrGraphView and four tick TextViews.
 * There is no inflate method here, so callers pass a view tree that already exists and bind checks
 * its six children.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import com.obranor.ui.pdf360.MbrGraphView;

/**
 * Binding for mbr, a LinearLayout root that the dashboard includes four times as a whole: the
 * part's label, its MBR graph and the four tick labels under the graph.
 */
public final class MbrBindings implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView partLabel;
    @NonNull
    public final MbrGraphView mbrBar;
    @NonNull
    public final TextView tick15;
    @NonNull
    public final TextView tick25;
    @NonNull
    public final TextView tick35;
    @NonNull
    public final TextView tick45;

    private MbrBindings(@NonNull LinearLayout rootView, @NonNull TextView partLabel, @NonNull MbrGraphView mbrBar,
                        @NonNull TextView tick15, @NonNull TextView tick25, @NonNull TextView tick35, @NonNull TextView tick45) {
        this.rootView = rootView;
        this.partLabel = partLabel;
        this.mbrBar = mbrBar;
        this.tick15 = tick15;
        this.tick25 = tick25;
        this.tick35 = tick35;
        this.tick45 = tick45;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MbrBindings bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The order of ids must match the indexes used in the constructor call below: 0 is the
        // label, 1 the graph, and 2 to 5 are tick15 to tick45. Adding a view means extending both.
        int[] ids = {ResourceIds.partLabel, ResourceIds.mbrBar, ResourceIds.tick15, ResourceIds.tick25,
                ResourceIds.tick35, ResourceIds.tick45};
        View[] views = new View[ids.length];
        // Stops at the first missing ID and names it; views found before it are discarded.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast relies on the index order above. A view of another class under one of these
        // IDs throws ClassCastException here.
        return new MbrBindings((LinearLayout) rootView, (TextView) views[0], (MbrGraphView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5]);
    }
}
