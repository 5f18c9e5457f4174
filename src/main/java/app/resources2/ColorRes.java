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
    public static int scoreLowColor = R.color.scoreLowColor;
    public static int scoreMidColor = R.color.scoreMidColor;
    public static int scoreHighColor = R.color.scoreHighColor;
    public static int body_color_sand = R.color.body_color_sand;
    public static int body_color_stone = R.color.body_color_stone;
    public static int body_color_sky = R.color.body_color_sky;
    public static int body_color_sage = R.color.body_color_sage;
    public static int listItemBackground = R.color.listItemBackground;
    public static int gradeA = R.color.gradeA;
    public static int gradeB = R.color.gradeB;
    public static int gradeC = R.color.gradeC;
    public static int gradeD = R.color.gradeD;
    public static int gradeF = R.color.gradeF;
    public static int active = R.color.active;
    public static int progress_line = R.color.progress_line;
    public static int progress_highlight = R.color.progress_highlight;
    public static int accent = R.color.accent;
    public static int enabledButton = R.color.enabledButton;
}
