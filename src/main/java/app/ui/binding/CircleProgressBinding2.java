/*
 * Resolves the children of a circular progress layout rooted in a ConstraintLayout into final
 * fields, using two lookup styles in sequence. bind first walks thirteen children through nested
 * null checks and updates id before each lookup, so the fall-through exception names the first
 * child that is absent. Once those all succeed, the remaining seven footer children are fetched
 * through require while the constructor arguments are being evaluated. Both paths end in a
 * NullPointerException that carries the resource name, so a returned binding never holds a null
 * field. There is no inflate method, so callers inflate the layout themselves and pass its root to
 * bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

import com.obranor.ui.common.views.CircleProgressBar2;

/**
 * Binding for a circular progress layout: a bar, two icons, five texts, two LinearLayouts and two
 * plain Views, and the preventative health card's seven footer views. All twenty children are required.
 */
public final class CircleProgressBinding2 implements ViewBinding {
    /**
     * The root passed into bind, cast to ConstraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootLayout;

    /**
     * The generic lookup result is assigned to CircleProgressBar2, so a view of another class
     * under ResourceIds.progressBar fails with ClassCastException rather than reaching the null
     * check.
     */
    public final CircleProgressBar2 progressBar;

    public final ImageView leftIcon;

    public final ImageView rightIcon;

    public final TextView captionText;

    public final LinearLayout detailLayout;

    public final TextView valueText;

    public final TextView percentText;

    public final TextView minText;

    public final TextView maxText;

    public final TextView unitText;

    /**
     * Typed only as View, so any widget class under ResourceIds.dividerView is accepted.
     */
    public final View dividerView;

    public final LinearLayout footerLayout;

    public final View spacerView;

    // The preventative health card's footer: range, bio-age text, factor icon, title, detail and
    // the PDF button.
    public final View rangeView;

    public final TextView rangeLabel;

    public final TextView bioAgeText;

    public final ImageView icon;

    public final TextView titleText;

    public final TextView detailText;

    public final View pdfButton;

    /**
     * The parameter order, with the seven footer views last, must match the argument order at the
     * call in bind. Several neighbouring parameters share a type, so swapping two of them would
     * still compile and would silently bind the wrong views.
     */
    private CircleProgressBinding2(ConstraintLayout rootLayout,
            CircleProgressBar2 progressBar,
            ImageView leftIcon,
            ImageView rightIcon,
            TextView captionText,
            LinearLayout detailLayout,
            TextView valueText,
            TextView percentText,
            TextView minText,
            TextView maxText,
            TextView unitText,
            View dividerView,
            LinearLayout footerLayout,
            View spacerView,
            View rangeView,
            TextView rangeLabel,
            TextView bioAgeText,
            ImageView icon,
            TextView titleText,
            TextView detailText,
            View pdfButton) {
        // The assignments can appear in any order because each final field is set once from its
        // own parameter; only the pairing of parameter to field matters.
        this.rootLayout = rootLayout;
        this.rangeView = rangeView;
        this.rangeLabel = rangeLabel;
        this.bioAgeText = bioAgeText;
        this.icon = icon;
        this.titleText = titleText;
        this.detailText = detailText;
        this.pdfButton = pdfButton;
        this.progressBar = progressBar;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.captionText = captionText;
        this.detailLayout = detailLayout;
        this.valueText = valueText;
        this.percentText = percentText;
        this.minText = minText;
        this.maxText = maxText;
        this.unitText = unitText;
        this.dividerView = dividerView;
        this.footerLayout = footerLayout;
        this.spacerView = spacerView;
    }

    /**
     * Example: if progressBar through captionText are found and detailLayout is missing, id was
     * set to ResourceIds.detailLayout just before that lookup, so the message names detailLayout.
     * The root cast is the first constructor argument. Java evaluates arguments left to right, so
     * a root that is not a ConstraintLayout throws ClassCastException before any footer lookup
     * runs.
     */
    public static CircleProgressBinding2 bind(View view) {
        int id;
        id = ResourceIds.progressBar;
        CircleProgressBar2 progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = ResourceIds.leftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(view, id);
            if (leftIcon != null) {
                id = ResourceIds.rightIcon;
                ImageView rightIcon = ViewBindings.findChildViewById(view, id);
                if (rightIcon != null) {
                    id = ResourceIds.captionText;
                    TextView captionText = ViewBindings.findChildViewById(view, id);
                    if (captionText != null) {
                        id = ResourceIds.detailLayout;
                        LinearLayout detailLayout = ViewBindings.findChildViewById(view, id);
                        if (detailLayout != null) {
                            id = ResourceIds.valueText;
                            TextView valueText = ViewBindings.findChildViewById(view, id);
                            if (valueText != null) {
                                id = ResourceIds.percentText;
                                TextView percentText = ViewBindings.findChildViewById(view, id);
                                if (percentText != null) {
                                    id = ResourceIds.minText;
                                    TextView minText = ViewBindings.findChildViewById(view, id);
                                    if (minText != null) {
                                        id = ResourceIds.maxText;
                                        TextView maxText = ViewBindings.findChildViewById(view, id);
                                        if (maxText != null) {
                                            id = ResourceIds.unitText;
                                            TextView unitText = ViewBindings.findChildViewById(view, id);
                                            if (unitText != null) {
                                                id = ResourceIds.dividerView;
                                                View dividerView = ViewBindings.findChildViewById(view, id);
                                                if (dividerView != null) {
                                                    id = ResourceIds.footerLayout;
                                                    LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
                                                    if (footerLayout != null) {
                                                        id = ResourceIds.spacerView;
                                                        View spacerView = ViewBindings.findChildViewById(view, id);
                                                        if (spacerView != null) {
                                                            // Arguments are evaluated left to right, so the
                                                            // footer lookups run in the order rangeView,
                                                            // rangeLabel, bioAgeText, icon, titleText,
                                                            // detailText, pdfButton. The first one that is
                                                            // missing throws from require before the constructor
                                                            // runs. These calls never assign id, so their
                                                            // failures never reach the fall-through below.
                                                            return new CircleProgressBinding2((ConstraintLayout) view, progressBar, leftIcon, rightIcon, captionText, detailLayout, valueText, percentText, minText, maxText, unitText, dividerView, footerLayout, spacerView,
                                                                    require(view, ResourceIds.rangeView), require(view, ResourceIds.rangeLabel),
                                                                    require(view, ResourceIds.bioAgeText), require(view, ResourceIds.icon),
                                                                    require(view, ResourceIds.titleText), require(view, ResourceIds.detailText),
                                                                    require(view, ResourceIds.pdfButton));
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
        // Reached only when one of the thirteen nested lookups returned null; a missing footer
        // view throws from require instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Looks up one child and returns it as whatever type the call site needs. T is inferred from
     * the constructor parameter it feeds, so a view of another class under that id throws
     * ClassCastException at the call. A missing child raises the same message format that bind
     * uses.
     */
    private static <T extends View> T require(View view, int id) {
        T found = ViewBindings.findChildViewById(view, id);
        if (found == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return found;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
