/*
 * Binds a card layout with a ConstraintLayout root, twenty required children and one nested
 * ExpandableTextBinding. The class offers only bind, so the caller must supply an already built
 * view tree. bind searches for each id in a fixed order, throwing on the first one that is absent
 * and naming it through the view's resources. Once bind returns, every field is final and
 * non-null. Callers can therefore use them without null checks for the life of that view tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.common.views.CircleProgressBar;

import app.resources2.ResourceIds;

/**
 * View binding for its layout resource.
 */
@SuppressWarnings({"unused", "MemberName"})
public final class ProgressCardBinding implements ViewBinding {
    private final ConstraintLayout root;

    // cardOne, cardTwo and cardThree are found by actionCard, chartCard and progressCard.
    public final CardView cardOne;
    public final CardView cardTwo;
    // imageOne through imageEight are found, in order, by firstIcon through eighthIcon.
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final ImageView imageFour;
    public final ImageView imageFive;
    public final ImageView imageSix;
    public final ImageView imageSeven;
    public final ImageView imageEight;
    public final TextView textOne;
    public final TextView textTwo;
    public final ConstraintLayout layoutOne;
    public final LinearLayout linearOne;
    public final LinearLayout linearTwo;
    // This is a nested binding built from the view at ResourceIds.panel, not the view itself.
    public final ExpandableTextBinding included;
    public final CardView cardThree;
    public final CircleProgressBar progress;
    public final LinearLayout linearThree;
    public final ConstraintLayout layoutTwo;

    // Many parameters share a type, eight ImageViews among them, so the argument order at the end
    // of bind must match this list. A swap would compile and silently misassign views.
    private ProgressCardBinding(@NonNull ConstraintLayout root, @NonNull CardView cardOne, @NonNull CardView cardTwo, @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull ImageView imageFive, @NonNull ImageView imageSix, @NonNull ImageView imageSeven, @NonNull ImageView imageEight, @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull ConstraintLayout layoutOne, @NonNull LinearLayout linearOne, @NonNull LinearLayout linearTwo, @NonNull ExpandableTextBinding included, @NonNull CardView cardThree, @NonNull CircleProgressBar progress, @NonNull LinearLayout linearThree, @NonNull ConstraintLayout layoutTwo) {
        this.root = root;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
        this.imageSeven = imageSeven;
        this.imageEight = imageEight;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.layoutOne = layoutOne;
        this.linearOne = linearOne;
        this.linearTwo = linearTwo;
        this.included = included;
        this.cardThree = cardThree;
        this.progress = progress;
        this.linearThree = linearThree;
        this.layoutTwo = layoutTwo;
    }

    // Twenty lookups run in declaration order, each searching below rootView. The first absent id
    // stops the method. For example, if fourthIcon is absent, the error names fourthIcon, and the
    // four later icons, texts, rows, nested binding, progress card and stats layout are never
    // searched. The id variable is reassigned before each lookup so the message names the id that
    // failed.
    @NonNull
    public static ProgressCardBinding bind(@NonNull View rootView) {
        int id = ResourceIds.actionCard;
        CardView cardOne = ViewBindings.findChildViewById(rootView, id);
        if (cardOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.chartCard;
        CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
        if (cardTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.firstIcon;
        ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
        if (imageOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.secondIcon;
        ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
        if (imageTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.thirdIcon;
        ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
        if (imageThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.fourthIcon;
        ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
        if (imageFour == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.fifthIcon;
        ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
        if (imageFive == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.sixthIcon;
        ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
        if (imageSix == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.seventhIcon;
        ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
        if (imageSeven == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.eighthIcon;
        ImageView imageEight = ViewBindings.findChildViewById(rootView, id);
        if (imageEight == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.valueText;
        TextView textOne = ViewBindings.findChildViewById(rootView, id);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.labelText;
        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.progressLayout;
        ConstraintLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
        if (layoutOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.firstRow;
        LinearLayout linearOne = ViewBindings.findChildViewById(rootView, id);
        if (linearOne == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.secondRow;
        LinearLayout linearTwo = ViewBindings.findChildViewById(rootView, id);
        if (linearTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.panel;
        View includedId = ViewBindings.findChildViewById(rootView, id);
        if (includedId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The view at panel is bound as ExpandableTextBinding before progressCard and the rest are
        // searched, so an exception from that bind ends this one early.
        ExpandableTextBinding included = ExpandableTextBinding.bind(includedId);
        id = ResourceIds.progressCard;
        CardView cardThree = ViewBindings.findChildViewById(rootView, id);
        if (cardThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.circleProgress;
        // The generic lookup is cast to the declared type on assignment. A view at circleProgress
        // that is not a CircleProgressBar therefore throws ClassCastException here, not the
        // missing-view exception.
        CircleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.thirdRow;
        LinearLayout linearThree = ViewBindings.findChildViewById(rootView, id);
        if (linearThree == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ResourceIds.statsLayout;
        ConstraintLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
        if (layoutTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // The root is cast to ConstraintLayout only after all twenty children were found. The
        // arguments follow the constructor's order.
        return new ProgressCardBinding((ConstraintLayout) rootView, cardOne, cardTwo, imageOne, imageTwo, imageThree, imageFour, imageFive, imageSix, imageSeven, imageEight, textOne, textTwo, layoutOne, linearOne, linearTwo, included, cardThree, progress, linearThree, layoutTwo);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind.
        return root;
    }
}
