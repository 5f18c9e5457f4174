// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

/** Round charts: a centre, a radius and a rotation (degrees, clockwise from the right). */
public abstract class PieRadarChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    private float mRotationAngle = 270f;
    private float mRawRotationAngle = 270f;
    protected boolean mRotateEnabled = true;
    /** Least room (dp) on each side. */
    protected float mMinOffset = 0f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        calcMinMax();
        computeLegend();
        calculateOffsets();
    }

    protected void calcMinMax() {
    }

    /** Room (px) the chart needs around its circle, e.g. for labels. */
    protected float getRequiredBaseOffset() {
        // Gives 0 in this stub; in MPAndroidChart this method is abstract, so each chart type must
        // supply its own value.
        return 0f;
    }

    @Override
    protected void calculateOffsets() {
        float left = 0f, top = 0f, right = 0f, bottom = 0f;
        // Only a top or bottom legend takes room in this stub, while MPAndroidChart also reserves
        // side room for a legend placed at the left or right.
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
        float base = getRequiredBaseOffset();
        float min = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(
                Math.max(min, left + base + getExtraLeftOffset()),
                Math.max(min, top + base + getExtraTopOffset()),
                Math.max(min, right + base + getExtraRightOffset()),
                Math.max(min, bottom + base + getExtraBottomOffset()));
    }

    /** The radius of the chart's circle, in px. */
    public abstract float getRadius();

    public float getDiameter() {
        return 2f * getRadius();
    }

    public void setRotationAngle(float angle) {
        mRawRotationAngle = angle;
        mRotationAngle = ((angle % 360f) + 360f) % 360f;
        invalidate();
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public float getRawRotationAngle() {
        return mRawRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    public boolean isRotationEnabled() {
        return mRotateEnabled;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public float getMinOffset() {
        return mMinOffset;
    }

    /** The angle (degrees, clockwise from the right) of a point seen from the centre. */
    public float getAngleForPoint(float x, float y) {
        float cx = mViewPortHandler.getContentRect().centerX();
        float cy = mViewPortHandler.getContentRect().centerY();
        double angle = Math.toDegrees(Math.atan2(y - cy, x - cx));
        return (float) ((angle + 360.0) % 360.0);
    }

    public float distanceToCenter(float x, float y) {
        float cx = mViewPortHandler.getContentRect().centerX();
        float cy = mViewPortHandler.getContentRect().centerY();
        return (float) Math.hypot(x - cx, y - cy);
    }

    /** Taps select; the stand-in has no rotation gesture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MPAndroidChart passes touches to its chart touch listener; here only ACTION_UP does
        // anything, yet every other event is still returned as handled.
        if (!mTouchEnabled || isEmpty()) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onTap(event.getX(), event.getY());
            performClick();
        }
        return true;
    }
}
