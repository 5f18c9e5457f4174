package res;

import app.resources2.R;

// The strings the code reads through this package, each taken from the linked R.
public abstract class StringIds {
    public static int uploadDefaultCaption = R.string.uploadDefaultCaption;
}
