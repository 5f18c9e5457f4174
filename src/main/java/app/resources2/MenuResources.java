/*
 * The fields are static but not final, so they are not compile-time constants. Callers read each
 * menu id at run time, and each field holds the value of the R entry it copies.
 */
package app.resources2;

// The menus the code uses, each taken from the linked R.
public abstract class MenuResources {
    public static int activeChallengeMenu = R.menu.activeChallengeMenu;
    public static int inactiveChallengeMenu = R.menu.inactiveChallengeMenu;
    public static int default_menu = R.menu.default_menu;
    public static int menu_pdf = R.menu.menu_pdf;
    public static int wellnessMenu = R.menu.wellnessMenu;
    public static int LAB_DETAIL_MENU = R.menu.LAB_DETAIL_MENU;
    public static int labProductDetail = R.menu.labProductDetail;
    public static int ACTIVITY_MENU = R.menu.ACTIVITY_MENU;
}
