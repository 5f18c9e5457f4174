// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of all charts: holds the data, x axis, legend, description, marker and the selected value,
 * and draws what every chart shares (no-data text, legend, description, marker).
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {

    protected T mData = null;
    protected boolean mHighLightPerTapEnabled = true;
    protected XAxis mXAxis;
    protected boolean mTouchEnabled = true;
    protected Description mDescription;
    protected Legend mLegend;
    protected OnChartValueSelectedListener mSelectionListener;
    private String mNoDataText = "No chart data available.";
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected DataRenderer mRenderer;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    private float mExtraTopOffset = 0f;
    private float mExtraRightOffset = 0f;
    private float mExtraBottomOffset = 0f;
    private float mExtraLeftOffset = 0f;
    protected Highlight[] mIndicesToHighlight;
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Creates the parts of the chart; subclasses add theirs (axes, renderer). */
    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mDescription = new Description();
        mLegend = new Legend();
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Sets new data, drops the selection and recomputes ranges and legend; null empties the chart. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data and the selection. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    /** No data, or data without entries. */
    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Recomputes axis ranges and legend from the current data (after it was changed). */
    public abstract void notifyDataSetChanged();

    /** Computes the content rectangle from the view size and the room labels and legend take. */
    protected abstract void calculateOffsets();

    /** The selected value nearest to a touch point, or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Where the marker of a highlight is drawn, in px. */
    protected abstract float[] getMarkerPosition(Highlight high);

    /** The legend entries for the data: one per data set, one per slice for pie data. */
    protected void computeLegend() {
        if (mData == null) return;
        List<LegendEntry> entries = new ArrayList<>();
        // This differs from MPAndroidChart's legend renderer in several ways. Here every entry
        // gets the DEFAULT form, NaN form size and line width, and no dash effect; the library
        // takes these from the data set. A non-pie set with several colours gives one entry here,
        // where the library gives one per colour. For pie data the library also adds the set's own
        // label as a last entry with no form, which this code does not add.
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set instanceof IPieDataSet) {
                IPieDataSet pie = (IPieDataSet) set;
                for (int i = 0; i < pie.getEntryCount(); i++) {
                    PieEntry e = pie.getEntryForIndex(i);
                    entries.add(new LegendEntry(e.getLabel(), Legend.LegendForm.DEFAULT, Float.NaN, Float.NaN, null, pie.getColor(i)));
                }
            } else {
                entries.add(new LegendEntry(set.getLabel(), Legend.LegendForm.DEFAULT, Float.NaN, Float.NaN, null, set.getColor()));
            }
        }
        mLegend.setEntries(entries);
    }

    // ---- selection ----

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Selects the value nearest x in data set dataSetIndex and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
        } else {
            highlightValue(new Highlight(x, Float.NaN, dataSetIndex), callListener);
        }
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) e = mData.getEntryForHighlight(high);
        if (e == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{high};
        }
        if (callListener && mSelectionListener != null) {
            if (valuesToHighlight()) {
                mSelectionListener.onValueSelected(e, high);
            } else {
                mSelectionListener.onNothingSelected();
            }
        }
        invalidate();
    }

    /** A tap selects the nearest value, or clears the selection when it hits the selected one again. */
    protected void onTap(float x, float y) {
        if (!mHighLightPerTapEnabled || isEmpty()) return;
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h == null || (valuesToHighlight() && h.equalTo(mIndicesToHighlight[0]))) {
            highlightValue(null, true);
        } else {
            highlightValue(h, true);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // ---- simple setters ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    /** The stand-in does not animate: the data is shown at once. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * The duration is ignored and the chart only redraws; in MPAndroidChart, animateY runs the Y
     * phase from 0 to 1 over that time, so values grow up from zero.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Both durations are ignored here. MPAndroidChart animates the X and Y phases together over
     * their own durations.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Extra room (dp) around the content on each side. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        setExtraLeftOffset(left);
        setExtraTopOffset(top);
        setExtraRightOffset(right);
        setExtraBottomOffset(bottom);
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraTopOffset() {
        return mExtraTopOffset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraRightOffset() {
        return mExtraRightOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = Utils.convertDpToPixel(offset);
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    /** The centre of the content rectangle. */
    public MPPointF getCenterOffsets() {
        return mViewPortHandler.getContentCenter();
    }

    public MPPointF getCenter() {
        return MPPointF.getInstance(getWidth() / 2f, getHeight() / 2f);
    }

    // ---- view ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) Utils.convertDpToPixel(50f);
        setMeasuredDimension(
                Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    /**
     * No child view is laid out in this stub. MPAndroidChart's Chart lays each child out over the
     * given bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewPortHandler.setChartDimens(w, h);
        calculateOffsets();
    }

    /** Takes the current size and recomputes the content rectangle before drawing. */
    protected void prepareViewPort() {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        calculateOffsets();
    }

    /** Draws the no-data text when there is nothing to show; subclasses draw the rest. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            }
        }
    }

    protected float textHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /** Height the legend takes above or below the content when drawn outside it. */
    protected float getRequiredLegendOffset() {
        if (mLegend == null || !mLegend.isEnabled() || mLegend.getEntries().length == 0) return 0f;
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        return Math.max(mLegend.getFormSize(), textHeight(mLegendLabelPaint)) + 2 * mLegend.getYOffset();
    }

    /**
     * Entries are placed in a single horizontal row, breaking to a new line only when word wrap is
     * on. The legend's orientation and direction are never read here, while MPAndroidChart's
     * legend renderer also supports a vertical stack and right-to-left order.
     */
    protected void drawLegend(Canvas c) {
        Legend l = mLegend;
        if (l == null || !l.isEnabled()) return;
        LegendEntry[] entries = l.getEntries();
        if (entries.length == 0) return;
        mLegendLabelPaint.setTextSize(l.getTextSize());
        mLegendLabelPaint.setTypeface(l.getTypeface());
        mLegendLabelPaint.setColor(l.getTextColor());
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        float th = textHeight(mLegendLabelPaint);
        float lineH = Math.max(l.getFormSize(), th);

        float total = 0f;
        for (int i = 0; i < entries.length; i++) {
            total += entryWidth(l, entries[i]);
            if (i > 0) total += l.getXEntrySpace();
        }
        boolean inside = l.isDrawInsideEnabled();
        float left = inside ? mViewPortHandler.contentLeft() : 0f;
        float right = inside ? mViewPortHandler.contentRight() : getWidth();
        float x;
        switch (l.getHorizontalAlignment()) {
            case RIGHT:
                x = right - l.getXOffset() - total;
                break;
            case CENTER:
                x = (left + right) / 2f - total / 2f;
                break;
            default:
                x = left + l.getXOffset();
        }
        float top;
        switch (l.getVerticalAlignment()) {
            case TOP:
                top = (inside ? mViewPortHandler.contentTop() : 0f) + l.getYOffset();
                break;
            case CENTER:
                top = getHeight() / 2f - lineH / 2f;
                break;
            default:
                top = (inside ? mViewPortHandler.contentBottom() : getHeight()) - l.getYOffset() - lineH;
        }
        float centerY = top + lineH / 2f;
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;
        float startX = x;
        for (LegendEntry e : entries) {
            if (l.isWordWrapEnabled() && x > startX && x + entryWidth(l, e) > right) {
                x = startX;
                centerY += lineH;
                baseline += lineH;
            }
            Legend.LegendForm form = e.form == Legend.LegendForm.DEFAULT ? l.getForm() : e.form;
            float formSize = Float.isNaN(e.formSize) ? l.getFormSize() : Utils.convertDpToPixel(e.formSize);
            if (form != Legend.LegendForm.NONE) {
                mLegendFormPaint.setColor(e.formColor);
                mLegendFormPaint.setPathEffect(null);
                switch (form) {
                    case CIRCLE:
                        mLegendFormPaint.setStyle(Paint.Style.FILL);
                        c.drawCircle(x + formSize / 2f, centerY, formSize / 2f, mLegendFormPaint);
                        break;
                    case LINE:
                        mLegendFormPaint.setStyle(Paint.Style.STROKE);
                        mLegendFormPaint.setStrokeWidth(Float.isNaN(e.formLineWidth)
                                ? l.getFormLineWidth() : Utils.convertDpToPixel(e.formLineWidth));
                        mLegendFormPaint.setPathEffect(e.formLineDashEffect);
                        c.drawLine(x, centerY, x + formSize, centerY, mLegendFormPaint);
                        break;
                    case EMPTY:
                        break;
                    default:
                        mLegendFormPaint.setStyle(Paint.Style.FILL);
                        c.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, mLegendFormPaint);
                }
                x += formSize + l.getFormToTextSpace();
            }
            if (e.label != null && !e.label.isEmpty()) {
                c.drawText(e.label, x, baseline, mLegendLabelPaint);
                x += mLegendLabelPaint.measureText(e.label);
            }
            x += l.getXEntrySpace();
        }
    }

    private float entryWidth(Legend l, LegendEntry e) {
        float w = 0f;
        Legend.LegendForm form = e.form == Legend.LegendForm.DEFAULT ? l.getForm() : e.form;
        if (form != Legend.LegendForm.NONE) {
            w += (Float.isNaN(e.formSize) ? l.getFormSize() : Utils.convertDpToPixel(e.formSize)) + l.getFormToTextSpace();
        }
        if (e.label != null) w += mLegendLabelPaint.measureText(e.label);
        return w;
    }

    protected void drawDescription(Canvas c) {
        Description d = mDescription;
        if (d == null || !d.isEnabled() || d.getText() == null || d.getText().isEmpty()) return;
        mDescPaint.setTypeface(d.getTypeface());
        mDescPaint.setTextSize(d.getTextSize());
        mDescPaint.setColor(d.getTextColor());
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        // The text is always anchored at the bottom-right corner of the content area.
        // MPAndroidChart draws it at the description's own position instead, when one has been
        // set.
        float x = getWidth() - mViewPortHandler.offsetRight() - d.getXOffset();
        float y = getHeight() - mViewPortHandler.offsetBottom() - d.getYOffset();
        c.drawText(d.getText(), x, y, mDescPaint);
    }

    /** Draws the marker at each selected value, when markers are on. */
    protected void drawMarkers(Canvas c) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight() || mData == null) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) continue;
            // Here a marker is drawn wherever its position falls. MPAndroidChart skips a marker
            // whose position lies outside the content rectangle, and one whose entry lies beyond
            // the current X animation phase.
            float[] pos = getMarkerPosition(h);
            if (pos == null) continue;
            mMarker.refreshContent(e, h);
            mMarker.draw(c, pos[0], pos[1]);
        }
    }
}
