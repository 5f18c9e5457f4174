/*
 * Three-valued availability status; getEntries returns an EnumEntries list built once from
 * values(), in declaration order.
 */
package com.obranor.core.managers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HealthConnectAvailability {
    INSTALLED,
    NOT_INSTALLED,
    NOT_SUPPORTED;

    private static final EnumEntries<HealthConnectAvailability> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    public static EnumEntries<HealthConnectAvailability> getEntries() {
        return $ENTRIES;
    }
}
