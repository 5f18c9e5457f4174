/*
 * Holds an access token, its expiry as a long, and a refresh token. Only the access token and its
 * expiry have setters.
 */
package com.obranor.core.models;

public final class SessionModel {
    private String accessToken;
    private long accessTokenExpiry;
    private String refreshToken;
    public static final int $stable = 8;
    
    public SessionModel() {
        super();
    }
    
    public final String getAccessToken() {
        return this.accessToken;
    }
    
    public final void setAccessToken(
    String accessToken) {
        this.accessToken = accessToken;
    }
    
    public final long getAccessTokenExpiry() {
        return this.accessTokenExpiry;
    }
    
    public final void setAccessTokenExpiry(long accessTokenExpiry) {
        this.accessTokenExpiry = accessTokenExpiry;
    }
    
    public final String getHeaderToken() {
        String accessToken = this.accessToken;
        // A null token gives "Bearer " with a trailing space instead of null, so the header string
        // is never null.
        return "Bearer " + (accessToken == null ? "" : accessToken);
    }
    
    public final String getRefreshToken() {
        return this.refreshToken;
    }
}
