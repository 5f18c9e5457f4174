// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/**
 * The type of an MFA step; this pool asks for none.
 */
public class MultiFactorAuthenticationContinuation {
    private MultiFactorAuthenticationContinuation() {
    }
}
