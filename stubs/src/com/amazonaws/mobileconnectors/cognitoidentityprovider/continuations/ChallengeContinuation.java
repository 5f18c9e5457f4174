// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

/**
 * The type of a sign-in challenge; this pool sets none.
 */
public class ChallengeContinuation {
    private ChallengeContinuation() {
    }
}
