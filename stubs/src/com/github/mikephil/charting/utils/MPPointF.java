// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.utils;

import java.util.ArrayDeque;

/** A point with float coordinates; getInstance/recycleInstance reuse instances from a small pool. */
public class MPPointF {

    private static final int POOL_SIZE = 32;
    private static final ArrayDeque<MPPointF> POOL = new ArrayDeque<>();

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        MPPointF p;
        synchronized (POOL) {
            p = POOL.pollFirst();
        }
        if (p == null) return new MPPointF(x, y);
        p.x = x;
        p.y = y;
        return p;
    }

    public static MPPointF getInstance() {
        return getInstance(0f, 0f);
    }

    public static void recycleInstance(MPPointF instance) {
        if (instance == null) return;
        synchronized (POOL) {
            // Here a null, an already pooled or a 33rd point is silently dropped; the library's
            // pool throws on repeats and grows when full.
            if (POOL.size() < POOL_SIZE && !POOL.contains(instance)) POOL.addFirst(instance);
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
