// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/**
 * A remembered device; this pool remembers none, so sign-in hands over null.
 */
public class CognitoDevice {
    private final String deviceKey;

    public CognitoDevice(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }
}
