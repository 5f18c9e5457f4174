/*
 * Binds an existing view, whose root must be a ConstraintLayout, to nine TextViews, a
 * LinearLayout, a CircleProgressBar and a TableLayout. There is no inflate method, so the caller
 * obtains the view and passes it to bind. bind looks up the twelve children in a fixed order and
 * throws a NullPointerException naming the first id it cannot find. Only a complete set reaches
 * the private constructor. All public fields are final and are assigned once there.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.common.views.CircleProgressBar;

/**
 * Callers reach the bound children through the public fields and the root through getRoot.
 */
public final class ProgressSummaryBinding implements ViewBinding {
    @NonNull public final TextView labelOne;
    @NonNull public final TextView labelTwo;
    @NonNull public final TextView labelThree;
    @NonNull public final TextView labelFour;
    @NonNull public final TextView labelFive;
    @NonNull public final TextView labelSix;
    @NonNull public final TextView labelSeven;
    @NonNull public final TextView labelEight;
    @NonNull public final TextView labelNine;
    /**
     * Comes from ResourceIds.section and is looked up after all nine labels.
     */
    @NonNull public final LinearLayout section;

    /**
     * The view passed to bind. The cast to ConstraintLayout at the return means any other root
     * type fails with ClassCastException.
     */
    @NonNull private final ConstraintLayout root;
    /**
     * Looked up after section and before table.
     */
    @NonNull public final CircleProgressBar progressBar;
    @NonNull public final TableLayout table;

    /**
     * The parameters follow the lookup order in bind, not the order in which the fields are
     * declared.
     */
    private ProgressSummaryBinding(@NonNull ConstraintLayout root,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull TextView labelSix,
            @NonNull TextView labelSeven,
            @NonNull TextView labelEight,
            @NonNull TextView labelNine,
            @NonNull LinearLayout section,
            @NonNull CircleProgressBar progressBar,
            @NonNull TableLayout table) {
        this.root = root;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.section = section;
        this.progressBar = progressBar;
        this.table = table;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressSummaryBinding bind(@NonNull View rootView) {
        // The label fields are numbered by lookup order, not by id: labelOne and labelTwo come
        // from textOne and textTwo, while labelThree, labelFour and labelFive come from
        // textTwelve, textThirteen and textFourteen.
        int id = ResourceIds.textOne;
        // findChildViewById searches the children of rootView and returns null when the id is
        // absent. Its result is cast to TextView on assignment.
        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
        if (labelOne != null) {
            id = ResourceIds.textTwo;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo != null) {
                id = ResourceIds.textTwelve;
                TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                if (labelThree != null) {
                    id = ResourceIds.textThirteen;
                    TextView labelFour = ViewBindings.findChildViewById(rootView, id);
                    if (labelFour != null) {
                        id = ResourceIds.textFourteen;
                        TextView labelFive = ViewBindings.findChildViewById(rootView, id);
                        if (labelFive != null) {
                            // labelSix and labelSeven come from textEight and textNine, labelEight
                            // from textFifteen, and labelNine from textEleven. Renaming a field
                            // does not change which view it receives; only the id used here does.
                            id = ResourceIds.textEight;
                            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
                            if (labelSix != null) {
                                id = ResourceIds.textNine;
                                TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
                                if (labelSeven != null) {
                                    id = ResourceIds.textFifteen;
                                    TextView labelEight = ViewBindings.findChildViewById(rootView, id);
                                    if (labelEight != null) {
                                        id = ResourceIds.textEleven;
                                        TextView labelNine = ViewBindings.findChildViewById(rootView, id);
                                        if (labelNine != null) {
                                            // Past the labels, the remaining three lookups take
                                            // the id of the same name as the field.
                                            id = ResourceIds.section;
                                            LinearLayout section = ViewBindings.findChildViewById(rootView, id);
                                            if (section != null) {
                                                // The view under ResourceIds.progressBar must be a
                                                // CircleProgressBar, or the assignment throws
                                                // ClassCastException.
                                                id = ResourceIds.progressBar;
                                                CircleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                                if (progressBar != null) {
                                                    id = ResourceIds.table;
                                                    TableLayout table = ViewBindings.findChildViewById(rootView, id);
                                                    if (table != null) {
                                                        // Reached only after all twelve lookups succeed. The
                                                        // nine TextView arguments can be swapped without a
                                                        // compile error, so their order must match the
                                                        // constructor.
                                                        return new ProgressSummaryBinding((ConstraintLayout) rootView,
                                                                labelOne, labelTwo, labelThree, labelFour,
                                                                labelFive, labelSix, labelSeven, labelEight,
                                                                labelNine, section, progressBar, table);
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
        // Reached from any failed check. Because the checks are nested, later lookups never run.
        // For example, if labelOne through labelFour exist but the textFourteen view does not, the
        // message names ResourceIds.textFourteen and nothing after it is checked.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

}
