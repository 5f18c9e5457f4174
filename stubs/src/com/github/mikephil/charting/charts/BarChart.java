// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Draws one bar per entry, from zero to its y, the data's bar width wide. */
public class BarChart extends BarLineChartBase<BarData> {

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Half a bar of room at both ends of the x axis, and zero always inside the y range. */
    @Override
    protected void calcMinMax() {
        if (mData.getEntryCount() == 0) return;
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        mAxisLeft.calculate(Math.min(0f, mData.getYMin(YAxis.AxisDependency.LEFT)),
                Math.max(0f, mData.getYMax(YAxis.AxisDependency.LEFT)));
        mAxisRight.calculate(Math.min(0f, mData.getYMin(YAxis.AxisDependency.RIGHT)),
                Math.max(0f, mData.getYMax(YAxis.AxisDependency.RIGHT)));
    }

    private RectF barRect(BarEntry e, YAxis.AxisDependency dep) {
        float half = mData.getBarWidth() / 2f;
        float y = e.getY() * mAnimator.getPhaseY();
        float top = yToPx(Math.max(y, 0f), dep);
        float bottom = yToPx(Math.min(y, 0f), dep);
        return new RectF(xToPx(e.getX() - half), top, xToPx(e.getX() + half), bottom);
    }

    @Override
    protected void drawData(Canvas c) {
        mBarPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) continue;
            for (int j = 0; j < set.getEntryCount(); j++) {
                mBarPaint.setColor(set.getColor(j));
                c.drawRect(barRect(set.getEntryForIndex(j), set.getAxisDependency()), mBarPaint);
            }
        }
    }

    @Override
    protected void drawValues(Canvas c) {
        // Values always go above positive bars and below negative ones, whereas the library can
        // put them inside the bar when setDrawValueAboveBar is false.
        drawValueTexts(c, 4f);
    }

    @Override
    protected void drawHighlighted(Canvas c) {
        mBarPaint.setStyle(Paint.Style.FILL);
        // Fixed black at alpha 120, whatever the data set says; the library takes each set's
        // highlight colour and highlight alpha, which default to black and 120.
        mBarPaint.setColor(0x78000000);
        int save = c.save();
        c.clipRect(mViewPortHandler.getContentRect());
        for (Highlight h : mIndicesToHighlight) {
            IBarDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            BarEntry e = set.getEntryForXValue(h.getX(), h.getY());
            if (e != null) c.drawRect(barRect(e, set.getAxisDependency()), mBarPaint);
        }
        c.restoreToCount(save);
    }
}
