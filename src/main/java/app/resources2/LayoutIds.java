package app.resources2;

// The layouts the code inflates, each taken from the linked R.
public abstract class LayoutIds {
    public static int twoText = R.layout.twoText;
    public static int customDialog = R.layout.customDialog;
}
