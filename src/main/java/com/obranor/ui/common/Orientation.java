package com.obranor.ui.common;

import enums.EnumEntries;
import enums.EnumEntriesKt;

public enum Orientation {
    HORIZONTAL,
    VERTICAL,
    UNKNOWN;

    /**
     * Lists the constants in declaration order, with UNKNOWN last.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
