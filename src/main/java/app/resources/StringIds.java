package app.resources;

// The strings the dialogs use, each taken from the linked R.
public abstract class StringIds {
    public static int dialogConfirm = R.string.dialogConfirm;
    public static int dialogCancel = R.string.dialogCancel;
    public static int dialogDismiss = R.string.dialogDismiss;
    public static int dialogMessageTitle = R.string.dialogMessageTitle;
}
