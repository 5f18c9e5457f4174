/*
 * Status values that include estimated, quote, price, paid, cancelled and five refund states.
 * getEntries returns all eleven values in declaration order, as an EnumEntries list built once
 * from values().
 */
package com.obranor.core.models;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WellnessProStatus {
    UNKNOWN,
    ESTIMATED,
    QUOTE,
    PRICE,
    REFUND_REQUEST,
    REFUND_PENDING,
    REFUND_FAILED,
    REFUND_CANCELLED,
    REFUNDED,
    PAID,
    CANCELLED;

    private static final EnumEntries<WellnessProStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    public static EnumEntries<WellnessProStatus> getEntries() {
        return $ENTRIES;
    }
}
