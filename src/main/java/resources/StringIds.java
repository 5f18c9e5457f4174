package resources;

// The strings the code reads through this package, each taken from the linked R.
public abstract class StringIds {
    public static int cartSnackbarTitle = R.string.cartSnackbarTitle;
    public static int cartSnackbarMessage = R.string.cartSnackbarMessage;
    public static int cartSnackbarMessagePlural = R.string.cartSnackbarMessagePlural;
    public static int checkout = R.string.checkout;
}
