package com.obranor.core.models;

import java.util.List;

import app.collections.s_2;

public final class LocationsListModel {
    /**
     * Set once from s_2.m(); there is no setter to replace it.
     */
    private final List<LocationModel> locations = s_2.m();
    public static final int $stable = 8;
    
    public LocationsListModel() {
        super();
    }
    
    public final List<LocationModel> getLocations() {
        return this.locations;
    }
}
