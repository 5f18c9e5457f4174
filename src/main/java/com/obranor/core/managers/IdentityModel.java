/*
 * Read-only holder for one identity string; the constructor leaves it null and it has no setter.
 */
package com.obranor.core.managers;

public final class IdentityModel {
    private String identity;
    public static final int $stable = 0;
    
    public IdentityModel() {
        super();
    }
    
    public final String getIdentity() {
        return this.identity;
    }
}
