// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.renderer.RadarChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

/**
 * One axis per entry index, spread around the centre; each data set is a closed shape over the
 * web. The y axis maps values to the distance from the centre; x-axis labels name the axes.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {

    private float mWebLineWidth = Utils.convertDpToPixel(2.5f);
    private float mInnerWebLineWidth = Utils.convertDpToPixel(1.5f);
    private int mWebColor = Color.rgb(122, 122, 122);
    private int mWebColorInner = Color.rgb(122, 122, 122);
    private int mWebAlpha = 150;
    private int mSkipWebLineCount = 0;
    private YAxis mYAxis;
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mYAxis = new YAxis(YAxis.AxisDependency.LEFT);
        mRenderer = new RadarChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    protected void calcMinMax() {
        if (mData.getEntryCount() == 0) return;
        mYAxis.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mXAxis.calculate(0f, mData.getMaxEntryCountSet().getEntryCount());
    }

    /** Room for the axis labels around the web. */
    @Override
    protected float getRequiredBaseOffset() {
        // MPAndroidChart returns only the x axis's widest rotated label width here, while this
        // stub measures each label itself and also applies the text-size floor and the axis x
        // offset.
        if (mXAxis == null || !mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled() || mData == null
                || mData.getMaxEntryCountSet() == null) {
            return Utils.convertDpToPixel(10f);
        }
        setLabelPaint();
        float max = 0f;
        for (int i = 0; i < mData.getMaxEntryCountSet().getEntryCount(); i++) {
            max = Math.max(max, mLabelPaint.measureText(mXAxis.getValueFormatter().getFormattedValue(i, mXAxis)));
        }
        return Math.max(max, mLabelPaint.getTextSize()) + mXAxis.getXOffset();
    }

    private void setLabelPaint() {
        mLabelPaint.setTypeface(mXAxis.getTypeface());
        mLabelPaint.setTextSize(mXAxis.getTextSize());
        mLabelPaint.setColor(mXAxis.getTextColor());
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public float getRadius() {
        RectF r = mViewPortHandler.getContentRect();
        return Math.min(r.width() / 2f, r.height() / 2f);
    }

    /** Degrees between two neighbouring axes. */
    public float getSliceAngle() {
        int count = mData == null || mData.getMaxEntryCountSet() == null ? 0 : mData.getMaxEntryCountSet().getEntryCount();
        // A missing or empty data set counts as one axis here, giving 360; MPAndroidChart divides
        // by the entry count with no guard.
        return 360f / Math.max(1, count);
    }

    /** Pixels per y unit. */
    public float getFactor() {
        // A zero y range gives 0 in this stub, where MPAndroidChart divides by it and gets
        // infinity or NaN.
        return mYAxis.mAxisRange == 0f ? 0f : getRadius() / mYAxis.mAxisRange;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public float getYChartMax() {
        return mYAxis.mAxisMaximum;
    }

    public float getYChartMin() {
        return mYAxis.mAxisMinimum;
    }

    public float getYRange() {
        return mYAxis.mAxisRange;
    }

    public void setWebLineWidth(float width) {
        mWebLineWidth = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidth() {
        return mWebLineWidth;
    }

    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = Utils.convertDpToPixel(width);
    }

    public float getWebLineWidthInner() {
        return mInnerWebLineWidth;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    public int getWebColor() {
        return mWebColor;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    public int getWebColorInner() {
        return mWebColorInner;
    }

    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    public int getWebAlpha() {
        return mWebAlpha;
    }

    public void setSkipWebLineCount(int count) {
        mSkipWebLineCount = Math.max(0, count);
    }

    public int getSkipWebLineCount() {
        return mSkipWebLineCount;
    }

    private void position(MPPointF center, float distance, float angle, MPPointF out) {
        double rad = Math.toRadians(angle);
        out.x = (float) (center.x + distance * Math.cos(rad));
        out.y = (float) (center.y + distance * Math.sin(rad));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) return;
        prepareViewPort();
        mYAxis.computeEntries(mYAxis.mAxisMinimum, mYAxis.mAxisMaximum);

        // Unlike MPAndroidChart, this stub draws no highlight marks through the renderer and no
        // y-axis limit lines, and it draws the axis labels in the chart itself rather than through
        // axis renderers.
        mRenderer.drawExtras(canvas);
        mRenderer.drawData(canvas);

        MPPointF center = getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0f, 0f);
        float factor = getFactor();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setLabelPaint();
            Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
            int count = mData.getMaxEntryCountSet().getEntryCount();
            for (int i = 0; i < count; i++) {
                String label = mXAxis.getValueFormatter().getFormattedValue(i, mXAxis);
                float half = mLabelPaint.measureText(label) / 2f;
                position(center, getYRange() * factor + half + mXAxis.getXOffset(), getSliceAngle() * i + getRotationAngle(), p);
                canvas.drawText(label, p.x, p.y - (fm.ascent + fm.descent) / 2f + mXAxis.getYOffset(), mLabelPaint);
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            mLabelPaint.setTypeface(mYAxis.getTypeface());
            mLabelPaint.setTextSize(mYAxis.getTextSize());
            mLabelPaint.setColor(mYAxis.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                position(center, (mYAxis.mEntries[i] - getYChartMin()) * factor, getRotationAngle(), p);
                canvas.drawText(mYAxis.getFormattedLabel(i), p.x + mYAxis.getXOffset(), p.y + mYAxis.getYOffset(), mLabelPaint);
            }
        }
        MPPointF.recycleInstance(center);
        MPPointF.recycleInstance(p);

        mRenderer.drawValues(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** The nearest axis to the touch angle, in the data set whose value there is nearest the touch. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mData.getMaxEntryCountSet() == null) return null;
        float rel = ((getAngleForPoint(x, y) - getRotationAngle()) % 360f + 360f) % 360f;
        int index = Math.round(rel / getSliceAngle()) % Math.max(1, mData.getMaxEntryCountSet().getEntryCount());
        float dist = distanceToCenter(x, y);
        Highlight best = null;
        float bestDiff = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IRadarDataSet set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || index >= set.getEntryCount()) continue;
            RadarEntry e = set.getEntryForIndex(index);
            float diff = Math.abs((e.getY() - getYChartMin()) * getFactor() - dist);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = new Highlight(index, e.getY(), i);
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        IRadarDataSet set = mData.getDataSetByIndex(high.getDataSetIndex());
        int index = (int) high.getX();
        if (set == null || index < 0 || index >= set.getEntryCount()) return null;
        MPPointF center = getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0f, 0f);
        position(center, (set.getEntryForIndex(index).getY() - getYChartMin()) * getFactor(),
                getSliceAngle() * index + getRotationAngle(), p);
        float[] pos = new float[]{p.x, p.y};
        high.setDraw(p.x, p.y);
        MPPointF.recycleInstance(center);
        MPPointF.recycleInstance(p);
        return pos;
    }
}
