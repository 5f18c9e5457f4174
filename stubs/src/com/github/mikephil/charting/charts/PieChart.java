// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Draws one slice per entry, its angle in proportion to the value, with an optional hole, the
 * values (or their percentages) and the entry labels inside or outside the slices.
 */
public class PieChart extends PieRadarChartBase<PieData> {

    private boolean mDrawEntryLabels = true;
    private boolean mDrawHole = true;
    private boolean mUsePercentValues = false;
    private float mHoleRadiusPercent = 50f;
    protected float mTransparentCircleRadiusPercent = 55f;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = Utils.convertDpToPixel(13f);
    private Typeface mEntryLabelTypeface = null;

    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Half the smaller side of the content, less the room a selected slice moves out. */
    @Override
    public float getRadius() {
        RectF r = mViewPortHandler.getContentRect();
        float shift = 0f;
        if (mData != null && mData.getDataSet() != null && mData.getDataSet().isHighlightEnabled()) {
            shift = mData.getDataSet().getSelectionShift();
        }
        return Math.max(0f, Math.min(r.width(), r.height()) / 2f - shift);
    }

    /** The sweep of each slice in degrees. */
    private float[] sweeps(IPieDataSet set, float total) {
        float[] s = new float[set.getEntryCount()];
        for (int i = 0; i < s.length; i++) {
            s[i] = total > 0f ? Math.abs(set.getEntryForIndex(i).getY()) / total * 360f : 0f;
        }
        return s;
    }

    private boolean isSliceHighlighted(int index) {
        if (!valuesToHighlight()) return false;
        for (Highlight h : mIndicesToHighlight) {
            if ((int) h.getX() == index) return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) return;
        prepareViewPort();
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        if (set == null || total <= 0f) return;
        RectF content = mViewPortHandler.getContentRect();
        float cx = content.centerX();
        float cy = content.centerY();
        float radius = getRadius();
        float holeRadius = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        float[] sweeps = sweeps(set, total);

        float angle = getRotationAngle();
        mSlicePaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < sweeps.length; i++) {
            float sweep = sweeps[i];
            if (sweep > 0f) {
                float space = radius > 0f ? (float) Math.toDegrees(set.getSliceSpace() / radius) : 0f;
                float drawSweep = sweeps.length > 1 ? sweep - space : sweep;
                if (drawSweep > 0f) {
                    float start = angle + (sweep - drawSweep) / 2f;
                    float shift = isSliceHighlighted(i) && set.isHighlightEnabled() ? set.getSelectionShift() : 0f;
                    double mid = Math.toRadians(angle + sweep / 2f);
                    float ox = cx + (float) (shift * Math.cos(mid));
                    float oy = cy + (float) (shift * Math.sin(mid));
                    mSlicePaint.setColor(set.getColor(i));
                    canvas.drawPath(slicePath(ox, oy, radius, holeRadius, start, drawSweep), mSlicePaint);
                }
            }
            angle += sweep;
        }

