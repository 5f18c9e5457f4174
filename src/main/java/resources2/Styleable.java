/*
 * Holds, as static fields set when the class loads, the linked R's styleable arrays and attribute
 * indexes. Each index, such as RoundImage_innerPadding, is a position only in the array that its
 * name prefixes.
 */
package resources2;

import app.resources2.R;

// The styleables RoundImage and MultipleChoiceView read, each taken from the linked R.
public abstract class Styleable {
    public static int[] RoundImage = R.styleable.RoundImage;
    public static int RoundImage_src = R.styleable.RoundImage_src;
    public static int RoundImage_innerPadding = R.styleable.RoundImage_innerPadding;
    public static int[] MultipleChoiceView = R.styleable.MultipleChoiceView;
    public static int MultipleChoiceView_maxCheckedItems = R.styleable.MultipleChoiceView_maxCheckedItems;
    public static int MultipleChoiceView_spanCount = R.styleable.MultipleChoiceView_spanCount;
    public static int MultipleChoiceView_title = R.styleable.MultipleChoiceView_title;
}
