package res;

import app.resources2.R;

// The plurals the code reads as res.PluralResources, each taken from the linked R.
public abstract class PluralResources {
    public static int unreadMessages = R.plurals.unreadMessages;
}
