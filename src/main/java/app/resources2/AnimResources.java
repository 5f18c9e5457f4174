package app.resources2;

// The animations the code uses, each taken from the linked R.
public abstract class AnimResources {
    public static int OPEN_ENTER = R.anim.OPEN_ENTER;
    public static int OPEN_EXIT = R.anim.OPEN_EXIT;
    public static int CLOSE_EXIT = R.anim.CLOSE_EXIT;
}
