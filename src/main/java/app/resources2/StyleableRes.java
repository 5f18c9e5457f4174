/*
 * Re-exports the custom views' styleable ids. Each int[] holds the attribute ids that a view
 * passes to obtainStyledAttributes. Each View_attr int is that attribute's index into the returned
 * TypedArray.
 */
package app.resources2;

// The styleables the custom views read, each taken from the linked R.
public abstract class StyleableRes {
    public static int[] BiRadioButton = R.styleable.BiRadioButton;
    /**
     * These indices are valid only with the BiRadioButton array above. Read against another view's
     * array, they pick the wrong attribute.
     */
    public static int BiRadioButton_title = R.styleable.BiRadioButton_title;
    public static int BiRadioButton_leftText = R.styleable.BiRadioButton_leftText;
    public static int BiRadioButton_rightText = R.styleable.BiRadioButton_rightText;
    public static int[] InputView = R.styleable.InputView;
    public static int InputView_title = R.styleable.InputView_title;
    public static int InputView_subtitle = R.styleable.InputView_subtitle;
    public static int InputView_hint = R.styleable.InputView_hint;
    public static int InputView_inputType = R.styleable.InputView_inputType;
    public static int[] ImagesInputView = R.styleable.ImagesInputView;
    public static int ImagesInputView_title = R.styleable.ImagesInputView_title;
    public static int ImagesInputView_description = R.styleable.ImagesInputView_description;
    public static int ImagesInputView_maxCount = R.styleable.ImagesInputView_maxCount;
    public static int[] LoadingButton = R.styleable.LoadingButton;
    public static int LoadingButton_text = R.styleable.LoadingButton_text;
}
