// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a line through its points, with optional circles, fill and values. */
public class LineChart extends BarLineChartBase<LineData> {

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas c) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
    }

    private void drawDataSet(Canvas c, ILineDataSet set) {
        YAxis.AxisDependency dep = set.getAxisDependency();
        int count = set.getEntryCount();
        float[] xs = new float[count];
        float[] ys = new float[count];
        for (int j = 0; j < count; j++) {
            Entry e = set.getEntryForIndex(j);
            xs[j] = xToPx(e.getX());
            ys[j] = yToPx(e.getY() * mAnimator.getPhaseY(), dep);
        }
        Path line = linePath(set.getMode(), xs, ys);

        if (set.isDrawFilledEnabled() && count > 0) {
            // The fill baseline is fixed here to the library's default rule: zero when the axis
            // spans both signs, otherwise the axis minimum or maximum. A custom fill formatter set
            // on the data set, which MPAndroidChart would ask for this position, is never
            // consulted.
            YAxis axis = getAxis(dep);
            float fillY;
            if (axis.mAxisMaximum > 0f && axis.mAxisMinimum < 0f) {
                fillY = 0f;
            } else {
                fillY = set.getYMin() >= 0f ? axis.mAxisMinimum : axis.mAxisMaximum;
            }
            float fillPx = yToPx(fillY, dep);
            Path fill = new Path(line);
            fill.lineTo(xs[count - 1], fillPx);
            fill.lineTo(xs[0], fillPx);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                int save = c.save();
                c.clipPath(fill);
                RectF r = mViewPortHandler.getContentRect();
                drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                drawable.draw(c);
                c.restoreToCount(save);
            } else {
                mLinePaint.setStyle(Paint.Style.FILL);
                mLinePaint.setPathEffect(null);
                mLinePaint.setColor((set.getFillAlpha() << 24) | (set.getFillColor() & 0xffffff));
                c.drawPath(fill, mLinePaint);
            }
        }

        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(set.getLineWidth());
        mLinePaint.setPathEffect(set.getDashPathEffect());
        if (set.getColors().size() > 1 && set.getMode() == LineDataSet.Mode.LINEAR) {
            for (int j = 1; j < count; j++) {
                mLinePaint.setColor(set.getColor(j - 1));
                Path seg = new Path();
                seg.moveTo(xs[j - 1], ys[j - 1]);
                seg.lineTo(xs[j], ys[j]);
                c.drawPath(seg, mLinePaint);
            }
        } else {
            mLinePaint.setColor(set.getColor());
            c.drawPath(line, mLinePaint);
        }

        if (set.isDrawCirclesEnabled()) {
            RectF r = mViewPortHandler.getContentRect();
            float radius = set.getCircleRadius();
            float hole = set.getCircleHoleRadius();
            mCirclePaint.setStyle(Paint.Style.FILL);
            int save = c.save();
            c.clipRect(r.left - radius, r.top - radius, r.right + radius, r.bottom + radius);
            for (int j = 0; j < count; j++) {
                if (xs[j] < r.left - 0.5f || xs[j] > r.right + 0.5f) continue;
                mCirclePaint.setColor(set.getCircleColor(j));
                c.drawCircle(xs[j], ys[j], radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled() && hole < radius && hole > 0f) {
                    mCirclePaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(xs[j], ys[j], hole, mCirclePaint);
                }
            }
            c.restoreToCount(save);
        }
    }

    /** The path through the points in the set's mode. */
    private static Path linePath(LineDataSet.Mode mode, float[] xs, float[] ys) {
        Path p = new Path();
        if (xs.length == 0) return p;
        p.moveTo(xs[0], ys[0]);
        for (int j = 1; j < xs.length; j++) {
            switch (mode) {
                case STEPPED:
                    p.lineTo(xs[j], ys[j - 1]);
                    p.lineTo(xs[j], ys[j]);
                    break;
                case HORIZONTAL_BEZIER: {
                    float cx = (xs[j - 1] + xs[j]) / 2f;
                    p.cubicTo(cx, ys[j - 1], cx, ys[j], xs[j], ys[j]);
                    break;
                }
                case CUBIC_BEZIER: {
                    // The intensity is fixed at 0.2, the library's default. MPAndroidChart reads
                    // it from the data set's cubic intensity setting, so a set tuned to another
                    // value is drawn with different curves here.
                    final float intensity = 0.2f;
                    int prev2 = Math.max(j - 2, 0);
                    int next = Math.min(j + 1, xs.length - 1);
                    float d1x = (xs[j] - xs[prev2]) * intensity;
                    float d1y = (ys[j] - ys[prev2]) * intensity;
                    float d2x = (xs[next] - xs[j - 1]) * intensity;
                    float d2y = (ys[next] - ys[j - 1]) * intensity;
                    p.cubicTo(xs[j - 1] + d1x, ys[j - 1] + d1y, xs[j] - d2x, ys[j] - d2y, xs[j], ys[j]);
                    break;
                }
                default:
                    p.lineTo(xs[j], ys[j]);
            }
        }
        return p;
    }

    @Override
    protected void drawValues(Canvas c) {
        float gap = 0f;
        for (ILineDataSet set : mData.getDataSets()) {
            gap = Math.max(gap, set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f);
        }
        drawValueTexts(c, gap + 4f);
    }

    @Override
    protected void drawHighlighted(Canvas c) {
        RectF r = mViewPortHandler.getContentRect();
        for (Highlight h : mIndicesToHighlight) {
            ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            float[] pos = getMarkerPosition(h);
            if (pos == null || pos[0] < r.left || pos[0] > r.right) continue;
            if (set.isVerticalHighlightIndicatorEnabled()) c.drawLine(pos[0], r.top, pos[0], r.bottom, mHighlightPaint);
            if (set.isHorizontalHighlightIndicatorEnabled()) c.drawLine(r.left, pos[1], r.right, pos[1], mHighlightPaint);
        }
    }
}
