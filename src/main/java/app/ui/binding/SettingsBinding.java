/*
 * Binds a settings screen whose root is a ConstraintLayout into one immutable holder of 33
 * required children. The children are ten option rows, a seek bar, eleven labels, five included
 * item rows, a table and five secondary rows. bind checks them in that group order and throws
 * through failMissingView at the first id that is absent. The included rows are not stored as
 * views: each found child is passed to ItemRowBinding.bind, and the resulting nested binding is
 * kept. The instance is built only after every lookup and nested bind has completed, so every
 * field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

public final class SettingsBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the exact view passed to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * The ten optionRow fields are the first ids bind checks, in numeric order, so the
     * lowest-numbered missing row is the one reported.
     */
    public final RelativeLayout optionRow1;

    public final RelativeLayout optionRow2;

    public final RelativeLayout optionRow3;

    public final RelativeLayout optionRow4;

    public final RelativeLayout optionRow5;

    public final RelativeLayout optionRow6;

    public final RelativeLayout optionRow7;

    public final RelativeLayout optionRow8;

    public final RelativeLayout optionRow9;

    public final RelativeLayout optionRow10;

    /**
     * Checked right after optionRow10; a view of another class under this id makes bind throw
     * ClassCastException.
     */
    public final SeekBar seekBar;

    /**
     * The eleven label texts are checked after the seek bar, from labelText1 up to labelText11.
     */
    public final TextView labelText1;

    public final TextView labelText2;

    public final TextView labelText3;

    public final TextView labelText4;

    public final TextView labelText5;

    public final TextView labelText6;

    public final TextView labelText7;

    public final TextView labelText8;

    public final TextView labelText9;

    public final TextView labelText10;

    public final TextView labelText11;

    /**
     * Nested bindings rather than views: each is built by ItemRowBinding.bind from the child found
     * under its id, and the child view itself is not stored here.
     */
    public final ItemRowBinding itemRow1;

    public final ItemRowBinding itemRow2;

    public final ItemRowBinding itemRow3;

    public final ItemRowBinding itemRow4;

    public final ItemRowBinding itemRow5;

    /**
     * Looked up after all five item rows, so an item row failing in ItemRowBinding.bind stops bind
     * before this id is checked.
     */
    public final TableLayout tableLayout;

    /**
     * The five secondary rows are the final lookups; secondaryRow5 is the last check before the
     * instance is built.
     */
    public final RelativeLayout secondaryRow1;

    public final RelativeLayout secondaryRow2;

    public final RelativeLayout secondaryRow3;

    public final RelativeLayout secondaryRow4;

    public final RelativeLayout secondaryRow5;

    /**
     * Private, so bind is the only way to create an instance. The 33 child parameters follow field
     * order, and bind passes its locals in the same order.
     */
    private SettingsBinding(ConstraintLayout rootView,
            RelativeLayout optionRow1,
            RelativeLayout optionRow2,
            RelativeLayout optionRow3,
            RelativeLayout optionRow4,
            RelativeLayout optionRow5,
            RelativeLayout optionRow6,
            RelativeLayout optionRow7,
            RelativeLayout optionRow8,
            RelativeLayout optionRow9,
            RelativeLayout optionRow10,
            SeekBar seekBar,
            TextView labelText1,
            TextView labelText2,
            TextView labelText3,
            TextView labelText4,
            TextView labelText5,
            TextView labelText6,
            TextView labelText7,
            TextView labelText8,
            TextView labelText9,
            TextView labelText10,
            TextView labelText11,
            ItemRowBinding itemRow1,
            ItemRowBinding itemRow2,
            ItemRowBinding itemRow3,
            ItemRowBinding itemRow4,
            ItemRowBinding itemRow5,
            TableLayout tableLayout,
            RelativeLayout secondaryRow1,
            RelativeLayout secondaryRow2,
            RelativeLayout secondaryRow3,
            RelativeLayout secondaryRow4,
            RelativeLayout secondaryRow5) {
        // Plain assignments only. Null checks and casts all happen in bind before this constructor
        // is reached.
        this.rootView = rootView;
        this.optionRow1 = optionRow1;
        this.optionRow2 = optionRow2;
        this.optionRow3 = optionRow3;
        this.optionRow4 = optionRow4;
        this.optionRow5 = optionRow5;
        this.optionRow6 = optionRow6;
        this.optionRow7 = optionRow7;
        this.optionRow8 = optionRow8;
        this.optionRow9 = optionRow9;
        this.optionRow10 = optionRow10;
        this.seekBar = seekBar;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.labelText3 = labelText3;
        this.labelText4 = labelText4;
        this.labelText5 = labelText5;
        this.labelText6 = labelText6;
        this.labelText7 = labelText7;
        this.labelText8 = labelText8;
        this.labelText9 = labelText9;
        this.labelText10 = labelText10;
        this.labelText11 = labelText11;
        this.itemRow1 = itemRow1;
        this.itemRow2 = itemRow2;
        this.itemRow3 = itemRow3;
        this.itemRow4 = itemRow4;
        this.itemRow5 = itemRow5;
        this.tableLayout = tableLayout;
        this.secondaryRow1 = secondaryRow1;
        this.secondaryRow2 = secondaryRow2;
        this.secondaryRow3 = secondaryRow3;
        this.secondaryRow4 = secondaryRow4;
        this.secondaryRow5 = secondaryRow5;
    }

    /**
     * Returns a binding only when all 33 ids resolve and every cast succeeds, including the final
     * cast of the root to ConstraintLayout. The first missing id throws NullPointerException
     * through failMissingView; a view of an unexpected class throws ClassCastException.
     */
    public static SettingsBinding bind(View view) {
        // The id is stored before the lookup so the same value can be passed to failMissingView
        // when the result is null.
        int id = ResourceIds.settingsOptionRow1;
        RelativeLayout optionRow1 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsOptionRow2;
        RelativeLayout optionRow2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsOptionRow3;
        RelativeLayout optionRow3 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow3 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsOptionRow4;
        RelativeLayout optionRow4 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow4 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsOptionRow5;
        RelativeLayout optionRow5 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow5 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsOptionRow6;
        RelativeLayout optionRow6 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow6 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsOptionRow7;
        RelativeLayout optionRow7 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow7 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsOptionRow8;
        RelativeLayout optionRow8 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow8 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsOptionRow9;
        RelativeLayout optionRow9 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow9 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsOptionRow10;
        RelativeLayout optionRow10 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (optionRow10 == null) {
            return failMissingView(view, id);
        }
        // The single SeekBar is checked between the option rows and the labels.
        id = ResourceIds.settingsSeekBar;
        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (seekBar == null) {
            return failMissingView(view, id);
        }
        // The label lookups follow the same pattern as the option rows but cast to TextView, so
        // any TextView subclass under these ids is accepted.
        id = ResourceIds.settingsLabelText1;
        TextView labelText1 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText2;
        TextView labelText2 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText3;
        TextView labelText3 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText3 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText4;
        TextView labelText4 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText4 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText5;
        TextView labelText5 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText5 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText6;
        TextView labelText6 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText6 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText7;
        TextView labelText7 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText7 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText8;
        TextView labelText8 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText8 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText9;
        TextView labelText9 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText9 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText10;
        TextView labelText10 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText10 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsLabelText11;
        TextView labelText11 = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText11 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsItemRow1;
        // Left as a plain View, because only the nested binding built from it is kept. The same
        // local child is reused for all five item rows.
        View child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        // Runs before the next id is looked up, so anything ItemRowBinding.bind throws for this
        // row surfaces before itemRow2 is checked.
        ItemRowBinding itemRow1 = ItemRowBinding.bind(child);
        id = ResourceIds.settingsItemRow2;
        child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        // child now holds the second include's root. The first root is reachable only through
        // itemRow1's binding.
        ItemRowBinding itemRow2 = ItemRowBinding.bind(child);
        id = ResourceIds.settingsItemRow3;
        child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        ItemRowBinding itemRow3 = ItemRowBinding.bind(child);
        id = ResourceIds.settingsItemRow4;
        child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        ItemRowBinding itemRow4 = ItemRowBinding.bind(child);
        id = ResourceIds.settingsItemRow5;
        child = ViewBindings.findChildViewById(view, id);
        if (child == null) {
            return failMissingView(view, id);
        }
        // The last of the five nested bindings; every lookup after this one is a plain view cast.
        ItemRowBinding itemRow5 = ItemRowBinding.bind(child);
        id = ResourceIds.settingsTableLayout;
        // TableLayout is looked up once; the rows inside it are not bound here.
        TableLayout tableLayout = (TableLayout) ViewBindings.findChildViewById(view, id);
        if (tableLayout == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsSecondaryRow1;
        // Five RelativeLayout lookups follow, in numeric order, using the same null check as the
        // option rows.
        RelativeLayout secondaryRow1 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (secondaryRow1 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsSecondaryRow2;
        RelativeLayout secondaryRow2 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (secondaryRow2 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsSecondaryRow3;
        RelativeLayout secondaryRow3 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (secondaryRow3 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsSecondaryRow4;
        RelativeLayout secondaryRow4 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (secondaryRow4 == null) {
            return failMissingView(view, id);
        }
        id = ResourceIds.settingsSecondaryRow5;
        // The final child lookup; once it passes, every local handed to the constructor is known
        // to be non-null.
        RelativeLayout secondaryRow5 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (secondaryRow5 == null) {
            return failMissingView(view, id);
        }
        // The root cast happens here, after all children, so a root of the wrong class only throws
        // once every child has been found.
        return new SettingsBinding((ConstraintLayout) view,
                optionRow1,
                optionRow2,
                optionRow3,
                optionRow4,
                optionRow5,
                optionRow6,
                optionRow7,
                optionRow8,
                optionRow9,
                optionRow10,
                seekBar,
                labelText1,
                labelText2,
                labelText3,
                labelText4,
                labelText5,
                labelText6,
                labelText7,
                labelText8,
                labelText9,
                labelText10,
                labelText11,
                itemRow1,
                itemRow2,
                itemRow3,
                itemRow4,
                itemRow5,
                tableLayout,
                secondaryRow1,
                secondaryRow2,
                secondaryRow3,
                secondaryRow4,
                secondaryRow5);
    }

    // Reports the required child view that the layout does not contain.
    private static SettingsBinding failMissingView(View view, int id) {
        // Never returns normally. getResourceName turns the int id into its full resource name for
        // the message, and throws Resources.NotFoundException instead if the id itself cannot be
        // resolved.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without
     * casting.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
