package app.resources2;

// The fonts the code loads, each taken from the linked R.
public abstract class FontRes {
    public static int primary = R.font.primary;
    public static int secondary = R.font.secondary;
}
