// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws the radar web (spokes and inner rings at the y labels) and each data set as a closed shape. */
public class RadarChartRenderer extends LineRadarRenderer {

    protected RadarChart mChart;
    protected Paint mWebPaint;
    protected Path mDrawDataSetSurfacePathBuffer = new Path();

    public RadarChartRenderer(RadarChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mWebPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mWebPaint.setStyle(Paint.Style.STROKE);
    }

    /** The point at distance from center in direction angle (degrees, clockwise from the right). */
    private static void position(MPPointF center, float distance, float angle, MPPointF out) {
        double rad = Math.toRadians(angle);
        out.x = (float) (center.x + distance * Math.cos(rad));
        out.y = (float) (center.y + distance * Math.sin(rad));
    }

    @Override
    public void drawData(Canvas c) {
        RadarData data = mChart.getData();
        if (data == null || data.getMaxEntryCountSet() == null) return;
        int mostEntries = data.getMaxEntryCountSet().getEntryCount();
        for (IRadarDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set, mostEntries);
        }
    }

    protected void drawDataSet(Canvas c, IRadarDataSet dataSet, int mostEntries) {
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        float sliceAngle = mChart.getSliceAngle();
        float factor = mChart.getFactor();
        MPPointF center = mChart.getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0f, 0f);
        Path surface = mDrawDataSetSurfacePathBuffer;
        surface.reset();
        boolean started = false;
        for (int j = 0; j < dataSet.getEntryCount(); j++) {
            mRenderPaint.setColor(dataSet.getColor(j));
            RadarEntry e = dataSet.getEntryForIndex(j);
            float r = (e.getY() - mChart.getYChartMin()) * factor * phaseY;
            position(center, r, sliceAngle * j * phaseX + mChart.getRotationAngle(), p);
            if (Float.isNaN(p.x)) continue;
            if (!started) {
                surface.moveTo(p.x, p.y);
                started = true;
            } else {
                surface.lineTo(p.x, p.y);
            }
        }
        if (dataSet.getEntryCount() > mostEntries) surface.lineTo(center.x, center.y);
        surface.close();

        if (dataSet.isDrawFilledEnabled()) {
            Drawable drawable = dataSet.getFillDrawable();
            if (drawable != null) {
                drawFilledPath(c, surface, drawable);
            } else {
                drawFilledPath(c, surface, dataSet.getFillColor(), dataSet.getFillAlpha());
            }
        }
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        if (!dataSet.isDrawFilledEnabled() || dataSet.getFillAlpha() < 255) c.drawPath(surface, mRenderPaint);
        mRenderPaint.setStyle(Paint.Style.FILL);
        MPPointF.recycleInstance(center);
        MPPointF.recycleInstance(p);
    }

    @Override
    public void drawValues(Canvas c) {
        RadarData data = mChart.getData();
        if (data == null) return;
        float sliceAngle = mChart.getSliceAngle();
        float factor = mChart.getFactor();
        MPPointF center = mChart.getCenterOffsets();
        MPPointF p = MPPointF.getInstance(0f, 0f);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IRadarDataSet set = data.getDataSetByIndex(i);
            // No icons are drawn here; the library also draws entries' icons when
            // isDrawIconsEnabled is set.
            if (!set.isVisible() || !set.isDrawValuesEnabled()) continue;
            // One colour per data set here; the library takes each entry's value text colour by
            // its index.
            mValuePaint.setColor(set.getValueTextColor());
            mValuePaint.setTextSize(set.getValueTextSize());
            mValuePaint.setTypeface(set.getValueTypeface());
            float gap = Utils.convertDpToPixel(5f);
            for (int j = 0; j < set.getEntryCount(); j++) {
                RadarEntry e = set.getEntryForIndex(j);
                float r = (e.getY() - mChart.getYChartMin()) * factor * mAnimator.getPhaseY();
                position(center, r, sliceAngle * j * mAnimator.getPhaseX() + mChart.getRotationAngle(), p);
                String text = set.getValueFormatter().getFormattedValue(e.getY(), e, i, mViewPortHandler);
                c.drawText(text, p.x, p.y - gap, mValuePaint);
            }
        }
        MPPointF.recycleInstance(center);
        MPPointF.recycleInstance(p);
    }

    /**
     * Nothing highlighted, and no highlight circle, is drawn in this stub, so
     * isDrawHighlightCircleEnabled has no effect; the library draws them in drawHighlighted.
     */
    @Override
    public void drawExtras(Canvas c) {
        drawWeb(c);
    }

    protected void drawWeb(Canvas c) {
        RadarData data = mChart.getData();
        if (data == null || data.getMaxEntryCountSet() == null) return;
        float sliceAngle = mChart.getSliceAngle();
        float factor = mChart.getFactor();
        float rotation = mChart.getRotationAngle();
        MPPointF center = mChart.getCenterOffsets();
        int maxEntryCount = data.getMaxEntryCountSet().getEntryCount();

        mWebPaint.setStrokeWidth(mChart.getWebLineWidth());
        mWebPaint.setColor(mChart.getWebColor());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        MPPointF p = MPPointF.getInstance(0f, 0f);
        int step = 1 + mChart.getSkipWebLineCount();
        for (int i = 0; i < maxEntryCount; i += step) {
            position(center, mChart.getYRange() * factor, sliceAngle * i + rotation, p);
            c.drawLine(center.x, center.y, p.x, p.y, mWebPaint);
        }

        mWebPaint.setStrokeWidth(mChart.getWebLineWidthInner());
        mWebPaint.setColor(mChart.getWebColorInner());
        mWebPaint.setAlpha(mChart.getWebAlpha());
        YAxis yAxis = mChart.getYAxis();
        MPPointF p2 = MPPointF.getInstance(0f, 0f);
        for (int j = 0; j < yAxis.mEntryCount; j++) {
            float r = (yAxis.mEntries[j] - mChart.getYChartMin()) * factor;
            // Runs over the largest set's entry count; the library loops over the entry count
            // summed over all sets, which redraws the same ring segments.
            for (int i = 0; i < maxEntryCount; i++) {
                position(center, r, sliceAngle * i + rotation, p);
                position(center, r, sliceAngle * (i + 1) + rotation, p2);
                c.drawLine(p.x, p.y, p2.x, p2.y, mWebPaint);
            }
        }
        MPPointF.recycleInstance(p);
        MPPointF.recycleInstance(p2);
        MPPointF.recycleInstance(center);
    }
}
