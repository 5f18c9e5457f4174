package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML. The tabbed pager includes it once per skeleton region.
 */
public final class StatBinding implements ViewBinding {
    private final LinearLayout root;

    public final TextView tvTitle;

    public final TextView valueText;

    private StatBinding(LinearLayout root, TextView tvTitle, TextView valueText) {
        this.root = root;
        this.tvTitle = tvTitle;
        this.valueText = valueText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Every bound view must be present inside rootView, which must be a LinearLayout.
     */
    public static StatBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = ResourceIds.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            return new StatBinding((LinearLayout) rootView, tvTitle, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
