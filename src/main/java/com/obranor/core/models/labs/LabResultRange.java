/*
 * Sorts a lab result into in range, out of range or unknown, and each case carries a color
 * resource id and a label resource id that callers read through getColor and getLabel.
 */
package com.obranor.core.models.labs;

import app.resources2.ColorRes;
import app.resources2.ResourceIds2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LabResultRange {
    IN_RANGE(ColorRes.lab_in_range, ResourceIds2.lab_in_range),
    OUT_OF_RANGE(ColorRes.lab_out_of_range, ResourceIds2.lab_out_of_range),
    UNKNOWN(ColorRes.lab_unknown, ResourceIds2.lab_unknown);

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int color;
    private final int label;

    private LabResultRange(final int color, final int label) {
        this.color = color;
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getColor() {
        return this.color;
    }

    public final int getLabel() {
        return this.label;
    }
}
