/*
 * Binds a dialog layout made of seven included rows and a start date text under a LinearLayout
 * root. Each row view is found by id and bound by ItemRowBinding2.bind, giving one nested binding
 * per row. bind walks the row ids in array order, then finds the text, and throws through the
 * helper for the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

/**
 * Binding for dialog_challenge_edit: a LinearLayout root with five period rows, the option_group
 * holding the two test-window rows, and the start date text. Every view is required.
 */
public final class DialogChallengeEditBinding implements ViewBinding {
    private final LinearLayout root;

    public final ItemRowBinding2 period30d;
    public final ItemRowBinding2 period90d;
    public final ItemRowBinding2 period180d;
    public final ItemRowBinding2 period360d;
    public final ItemRowBinding2 periodLastYear;
    public final ItemRowBinding2 window4Weeks;
    public final ItemRowBinding2 window8Weeks;
    public final TextView tvStartDate;

    private DialogChallengeEditBinding(LinearLayout root, ItemRowBinding2 period30d, ItemRowBinding2 period90d,
            ItemRowBinding2 period180d, ItemRowBinding2 period360d, ItemRowBinding2 periodLastYear,
            ItemRowBinding2 window4Weeks, ItemRowBinding2 window8Weeks, TextView tvStartDate) {
        this.root = root;
        this.period30d = period30d;
        this.period90d = period90d;
        this.period180d = period180d;
        this.period360d = period360d;
        this.periodLastYear = periodLastYear;
        this.window4Weeks = window4Weeks;
        this.window8Weeks = window8Weeks;
        this.tvStartDate = tvStartDate;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static DialogChallengeEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogChallengeEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.dialogChallengeEdit, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static DialogChallengeEditBinding bind(View view) {
        // The array order is the constructor's parameter order: index 0 becomes period30d and
        // index 6 becomes window8Weeks. Adding or moving a row means changing both this array and
        // the constructor call.
        int[] rowIds = {
                ResourceIds.period_30d, ResourceIds.period_90d, ResourceIds.period_180d,
                ResourceIds.period_360d, ResourceIds.period_last_year,
                ResourceIds.window_4_weeks, ResourceIds.window_8_weeks
        };
        ItemRowBinding2[] rows = new ItemRowBinding2[rowIds.length];
        for (int i = 0; i < rowIds.length; i++) {
            View row = ViewBindings.findChildViewById(view, rowIds[i]);
            if (row == null) {
                throw missing(view, rowIds[i]);
            }
            // Each row's binding is built as soon as the row is found, so rows bind in array order
            // before the start date text is checked.
            rows[i] = ItemRowBinding2.bind(row);
        }
        TextView tvStartDate = ViewBindings.findChildViewById(view, ResourceIds.start_date_text);
        if (tvStartDate == null) {
            throw missing(view, ResourceIds.start_date_text);
        }
        // rows has exactly seven entries, one per id, so indices 0 through 6 are all filled by the
        // loop.
        return new DialogChallengeEditBinding((LinearLayout) view, rows[0], rows[1], rows[2], rows[3], rows[4],
                rows[5], rows[6], tvStartDate);
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw missing(...)
     * and the compiler sees that path end. The message has the same form as in the other bindings.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
