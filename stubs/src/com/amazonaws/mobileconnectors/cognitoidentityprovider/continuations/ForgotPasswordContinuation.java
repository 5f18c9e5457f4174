// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations;

import java.util.function.BiConsumer;

/**
 * Takes the reset code and the new password; continueTask hands them to the user pool.
 */
public class ForgotPasswordContinuation {
    private final BiConsumer<String, String> confirm;
    private String password;
    private String verificationCode;

    /** confirm receives the code and the new password. */
    public ForgotPasswordContinuation(BiConsumer<String, String> confirm) {
        this.confirm = confirm;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void continueTask() {
        confirm.accept(verificationCode, password);
    }
}
