/*
 * Wraps a search form laid out in a LinearLayout: an EditText, an inner LinearLayout container, an
 * error text and two ItemRowBinding2 objects for included option rows. bind looks the children up
 * by id in that order and throws, naming the first missing resource, if any is absent. The two
 * inflate overloads create the layout from LayoutIds.searchForm and then bind it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class SearchFormBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Both option fields hold ItemRowBinding2 objects, from ids firstOption and secondOption;
     * passing them to the constructor in swapped order would still compile.
     */
    public final ItemRowBinding2 firstOption;

    public final LinearLayout formContainer;

    public final EditText searchInput;

    public final TextView errorText;

    public final ItemRowBinding2 secondOption;

    private SearchFormBinding(
        final LinearLayout rootView,
        final EditText searchInput,
        final LinearLayout formContainer,
        final TextView errorText,
        final ItemRowBinding2 firstOption,
        final ItemRowBinding2 secondOption
    ) {
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.formContainer = formContainer;
        this.errorText = errorText;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
    }

    public static SearchFormBinding bind(final View rootView) {
        // Each lookup records its id first, so a missing view is reported by its resource name.
        int id;
        missingId: {
            id = ResourceIds.searchInput;
            // A child with this id that is not an EditText makes the cast throw ClassCastException
            // instead of the missing-view error.
            EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (searchInput != null) {
                id = ResourceIds.formContainer;
                LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (formContainer != null) {
                    id = ResourceIds.errorText;
                    TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (errorText != null) {
                        id = ResourceIds.firstOption;
                        View viewFirstOption = ViewBindings.findChildViewById(rootView, id);
                        // Sub-layout roots are checked for null before binding and leave the block
                        // with break, keeping id at the resource that was not found.
                        if (viewFirstOption == null) {
                            break missingId;
                        } else {
                            // Created before secondOption is looked up; if that lookup fails, this
                            // binding is discarded with the exception.
                            ItemRowBinding2 firstOption = ItemRowBinding2.bind(viewFirstOption);
                            id = ResourceIds.secondOption;
                            View viewSecondOption = ViewBindings.findChildViewById(rootView, id);
                            if (viewSecondOption == null) {
                                break missingId;
                            } else {
                                ItemRowBinding2 secondOption = ItemRowBinding2.bind(viewSecondOption);
                                return new SearchFormBinding((LinearLayout) rootView, searchInput, formContainer,
                                    errorText, firstOption, secondOption);
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and false, so the inflated form has no parent to take layout params
     * from and is not attached anywhere.
     */
    public static SearchFormBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static SearchFormBinding inflate(final LayoutInflater layoutInflater, final ViewGroup parent,
                                                final boolean attachToParent) {
        // false here makes inflate return the form root instead of parent; attachment, if asked
        // for, is done by addView, which needs a non-null parent.
        View root = layoutInflater.inflate(LayoutIds.searchForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
