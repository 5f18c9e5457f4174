/*
 * Binds an existing view, whose root must be a ConstraintLayout, to twenty-nine children: fifteen
 * RelativeLayout rows, eleven TextView labels, a HintSeekBar, a LinearLayout and a TableLayout.
 * There is no inflate method, so the caller supplies the view to bind. bind looks up the children
 * one at a time in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names its resource. The private constructor is reached only when all
 * twenty-nine were found, and getRoot then returns the same view that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.common.views.HintSeekBar;

/**
 * Implements ViewBinding. Every public field is final and non-null once construction succeeds, so
 * callers can use them without null checks.
 */
public final class SettingsDetailBinding implements ViewBinding {
    /**
     * rowOne through rowTen are the first ten lookups in bind, each from the ResourceIds entry of
     * the same name.
     */
    @NonNull public final RelativeLayout rowOne;
    @NonNull public final RelativeLayout rowTwo;
    @NonNull public final RelativeLayout rowThree;
    @NonNull public final RelativeLayout rowFour;
    @NonNull public final RelativeLayout rowFive;
    @NonNull public final RelativeLayout rowSix;
    @NonNull public final RelativeLayout rowSeven;
    @NonNull public final RelativeLayout rowEight;
    @NonNull public final RelativeLayout rowNine;
    @NonNull public final RelativeLayout rowTen;
    /**
     * Found under ResourceIds.seekBar, after rowTen and before container. The view under that id
     * must be a HintSeekBar.
     */
    @NonNull public final HintSeekBar seekBar;
    /**
     * Found under ResourceIds.container, which must hold a LinearLayout.
     */
    @NonNull public final LinearLayout container;
    /**
     * labelOne through labelEleven come from textOne through textEleven, matched by number, and
     * are looked up in that order after container.
     */
    @NonNull public final TextView labelOne;
    @NonNull public final TextView labelTwo;
    @NonNull public final TextView labelThree;
    @NonNull public final TextView labelFour;
    @NonNull public final TextView labelFive;
    @NonNull public final TextView labelSix;
    @NonNull public final TextView labelSeven;
    @NonNull public final TextView labelEight;
    @NonNull public final TextView labelNine;
    @NonNull public final TextView labelTen;
    @NonNull public final TextView labelEleven;
    /**
     * These three rows are declared before rowEleven and rowTwelve, but bind looks up rows eleven
     * through fifteen in numeric order after the table. Declaration order has no effect on lookup
     * or on the constructor.
     */
    @NonNull public final RelativeLayout rowThirteen;
    @NonNull public final RelativeLayout rowFourteen;
    @NonNull public final RelativeLayout rowFifteen;
    @NonNull public final RelativeLayout rowEleven;
    @NonNull public final RelativeLayout rowTwelve;

    /**
     * The view passed to bind, cast to ConstraintLayout. It is private and is only reachable
     * through getRoot.
     */
    @NonNull private final ConstraintLayout root;
    /**
     * Looked up after labelEleven and before rowEleven, so a layout without a table fails before
     * any of the last five rows is checked.
     */
    @NonNull public final TableLayout table;

