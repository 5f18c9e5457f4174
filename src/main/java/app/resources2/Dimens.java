package app.resources2;

// The dimensions the code reads, each taken from the linked R.
public abstract class Dimens {
    public static int footerHeight = R.dimen.footerHeight;
    public static int rangeCircleSize = R.dimen.rangeCircleSize;
    public static int rowSpacing = R.dimen.rowSpacing;
    public static int bottomSpacing = R.dimen.bottomSpacing;
}
