/*
 * Exposes the styleable arrays and attribute indexes of four PDF card views as public static
 * fields, copied from the linked R when the class loads. Each int[] is the attribute list a view
 * passes when obtaining its styled attributes. Each int is a position in the TypedArray that comes
 * back, valid only with the array whose name prefixes it.
 */
package resources;

// The styleables the PDF card views read, each taken from the linked R.
public abstract class Styleables {
    /**
     * Pdf360FactorGraphView_large indexes Pdf360FactorGraphView. Likewise, each index below
     * belongs to the array named by its prefix.
     */
    public static int[] Pdf360FactorGraphView = R.styleable.Pdf360FactorGraphView;
    public static int Pdf360FactorGraphView_large = R.styleable.Pdf360FactorGraphView_large;
    public static int[] PdfProgressWithDataCardView = R.styleable.PdfProgressWithDataCardView;
    public static int PdfProgressWithDataCardView_small = R.styleable.PdfProgressWithDataCardView_small;
    public static int[] PdfSummaryCardView = R.styleable.PdfSummaryCardView;
    public static int PdfSummaryCardView_title = R.styleable.PdfSummaryCardView_title;
    public static int PdfSummaryCardView_description = R.styleable.PdfSummaryCardView_description;
    public static int[] PdfFaqView = R.styleable.PdfFaqView;
    public static int PdfFaqView_title = R.styleable.PdfFaqView_title;
    public static int PdfFaqView_description = R.styleable.PdfFaqView_description;
    public static int PdfFaqView_paragraph = R.styleable.PdfFaqView_paragraph;
    public static int PdfFaqView_icon = R.styleable.PdfFaqView_icon;
    public static int PdfFaqView_guidelinePercent = R.styleable.PdfFaqView_guidelinePercent;
}
