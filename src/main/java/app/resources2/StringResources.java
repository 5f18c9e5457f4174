/*
 * Gathers the profile screen's string ids as static fields. They are not final, so they are not
 * compile-time constants, and callers get the ids of the R that this class is built against.
 */
package app.resources2;

// The strings the profile screen uses, each taken from the linked R.
public abstract class StringResources {
    /**
     * The fields are kept in alphabetical order by name, so a new id belongs in its sorted place.
     */
    public static int birthdayLabel = R.string.birthdayLabel;
    public static int cancelButton = R.string.cancelButton;
    public static int changePasswordTitle = R.string.changePasswordTitle;
    /**
     * Titles and messages come in pairs that share a prefix, such as confirmChangeTitle and
     * confirmChangeMessage.
     */
    public static int confirmChangeMessage = R.string.confirmChangeMessage;
    public static int confirmChangeTitle = R.string.confirmChangeTitle;
    public static int confirmPasswordTitle = R.string.confirmPasswordTitle;
    public static int deleteButton = R.string.deleteButton;
    public static int deleteMessage = R.string.deleteMessage;
    public static int deleteTitle = R.string.deleteTitle;
    /**
     * femaleLabel and maleLabel, like imperialLabel and metricLabel, are separate ids, so each
     * choice resolves and translates on its own.
     */
    public static int femaleLabel = R.string.femaleLabel;
    public static int imperialLabel = R.string.imperialLabel;
    public static int logoutMessage = R.string.logoutMessage;
    public static int logoutTitle = R.string.logoutTitle;
    public static int maleLabel = R.string.maleLabel;
    public static int metricLabel = R.string.metricLabel;
    public static int nameLabel = R.string.nameLabel;
    public static int noButton = R.string.noButton;
    public static int okButton = R.string.okButton;
    public static int optionsInfoMessage = R.string.optionsInfoMessage;
    public static int optionsInfoTitle = R.string.optionsInfoTitle;
    public static int passwordMismatchMessage = R.string.passwordMismatchMessage;
    public static int passwordMismatchTitle = R.string.passwordMismatchTitle;
    public static int profileTitle = R.string.profileTitle;
    public static int yesButton = R.string.yesButton;
}
