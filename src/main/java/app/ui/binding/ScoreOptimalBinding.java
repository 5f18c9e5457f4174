/*
 * Binds a LinearLayout panel so score screens can fill it through fields: a CircleProgressBar, two
 * texts, eight images, a ConstraintLayout and an included help block. ScoreBinding.bind reaches
 * this class through its vOptimal view. bind looks up thirteen ids one after another inside a
 * labeled block, and the first null breaks to a single throw naming that id. The help view is
 * wrapped by ExpandableTextBinding.bind only after the twelve direct views have been found.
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
import com.obranor.ui.common.views.CircleProgressBar;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class ScoreOptimalBinding implements ViewBinding {
    /**
     * The same view that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    private final LinearLayout root;

    public final CircleProgressBar progress;

    public final TextView textOne;

    public final TextView textTwo;

    public final ImageView imageTwo;

    public final ImageView imageSix;

    public final ImageView imageSeven;

    public final ConstraintLayout layoutOne;

    public final ImageView imCardio;

    public final ImageView imFat;

    public final ImageView imLean;

    public final ImageView imVisceral;

    public final ImageView imHR;

    /**
     * A nested binding around the included help view, so that view's own children are reached
     * through this field and not directly.
     */
    public final ExpandableTextBinding vHelp;

    /**
     * The parameters follow the lookup order in bind, and every argument has already been checked
     * for null before this constructor runs.
     */
    private ScoreOptimalBinding(LinearLayout root, CircleProgressBar progress, TextView textOne, TextView textTwo, ImageView imageTwo, ImageView imageSix, ImageView imageSeven, ConstraintLayout layoutOne, ImageView imCardio, ImageView imFat, ImageView imLean, ImageView imVisceral, ImageView imHR, ExpandableTextBinding vHelp) {
        this.root = root;
        this.progress = progress;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.imageTwo = imageTwo;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.layoutOne = layoutOne;
        this.imCardio = imCardio;
        this.imFat = imFat;
        this.imLean = imLean;
        this.imVisceral = imVisceral;
        this.imHR = imHR;
        this.vHelp = vHelp;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Every bound view must be present inside rootView, which must be a LinearLayout.
     */
    public static ScoreOptimalBinding bind(View rootView) {
        // id is reassigned before each lookup, so the throw after the block names the one that
        // failed. For example, if only textTwo is absent, progress and textOne succeed and the
        // message names textTwo.
        int id;
        missingId: {
            // progress is checked first, so a layout missing it reports progress even when later
            // views are also absent.
            id = ResourceIds.progress;
            CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = ResourceIds.textOne;
            TextView textOne = ViewBindings.findChildViewById(rootView, id);
            if (textOne == null) {
                break missingId;
            }
            id = ResourceIds.textTwo;
            TextView textTwo = ViewBindings.findChildViewById(rootView, id);
            if (textTwo == null) {
                break missingId;
            }
            id = ResourceIds.imageTwo;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }
            id = ResourceIds.imageSix;
            ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
            if (imageSix == null) {
                break missingId;
            }
            id = ResourceIds.imageSeven;
            ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
            if (imageSeven == null) {
                break missingId;
            }
            id = ResourceIds.layoutOne;
            // findChildViewById is generic, so a view of the wrong type fails at this assignment
            // with ClassCastException rather than returning null.
            ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
            if (layoutOne == null) {
                break missingId;
            }
            id = ResourceIds.imCardio;
            ImageView imCardio = ViewBindings.findChildViewById(rootView, id);
            if (imCardio == null) {
                break missingId;
            }
            id = ResourceIds.imFat;
            ImageView imFat = ViewBindings.findChildViewById(rootView, id);
            if (imFat == null) {
                break missingId;
            }
            id = ResourceIds.imLean;
            ImageView imLean = ViewBindings.findChildViewById(rootView, id);
            if (imLean == null) {
                break missingId;
            }
            id = ResourceIds.imVisceral;
            ImageView imVisceral = ViewBindings.findChildViewById(rootView, id);
            if (imVisceral == null) {
                break missingId;
            }
            id = ResourceIds.imHR;
            ImageView imHR = ViewBindings.findChildViewById(rootView, id);
            if (imHR == null) {
                break missingId;
            }
            id = ResourceIds.vHelp;
            View vHelpView = ViewBindings.findChildViewById(rootView, id);
            if (vHelpView == null) {
                break missingId;
            }
            // Runs only after all thirteen lookups succeed. Any failure inside the nested bind
            // surfaces from there and does not pass through the throw below.
            ExpandableTextBinding vHelp = ExpandableTextBinding.bind(vHelpView);
            // The root is cast last; a root that is not a LinearLayout fails with
            // ClassCastException.
            return new ScoreOptimalBinding((LinearLayout) rootView, progress, textOne, textTwo, imageTwo, imageSix, imageSeven, layoutOne, imCardio, imFat, imLean, imVisceral, imHR, vHelp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // concat joins the fixed prefix with the resource name, e.g. a missing imFat is reported
        // by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
