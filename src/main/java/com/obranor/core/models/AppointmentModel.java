/*
 * Mutable holder for an appointment's date, location, trainer and type, all plain strings.
 */
package com.obranor.core.models;

public final class AppointmentModel {
    private String date;
    private String location;
    private String trainer;
    private String type;
    public static final int $stable = 8;
    
    /**
     * Every field starts null, and the setters store values without checks, so callers reading any
     * field must allow for null or for values that were never validated.
     */
    public AppointmentModel() {
        super();
    }
    
    public final String getDate() {
        return this.date;
    }
    
    public final void setDate(
    String date) {
        this.date = date;
    }
    
    public final String getLocation() {
        return this.location;
    }
    
    public final void setLocation(
    String location) {
        this.location = location;
    }
    
    public final String getTrainer() {
        return this.trainer;
    }
    
    public final void setTrainer(
    String trainer) {
        this.trainer = trainer;
    }
    
    public final String getType() {
        return this.type;
    }
    
    public final void setType(
    String type) {
        this.type = type;
    }
}
