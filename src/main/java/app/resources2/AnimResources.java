package app.resources2;

// The animations the code uses, each taken from the linked R.
public abstract class AnimResources {
    public static int OPEN_ENTER = R.anim.OPEN_ENTER;
    public static int OPEN_EXIT = R.anim.OPEN_EXIT;
    public static int CLOSE_EXIT = R.anim.CLOSE_EXIT;
// The anims the code uses, each taken from the linked R.
    public static int pageEnter = R.anim.pageEnter;
    public static int hold = R.anim.hold;
    public static int pageExit = R.anim.pageExit;
    public static int popupEnter = R.anim.popupEnter;
    public static int popupExit = R.anim.popupExit;
    public static int exit = R.anim.exit;
    public static int enter = R.anim.enter;
    public static int openEnter = R.anim.openEnter;
    public static int closeExit = R.anim.closeExit;
    public static int exitBack = R.anim.exitBack;
    public static int STAY = R.anim.STAY;
    public static int stay = R.anim.stay;
    public static int ENTER_ANIM = R.anim.ENTER_ANIM;
    public static int EXIT_ANIM = R.anim.EXIT_ANIM;
    public static int BACK_EXIT_ANIM = R.anim.BACK_EXIT_ANIM;
}
