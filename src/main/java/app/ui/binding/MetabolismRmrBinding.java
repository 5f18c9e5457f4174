/*
 * Binds the RMR section, a LinearLayout holding a result card, a HistoryChartView, a book Button
 * and a help container. bind finds each in order, delegating the result card to
 * MetabolismResultBinding.bind and the help container to ExpandableTextBinding.bind, so the
 * returned object exposes the card's views through resultCard.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obranor.ui.util.HistoryChartView;

import app.resources2.ResourceIds;

/**
 * Java ViewBinding for a layout.
 * Fields mirror the view IDs declared in the XML.
 * The RMR section of the metabolism screen.
 */
public final class MetabolismRmrBinding implements ViewBinding {
    private final LinearLayout root;

    public final MetabolismResultBinding resultCard;

    public final HistoryChartView vGraph;

    public final Button bookButton;

    public final ExpandableTextBinding vHelpContainer;

    private MetabolismRmrBinding(LinearLayout root, MetabolismResultBinding resultCard, HistoryChartView vGraph, Button bookButton, ExpandableTextBinding vHelpContainer) {
        this.root = root;
        this.resultCard = resultCard;
        this.vGraph = vGraph;
        this.bookButton = bookButton;
        this.vHelpContainer = vHelpContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static MetabolismRmrBinding bind(View rootView) {
        // id is reassigned before each lookup, so after a null result it still holds the ID that
        // was missing.
        int id = ResourceIds.resultCard;
        View resultCardView = ViewBindings.findChildViewById(rootView, id);
        if (resultCardView != null) {
            // The card is bound before vGraph is looked up. An incomplete card therefore throws
            // from MetabolismResultBinding.bind naming the card's missing ID, even if later IDs
            // here are also absent.
            MetabolismResultBinding resultCard = MetabolismResultBinding.bind(resultCardView);
            id = ResourceIds.vGraph;
            // Searched from this section's root, so a vGraph belonging to another section of the
            // screen is not picked up here.
            HistoryChartView vGraph = ViewBindings.findChildViewById(rootView, id);
            if (vGraph != null) {
                id = ResourceIds.bookButton;
                Button bookButton = ViewBindings.findChildViewById(rootView, id);
                if (bookButton != null) {
                    id = ResourceIds.vHelpContainer;
                    View vHelpContainerView = ViewBindings.findChildViewById(rootView, id);
                    if (vHelpContainerView != null) {
                        ExpandableTextBinding vHelpContainer = ExpandableTextBinding.bind(vHelpContainerView);
                        // The cast requires the section's root to be a LinearLayout.
                        return new MetabolismRmrBinding((LinearLayout) rootView, resultCard, vGraph, bookButton, vHelpContainer);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
