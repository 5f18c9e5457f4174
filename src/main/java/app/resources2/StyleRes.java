package app.resources2;

// The styles the code uses, each taken from the linked R.
public abstract class StyleRes {
    public static int popupMenu = R.style.popupMenu;
    public static int datePickerTheme = R.style.DatePickerTheme;
    public static int refundSheet = R.style.refundSheet;
}
