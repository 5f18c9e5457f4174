// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Charts on an x axis and two y axes. The x range shown is a window on the data: at most the
 * visible range maximum wide, moved by moveViewToX or by dragging.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Paint mGridBackgroundPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;
    protected Paint mAxisLabelPaint;
    protected Paint mLimitLinePaint;
    protected Paint mValuePaint;
    protected Paint mHighlightPaint;

    protected boolean mPinchZoomEnabled = false;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mDrawGridBackground = false;
    /** Least room (dp) on each side of the content. */
    protected float mMinOffset = 15f;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected float mVisibleXRangeMinimum = 0f;
    /** Zoom on x: 1 shows the whole range (within the visible range limits). */
    protected float mScaleX = 1f;
    /** Left edge of the window; NaN for the start of the axis. */
    protected float mViewLowX = Float.NaN;

    private float mTouchStartX;
    private float mLastTouchX;
    private boolean mDragging;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mHighlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        computeLegend();
        calculateOffsets();
    }

    /** Sets the axis ranges from the data bounds (keeping minimums and maximums set by hand). */
    protected void calcMinMax() {
        if (mData.getEntryCount() == 0) return;
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return 0f;
        axis.computeEntries(axis.mAxisMinimum, axis.mAxisMaximum);
        setLabelPaint(axis);
        float max = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            max = Math.max(max, mAxisLabelPaint.measureText(axis.getFormattedLabel(i)));
        }
        return max > 0f ? max + 2 * axis.getXOffset() : 0f;
    }

    private void setLabelPaint(AxisBase axis) {
        mAxisLabelPaint.setTypeface(axis.getTypeface());
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        mAxisLabelPaint.setColor(axis.getTextColor());
    }

    @Override
    protected void calculateOffsets() {
        if (mAxisLeft == null) return;
        float left = 0f, top = 0f, right = 0f, bottom = 0f;
        if (mLegend != null && mLegend.isEnabled() && !mLegend.isDrawInsideEnabled()) {
            switch (mLegend.getVerticalAlignment()) {
                case TOP:
                    top += getRequiredLegendOffset();
                    break;
                case BOTTOM:
                    bottom += getRequiredLegendOffset();
                    break;
                default:
                    break;
            }
        }
        left += yLabelWidth(mAxisLeft);
        right += yLabelWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setLabelPaint(mXAxis);
            float h = textHeight(mAxisLabelPaint) + mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        float min = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(
                Math.max(min, left + getExtraLeftOffset()),
                Math.max(min, top + getExtraTopOffset()),
                Math.max(min, right + getExtraRightOffset()),
                Math.max(min, bottom + getExtraBottomOffset()));
    }

    // ---- visible window ----

    private float visibleRange() {
        float full = mXAxis.mAxisRange;
        float w = full / mScaleX;
        if (w > mVisibleXRangeMaximum) w = mVisibleXRangeMaximum;
        if (w < mVisibleXRangeMinimum) w = Math.min(mVisibleXRangeMinimum, full);
        if (!(w > 0f) || w > full) w = full;
        return w;
    }

    public float getLowestVisibleX() {
        float w = visibleRange();
        float low = Float.isNaN(mViewLowX) ? mXAxis.mAxisMinimum : mViewLowX;
        low = Math.min(low, mXAxis.mAxisMaximum - w);
        return Math.max(low, mXAxis.mAxisMinimum);
    }

    public float getHighestVisibleX() {
        return getLowestVisibleX() + visibleRange();
    }

    /** The x position (px) of an x value. */
    protected float xToPx(float x) {
        float low = getLowestVisibleX();
        float w = visibleRange();
        RectF r = mViewPortHandler.getContentRect();
        return w == 0f ? r.centerX() : r.left + (x - low) / w * r.width();
    }

    /** The y position (px) of a y value on the given axis. */
    protected float yToPx(float y, YAxis.AxisDependency dep) {
        YAxis axis = getAxis(dep);
        RectF r = mViewPortHandler.getContentRect();
        // Larger values always map higher here, since the library's YAxis setInverted, which flips
        // the axis, is never read.
        return axis.mAxisRange == 0f ? r.centerY()
                : r.bottom - (y - axis.mAxisMinimum) / axis.mAxisRange * r.height();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        invalidate();
    }

    /** Moves the left edge of the window to xValue (as far as the data allows). */
    public void moveViewToX(float xValue) {
        mViewLowX = xValue;
        invalidate();
    }

    /** Undoes zoom and scrolling. */
    public void fitScreen() {
        mScaleX = 1f;
        mViewLowX = Float.NaN;
        invalidate();
    }

    /** Undoes zoom, keeping the left edge. */
    public void resetZoom() {
        mScaleX = 1f;
        invalidate();
    }

    /** Zooms out by 0.7 around the centre of the window. */
    public void zoomOut() {
        float center = (getLowestVisibleX() + getHighestVisibleX()) / 2f;
        // Only x is scaled, and never below 1; the library's zoomOut scales both axes by 0.7 about
        // the centre of the chart.
        mScaleX = Math.max(1f, mScaleX * 0.7f);
        mViewLowX = center - visibleRange() / 2f;
        invalidate();
    }

    // ---- settings ----

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    public void setPinchZoom(boolean enabled) {
        // Only stored, and no code here reads it: touch handling offers no pinch, whereas the
        // library zooms on a pinch and scales both axes together when this is set.
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        // Only stored, and nothing here reads these flags; in the library they allow pinch scaling
        // on each axis.
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    // ---- touch: a tap selects, a horizontal drag moves the window ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Handles only taps and horizontal drags, unlike the library's touch listener, which also
        // zooms on a double tap, keeps moving after a fling and pans vertically.
        if (!mTouchEnabled || isEmpty()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStartX = x;
                mLastTouchX = x;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only when the window is narrower than the whole axis, so when
                // fully zoomed out a move does nothing here; the library then moves the highlight
                // with the finger (highlight per drag).
                if (!mDragging && Math.abs(x - mTouchStartX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && visibleRange() < mXAxis.mAxisRange) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    float width = mViewPortHandler.contentWidth();
                    if (width > 0f) mViewLowX = getLowestVisibleX() - (x - mLastTouchX) / width * visibleRange();
                    mLastTouchX = x;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    onTap(x, event.getY());
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        RectF r = mViewPortHandler.getContentRect();
        float xValue = getLowestVisibleX() + (x - r.left) / Math.max(1f, r.width()) * visibleRange();
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Entry e = set.getEntryForXValue(xValue, Float.NaN);
            if (e == null) continue;
            float dx = xToPx(e.getX()) - x;
            float dy = yToPx(e.getY(), set.getAxisDependency()) - y;
            float dist = dx * dx + dy * dy;
            if (dist < bestDist) {
                bestDist = dist;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        IDataSet<? extends Entry> set = mData.getDataSetByIndex(high.getDataSetIndex());
        Entry e = mData.getEntryForHighlight(high);
        if (set == null || e == null) return null;
        float px = xToPx(e.getX());
        float py = yToPx(e.getY(), set.getAxisDependency());
        high.setDraw(px, py);
        return new float[]{px, py};
    }

    // ---- drawing ----

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas c);

    /** Draws the value texts of the data sets that show them. */
    protected abstract void drawValues(Canvas c);

    /** Marks the selected values. */
    protected abstract void drawHighlighted(Canvas c);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) return;
        prepareViewPort();
        RectF content = mViewPortHandler.getContentRect();
        if (mDrawGridBackground) canvas.drawRect(content, mGridBackgroundPaint);

        float lowX = getLowestVisibleX();
        float highX = getHighestVisibleX();
        mXAxis.computeEntries(lowX, highX);
        mAxisLeft.computeEntries(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRight.computeEntries(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);

        drawGrid(canvas);
        drawLimitLines(canvas, true);

        int save = canvas.save();
        canvas.clipRect(content);
        drawData(canvas);
        canvas.restoreToCount(save);

        drawLimitLines(canvas, false);
        drawAxisLines(canvas);
        drawAxisLabels(canvas);
        drawValues(canvas);
        if (valuesToHighlight()) drawHighlighted(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private void drawGrid(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            styleGrid(mXAxis);
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                float px = xToPx(mXAxis.mEntries[i]);
                if (px < r.left - 0.5f || px > r.right + 0.5f) continue;
                drawLine(c, px, r.top, px, r.bottom, mGridPaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled()) continue;
            if (axis.isDrawGridLinesEnabled()) {
                styleGrid(axis);
                for (int i = 0; i < axis.mEntryCount; i++) {
                    float py = yToPx(axis.mEntries[i], axis.getAxisDependency());
                    if (py < r.top - 0.5f || py > r.bottom + 0.5f) continue;
                    drawLine(c, r.left, py, r.right, py, mGridPaint);
                }
            }
            if (axis.isDrawZeroLineEnabled() && axis.mAxisMinimum <= 0f && axis.mAxisMaximum >= 0f) {
                mGridPaint.setPathEffect(null);
                mGridPaint.setColor(axis.getZeroLineColor());
                mGridPaint.setStrokeWidth(axis.getZeroLineWidth());
                float py = yToPx(0f, axis.getAxisDependency());
                c.drawLine(r.left, py, r.right, py, mGridPaint);
            }
        }
    }

    private void styleGrid(AxisBase axis) {
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(axis.getGridLineWidth());
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    /** A line drawn as a path, so that dash effects apply. */
    private void drawLine(Canvas c, float x0, float y0, float x1, float y1, Paint p) {
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        c.drawPath(path, p);
    }

    private void drawLimitLines(Canvas c, boolean behindData) {
        RectF r = mViewPortHandler.getContentRect();
        for (AxisBase axis : new AxisBase[]{mXAxis, mAxisLeft, mAxisRight}) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            for (LimitLine l : axis.getLimitLines()) {
                if (!l.isEnabled()) continue;
                mLimitLinePaint.setStyle(Paint.Style.STROKE);
                mLimitLinePaint.setColor(l.getLineColor());
                mLimitLinePaint.setStrokeWidth(l.getLineWidth());
                mLimitLinePaint.setPathEffect(l.getDashPathEffect());
                boolean vertical = axis == mXAxis;
                float pos = vertical ? xToPx(l.getLimit())
                        : yToPx(l.getLimit(), ((YAxis) axis).getAxisDependency());
                if (vertical ? (pos < r.left || pos > r.right) : (pos < r.top || pos > r.bottom)) continue;
                if (vertical) {
                    drawLine(c, pos, r.top, pos, r.bottom, mLimitLinePaint);
                } else {
                    drawLine(c, r.left, pos, r.right, pos, mLimitLinePaint);
                }
                String label = l.getLabel();
                if (label == null || label.isEmpty()) continue;
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setStyle(Paint.Style.FILL);
                mLimitLinePaint.setStrokeWidth(0f);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTextSize(l.getTextSize());
                mLimitLinePaint.setTypeface(l.getTypeface());
                float th = textHeight(mLimitLinePaint);
                LimitLine.LimitLabelPosition p = l.getLabelPosition();
                boolean leftSide = p == LimitLine.LimitLabelPosition.LEFT_TOP || p == LimitLine.LimitLabelPosition.LEFT_BOTTOM;
                boolean topSide = p == LimitLine.LimitLabelPosition.LEFT_TOP || p == LimitLine.LimitLabelPosition.RIGHT_TOP;
                if (vertical) {
                    mLimitLinePaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
                    float x = leftSide ? pos - l.getXOffset() : pos + l.getXOffset();
                    float y = topSide ? r.top + l.getYOffset() + th : r.bottom - l.getYOffset();
                    c.drawText(label, x, y, mLimitLinePaint);
                } else {
                    mLimitLinePaint.setTextAlign(leftSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    float x = leftSide ? r.left + l.getXOffset() : r.right - l.getXOffset();
                    float y = topSide ? pos - l.getYOffset() - l.getLineWidth() / 2f
                            : pos + l.getYOffset() + th * 0.75f + l.getLineWidth() / 2f;
                    c.drawText(label, x, y, mLimitLinePaint);
                }
            }
        }
    }

    private void drawAxisLines(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
            mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos != XAxis.XAxisPosition.BOTTOM && pos != XAxis.XAxisPosition.BOTTOM_INSIDE) {
                c.drawLine(r.left, r.top, r.right, r.top, mAxisLinePaint);
            }
            if (pos != XAxis.XAxisPosition.TOP && pos != XAxis.XAxisPosition.TOP_INSIDE) {
                c.drawLine(r.left, r.bottom, r.right, r.bottom, mAxisLinePaint);
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawAxisLineEnabled()) continue;
            mAxisLinePaint.setColor(axis.getAxisLineColor());
            mAxisLinePaint.setStrokeWidth(axis.getAxisLineWidth());
            float x = axis.getAxisDependency() == YAxis.AxisDependency.LEFT ? r.left : r.right;
            c.drawLine(x, r.top, x, r.bottom, mAxisLinePaint);
        }
    }

    private void drawAxisLabels(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            setLabelPaint(mXAxis);
            mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            for (int i = 0; i < mXAxis.mEntryCount; i++) {
                // Labels are drawn unrotated and centred on their grid line; the label rotation
                // angle that the library applies is never read here.
                float px = xToPx(mXAxis.mEntries[i]);
                if (px < r.left - 1f || px > r.right + 1f) continue;
                String label = mXAxis.getFormattedLabel(i);
                if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    c.drawText(label, px, r.bottom + mXAxis.getYOffset() - fm.ascent, mAxisLabelPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    c.drawText(label, px, r.top - mXAxis.getYOffset() - fm.descent, mAxisLabelPaint);
                }
                if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    c.drawText(label, px, r.bottom - mXAxis.getYOffset() - fm.descent, mAxisLabelPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
                    c.drawText(label, px, r.top + mXAxis.getYOffset() - fm.ascent, mAxisLabelPaint);
                }
            }
        }
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            setLabelPaint(axis);
            boolean left = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
            // Y labels always sit outside the content rectangle, since the library's
            // YAxisLabelPosition.INSIDE_CHART is never read here.
            float x = left ? r.left - axis.getXOffset() : r.right + axis.getXOffset();
            for (int i = 0; i < axis.mEntryCount; i++) {
                float py = yToPx(axis.mEntries[i], axis.getAxisDependency());
                if (py < r.top - 1f || py > r.bottom + 1f) continue;
                c.drawText(axis.getFormattedLabel(i), x, py - (fm.ascent + fm.descent) / 2f + axis.getYOffset(), mAxisLabelPaint);
            }
        }
    }

    /** Draws the value text of each visible entry of each set that shows values, above its point. */
    protected void drawValueTexts(Canvas c, float gap) {
        // Value texts are drawn however many entries there are; the library skips them once the
        // entry count, set against the zoom, reaches the chart's max visible count (100 by
        // default).
        RectF r = mViewPortHandler.getContentRect();
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setTypeface(set.getValueTypeface());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float px = xToPx(e.getX());
                if (px < r.left || px > r.right) continue;
                float py = yToPx(e.getY(), set.getAxisDependency());
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler);
                float y = e.getY() >= 0 ? py - gap : py + gap + textHeight(mValuePaint) * 0.75f;
                c.drawText(text, px, y, mValuePaint);
            }
        }
    }
}
