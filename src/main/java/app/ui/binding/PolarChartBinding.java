/*
 * Binds four required text views and a PolarChart under a ConstraintLayout root. bind looks up the
 * five children in a fixed order and throws a NullPointerException naming the first absent id. The
 * root must already be inflated, because there is no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.common.PolarChart;

public final class PolarChartBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final PolarChart polarChart;

    private PolarChartBinding(ConstraintLayout rootLayout, TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText,
            PolarChart polarChart) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.polarChart = polarChart;
    }

    /**
     * id is set before each lookup, so the message names the first null. For example, if the three
     * polar texts are found and messageText is absent, the exception names messageText.
     */
    public static PolarChartBinding bind(View view) {
        int id;
        id = ResourceIds.polarFirstText;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ResourceIds.polarSecondText;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = ResourceIds.polarThirdText;
                TextView thirdText = ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    // fourthText uses the shared messageText id that SimpleTextBinding and
                    // LineChartBinding also bind.
                    id = ResourceIds.messageText;
                    TextView fourthText = ViewBindings.findChildViewById(view, id);
                    if (fourthText != null) {
                        // The chart id is the one LineChartBinding binds as a LineChart; the view
                        // under it must be a PolarChart or the assignment throws
                        // ClassCastException.
                        id = ResourceIds.chart;
                        PolarChart polarChart = ViewBindings.findChildViewById(view, id);
                        if (polarChart != null) {
                            return new PolarChartBinding((ConstraintLayout) view, firstText, secondText, thirdText, fourthText, polarChart);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
