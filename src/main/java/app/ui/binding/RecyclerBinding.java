/*
 * Binds a layout rooted in a ConstraintLayout that holds a card with seven text views (title,
 * subtitle, value, date, time, status and note), three container layouts, a divider, a
 * RecyclerView and two included sub-layouts. The included sub-layouts are wrapped by
 * CardRowBinding and ControlPanelBinding. inflate and inflateWithParent load
 * LayoutIds.recyclerScreen and pass its root to bind, which resolves every id in a fixed order and
 * throws on the first one missing. No adapter or layout manager is set here; the class holds only
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

public final class RecyclerBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the inflated layout's top view, cast to ConstraintLayout in bind.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView valueView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView timeView;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final TextView noteView;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final RelativeLayout middleLayout;

    @NonNull
    public final LinearLayout rightLayout;

    /**
     * Typed as plain View, so any view found under ResourceIds.divider is accepted whatever its
     * class.
     */
    @NonNull
    public final View dividerView;

    /**
     * Returned as found; setting up its adapter and layout manager is left to whoever uses the
     * binding.
     */
    @NonNull
    public final RecyclerView listView;

    /**
     * Wraps the included view with id ResourceIds.cardRow, created once per bind call.
     */
    @NonNull
    public final CardRowBinding itemBinding;

    /**
     * Wraps the included view with id ResourceIds.vTargetContent; its inner views are reached
     * through this nested binding.
     */
    @NonNull
    public final ControlPanelBinding vTargetContent;

    private RecyclerBinding(@NonNull ConstraintLayout root, @NonNull CardView cardView, @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView valueView, @NonNull TextView dateView, @NonNull TextView timeView, @NonNull TextView statusView, @NonNull TextView noteView, @NonNull LinearLayout leftLayout, @NonNull RelativeLayout middleLayout, @NonNull LinearLayout rightLayout, @NonNull View dividerView, @NonNull RecyclerView listView, @NonNull CardRowBinding itemBinding, @NonNull ControlPanelBinding vTargetContent) {
        this.root = root;
        this.cardView = cardView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.dateView = dateView;
        this.timeView = timeView;
        this.statusView = statusView;
        this.noteView = noteView;
        this.leftLayout = leftLayout;
        this.middleLayout = middleLayout;
        this.rightLayout = rightLayout;
        this.dividerView = dividerView;
        this.listView = listView;
        this.itemBinding = itemBinding;
        this.vTargetContent = vTargetContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static RecyclerBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean shouldAttach) {
        // attachToRoot stays false even when a parent is given, so inflate returns the layout's
        // own root rather than parent, and bind sees the expected view.
        View view = inflater.inflate(LayoutIds.recyclerScreen, parent, false);
        // When shouldAttach is true, parent has to be non-null, because addView is called on it
        // directly.
        if (shouldAttach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static RecyclerBinding bind(@NonNull View rootView) {
        int i;
        View view;
        // Leaving this block early means the view with id i is missing.
        missingId: {
            i = ResourceIds.cardView;
            // A view found under this id but of another class throws ClassCastException on
            // assignment, outside the missing-id path.
            final CardView cardView = ViewBindings.findChildViewById(rootView, i);
            if (cardView == null) {
                break missingId;
            }
            i = ResourceIds.title;
            final TextView titleView = ViewBindings.findChildViewById(rootView, i);
            if (titleView == null) {
                break missingId;
            }
            i = ResourceIds.subtitle;
            final TextView subtitleView = ViewBindings.findChildViewById(rootView, i);
            if (subtitleView == null) {
                break missingId;
            }
            i = ResourceIds.itemValue;
            final TextView valueView = ViewBindings.findChildViewById(rootView, i);
            if (valueView == null) {
                break missingId;
            }
            i = ResourceIds.date;
            final TextView dateView = ViewBindings.findChildViewById(rootView, i);
            if (dateView == null) {
                break missingId;
            }
            i = ResourceIds.time;
            final TextView timeView = ViewBindings.findChildViewById(rootView, i);
            if (timeView == null) {
                break missingId;
            }
            i = ResourceIds.status;
            final TextView statusView = ViewBindings.findChildViewById(rootView, i);
            if (statusView == null) {
                break missingId;
            }
            i = ResourceIds.note;
            final TextView noteView = ViewBindings.findChildViewById(rootView, i);
            if (noteView == null) {
                break missingId;
            }
            i = ResourceIds.leftLayout;
            final LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, i);
            if (leftLayout == null) {
                break missingId;
            }
            i = ResourceIds.middleLayout;
            final RelativeLayout middleLayout = ViewBindings.findChildViewById(rootView, i);
            if (middleLayout == null) {
                break missingId;
            }
            i = ResourceIds.rightLayout;
            final LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, i);
            if (rightLayout == null) {
                break missingId;
            }
            i = ResourceIds.divider;
            // Because the target type is View, this step can fail only when the id is absent.
            final View dividerView = ViewBindings.findChildViewById(rootView, i);
            if (dividerView == null) {
                break missingId;
            }
            i = ResourceIds.list;
            final RecyclerView listView = ViewBindings.findChildViewById(rootView, i);
            if (listView == null) {
                break missingId;
            }
            i = ResourceIds.cardRow;
            // The raw view is held in the shared variable only long enough for CardRowBinding.bind
            // to wrap it.
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            // An exception from a nested bind leaves this method as it is, without the missing-id
            // message.
            final CardRowBinding itemBinding = CardRowBinding.bind(view);
            i = ResourceIds.vTargetContent;
            view = ViewBindings.findChildViewById(rootView, i);
            if (view == null) {
                break missingId;
            }
            final ControlPanelBinding vTargetContent = ControlPanelBinding.bind(view);
            // Reached only when all fifteen lookups and both nested binds succeed.
            return new RecyclerBinding((ConstraintLayout) rootView, cardView, titleView, subtitleView, valueView, dateView, timeView, statusView, noteView, leftLayout, middleLayout, rightLayout, dividerView, listView, itemBinding, vTargetContent);
        }
        // Example: if everything through divider is found but list is missing, i holds
        // ResourceIds.list, the message names it, and cardRow and vTargetContent are never
        // searched.
        final String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
