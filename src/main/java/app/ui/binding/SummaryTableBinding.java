/*
 * Binds a summary table layout, rooted at a ConstraintLayout, to a TableLayout and sixteen
 * numbered cell TextViews. bind looks up the table first and then the cells from 1 to 16, each
 * under the id of the same name, and builds an instance only when all seventeen are found;
 * otherwise it throws a NullPointerException with the first missing resource name. There is no
 * inflate method, so the caller supplies a tree already built from the matching layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;

/**
 * Summary table binding.
 */
public final class SummaryTableBinding implements ViewBinding {

    /**
     * The view given to bind, cast to ConstraintLayout only after all seventeen lookups succeed;
     * exposed through getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Found on its own like the cells; bind checks only that each id exists under the root, not
     * that the cells sit inside this table.
     */
    public final TableLayout table;
    /**
     * Cells carry numbers but no row or column structure here; which number sits where in the
     * table is decided by the layout, so moving cells there changes what each field refers to.
     */
    public final TextView cellText1;
    public final TextView cellText2;
    public final TextView cellText3;
    public final TextView cellText4;
    public final TextView cellText5;
    public final TextView cellText6;
    public final TextView cellText7;
    public final TextView cellText8;
    public final TextView cellText9;
    public final TextView cellText10;
    public final TextView cellText11;
    public final TextView cellText12;
    public final TextView cellText13;
    public final TextView cellText14;
    public final TextView cellText15;
    public final TextView cellText16;

    /**
     * Argument order must match the call in bind exactly; all sixteen cells share the type
     * TextView, so swapping two would compile and quietly point fields at the wrong cells.
     */
    private SummaryTableBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TableLayout table,
            @NonNull TextView cellText1,
            @NonNull TextView cellText2,
            @NonNull TextView cellText3,
            @NonNull TextView cellText4,
            @NonNull TextView cellText5,
            @NonNull TextView cellText6,
            @NonNull TextView cellText7,
            @NonNull TextView cellText8,
            @NonNull TextView cellText9,
            @NonNull TextView cellText10,
            @NonNull TextView cellText11,
            @NonNull TextView cellText12,
            @NonNull TextView cellText13,
            @NonNull TextView cellText14,
            @NonNull TextView cellText15,
            @NonNull TextView cellText16) {
        this.rootView = rootView;
        this.table = table;
        this.cellText1 = cellText1;
        this.cellText2 = cellText2;
        this.cellText3 = cellText3;
        this.cellText4 = cellText4;
        this.cellText5 = cellText5;
        this.cellText6 = cellText6;
        this.cellText7 = cellText7;
        this.cellText8 = cellText8;
        this.cellText9 = cellText9;
        this.cellText10 = cellText10;
        this.cellText11 = cellText11;
        this.cellText12 = cellText12;
        this.cellText13 = cellText13;
        this.cellText14 = cellText14;
        this.cellText15 = cellText15;
        this.cellText16 = cellText16;
    }

    /**
     * Returns the root handed to bind; nothing is looked up again.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Runs seventeen lookups in a fixed order, each storing its id in id first so a break leaves
     * the failing id for the message after the labelled block; the block ends only by return or
     * break.
     */
    @NonNull
    public static SummaryTableBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.table;
            // findChildViewById is generic, so a view with this id that is not a TableLayout fails
            // with ClassCastException here rather than through the null check.
            TableLayout table = ViewBindings.findChildViewById(rootView, id);
            if (table == null) {
                break missingId;
            }

            // Cells are checked in ascending order, so with several missing the message names the
            // lowest numbered one: with cellText4 and cellText9 absent, the break happens at
            // cellText4 and id holds ResourceIds.cellText4.
            id = ResourceIds.cellText1;
            TextView cellText1 = ViewBindings.findChildViewById(rootView, id);
            if (cellText1 == null) {
                break missingId;
            }

            id = ResourceIds.cellText2;
            TextView cellText2 = ViewBindings.findChildViewById(rootView, id);
            if (cellText2 == null) {
                break missingId;
            }

            id = ResourceIds.cellText3;
            TextView cellText3 = ViewBindings.findChildViewById(rootView, id);
            if (cellText3 == null) {
                break missingId;
            }

            id = ResourceIds.cellText4;
            TextView cellText4 = ViewBindings.findChildViewById(rootView, id);
            if (cellText4 == null) {
                break missingId;
            }

            id = ResourceIds.cellText5;
            TextView cellText5 = ViewBindings.findChildViewById(rootView, id);
            if (cellText5 == null) {
                break missingId;
            }

            id = ResourceIds.cellText6;
            TextView cellText6 = ViewBindings.findChildViewById(rootView, id);
            if (cellText6 == null) {
                break missingId;
            }

            id = ResourceIds.cellText7;
            TextView cellText7 = ViewBindings.findChildViewById(rootView, id);
            if (cellText7 == null) {
                break missingId;
            }

            id = ResourceIds.cellText8;
            TextView cellText8 = ViewBindings.findChildViewById(rootView, id);
            if (cellText8 == null) {
                break missingId;
            }

            id = ResourceIds.cellText9;
            TextView cellText9 = ViewBindings.findChildViewById(rootView, id);
            if (cellText9 == null) {
                break missingId;
            }

            id = ResourceIds.cellText10;
            TextView cellText10 = ViewBindings.findChildViewById(rootView, id);
            if (cellText10 == null) {
                break missingId;
            }

            id = ResourceIds.cellText11;
            TextView cellText11 = ViewBindings.findChildViewById(rootView, id);
            if (cellText11 == null) {
                break missingId;
            }

            id = ResourceIds.cellText12;
            TextView cellText12 = ViewBindings.findChildViewById(rootView, id);
            if (cellText12 == null) {
                break missingId;
            }

            id = ResourceIds.cellText13;
            TextView cellText13 = ViewBindings.findChildViewById(rootView, id);
            if (cellText13 == null) {
                break missingId;
            }

            id = ResourceIds.cellText14;
            TextView cellText14 = ViewBindings.findChildViewById(rootView, id);
            if (cellText14 == null) {
                break missingId;
            }

            id = ResourceIds.cellText15;
            TextView cellText15 = ViewBindings.findChildViewById(rootView, id);
            if (cellText15 == null) {
                break missingId;
            }

            id = ResourceIds.cellText16;
            TextView cellText16 = ViewBindings.findChildViewById(rootView, id);
            if (cellText16 == null) {
                break missingId;
            }

            // Reached only when the table and all sixteen cells are non-null.
            return new SummaryTableBinding(
                    (ConstraintLayout) rootView,
                    table,
                    cellText1,
                    cellText2,
                    cellText3,
                    cellText4,
                    cellText5,
                    cellText6,
                    cellText7,
                    cellText8,
                    cellText9,
                    cellText10,
                    cellText11,
                    cellText12,
                    cellText13,
                    cellText14,
                    cellText15,
                    cellText16);
        }
        // Reached only through a break; getResourceName turns the stored id into its full resource
        // name, and throws Resources.NotFoundException itself if the id names no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
