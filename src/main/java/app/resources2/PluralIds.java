package app.resources2;

// The plurals the code uses, each taken from the linked R.
public abstract class PluralIds {
    public static int days = R.plurals.days;
    public static int weeks = R.plurals.weeks;
    public static int months = R.plurals.months;
    public static int years = R.plurals.years;
}
