/*
 * Binds a LinearLayout root with four children: an included score layout and an included help
 * layout, each wrapped in its own nested binding, plus a HistoryChartView and a Button. bind walks
 * nested null checks in a fixed order and throws a NullPointerException naming the first absent
 * ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.util.HistoryChartView;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The VO2 max tab of the VO2 history screen.
 */
public final class Vo2CardioBinding implements ViewBinding {
    private final LinearLayout root;

    public final Vo2ScoreBinding vScore;

    /**
     * The lookup result is cast on assignment, so another view class under this ID throws
     * ClassCastException inside bind.
     */
    public final HistoryChartView vCardioGraph;

    public final Button btnAppointment;

    public final ExpandableTextBinding vHelp;

    private Vo2CardioBinding(LinearLayout root, Vo2ScoreBinding vScore, HistoryChartView vCardioGraph, Button btnAppointment, ExpandableTextBinding vHelp) {
        this.root = root;
        this.vScore = vScore;
        this.vCardioGraph = vCardioGraph;
        this.btnAppointment = btnAppointment;
        this.vHelp = vHelp;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static Vo2CardioBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.vScore;
        View vScoreView = ViewBindings.findChildViewById(rootView, id);
        if (vScoreView != null) {
            // The nested score binding is built as soon as its view is found, before the remaining
            // three lookups. An exception thrown inside it therefore propagates before any later
            // ID is checked.
            Vo2ScoreBinding vScore = Vo2ScoreBinding.bind(vScoreView);
            id = ResourceIds.vCardioGraph;
            HistoryChartView vCardioGraph = ViewBindings.findChildViewById(rootView, id);
            if (vCardioGraph != null) {
                id = ResourceIds.btnAppointment;
                Button btnAppointment = ViewBindings.findChildViewById(rootView, id);
                if (btnAppointment != null) {
                    id = ResourceIds.vHelp;
                    View vHelpView = ViewBindings.findChildViewById(rootView, id);
                    if (vHelpView != null) {
                        ExpandableTextBinding vHelp = ExpandableTextBinding.bind(vHelpView);
                        // Reached only when all four views exist. The cast of the root to
                        // LinearLayout is the last step.
                        return new Vo2CardioBinding((LinearLayout) rootView, vScore, vCardioGraph, btnAppointment, vHelp);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
