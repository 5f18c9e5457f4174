/*
 * Gson model for one device identifier read from the JSON key device_id. It is a boxed Integer, so
 * a missing key leaves null rather than zero.
 */
package com.obranor.core.models;

import com.google.gson.annotations.SerializedName;

public final class DeviceModel {
    @SerializedName(value = "device_id")
    private Integer deviceId;
    public static final int $stable = 8;
    
    public DeviceModel() {
        super();
    }
    
    public final Integer getDeviceId() {
        return this.deviceId;
    }
    
    public final void setDeviceId(
    Integer deviceId) {
        this.deviceId = deviceId;
    }
}
