package app.resources2;

// The drawables the code uses, each taken from the linked R.
public abstract class CardDrawables {
    public static int ic_body_score_360 = R.drawable.ic_body_score_360;
    public static int ic_cms_360 = R.drawable.ic_cms_360;
    public static int ic_fitness_360 = R.drawable.ic_fitness_360;
    public static int ic_default = R.drawable.ic_default;
    public static int ic_longevity = R.drawable.ic_longevity;
    public static int ic_body_score = R.drawable.ic_body_score;
    public static int ic_cad = R.drawable.ic_cad;
    public static int ic_t2d = R.drawable.ic_t2d;
    public static int ic_r360 = R.drawable.ic_r360;
    public static int ic_rmr = R.drawable.ic_rmr;
    public static int ic_vo2max = R.drawable.ic_vo2max;
    public static int BELL_BASE = R.drawable.BELL_BASE;
    public static int hint_seek_bar_thumb = R.drawable.hint_seek_bar_thumb;
    public static int hint_seek_bar_track = R.drawable.hint_seek_bar_track;
    public static int spinner = R.drawable.spinner;
    public static int stdDeviationBell = R.drawable.stdDeviationBell;
    public static int stdDeviationTip = R.drawable.stdDeviationTip;
}
