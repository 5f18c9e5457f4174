/*
 * Wraps a layout with six TextWithIconView items, a header layout, left and right layouts, a title
 * label and two included sub-layouts, and exposes each as a typed field. inflate inflates the
 * layout and hands the root to bind. bind looks up twelve children in order, and for each of the
 * two included layouts it wraps the found view in that layout's own binding by calling its bind.
 * The first missing child ends the lookup with a NullPointerException naming its resource. The
 * resulting instance is immutable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import com.obranor.ui.common.views.TextWithIconView;

@SuppressWarnings("unused")
public final class IconTextGridBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout because bind casts the passed root view to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextWithIconView firstIcon;

    @NonNull
    public final TextWithIconView secondIcon;

    @NonNull
    public final TextWithIconView thirdIcon;

    @NonNull
    public final TextWithIconView fourthIcon;

    @NonNull
    public final TextWithIconView fifthIcon;

    @NonNull
    public final TextWithIconView sixthIcon;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final TextView titleLabel;

    /**
     * Nested binding for the included card; the card's inner views are reached through this object
     * rather than through the root.
     */
    @NonNull
    public final CompactViewBinding cardInclude;

    /**
     * Nested binding built from the view with ID gridFooterInclude, which is not the same name as
     * this field.
     */
    @NonNull
    public final CircleProgressBinding2 footerInclude;

    /**
     * Private; bind is the only route to an instance, so every argument has already passed a null
     * check.
     */
    private IconTextGridBinding(
        @NonNull ConstraintLayout rootView, @NonNull TextWithIconView firstIcon,
        @NonNull TextWithIconView secondIcon, @NonNull TextWithIconView thirdIcon,
        @NonNull TextWithIconView fourthIcon, @NonNull TextWithIconView fifthIcon,
        @NonNull TextWithIconView sixthIcon, @NonNull ConstraintLayout headerLayout,
        @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout,
        @NonNull TextView titleLabel, @NonNull CompactViewBinding cardInclude,
        @NonNull CircleProgressBinding2 footerInclude) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.headerLayout = headerLayout;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleLabel = titleLabel;
        this.cardInclude = cardInclude;
        this.footerInclude = footerInclude;
    }

    @Override
    @NonNull
    @SuppressWarnings("unused")
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it;
     * inflating with false first makes inflate return the new root, not parent, for bind.
     */
    @NonNull
    @SuppressWarnings("unused")
    public static IconTextGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.iconTextGrid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return IconTextGridBinding.bind(root);
    }

    @NonNull
    @SuppressWarnings("unused")
    public static IconTextGridBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = ResourceIds.firstIcon;
            var firstIconView = (TextWithIconView) ViewBindings.findChildViewById(rootView, id);
            if (firstIconView == null) {
                break missingId;
            }

            id = ResourceIds.secondIcon;
            var secondIconView = (TextWithIconView) ViewBindings.findChildViewById(rootView, id);
            if (secondIconView == null) {
                break missingId;
            }

            id = ResourceIds.thirdIcon;
            var thirdIconView = (TextWithIconView) ViewBindings.findChildViewById(rootView, id);
            if (thirdIconView == null) {
                break missingId;
            }

            id = ResourceIds.fourthIcon;
            var fourthIconView = (TextWithIconView) ViewBindings.findChildViewById(rootView, id);
            if (fourthIconView == null) {
                break missingId;
            }

            id = ResourceIds.fifthIcon;
            var fifthIconView = (TextWithIconView) ViewBindings.findChildViewById(rootView, id);
            if (fifthIconView == null) {
                break missingId;
            }

            id = ResourceIds.sixthIcon;
            var sixthIconView = (TextWithIconView) ViewBindings.findChildViewById(rootView, id);
            if (sixthIconView == null) {
                break missingId;
            }

            id = ResourceIds.headerLayout;
            var headerLayoutView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerLayoutView == null) {
                break missingId;
            }

            id = ResourceIds.leftLayout;
            var leftLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (leftLayoutView == null) {
                break missingId;
            }

            id = ResourceIds.rightLayout;
            var rightLayoutView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rightLayoutView == null) {
                break missingId;
            }

            // The field titleLabel is filled from the ID gridTitleLabel, not titleLabel, so
            // renaming that ID in the layout means changing this line, not the field.
            id = ResourceIds.gridTitleLabel;
            var titleLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleLabelView == null) {
                break missingId;
            }

            // For an include, only the top view of the included layout is looked up here; its own
            // children are resolved by CompactViewBinding.bind below.
            id = ResourceIds.cardInclude;
            var cardIncludeView = ViewBindings.findChildViewById(rootView, id);
            CompactViewBinding cardBind;
            if (cardIncludeView == null) {
                break missingId;
            } else {
                // Runs before the footer lookup, so anything CompactViewBinding.bind throws
                // surfaces before the footer is ever checked.
                cardBind = CompactViewBinding.bind(cardIncludeView);
            }

            id = ResourceIds.gridFooterInclude;
            var footerIncludeView = ViewBindings.findChildViewById(rootView, id);
            CircleProgressBinding2 footerBind;
            if (footerIncludeView == null) {
                break missingId;
            } else {
                footerBind = CircleProgressBinding2.bind(footerIncludeView);
            }

            // All twelve lookups succeeded; the two nested bindings are passed where the other
            // arguments are raw views.
            return new IconTextGridBinding((ConstraintLayout) rootView, firstIconView,
                                           secondIconView, thirdIconView, fourthIconView, fifthIconView, sixthIconView,
                                           headerLayoutView, leftLayoutView, rightLayoutView, titleLabelView, cardBind,
                                           footerBind);
        }
        // Only a null from a lookup in this method leads here; id still holds that lookup's ID,
        // since each assignment comes before its lookup.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
