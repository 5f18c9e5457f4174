// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.function.Consumer;

/**
 * Takes the sign-in details; continueTask checks them against the user pool.
 */
public class AuthenticationContinuation {
    private final Consumer<AuthenticationDetails> check;
    private AuthenticationDetails details;

    public AuthenticationContinuation(Consumer<AuthenticationDetails> check) {
        this.check = check;
    }

    public void setAuthenticationDetails(AuthenticationDetails authenticationDetails) {
        this.details = authenticationDetails;
    }

    public void continueTask() {
        check.accept(details);
    }
}
