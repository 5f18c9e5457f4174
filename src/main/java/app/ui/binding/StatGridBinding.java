/*
 * Binds four required stat text views and a LinearLayout under a ConstraintLayout root. bind looks
 * the five children up in order and throws a NullPointerException naming the first id that is
 * absent. Callers inflate the layout themselves and pass in its root, because there is no inflate
 * method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class StatGridBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextView firstText;

    public final TextView secondText;

    public final TextView thirdText;

    public final TextView fourthText;

    public final LinearLayout statLayout;

    private StatGridBinding(ConstraintLayout rootLayout, TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText,
            LinearLayout statLayout) {
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.statLayout = statLayout;
    }

    /**
     * id is reassigned before each lookup, so it names the first null. For example, if the first
     * two stat texts exist but thirdStatText is missing, the message names thirdStatText. The root
     * is cast only after all five lookups pass.
     */
    public static StatGridBinding bind(View view) {
        int id;
        // firstStatText, thirdStatText and fourthStatText are also looked up by LineChartBinding,
        // so renaming them in one layout affects both bindings.
        id = ResourceIds.firstStatText;
        TextView firstText = ViewBindings.findChildViewById(view, id);
        if (firstText != null) {
            id = ResourceIds.secondStatText;
            TextView secondText = ViewBindings.findChildViewById(view, id);
            if (secondText != null) {
                id = ResourceIds.thirdStatText;
                TextView thirdText = ViewBindings.findChildViewById(view, id);
                if (thirdText != null) {
                    id = ResourceIds.fourthStatText;
                    TextView fourthText = ViewBindings.findChildViewById(view, id);
                    if (fourthText != null) {
                        id = ResourceIds.statLayout;
                        LinearLayout statLayout = ViewBindings.findChildViewById(view, id);
                        if (statLayout != null) {
                            return new StatGridBinding((ConstraintLayout) view, firstText, secondText, thirdText, fourthText, statLayout);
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
