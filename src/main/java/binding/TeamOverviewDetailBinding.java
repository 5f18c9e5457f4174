/*
 * Holds typed references to the views of the team_overview_detail layout, so callers can skip
 * repeated lookups. Either inflate overload inflates the layout and passes the root to bind. bind
 * finds the toolbar, title, chart and list by id and builds the binding, and it can also wrap a
 * root inflated elsewhere. If any view is missing, bind throws an exception that names it. The
 * root must be a LinearLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.pro.gallanix.GallaNixChartView;

import app.resources2.R;
import app.resources2.ResourceIds;

/**
 * Binding for team_overview_detail: the ranking screen of one team overview metric.
 */
public final class TeamOverviewDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final GallaNixChartView chart;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind, and only after all four views were found.
     */
    private TeamOverviewDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
            @NonNull TextView titleView, @NonNull GallaNixChartView chart, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.chart = chart;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TeamOverviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TeamOverviewDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching is requested. The parent, if any, still
        // supplies the layout params, and the addView below does the attaching, so this returns
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.team_overview_detail, parent, false);
        if (attachToParent && parent != null) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TeamOverviewDetailBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a failed lookup it names the
        // first missing view. For example, if the toolbar and title are found but the chart is
        // not, the message ends in the chart's full resource name.
        int id = ResourceIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = ResourceIds.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView != null) {
                id = ResourceIds.chart;
                GallaNixChartView chart = ViewBindings.findChildViewById(rootView, id);
                if (chart != null) {
                    id = ResourceIds.recyclerView;
                    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        // The cast throws ClassCastException if the layout's root is not a
                        // LinearLayout.
                        return new TeamOverviewDetailBinding((LinearLayout) rootView, toolbar, titleView, chart,
                                recyclerView);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