    /**
     * The parameter order mirrors the lookup order in bind: ten rows, seekBar, container, eleven
     * labels, table, then rows eleven to fifteen. bind's constructor call must list its arguments
     * in exactly this order.
     */
    private SettingsDetailBinding(@NonNull ConstraintLayout root,
            @NonNull RelativeLayout rowOne,
            @NonNull RelativeLayout rowTwo,
            @NonNull RelativeLayout rowThree,
            @NonNull RelativeLayout rowFour,
            @NonNull RelativeLayout rowFive,
            @NonNull RelativeLayout rowSix,
            @NonNull RelativeLayout rowSeven,
            @NonNull RelativeLayout rowEight,
            @NonNull RelativeLayout rowNine,
            @NonNull RelativeLayout rowTen,
            @NonNull HintSeekBar seekBar,
            @NonNull LinearLayout container,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull TextView labelSix,
            @NonNull TextView labelSeven,
            @NonNull TextView labelEight,
            @NonNull TextView labelNine,
            @NonNull TextView labelTen,
            @NonNull TextView labelEleven,
            @NonNull TableLayout table,
            @NonNull RelativeLayout rowEleven,
            @NonNull RelativeLayout rowTwelve,
            @NonNull RelativeLayout rowThirteen,
            @NonNull RelativeLayout rowFourteen,
            @NonNull RelativeLayout rowFifteen) {
        // Every field is final, so each must be assigned exactly once here. The compiler rejects a
        // constructor that leaves one out.
        this.root = root;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.rowThree = rowThree;
        this.rowFour = rowFour;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.rowEight = rowEight;
        this.rowNine = rowNine;
        this.rowTen = rowTen;
        this.seekBar = seekBar;
        this.container = container;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.table = table;
        this.rowEleven = rowEleven;
        this.rowTwelve = rowTwelve;
        this.rowThirteen = rowThirteen;
        this.rowFourteen = rowFourteen;
        this.rowFifteen = rowFifteen;
    }

