// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.services.cognitoidentityprovider.model;

/**
 * The result of a sign-up.
 */
public class SignUpResult {
    private final Boolean userConfirmed;
    private final String userSub;

    public SignUpResult(Boolean userConfirmed, String userSub) {
        this.userConfirmed = userConfirmed;
        this.userSub = userSub;
    }

    public Boolean getUserConfirmed() {
        return userConfirmed;
    }

    public String getUserSub() {
        return userSub;
    }
}
