/*
 * Holds one day of activity data: steps, distance, a time value and a date string. From these it
 * works out a kilometer figure, the date of the first day of the month, and whether any
 * measurement is present.
 */
package com.obranor.core.models.lifestyle;

import app.chart.DialogHelper;

import java.util.Date;

public final class LifestyleDay {
    public static final int $stable = 8;
    private String date;
    private Float distance;
    private Integer steps;
    private long time;

    private Float hrMax;

    public final Float getDistance() {
        return this.distance;
    }

    /**
     * A null distance counts as 0, so 2500 gives 2.5 and null gives 0.
     */
    public final float getDistanceKm() {
        final float meters;
        meters = this.distance != null ? this.distance : 0;
        return meters / 1000;
    }

    public final String getDate() {
        return this.date;
    }

    /**
     * Appends day 01 to the stored value and parses it as yyyyMMdd, so the value must be a yyyyMM
     * string and the result is day 1 of that month; with no date set it falls back to the current
     * time.
     */
    public final Date getMonthDate() {
        final Date monthDate;
        if (this.date != null) {
            monthDate = DialogHelper.INSTANCE.parseDate(this.date + "01", "yyyyMMdd", false);
        } else {
            monthDate = new Date();
        }
        return monthDate;
    }

    public final Integer getSteps() {
        return this.steps;
    }

    public final long getTime() {
        return this.time;
    }

    /**
     * Date and time are ignored here, and any one of steps, distance or hrMax being set is enough.
     */
    public final boolean isNotEmpty() {
        return this.steps != null || this.distance != null || this.hrMax != null;
    }

    public final void setDate(final String date) {
        this.date = date;
    }

    public final void setDistance(final Float distance) {
        this.distance = distance;
    }

    public final void setSteps(final Integer steps) {
        this.steps = steps;
    }

    public final void setTime(final long time) {
        this.time = time;
    }
}