    /**
     * Returns the root held since construction; it never changes after bind.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Precondition: rootView must be a ConstraintLayout. The cast in the return statement runs
     * only after all twenty-nine lookups succeed, so a wrong root type fails with
     * ClassCastException at the very end.
     */
    @NonNull
    public static SettingsDetailBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so it always names the view being sought. If
        // rowOne through rowSix are found and rowSeven is not, id equals ResourceIds.rowSeven when
        // control reaches the throw, and the message names that row.
        int id = ResourceIds.rowOne;
        // findChildViewById searches the children of rootView and returns null when none has the
        // id. Its generic result is cast to RelativeLayout on assignment, so a view of another
        // class under a row id raises ClassCastException rather than the NullPointerException
        // below.
        RelativeLayout rowOne = ViewBindings.findChildViewById(rootView, id);
        if (rowOne != null) {
            id = ResourceIds.rowTwo;
            RelativeLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
            if (rowTwo != null) {
                id = ResourceIds.rowThree;
                RelativeLayout rowThree = ViewBindings.findChildViewById(rootView, id);
                if (rowThree != null) {
                    id = ResourceIds.rowFour;
                    RelativeLayout rowFour = ViewBindings.findChildViewById(rootView, id);
                    if (rowFour != null) {
                        id = ResourceIds.rowFive;
                        RelativeLayout rowFive = ViewBindings.findChildViewById(rootView, id);
                        if (rowFive != null) {
                            id = ResourceIds.rowSix;
                            RelativeLayout rowSix = ViewBindings.findChildViewById(rootView, id);
                            if (rowSix != null) {
                                id = ResourceIds.rowSeven;
                                RelativeLayout rowSeven = ViewBindings.findChildViewById(rootView, id);
                                if (rowSeven != null) {
                                    id = ResourceIds.rowEight;
                                    RelativeLayout rowEight = ViewBindings.findChildViewById(rootView, id);
                                    if (rowEight != null) {
                                        id = ResourceIds.rowNine;
                                        RelativeLayout rowNine = ViewBindings.findChildViewById(rootView, id);
                                        if (rowNine != null) {
                                            id = ResourceIds.rowTen;
                                            RelativeLayout rowTen = ViewBindings.findChildViewById(rootView, id);
                                            if (rowTen != null) {
                                                // Eleventh lookup. A missing seekBar is reported
                                                // only once all ten rows have been found.
                                                id = ResourceIds.seekBar;
                                                HintSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
                                                if (seekBar != null) {
                                                    // container must be a LinearLayout for the
                                                    // assignment to succeed.
                                                    id = ResourceIds.container;
                                                    LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                                                    if (container != null) {
                                                        // The labels are taken from textOne through
                                                        // textEleven, one per number, so labelEight here
                                                        // comes from textEight. Eleven lookups follow, each
                                                        // gated on the one before it.
                                                        id = ResourceIds.textOne;
                                                        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
                                                        if (labelOne != null) {
                                                            id = ResourceIds.textTwo;
                                                            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
                                                            if (labelTwo != null) {
                                                                id = ResourceIds.textThree;
                                                                TextView labelThree = ViewBindings.findChildViewById(rootView, id);
                                                                if (labelThree != null) {
                                                                    id = ResourceIds.textFour;
                                                                    TextView labelFour = ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelFour != null) {
                                                                        id = ResourceIds.textFive;
                                                                        TextView labelFive = ViewBindings.findChildViewById(rootView, id);
                                                                        if (labelFive != null) {
                                                                            id = ResourceIds.textSix;
                                                                            TextView labelSix = ViewBindings.findChildViewById(rootView, id);
                                                                            if (labelSix != null) {
                                                                                id = ResourceIds.textSeven;
                                                                                TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
                                                                                if (labelSeven != null) {
                                                                                    // Both label eight and label nine are required. If
                                                                                    // textEight is missing, the message names it and
                                                                                    // textNine through textEleven are never looked up.
                                                                                    id = ResourceIds.textEight;
                                                                                    TextView labelEight = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (labelEight != null) {
                                                                                        id = ResourceIds.textNine;
                                                                                        TextView labelNine = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (labelNine != null) {
                                                                                            id = ResourceIds.textTen;
                                                                                            TextView labelTen = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (labelTen != null) {
                                                                                                id = ResourceIds.textEleven;
                                                                                                TextView labelEleven = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (labelEleven != null) {
                                                                                                    // The table comes after all eleven labels. If the
                                                                                                    // layout lacks it, the exception names
                                                                                                    // ResourceIds.table.
                                                                                                    id = ResourceIds.table;
                                                                                                    TableLayout table = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (table != null) {
                                                                                                        // The last five rows come after the table, in
                                                                                                        // numeric order. For example, a layout that has
                                                                                                        // everything except rowTwelve reports
                                                                                                        // ResourceIds.rowTwelve, after twenty-five
                                                                                                        // successful lookups.
                                                                                                        id = ResourceIds.rowEleven;
                                                                                                        RelativeLayout rowEleven = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (rowEleven != null) {
                                                                                                            id = ResourceIds.rowTwelve;
                                                                                                            RelativeLayout rowTwelve = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (rowTwelve != null) {
                                                                                                                id = ResourceIds.rowThirteen;
                                                                                                                RelativeLayout rowThirteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (rowThirteen != null) {
                                                                                                                    id = ResourceIds.rowFourteen;
                                                                                                                    RelativeLayout rowFourteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (rowFourteen != null) {
                                                                                                                        id = ResourceIds.rowFifteen;
                                                                                                                        // Last of the twenty-nine checks. Only when it
                                                                                                                        // returns non-null is the binding built.
                                                                                                                        RelativeLayout rowFifteen = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (rowFifteen != null) {
                                                                                                                            // All twenty-nine arguments are here. Fifteen share
                                                                                                                            // the RelativeLayout type and eleven the TextView
                                                                                                                            // type, so swapping two of them would compile and
                                                                                                                            // silently bind the wrong views. The order must
                                                                                                                            // follow the constructor's parameters.
                                                                                                                            return new SettingsDetailBinding((ConstraintLayout) rootView,
                                                                                                                                    rowOne, rowTwo, rowThree,
                                                                                                                                    rowFour, rowFive, rowSix,
                                                                                                                                    rowSeven, rowEight, rowNine,
                                                                                                                                    rowTen, seekBar, container,
                                                                                                                                    labelOne, labelTwo, labelThree,
                                                                                                                                    labelFour, labelFive, labelSix,
                                                                                                                                    labelSeven, labelEight,
                                                                                                                                    labelNine, labelTen,
                                                                                                                                    labelEleven, table,
                                                                                                                                    rowEleven, rowTwelve,
                                                                                                                                    rowThirteen, rowFourteen,
                                                                                                                                    rowFifteen);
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
        // Reached from any of the twenty-nine null checks. Because each lookup sits inside the
        // success branch of the one before it, a failure skips every later lookup. The message
        // therefore names only the first missing view, and a layout missing several views reports
        // them one per call. getResourceName converts id using the resources of rootView.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

}
