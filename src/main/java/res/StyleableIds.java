package res;

import app.resources2.R;

// The styleables TagInputView, UploadView and TextWithIconView read, each taken from the linked R.
public abstract class StyleableIds {
    public static int[] TagInputView = R.styleable.TagInputView;
    public static int TagInputView_maxTags = R.styleable.TagInputView_maxTags;
    public static int TagInputView_title = R.styleable.TagInputView_title;
    public static int TagInputView_subtitle = R.styleable.TagInputView_subtitle;
    public static int TagInputView_hint = R.styleable.TagInputView_hint;
    public static int[] UploadView = R.styleable.UploadView;
    public static int UploadView_title = R.styleable.UploadView_title;
    public static int UploadView_subtitle = R.styleable.UploadView_subtitle;
    public static int UploadView_imageHeight = R.styleable.UploadView_imageHeight;
    public static int UploadView_showFileName = R.styleable.UploadView_showFileName;
    public static int UploadView_hideSubtitle = R.styleable.UploadView_hideSubtitle;
    public static int UploadView_showImage = R.styleable.UploadView_showImage;
    public static int[] TextWithIconView = R.styleable.TextWithIconView;
    public static int TextWithIconView_icon = R.styleable.TextWithIconView_icon;
    public static int TextWithIconView_text = R.styleable.TextWithIconView_text;
}
