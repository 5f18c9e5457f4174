/*
 * Exposes every view of a report page as typed fields, including four summary rows and a chart
 * that each get their own nested binding. bind looks up sixteen ids from one array in a loop and
 * fails on the first absent one. The constructor then reads the results by position: the first
 * eleven are cast to image, text and factor-graph views, and the last five are passed to
 * StatGridBinding.bind and PolarChartBinding.bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.ResourceIds;
import com.obranor.ui.pdf360.Pdf360FactorGraphView;

/**
 * Binding for the composition page of the 360 scan report (pdf_page_composition): the header and
 * body images, the title and name texts, six factor graphs, four summary rows (stat_grid) and the
 * radar chart (polar_chart).
 */
public final class ReportBinding implements ViewBinding {
    /**
     * Typed as a plain View, since bind never casts the root; only the children are cast.
     */
    @NonNull private final View rootView;
    @NonNull public final ImageView topImage;
    @NonNull public final ImageView leftImage;
    @NonNull public final ImageView rightImage;
    @NonNull public final TextView titleText;
    @NonNull public final TextView nameText;
    @NonNull public final Pdf360FactorGraphView almiGraph;
    @NonNull public final Pdf360FactorGraphView tScoreGraph;
    @NonNull public final Pdf360FactorGraphView agRatioGraph;
    @NonNull public final Pdf360FactorGraphView fmiGraph;
    @NonNull public final Pdf360FactorGraphView bodyScoreGraph;
    @NonNull public final Pdf360FactorGraphView visceralGraph;
    @NonNull public final StatGridBinding vTotal;
    @NonNull public final StatGridBinding vLean;
    @NonNull public final StatGridBinding vFatPct;
    @NonNull public final StatGridBinding vFat;
    @NonNull public final PolarChartBinding chartContainer;

    /**
     * v must follow the order of the ids array in bind. Indexes 0 to 10 are cast directly and 11
     * to 15 are bound as nested layouts, so reordering one list without the other gives a
     * ClassCastException or fields holding the wrong views.
     */
    private ReportBinding(View rootView, View[] v) {
        this.rootView = rootView;
        this.topImage = (ImageView) v[0];
        this.leftImage = (ImageView) v[1];
        this.rightImage = (ImageView) v[2];
        this.titleText = (TextView) v[3];
        this.nameText = (TextView) v[4];
        this.almiGraph = (Pdf360FactorGraphView) v[5];
        this.tScoreGraph = (Pdf360FactorGraphView) v[6];
        this.agRatioGraph = (Pdf360FactorGraphView) v[7];
        this.fmiGraph = (Pdf360FactorGraphView) v[8];
        this.bodyScoreGraph = (Pdf360FactorGraphView) v[9];
        this.visceralGraph = (Pdf360FactorGraphView) v[10];
        // The nested bindings are made here, after bind has confirmed all sixteen views exist, so
        // any failure at this point comes from the nested bind itself.
        this.vTotal = StatGridBinding.bind(v[11]);
        this.vLean = StatGridBinding.bind(v[12]);
        this.vFatPct = StatGridBinding.bind(v[13]);
        this.vFat = StatGridBinding.bind(v[14]);
        this.chartContainer = PolarChartBinding.bind(v[15]);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /** Looks every view up by its id; a layout lacking one fails here with the id's name. */
    @NonNull
    public static ReportBinding bind(@NonNull View rootView) {
        // This order is the contract with the constructor; for example, vTotal sits at index 11
        // and is read back as v[11].
        int[] ids = {ResourceIds.topImage, ResourceIds.leftImage, ResourceIds.rightImage, ResourceIds.titleText,
                ResourceIds.nameText, ResourceIds.almiGraph, ResourceIds.tScoreGraph, ResourceIds.agRatioGraph,
                ResourceIds.fmiGraph, ResourceIds.bodyScoreGraph, ResourceIds.visceralGraph, ResourceIds.vTotal,
                ResourceIds.vLean, ResourceIds.vFatPct, ResourceIds.vFat, ResourceIds.chartContainer};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // The loop throws at the first null, so only that id is named and the later ids are
            // never searched.
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new ReportBinding(rootView, views);
    }
}
