/*
 * Exposes a toolbar, a divider, four editable fields and seven text labels from a
 * ConstraintLayout-rooted layout as typed fields. inflate builds the tree from LayoutIds.m and
 * passes the root to bind. bind looks up thirteen ids in a fixed order and builds the instance
 * through the private constructor. The first id with no matching child halts bind with a
 * NullPointerException carrying that id's resource name, so construction never receives a null
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class EditFormToolbarBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Typed as plain View, so a view of any class with this id is accepted.
     */
    public final View divider;

    public final EditText inputFirst;

    public final EditText inputSecond;

    public final EditText inputThird;

    public final EditText inputFourth;

    public final Toolbar toolbar;

    public final TextView labelFirst;

    public final TextView labelSecond;

    public final TextView labelThird;

    public final TextView labelFourth;

    public final TextView labelFifth;

    public final TextView labelSixth;

    public final TextView labelSeventh;

    /**
     * Only bind calls this, and every argument has already been null-checked; the parameter order
     * matches the field declarations.
     */
    private EditFormToolbarBinding(ConstraintLayout rootLayout, View divider,
            EditText inputFirst, EditText inputSecond, EditText inputThird, EditText inputFourth,
            Toolbar toolbar, TextView labelFirst, TextView labelSecond, TextView labelThird,
            TextView labelFourth, TextView labelFifth, TextView labelSixth,
            TextView labelSeventh) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.inputThird = inputThird;
        this.inputFourth = inputFourth;
        this.toolbar = toolbar;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelSeventh = labelSeventh;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with a null parent and no attachment, leaving the root detached for the caller to
     * add.
     */
    public static EditFormToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with false and then calling addView keeps the inflated view as the value inflate
     * returns, which bind needs; with true, inflate would have returned parent instead.
     */
    public static EditFormToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.m, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in this order: the divider, the four inputs, the toolbar, then the seven labels.
     * For example, if only ResourceIds.u2 is absent, bind stops after ResourceIds.o2 resolves, and
     * the message names ResourceIds.u2.
     */
    public static EditFormToolbarBinding bind(View rootView) {
        // The first view that is not found breaks out with its id still in "id".
        int id;
        missingId: {
            id = ResourceIds.M;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ResourceIds.k2;
            // Typed EditText; a view with this id of an unrelated class fails the implicit cast on
            // assignment with ClassCastException.
            EditText inputFirst = ViewBindings.findChildViewById(rootView, id);
            if (inputFirst == null) {
                break missingId;
            }

            id = ResourceIds.o2;
            EditText inputSecond = ViewBindings.findChildViewById(rootView, id);
            if (inputSecond == null) {
                break missingId;
            }

            id = ResourceIds.u2;
            EditText inputThird = ViewBindings.findChildViewById(rootView, id);
            if (inputThird == null) {
                break missingId;
            }

            id = ResourceIds.w2;
            EditText inputFourth = ViewBindings.findChildViewById(rootView, id);
            if (inputFourth == null) {
                break missingId;
            }

            // Same id constant, ResourceIds.Za, as the toolbar lookup in CollapsingListBinding;
            // both are declared with the appcompat Toolbar type.
            id = ResourceIds.Za;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ResourceIds.Pc;
            TextView labelFirst = ViewBindings.findChildViewById(rootView, id);
            if (labelFirst == null) {
                break missingId;
            }

            id = ResourceIds.nd;
            TextView labelSecond = ViewBindings.findChildViewById(rootView, id);
            if (labelSecond == null) {
                break missingId;
            }

            id = ResourceIds.ie;
            TextView labelThird = ViewBindings.findChildViewById(rootView, id);
            if (labelThird == null) {
                break missingId;
            }

            // ResourceIds.re is also the id that CardDetailBinding binds as unitText; each binding
            // searches for it only under its own root.
            id = ResourceIds.re;
            TextView labelFourth = ViewBindings.findChildViewById(rootView, id);
            if (labelFourth == null) {
                break missingId;
            }

            id = ResourceIds.Tg;
            TextView labelFifth = ViewBindings.findChildViewById(rootView, id);
            if (labelFifth == null) {
                break missingId;
            }

            id = ResourceIds.Ml;
            TextView labelSixth = ViewBindings.findChildViewById(rootView, id);
            if (labelSixth == null) {
                break missingId;
            }

            id = ResourceIds.Nl;
            TextView labelSeventh = ViewBindings.findChildViewById(rootView, id);
            if (labelSeventh == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout waits until all thirteen children have resolved.
            return new EditFormToolbarBinding((ConstraintLayout) rootView, divider, inputFirst,
                    inputSecond, inputThird, inputFourth, toolbar, labelFirst, labelSecond,
                    labelThird, labelFourth, labelFifth, labelSixth, labelSeventh);
        }
        // Only reached through a break; the name looked up is that of the id whose search returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
