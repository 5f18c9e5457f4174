package app.resources2;

// The anims the code uses, each taken from the linked R.
public abstract class AnimResources {
    public static int pageEnter = R.anim.pageEnter;
    public static int hold = R.anim.hold;
    public static int pageExit = R.anim.pageExit;
    public static int popupEnter = R.anim.popupEnter;
    public static int popupExit = R.anim.popupExit;
    public static int exit = R.anim.exit;
    public static int enter = R.anim.enter;
    public static int openEnter = R.anim.openEnter;
    public static int closeExit = R.anim.closeExit;
}
