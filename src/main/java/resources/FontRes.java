package resources;

// The fonts the code loads through this package, each taken from the linked R.
public abstract class FontRes {
    public static int REGULAR = R.font.REGULAR;
    public static int MEDIUM = R.font.MEDIUM;
}
