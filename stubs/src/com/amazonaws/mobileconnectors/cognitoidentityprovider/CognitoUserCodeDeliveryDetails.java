// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

/**
 * Where a code went: the user's e-mail, masked as the service masks it.
 */
public class CognitoUserCodeDeliveryDetails {
    private final String destination;

    public CognitoUserCodeDeliveryDetails(String destination) {
        this.destination = destination;
    }

    public String getDestination() {
        return destination;
    }
}
