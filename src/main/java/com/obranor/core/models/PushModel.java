/*
 * Mutable holder for a nullable Integer device id that is set in the constructor and can be
 * replaced through setDevice_id.
 */
package com.obranor.core.models;

public final class PushModel {
    private Integer device_id;
    public static final int $stable = 8;
    
    public PushModel(
    Integer device_id) {
        super();
        this.device_id = device_id;
    }
    
    public final Integer getDevice_id() {
        return this.device_id;
    }
    
    public final void setDevice_id(
    Integer device_id) {
        this.device_id = device_id;
    }
}
