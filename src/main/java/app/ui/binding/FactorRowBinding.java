/*
 * inflate produces the row from its layout and hands the root to bind, which looks up seven
 * required children in a fixed order and fails on the first absent id. The binding only holds the
 * references; nothing here reads or sets the slider.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a related-factor row of the target panel: name, slider and five tick labels.
 */
public final class FactorRowBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootLayout;

    public final TextView factorName;

    public final SeekBar factorSeekBar;

    public final TextView tickLabel1;

    public final TextView tickLabel2;

    public final TextView tickLabel3;

    public final TextView tickLabel4;

    public final TextView tickLabel5;

    private FactorRowBinding(LinearLayout rootLayout, TextView factorName, SeekBar factorSeekBar,
            TextView tickLabel1, TextView tickLabel2, TextView tickLabel3, TextView tickLabel4,
            TextView tickLabel5) {
        this.rootLayout = rootLayout;
        this.factorName = factorName;
        this.factorSeekBar = factorSeekBar;
        this.tickLabel1 = tickLabel1;
        this.tickLabel2 = tickLabel2;
        this.tickLabel3 = tickLabel3;
        this.tickLabel4 = tickLabel4;
        this.tickLabel5 = tickLabel5;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with attach set to false so the parent still supplies layout params, then adds the
     * row itself only when asked; a null parent with attachToParent true throws
     * NullPointerException at addView.
     */
    public static FactorRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.factorRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step stores the id it is about to look up, so when a lookup returns null the break
     * leaves id naming exactly that view.
     */
    public static FactorRowBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIds.factorName;
            TextView factorName = ViewBindings.findChildViewById(rootView, id);
            if (factorName == null) break missingId;
            id = ResourceIds.factorSeekBar;
            SeekBar factorSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (factorSeekBar == null) break missingId;
            id = ResourceIds.tickLabel1;
            TextView tickLabel1 = ViewBindings.findChildViewById(rootView, id);
            if (tickLabel1 == null) break missingId;
            id = ResourceIds.tickLabel2;
            TextView tickLabel2 = ViewBindings.findChildViewById(rootView, id);
            if (tickLabel2 == null) break missingId;
            id = ResourceIds.tickLabel3;
            TextView tickLabel3 = ViewBindings.findChildViewById(rootView, id);
            if (tickLabel3 == null) break missingId;
            id = ResourceIds.tickLabel4;
            TextView tickLabel4 = ViewBindings.findChildViewById(rootView, id);
            if (tickLabel4 == null) break missingId;
            id = ResourceIds.tickLabel5;
            TextView tickLabel5 = ViewBindings.findChildViewById(rootView, id);
            if (tickLabel5 == null) break missingId;
            // Reached only when all seven lookups succeed; the root cast here throws
            // ClassCastException for a root that is not a LinearLayout.
            return new FactorRowBinding((LinearLayout) rootView, factorName, factorSeekBar,
                    tickLabel1, tickLabel2, tickLabel3, tickLabel4, tickLabel5);
        }
        // Reached by any break; for example, if tickLabel3 is missing, id still holds
        // ResourceIds.tickLabel3 and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
