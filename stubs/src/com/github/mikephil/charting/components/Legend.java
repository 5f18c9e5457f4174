// Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart), which the registry does not serve.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The legend: one entry per data set (per slice for pies), or a custom list. */
public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }

    public enum LegendHorizontalAlignment {
        LEFT, CENTER, RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP, CENTER, BOTTOM
    }

    private LegendEntry[] mEntries = new LegendEntry[0];
    private boolean mIsLegendCustom = false;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;
    private boolean mDrawInside = false;
    private LegendForm mShape = LegendForm.SQUARE;
    private float mFormSize = Utils.convertDpToPixel(8f);
    private float mFormLineWidth = Utils.convertDpToPixel(3f);
    private float mXEntrySpace = Utils.convertDpToPixel(6f);
    private float mFormToTextSpace = Utils.convertDpToPixel(5f);

    public Legend() {
        mTextSize = Utils.convertDpToPixel(10f);
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(3f);
    }

    public LegendEntry[] getEntries() {
        return mEntries;
    }

    /** Entries computed from the data; ignored while a custom list is set. */
    public void setEntries(List<LegendEntry> entries) {
        // Unlike MPAndroidChart, whose setEntries always replaces the entries, this stub drops the
        // computed list while a custom list is set, so the custom entries stay until resetCustom
        // is called.
        if (!mIsLegendCustom) mEntries = entries.toArray(new LegendEntry[0]);
    }

    public void setCustom(LegendEntry[] entries) {
        mEntries = entries != null ? entries : new LegendEntry[0];
        mIsLegendCustom = true;
    }

    public void setCustom(List<LegendEntry> entries) {
        setCustom(entries != null ? entries.toArray(new LegendEntry[0]) : null);
    }

    public void resetCustom() {
        mIsLegendCustom = false;
    }

    public boolean isLegendCustom() {
        return mIsLegendCustom;
    }

    public List<LegendEntry> getEntryList() {
        return new ArrayList<>(Arrays.asList(mEntries));
    }

    public LegendHorizontalAlignment getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public LegendVerticalAlignment getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }

    /** Inside: drawn over the chart's content instead of taking room beside it. */
    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public boolean isDrawInsideEnabled() {
        return mDrawInside;
    }

    public LegendForm getForm() {
        return mShape;
    }

    public float getFormSize() {
        return mFormSize;
    }

    public float getFormLineWidth() {
        return mFormLineWidth;
    }

    public float getXEntrySpace() {
        return mXEntrySpace;
    }

    public float getFormToTextSpace() {
        return mFormToTextSpace;
    }

    private boolean mWordWrapEnabled = false;

    /** With word wrap an entry that would pass the right edge starts a new line. */
    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return mWordWrapEnabled;
    }
}
