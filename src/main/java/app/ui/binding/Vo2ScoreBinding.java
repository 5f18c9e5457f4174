/*
 * Gives typed access to the children of the VO2 max ring card once its view tree exists: icon,
 * title, progress ring, year and week comparison labels and export button. Only bind is offered,
 * so a caller must supply a view that was already inflated elsewhere, such as an included layout.
 * bind checks the six IDs one after another and either returns a complete binding or throws, never
 * a partly filled one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.common.views.CircleProgressBar2;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The VO2 max ring card: ring, rating, year and week comparison, export button.
 */
public final class Vo2ScoreBinding implements ViewBinding {
    private final LinearLayout root;

    public final ImageView ivIcon;

    public final TextView tvTitle;

    public final CircleProgressBar2 vProgress;

    public final TextView tvYearComparison;

    public final TextView tvWeekComparison;

    public final Button btnExport;

    private Vo2ScoreBinding(LinearLayout root, ImageView ivIcon, TextView tvTitle, CircleProgressBar2 vProgress, TextView tvYearComparison, TextView tvWeekComparison, Button btnExport) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.vProgress = vProgress;
        this.tvYearComparison = tvYearComparison;
        this.tvWeekComparison = tvWeekComparison;
        this.btnExport = btnExport;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static Vo2ScoreBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.ivIcon;
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            id = ResourceIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
                id = ResourceIds.vProgress;
                // findChildViewById is generic, so the expected class comes from the variable it
                // is assigned to. A view with the right ID but another class fails with a
                // ClassCastException rather than returning null.
                CircleProgressBar2 vProgress = ViewBindings.findChildViewById(rootView, id);
                if (vProgress != null) {
                    id = ResourceIds.tvYearComparison;
                    TextView tvYearComparison = ViewBindings.findChildViewById(rootView, id);
                    if (tvYearComparison != null) {
                        id = ResourceIds.tvWeekComparison;
                        TextView tvWeekComparison = ViewBindings.findChildViewById(rootView, id);
                        if (tvWeekComparison != null) {
                            id = ResourceIds.btnExport;
                            Button btnExport = ViewBindings.findChildViewById(rootView, id);
                            if (btnExport != null) {
                                // Reached only when all six lookups returned non-null, and
                                // rootView itself must be a LinearLayout for the cast to succeed.
                                return new Vo2ScoreBinding((LinearLayout) rootView, ivIcon, tvTitle, vProgress, tvYearComparison, tvWeekComparison, btnExport);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full package:type/name form, so the
        // message names the view, for example the export button, instead of giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
