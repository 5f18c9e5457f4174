// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers;

/**
 * The handler of calls that only succeed or fail.
 */
public interface GenericHandler {
    void onSuccess();

    void onFailure(Exception exception);
}
