/*
 * Enum with a single constant; getEntries returns an EnumEntries list built once from values(),
 * which holds only UNKNOWN.
 */
package com.obranor.core.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProStatus {
    UNKNOWN;

    private static final EnumEntries<ProStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    public static EnumEntries<ProStatus> getEntries() {
        return $ENTRIES;
    }
}
