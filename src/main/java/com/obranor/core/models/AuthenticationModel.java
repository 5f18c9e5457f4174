/*
 * Pairs an Amazon Cognito user session with a Cognito device. The session can be replaced through
 * its setter, while the device has no setter and keeps its constructor value.
 */
package com.obranor.core.models;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;

public final class AuthenticationModel {
    private CognitoUserSession session;
    private CognitoDevice device;
    public static final int $stable = 8;
    
    /**
     * Either argument may be null; both are stored as given.
     */
    public AuthenticationModel(
    CognitoUserSession session, 
    CognitoDevice device) {
        super();
        this.session = session;
        this.device = device;
    }
    
    public final CognitoUserSession getSession() {
        return this.session;
    }
    
    public final void setSession(
    CognitoUserSession session) {
        this.session = session;
    }
    
    // Reads the access token and device key; the values are not used.
    public final void log() {
        CognitoUserSession session = this.session;
        // The null checks let log() run when either the session or the device was never supplied.
        if (session != null) {
            session.getAccessToken();
        }
        CognitoDevice device = this.device;
        if (device != null) {
            device.getDeviceKey();
        }
    }
}
