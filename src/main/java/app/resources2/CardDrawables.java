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
    public static int aboutIcon = R.drawable.aboutIcon;
    public static int activityIcon = R.drawable.activityIcon;
    public static int assessmentIcon = R.drawable.assessmentIcon;
    public static int bookingIcon = R.drawable.bookingIcon;
    public static int calendarIcon = R.drawable.calendarIcon;
    public static int coachingIcon = R.drawable.coachingIcon;
    public static int goalsIcon = R.drawable.goalsIcon;
    public static int helpIcon = R.drawable.helpIcon;
    public static int homeIcon = R.drawable.homeIcon;
    public static int logoutIcon = R.drawable.logoutIcon;
    public static int menuDividerIcon = R.drawable.menuDividerIcon;
    public static int messagesIcon = R.drawable.messagesIcon;
    public static int physicianClientsIcon = R.drawable.physicianClientsIcon;
    public static int profileIcon = R.drawable.profileIcon;
    public static int reportsIcon = R.drawable.reportsIcon;
    public static int resultsIcon = R.drawable.resultsIcon;
    public static int scansIcon = R.drawable.scansIcon;
    public static int sectionDividerIcon = R.drawable.sectionDividerIcon;
    public static int settingsIcon = R.drawable.settingsIcon;
    public static int shopIcon = R.drawable.shopIcon;
    public static int treatmentIcon = R.drawable.treatmentIcon;
    public static int avatarFemale = R.drawable.avatarFemale;
    public static int avatarMale = R.drawable.avatarMale;
    public static int group = R.drawable.group;
    public static int placeholderImage = R.drawable.placeholderImage;
    public static int step_done = R.drawable.step_done;
    public static int ic_rer = R.drawable.ic_rer;
}
