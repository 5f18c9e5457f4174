/*
 * Binds a LinearLayout root that holds one TextView and two included layouts, and builds a nested
 * binding from the view found under each include's ID. Lookups run in the order textView, vHelp,
 * sectionBinding, and the first absent ID is named in a NullPointerException. Any exception raised
 * inside a nested bind call propagates unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 */
public final class ScoreTimeBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView textView;

    public final ExpandableTextBinding vHelp;

    public final ScoreSectionBinding sectionBinding;

    private ScoreTimeBinding(LinearLayout root, TextView textView, ExpandableTextBinding vHelp, ScoreSectionBinding sectionBinding) {
        this.root = root;
        this.textView = textView;
        this.vHelp = vHelp;
        this.sectionBinding = sectionBinding;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Every bound view must be present inside rootView, which must be a LinearLayout.
     */
    public static ScoreTimeBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = ResourceIds.vHelp;
            View vHelpView = ViewBindings.findChildViewById(rootView, id);
            if (vHelpView == null) {
                break missingId;
            }
            // The help binding is built before sectionBinding is looked up. A failure inside the
            // help include therefore surfaces first, even if sectionBinding is also absent.
            ExpandableTextBinding vHelp = ExpandableTextBinding.bind(vHelpView);
            id = ResourceIds.sectionBinding;
            View sectionBindingView = ViewBindings.findChildViewById(rootView, id);
            if (sectionBindingView == null) {
                break missingId;
            }
            // ScoreSectionBinding.bind requires this included view itself to be a
            // ConstraintLayout. When one of its own nine children is missing, it throws with that
            // child's ID, not with this method's id.
            ScoreSectionBinding sectionBinding = ScoreSectionBinding.bind(sectionBindingView);
            return new ScoreTimeBinding((LinearLayout) rootView, textView, vHelp, sectionBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
