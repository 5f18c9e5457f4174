package res;

import app.resources2.R;

// The strings the code reads as res.Strings, each taken from the linked R.
public abstract class Strings {
    public static int refundAmount = R.string.refundAmount;
    public static int ok = R.string.ok;
}
