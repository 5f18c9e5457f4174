package app.resources2;

// The colours the code uses, each taken from the linked R.
public abstract class ColorRes {
    public static int lab_in_range = R.color.lab_in_range;
    public static int lab_out_of_range = R.color.lab_out_of_range;
    public static int lab_unknown = R.color.lab_unknown;
}
