/*
 * Names horizontal, vertical and unknown orientations; entries holds them as a list built once.
 */
package com.obranor.ui.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Orientation {
    HORIZONTAL,
    VERTICAL,
    UNKNOWN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
