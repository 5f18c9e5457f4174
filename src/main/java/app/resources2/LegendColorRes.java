package app.resources2;

// The font of the chart legends, taken from the linked R.
public abstract class LegendColorRes {
    public static int LEGEND_TEXT = R.font.regular;
}
