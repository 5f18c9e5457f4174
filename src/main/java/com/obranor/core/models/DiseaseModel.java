/*
 * Stateless singleton that maps a numeric risk value to one of four resource ids.
 */
package com.obranor.core.models;

import resources.ResourceIds;

public final class DiseaseModel {
    public static final int $stable = 0;
    public static final DiseaseModel INSTANCE = new DiseaseModel();
    
    private DiseaseModel() {
        super();
    }
    
    public final int getRisk(double value) {
        // The checks run from the highest threshold down, and each band includes its lower edge:
        // 30.0 gives riskAtLeast25 and 9.9 gives riskBelow10.
        return (value >= 75.0) ? ResourceIds.riskAtLeast75 : ((value >= 25.0) ? ResourceIds.riskAtLeast25 : ((value >= 10.0) ? ResourceIds.riskAtLeast10 : ResourceIds.riskBelow10));
    }
}
