package app.resources2;

// The colours the code uses, each taken from the linked R.
public abstract class ColorRes {
    public static int lab_in_range = R.color.lab_in_range;
    public static int lab_out_of_range = R.color.lab_out_of_range;
    public static int lab_unknown = R.color.lab_unknown;
    public static int PRIMARY = R.color.PRIMARY;
    public static int TITLE = R.color.TITLE;
    public static int cardBackground = R.color.cardBackground;
    public static int defaultTextColor = R.color.defaultTextColor;
    public static int disabled = R.color.disabled;
    public static int hint_seek_bar_thumb = R.color.hint_seek_bar_thumb;
    public static int loadingBackground = R.color.loadingBackground;
    public static int markerFill = R.color.markerFill;
    public static int markerStroke = R.color.markerStroke;
    public static int primary = R.color.primary;
    public static int rangeInside = R.color.rangeInside;
    public static int rangeNormal = R.color.rangeNormal;
    public static int rangeOutside = R.color.rangeOutside;
    public static int accent = R.color.accent;
}
