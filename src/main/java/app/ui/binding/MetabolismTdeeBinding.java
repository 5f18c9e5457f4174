/*
 * Binds the TDEE section, a LinearLayout holding a PieChart with a total, an activity level title,
 * description and button, four legend rows, two TabLayouts, three bar-and-text pairs, a warning
 * TextView and a help container. bind walks nineteen IDs in a fixed order, turning each legend
 * container into a TdeeLegendBinding and the help container into an ExpandableTextBinding. It
 * constructs the binding only in the innermost branch, once every lookup has succeeded. Any absent
 * ID ends the walk, and the code after the branches throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The TDEE section of the metabolism screen: the pie of the day's energy, the activity level, the four legend rows and the fat-loss/lean-gain goal bars.
 */
public final class MetabolismTdeeBinding implements ViewBinding {
    /**
     * The same view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout root;

    /**
     * Found under the vTDEEProgress ID and typed as a PieChart, so bind fails with
     * ClassCastException if that ID names another view class.
     */
    public final PieChart vTDEEProgress;

    public final TextView totalText;

    public final TextView levelTitle;

    public final TextView levelDescription;

    public final Button levelButton;

    /**
     * rmrLegend, exerciseLegend, digestionLegend and activityLegend are four separate
     * TdeeLegendBinding instances, one per included legend container; each one's inner views are
     * reached through it.
     */
    public final TdeeLegendBinding rmrLegend;

    public final TdeeLegendBinding exerciseLegend;

    public final TdeeLegendBinding digestionLegend;

    public final TdeeLegendBinding activityLegend;

    /**
     * goalTabs and rateTabs are independent TabLayouts. This binding holds references only and
     * adds no listeners or tabs.
     */
    public final TabLayout goalTabs;

    public final TabLayout rateTabs;

    /**
     * maintenanceBar, deltaBar and targetBar are typed as plain View, so any view class under
     * those IDs is accepted. Each pairs with the TextView declared after it.
     */
    public final View maintenanceBar;

    public final TextView maintenanceText;

    public final View deltaBar;

    public final TextView deltaText;

    public final View targetBar;

    public final TextView targetText;

    /**
     * A TextView that bind requires to be present, like every other field.
     */
    public final TextView warningView;

    /**
     * Help container bound through ExpandableTextBinding; it is the last lookup in bind.
     */
    public final ExpandableTextBinding vHelp;

