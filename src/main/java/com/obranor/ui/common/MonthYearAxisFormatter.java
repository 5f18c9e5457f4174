/*
 * Labels chart axis values, read as days since the epoch, with the abbreviated month and two-digit
 * year of that day.
 */
package com.obranor.ui.common;

import com.github.mikephil.charting.components.AxisBase;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import app.chart.DialogHelper;

import java.util.Date;

public final class MonthYearAxisFormatter implements IAxisValueFormatter {
    /**
     * The long cast drops any fraction before scaling to milliseconds, so 3.0 and 3.9 give the
     * same label.
     */
    @Override
    public String getFormattedValue(float epochDate, AxisBase axis) {
        // the axis value counts whole days since the epoch
        Date date = new Date((long)epochDate * 1000L * 60L * 60L * 24L);
        return DialogHelper.INSTANCE.formatDate(date, "MMM yy", false);
    }
}
