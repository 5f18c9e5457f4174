package com.obranor.core.models;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LocationsListModel {
    /**
     * Set once from emptyList(); there is no setter to replace it.
     */
    private final List<LocationModel> locations = CollectionsKt.emptyList();
    public static final int $stable = 8;
    
    public LocationsListModel() {
        super();
    }
    
    public final List<LocationModel> getLocations() {
        return this.locations;
    }
}
