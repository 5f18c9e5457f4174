/*
 * Gives typed access to a dashboard layout whose root is a ConstraintLayout. It holds fourteen
 * directly found views (images, text views, row containers and an inner ConstraintLayout) and ten
 * bindings for included sub-layouts. The static bind method walks 24 ids in a fixed order beneath
 * the given root. Plain children are cast to their widget type on the spot, while sub-layout roots
 * are found as plain Views and passed to the bind method of DividedRowBinding,
 * StatsDashboardBinding or MbrBindings, whose results become fields. The first id that yields no
 * view ends the walk with an exception naming that resource; otherwise everything goes to the
 * private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding; apart from getRoot its whole surface is the public final fields, fixed
 * once bind returns.
 */
public final class DashboardBinding2 implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout only after all 24 lookups succeed;
     * distinct from contentLayout, which is a child found by id.
     */
    private final ConstraintLayout rootView;

    /**
     * Filled from ResourceIds.backgroundImage, the second lookup, while topImage comes from
     * ResourceIds.topImage as the first.
     */
    public final ImageView bottomImage;

    /**
     * The four StatsDashboardBinding fields come from ids statsCellOne, statsCellTwo,
     * statsCellFour and statsCellFive; there is no statsCellThree lookup, since cellThree is a
     * DividedRowBinding.
     */
    public final StatsDashboardBinding cellFive;

    public final StatsDashboardBinding cellFour;

    public final StatsDashboardBinding cellOne;

    /**
     * Built by DividedRowBinding.bind from the view with id dividedCell, found after rowThree.
     */
    public final DividedRowBinding cellThree;

    public final StatsDashboardBinding cellTwo;

    /**
     * The four MbrBindings come from ids blockOne to blockFour; blockOne is bound before rowFour
     * is looked up and the other three after it.
     */
    public final MbrBindings blockFour;

    public final MbrBindings blockOne;

    public final MbrBindings blockThree;

    public final MbrBindings blockTwo;

    /**
     * An inner ConstraintLayout looked up by ResourceIds.contentLayout, third in the walk.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Built by DividedRowBinding.bind from the view with id dividedItem, the first sub-layout in
     * the walk and the tenth lookup overall.
     */
    public final DividedRowBinding itemOne;

    /**
     * Read from ResourceIds.captionText, and labelText from ResourceIds.labelText; these are the
     * same ids the charts panel binding uses for its third and fourth value texts.
     */
    public final TextView captionText;

    public final TextView footerText;

    public final TextView labelText;

    public final TextView subtitleText;

    /**
     * The title, subtitle, value and footer texts come from the ids dashboardTitle,
     * dashboardSubtitle, dashboardValue and dashboardFooter, in that order.
     */
    public final TextView titleText;

    public final TextView valueText;

    public final ImageView topImage;

    public final LinearLayout rowFive;

    public final LinearLayout rowFour;

    /**
     * The row containers are plain LinearLayouts from ids rowOne through rowFive, interleaved in
     * bind with the sub-layout lookups.
     */
    public final LinearLayout rowOne;

    public final LinearLayout rowThree;

    public final LinearLayout rowTwo;

    /**
     * Private, so bind is its only caller. Parameters follow the lookup order rather than the
     * field declarations. Several share a type, such as the six TextViews, five LinearLayouts and
     * four MbrBindings, so a swap in bind would compile and cross-wire fields.
     */
    private DashboardBinding2(
        final ConstraintLayout rootView,
        final ImageView topImage,
        final ImageView bottomImage,
        final ConstraintLayout contentLayout,
        final TextView titleText,
        final TextView subtitleText,
        final TextView valueText,
        final TextView footerText,
        final TextView labelText,
        final TextView captionText,
        final DividedRowBinding itemOne,
        final LinearLayout rowOne,
        final LinearLayout rowTwo,
        final StatsDashboardBinding cellOne,
        final StatsDashboardBinding cellTwo,
        final LinearLayout rowThree,
        final DividedRowBinding cellThree,
        final MbrBindings blockOne,
        final LinearLayout rowFour,
        final MbrBindings blockTwo,
        final MbrBindings blockThree,
        final MbrBindings blockFour,
        final LinearLayout rowFive,
        final StatsDashboardBinding cellFour,
        final StatsDashboardBinding cellFive
    ) {
        // Plain views were null-checked in bind before reaching here; nested bindings are the
        // objects their own bind methods returned.
        this.rootView = rootView;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.footerText = footerText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.itemOne = itemOne;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.cellOne = cellOne;
        this.cellTwo = cellTwo;
        this.rowThree = rowThree;
        this.cellThree = cellThree;
        this.blockOne = blockOne;
        this.rowFour = rowFour;
        this.blockTwo = blockTwo;
        this.blockThree = blockThree;
        this.blockFour = blockFour;
        this.rowFive = rowFive;
        this.cellFour = cellFour;
        this.cellFive = cellFive;
    }

    /**
     * Binds to an already inflated tree whose root must be a ConstraintLayout, or the final cast
     * throws ClassCastException. It returns a complete binding or throws, and never returns null.
     * Nothing is cached between calls, so each call repeats all 24 lookups and ten nested binds.
     */
    public static DashboardBinding2 bind(final View rootView) {
        // Each lookup records its id first, so a missing view is reported by its resource name.
        int id;
        // All failures share this block's exit. Plain lookups use if-not-null and simply fall out
        // when the check fails. Sub-layout lookups test for null first and break explicitly,
        // because their else branch must declare the nested binding and carry the rest of the
        // chain.
        missingId: {
            id = ResourceIds.topImage;
            // A child with this id that is not an ImageView makes the cast throw
            // ClassCastException instead of the missing-view error; every typed lookup below
            // behaves the same way.
            ImageView topImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (topImage != null) {
                id = ResourceIds.backgroundImage;
                ImageView bottomImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (bottomImage != null) {
                    id = ResourceIds.contentLayout;
                    // This cast requires the child under contentLayout to be a ConstraintLayout,
                    // the same class as the root but a separate view.
                    ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentLayout != null) {
                        id = ResourceIds.dashboardTitle;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ResourceIds.dashboardSubtitle;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = ResourceIds.dashboardValue;
                                TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (valueText != null) {
                                    id = ResourceIds.dashboardFooter;
                                    TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (footerText != null) {
                                        id = ResourceIds.labelText;
                                        TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (labelText != null) {
                                            id = ResourceIds.captionText;
                                            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (captionText != null) {
                                                id = ResourceIds.dividedItem;
                                                // Looked up as a plain View and not cast here; the
                                                // view is handed whole to DividedRowBinding.bind.
                                                View viewItemOne = ViewBindings.findChildViewById(rootView, id);
                                                if (viewItemOne == null) {
                                                    // Leaves the labeled block with id still equal to
                                                    // ResourceIds.dividedItem, so the message names that
                                                    // resource.
                                                    break missingId;
                                                } else {
                                                    // The nested binding is created at once, before the
                                                    // next lookup, and is kept only if the rest of the
                                                    // walk succeeds; if a later id is missing, it is
                                                    // simply dropped.
                                                    DividedRowBinding itemOne = DividedRowBinding.bind(viewItemOne);
                                                    id = ResourceIds.rowOne;
                                                    LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (rowOne != null) {
                                                        id = ResourceIds.rowTwo;
                                                        LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (rowTwo != null) {
                                                            id = ResourceIds.statsCellOne;
                                                            // Like every sub-layout root, the stats cell is
                                                            // found as a plain View; a null result breaks out
                                                            // with id set to ResourceIds.statsCellOne.
                                                            View viewCellOne = ViewBindings.findChildViewById(rootView, id);
                                                            if (viewCellOne == null) {
                                                                break missingId;
                                                            } else {
                                                                StatsDashboardBinding cellOne = StatsDashboardBinding.bind(viewCellOne);
                                                                id = ResourceIds.statsCellTwo;
                                                                View viewCellTwo = ViewBindings.findChildViewById(rootView, id);
                                                                if (viewCellTwo == null) {
                                                                    break missingId;
                                                                } else {
                                                                    StatsDashboardBinding cellTwo = StatsDashboardBinding.bind(viewCellTwo);
                                                                    id = ResourceIds.rowThree;
                                                                    LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (rowThree != null) {
                                                                        id = ResourceIds.dividedCell;
                                                                        View viewCellThree = ViewBindings.findChildViewById(rootView, id);
                                                                        if (viewCellThree == null) {
                                                                            break missingId;
                                                                        } else {
                                                                            DividedRowBinding cellThree = DividedRowBinding.bind(viewCellThree);
                                                                            id = ResourceIds.blockOne;
                                                                            View viewBlockOne = ViewBindings.findChildViewById(rootView, id);
                                                                            if (viewBlockOne == null) {
                                                                                break missingId;
                                                                            } else {
                                                                                MbrBindings blockOne = MbrBindings.bind(viewBlockOne);
                                                                                id = ResourceIds.rowFour;
                                                                                LinearLayout rowFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                if (rowFour != null) {
                                                                                    id = ResourceIds.blockTwo;
                                                                                    View viewBlockTwo = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (viewBlockTwo == null) {
                                                                                        break missingId;
                                                                                    } else {
                                                                                        MbrBindings blockTwo = MbrBindings.bind(viewBlockTwo);
                                                                                        id = ResourceIds.blockThree;
                                                                                        View viewBlockThree = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (viewBlockThree == null) {
                                                                                            break missingId;
                                                                                        } else {
                                                                                            MbrBindings blockThree = MbrBindings.bind(viewBlockThree);
                                                                                            id = ResourceIds.blockFour;
                                                                                            View viewBlockFour = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (viewBlockFour == null) {
                                                                                                break missingId;
                                                                                            } else {
                                                                                                // blockFour is the last MbrBindings; after it come
                                                                                                // rowFive and the two final stats cells.
                                                                                                MbrBindings blockFour = MbrBindings.bind(viewBlockFour);
                                                                                                id = ResourceIds.rowFive;
                                                                                                LinearLayout rowFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (rowFive != null) {
                                                                                                    id = ResourceIds.statsCellFour;
                                                                                                    View viewCellFour = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (viewCellFour == null) {
                                                                                                        break missingId;
                                                                                                    } else {
                                                                                                        StatsDashboardBinding cellFour = StatsDashboardBinding.bind(viewCellFour);
                                                                                                        id = ResourceIds.statsCellFive;
                                                                                                        View viewCellFive = ViewBindings.findChildViewById(rootView, id);
                                                                                                        // The final lookup: if this view is present, every
                                                                                                        // earlier check has already passed and the method
                                                                                                        // returns below.
                                                                                                        if (viewCellFive == null) {
                                                                                                            break missingId;
                                                                                                        } else {
                                                                                                            StatsDashboardBinding cellFive = StatsDashboardBinding.bind(viewCellFive);
                                                                                                            // Reached only when all 24 lookups returned a view.
                                                                                                            // The root cast happens here, last, so a missing
                                                                                                            // child is always reported before a wrong root type.
                                                                                                            return new DashboardBinding2(
                                                                                                                (ConstraintLayout) rootView, topImage, bottomImage, contentLayout,
                                                                                                                titleText, subtitleText, valueText, footerText, labelText, captionText,
                                                                                                                itemOne, rowOne, rowTwo, cellOne, cellTwo, rowThree, cellThree, blockOne,
                                                                                                                rowFour, blockTwo, blockThree, blockFour, rowFive, cellFour, cellFive
                                                                                                            );
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the value assigned just before the lookup that failed. For example, if every
        // view through statsCellOne is present but statsCellTwo is absent, id equals
        // ResourceIds.statsCellTwo here. The itemOne and cellOne bindings already made are then
        // discarded with the exception.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the fixed prefix joined with the package:type/entry name from
        // getResourceName; no partial binding ever escapes.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the view bind received, typed as ConstraintLayout; it is the outer root, not
     * contentLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
