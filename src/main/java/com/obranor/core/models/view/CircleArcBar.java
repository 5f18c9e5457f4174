/*
 * Mutable holder of a float angle, an int value and an int color, all set in the constructor and
 * replaceable through the setters.
 */
package com.obranor.core.models.view;

public final class CircleArcBar {
    public static final int $stable = 8;
    private float angle;
    private int color;
    private int value;

    /**
     * Arguments come as angle, value, color rather than in field order, so swapping value and
     * color would still compile because both are ints.
     */
    public CircleArcBar(final float angle, final int value, final int color) {
        this.angle = angle;
        this.value = value;
        this.color = color;
    }

    public final float getAngle() {
        return this.angle;
    }

    public final int getColor() {
        return this.color;
    }

    public final int getValue() {
        return this.value;
    }

    public final void setAngle(final float angle) {
        this.angle = angle;
    }

    public final void setColor(final int color) {
        this.color = color;
    }

    public final void setValue(final int value) {
        this.value = value;
    }
}