    /**
     * Private; the arguments arrive in the order bind finds them, and each has already passed its
     * null check.
     */
    private MetabolismTdeeBinding(LinearLayout root, PieChart vTDEEProgress, TextView totalText, TextView levelTitle, TextView levelDescription, Button levelButton, TdeeLegendBinding rmrLegend, TdeeLegendBinding exerciseLegend, TdeeLegendBinding digestionLegend, TdeeLegendBinding activityLegend, TabLayout goalTabs, TabLayout rateTabs, View maintenanceBar, TextView maintenanceText, View deltaBar, TextView deltaText, View targetBar, TextView targetText, TextView warningView, ExpandableTextBinding vHelp) {
        this.root = root;
        this.vTDEEProgress = vTDEEProgress;
        this.totalText = totalText;
        this.levelTitle = levelTitle;
        this.levelDescription = levelDescription;
        this.levelButton = levelButton;
        this.rmrLegend = rmrLegend;
        this.exerciseLegend = exerciseLegend;
        this.digestionLegend = digestionLegend;
        this.activityLegend = activityLegend;
        this.goalTabs = goalTabs;
        this.rateTabs = rateTabs;
        this.maintenanceBar = maintenanceBar;
        this.maintenanceText = maintenanceText;
        this.deltaBar = deltaBar;
        this.deltaText = deltaText;
        this.targetBar = targetBar;
        this.targetText = targetText;
        this.warningView = warningView;
        this.vHelp = vHelp;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Each if opens one level deeper, so the constructor call is reachable only from the innermost
     * branch. Falling out of any level skips to the throw below with id holding the last ID tried.
     * With the first eleven views present and maintenanceBar absent, id is
     * ResourceIds.maintenanceBar when the code leaves the branches.
     */
    public static MetabolismTdeeBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.vTDEEProgress;
        PieChart vTDEEProgress = ViewBindings.findChildViewById(rootView, id);
        if (vTDEEProgress != null) {
            id = ResourceIds.totalText;
            // totalText, levelTitle and levelDescription are TextViews and levelButton is a
            // Button; a class mismatch throws ClassCastException at the assignment.
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText != null) {
                id = ResourceIds.levelTitle;
                TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
                if (levelTitle != null) {
                    id = ResourceIds.levelDescription;
                    TextView levelDescription = ViewBindings.findChildViewById(rootView, id);
                    if (levelDescription != null) {
                        id = ResourceIds.levelButton;
                        Button levelButton = ViewBindings.findChildViewById(rootView, id);
                        if (levelButton != null) {
                            id = ResourceIds.rmrLegend;
                            View rmrLegendView = ViewBindings.findChildViewById(rootView, id);
                            if (rmrLegendView != null) {
                                // Legend containers are bound as soon as they are found. A missing
                                // view inside one throws from TdeeLegendBinding.bind, naming the
                                // inner ID and stopping the walk before goalTabs and later IDs are
                                // checked.
                                TdeeLegendBinding rmrLegend = TdeeLegendBinding.bind(rmrLegendView);
                                id = ResourceIds.exerciseLegend;
                                View exerciseLegendView = ViewBindings.findChildViewById(rootView, id);
                                if (exerciseLegendView != null) {
                                    TdeeLegendBinding exerciseLegend = TdeeLegendBinding.bind(exerciseLegendView);
                                    id = ResourceIds.digestionLegend;
                                    View digestionLegendView = ViewBindings.findChildViewById(rootView, id);
                                    if (digestionLegendView != null) {
                                        TdeeLegendBinding digestionLegend = TdeeLegendBinding.bind(digestionLegendView);
                                        id = ResourceIds.activityLegend;
                                        View activityLegendView = ViewBindings.findChildViewById(rootView, id);
                                        if (activityLegendView != null) {
                                            TdeeLegendBinding activityLegend = TdeeLegendBinding.bind(activityLegendView);
                                            id = ResourceIds.goalTabs;
                                            // The TabLayout lookups come after all four legends,
                                            // so a layout lacking both a legend and goalTabs
                                            // reports the legend.
                                            TabLayout goalTabs = ViewBindings.findChildViewById(rootView, id);
                                            if (goalTabs != null) {
                                                id = ResourceIds.rateTabs;
                                                TabLayout rateTabs = ViewBindings.findChildViewById(rootView, id);
                                                if (rateTabs != null) {
                                                    id = ResourceIds.maintenanceBar;
                                                    // Looked up as View, so no cast can fail here; the
                                                    // TextView lookups that follow still cast.
                                                    View maintenanceBar = ViewBindings.findChildViewById(rootView, id);
                                                    if (maintenanceBar != null) {
                                                        id = ResourceIds.maintenanceText;
                                                        TextView maintenanceText = ViewBindings.findChildViewById(rootView, id);
                                                        if (maintenanceText != null) {
                                                            id = ResourceIds.deltaBar;
                                                            View deltaBar = ViewBindings.findChildViewById(rootView, id);
                                                            if (deltaBar != null) {
                                                                id = ResourceIds.deltaText;
                                                                TextView deltaText = ViewBindings.findChildViewById(rootView, id);
                                                                if (deltaText != null) {
                                                                    id = ResourceIds.targetBar;
                                                                    View targetBar = ViewBindings.findChildViewById(rootView, id);
                                                                    if (targetBar != null) {
                                                                        id = ResourceIds.targetText;
                                                                        TextView targetText = ViewBindings.findChildViewById(rootView, id);
                                                                        if (targetText != null) {
                                                                            id = ResourceIds.warningView;
                                                                            TextView warningView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (warningView != null) {
                                                                                id = ResourceIds.vHelp;
                                                                                View vHelpView = ViewBindings.findChildViewById(rootView, id);
                                                                                if (vHelpView != null) {
                                                                                    // The help container is the final lookup; its nested
                                                                                    // bind also throws on its own missing views.
                                                                                    ExpandableTextBinding vHelp = ExpandableTextBinding.bind(vHelpView);
                                                                                    // All nineteen looked-up views, plus rootView cast
                                                                                    // to LinearLayout, reach the constructor in field
                                                                                    // order.
                                                                                    return new MetabolismTdeeBinding((LinearLayout) rootView, vTDEEProgress, totalText, levelTitle, levelDescription, levelButton, rmrLegend, exerciseLegend, digestionLegend, activityLegend, goalTabs, rateTabs, maintenanceBar, maintenanceText, deltaBar, deltaText, targetBar, targetText, warningView, vHelp);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any failed lookup at this level. A failure inside a nested bind throws
        // from there and never gets here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