        if (mDrawHole) {
            float transparentRadius = radius * mTransparentCircleRadiusPercent / 100f;
            // In this stub the given alpha is scaled by the colour's own alpha, so a colour with
            // zero alpha hides the ring. In MPAndroidChart, setTransparentCircleColor keeps the
            // alpha that was set apart from the colour's alpha, and that alpha is used alone.
            int alpha = Color.alpha(mTransparentCircleColor) * mTransparentCircleAlpha / 255;
            if (transparentRadius > holeRadius && alpha > 0) {
                mSlicePaint.setColor(mTransparentCircleColor);
                mSlicePaint.setAlpha(alpha);
                Path ring = new Path();
                ring.setFillType(Path.FillType.EVEN_ODD);
                ring.addCircle(cx, cy, transparentRadius, Path.Direction.CW);
                ring.addCircle(cx, cy, holeRadius, Path.Direction.CW);
                canvas.drawPath(ring, mSlicePaint);
            }
            if (Color.alpha(mHoleColor) > 0 && holeRadius > 0f) {
                mSlicePaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, holeRadius, mSlicePaint);
            }
        }

        drawTexts(canvas, set, total, sweeps, cx, cy, radius, holeRadius);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** A slice: a sector, or a ring sector when there is a hole. */
    private static Path slicePath(float cx, float cy, float radius, float hole, float start, float sweep) {
        Path p = new Path();
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        if (sweep >= 360f) {
            p.setFillType(Path.FillType.EVEN_ODD);
            p.addCircle(cx, cy, radius, Path.Direction.CW);
            if (hole > 0f) p.addCircle(cx, cy, hole, Path.Direction.CW);
            return p;
        }
        if (hole > 0f) {
            RectF inner = new RectF(cx - hole, cy - hole, cx + hole, cy + hole);
            p.arcTo(outer, start, sweep, true);
            p.arcTo(inner, start + sweep, -sweep, false);
        } else {
            p.moveTo(cx, cy);
            p.arcTo(outer, start, sweep, false);
        }
        p.close();
        return p;
    }

    private void drawTexts(Canvas c, IPieDataSet set, float total, float[] sweeps,
                           float cx, float cy, float radius, float hole) {
        boolean drawValues = set.isDrawValuesEnabled();
        float angle = getRotationAngle();
        float lineHeight;
        for (int i = 0; i < sweeps.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            double mid = Math.toRadians(angle + sweeps[i] / 2f);
            angle += sweeps[i];
            String label = mDrawEntryLabels ? e.getLabel() : null;
            if (label != null && label.isEmpty()) label = null;
            String value = null;
            if (drawValues) {
                float v = mUsePercentValues ? Math.abs(e.getY()) / total * 100f : e.getY();
                value = set.getValueFormatter().getFormattedValue(v, e, 0, mViewPortHandler);
            }
            if (value == null && label == null) continue;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);
            boolean valueOutside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
            boolean labelOutside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;

            if ((value != null && valueOutside) || (label != null && labelOutside)) {
                float r1 = radius * (1f + set.getValueLinePart1Length());
                float part2 = radius * set.getValueLinePart2Length();
                if (set.isValueLineVariableLength()) part2 *= Math.abs(cos);
                float x0 = cx + radius * cos, y0 = cy + radius * sin;
                float x1 = cx + r1 * cos, y1 = cy + r1 * sin;
                boolean right = cos >= 0f;
                float x2 = right ? x1 + part2 : x1 - part2;
                if (Color.alpha(set.getValueLineColor()) > 0) {
                    mLinePaint.setStyle(Paint.Style.STROKE);
                    mLinePaint.setColor(set.getValueLineColor());
                    mLinePaint.setStrokeWidth(Utils.convertDpToPixel(set.getValueLineWidth()));
                    c.drawLine(x0, y0, x1, y1, mLinePaint);
                    c.drawLine(x1, y1, x2, y1, mLinePaint);
                }
                float tx = right ? x2 + Utils.convertDpToPixel(3f) : x2 - Utils.convertDpToPixel(3f);
                Paint.Align align = right ? Paint.Align.LEFT : Paint.Align.RIGHT;
                float y = y1;
                if (value != null && valueOutside) {
                    setValuePaint(set, align);
                    lineHeight = textHeight(mTextPaint);
                    c.drawText(value, tx, y + lineHeight / 3f, mTextPaint);
                    y += lineHeight;
                }
                if (label != null && labelOutside) {
                    setLabelPaint(align);
                    c.drawText(label, tx, y + textHeight(mTextPaint) / 3f, mTextPaint);
                }
            }
            if ((value != null && !valueOutside) || (label != null && !labelOutside)) {
                float rt = hole > 0f ? (radius + hole) / 2f : radius * 0.6f;
                float tx = cx + rt * cos, ty = cy + rt * sin;
                boolean both = value != null && !valueOutside && label != null && !labelOutside;
                if (value != null && !valueOutside) {
                    setValuePaint(set, Paint.Align.CENTER);
                    c.drawText(value, tx, both ? ty : ty + textHeight(mTextPaint) / 3f, mTextPaint);
                    ty += textHeight(mTextPaint);
                }
                if (label != null && !labelOutside) {
                    setLabelPaint(Paint.Align.CENTER);
                    c.drawText(label, tx, both ? ty : ty + textHeight(mTextPaint) / 3f, mTextPaint);
                }
            }
        }
    }

    private void setValuePaint(IPieDataSet set, Paint.Align align) {
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(set.getValueTextSize());
        mTextPaint.setTypeface(set.getValueTypeface());
        mTextPaint.setTextAlign(align);
    }

    private void setLabelPaint(Paint.Align align) {
        mTextPaint.setColor(mEntryLabelColor);
        mTextPaint.setTextSize(mEntryLabelTextSize);
        mTextPaint.setTypeface(mEntryLabelTypeface);
        mTextPaint.setTextAlign(align);
    }

    /** The slice under a touch point, as a highlight whose x is the slice index. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        IPieDataSet set = mData == null ? null : mData.getDataSet();
        float total = mData == null ? 0f : mData.getYValueSum();
        if (set == null || total <= 0f || distanceToCenter(x, y) > getRadius()) return null;
        float rel = ((getAngleForPoint(x, y) - getRotationAngle()) % 360f + 360f) % 360f;
        float[] sweeps = sweeps(set, total);
        float acc = 0f;
        for (int i = 0; i < sweeps.length; i++) {
            acc += sweeps[i];
            if (rel < acc) return new Highlight(i, set.getEntryForIndex(i).getY(), 0);
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        IPieDataSet set = mData.getDataSet();
        float total = mData.getYValueSum();
        int index = (int) high.getX();
        if (set == null || total <= 0f || index < 0 || index >= set.getEntryCount()) return null;
        float[] sweeps = sweeps(set, total);
        float angle = getRotationAngle();
        for (int i = 0; i < index; i++) angle += sweeps[i];
        double mid = Math.toRadians(angle + sweeps[index] / 2f);
        // The marker is placed at three quarters of the radius in every case. MPAndroidChart moves
        // it inward by an offset instead: with the hole on, it lands midway across the ring;
        // without it, at about 0.64 of the radius.
        float r = getRadius() * 0.75f;
        RectF content = mViewPortHandler.getContentRect();
        float px = content.centerX() + (float) (r * Math.cos(mid));
        float py = content.centerY() + (float) (r * Math.sin(mid));
        high.setDraw(px, py);
        return new float[]{px, py};
    }

    // ---- settings ----

    /** Values are shown as percent of the total. */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public float getHoleRadius() {
        return mHoleRadiusPercent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public float getTransparentCircleRadius() {
        return mTransparentCircleRadiusPercent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return mDrawEntryLabels;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** Entry label size in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = Utils.convertDpToPixel(size);
    }

    public void setEntryLabelTypeface(Typeface tf) {
        mEntryLabelTypeface = tf;
    }
}
