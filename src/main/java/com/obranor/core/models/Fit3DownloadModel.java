/*
 * Read-only holder for one download URL; it has no setter and the constructor leaves it null.
 */
package com.obranor.core.models;

public final class Fit3DownloadModel {
    private String downloadUrl;
    public static final int $stable = 0;
    
    public Fit3DownloadModel() {
        super();
    }
    
    public final String getDownloadUrl() {
        return this.downloadUrl;
    }
}
