// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.animation;

/** Holds the phases the renderers scale by. The stand-in does not animate: the phases stay at 1. */
public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator() {
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }
}
