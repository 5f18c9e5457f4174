/*
 * Chart entry that accepts nullable Numbers and converts them to floats, with null becoming zero.
 */
package com.obranor.core.models.graphs;

import com.github.mikephil.charting.data.Entry;

public final class GEntry extends Entry {
    public static final int $stable = 0;
    
    public GEntry(Number primary, Number secondary, Object data) {
        // Null numbers become 0.0F before reaching Entry, and the icon argument is always null.
        super(primary != null ? primary.floatValue() : 0.0F, secondary != null ? secondary.floatValue() : 0.0F, null, data);
    }
    
    public GEntry(Number primary, Number secondary) {
        // Delegates with null data; because it converts here first, the other constructor only
        // ever receives non-null Floats.
        this(Float.valueOf(primary != null ? primary.floatValue() : 0.0F),
                Float.valueOf(secondary != null ? secondary.floatValue() : 0.0F), null);
    }
}
