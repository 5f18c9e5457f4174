/*
 * Gson-mapped location metadata. SerializedName binds locationId and locationName to the JSON keys
 * location_id and location_name, while signature has no annotation and maps by its field name to a
 * nested DXASignature object.
 */
package com.obranor.core.models;

import com.google.gson.annotations.SerializedName;

public final class DXAMetaModel {
    @SerializedName(value = "location_id")
    private String locationId;
    @SerializedName(value = "location_name")
    private String locationName;
    private DXASignature signature;
    public static final int $stable = 8;
    
    /**
     * All fields start null, and Gson fills only the keys present in the JSON.
     */
    public DXAMetaModel() {
        super();
    }
    
    public final String getLocationId() {
        return this.locationId;
    }
    
    public final void setLocationId(
    String locationId) {
        this.locationId = locationId;
    }
    
    public final String getLocationName() {
        return this.locationName;
    }
    
    public final void setLocationName(
    String locationName) {
        this.locationName = locationName;
    }
    
    public final DXASignature getSignature() {
        return this.signature;
    }
    
    public final void setSignature(
    DXASignature signature) {
        this.signature = signature;
    }
}
