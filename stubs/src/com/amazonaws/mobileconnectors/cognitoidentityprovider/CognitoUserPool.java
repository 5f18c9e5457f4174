// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import android.content.Context;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentityprovider.model.SignUpResult;
import java.util.Map;

/**
 * The user pool, kept on this machine by UserPoolStore.
 */
public class CognitoUserPool {
    private final UserPoolStore store;
    private final String clientId;

    public CognitoUserPool(Context context, String userPoolId, String clientId, String clientSecret, Regions region) {
        this.store = UserPoolStore.of(context);
        this.clientId = clientId;
    }

    public CognitoUser getUser(String userId) {
        return new CognitoUser(store, userId, clientId);
    }

    /** The signed-in user, or null when no one is signed in. */
    public CognitoUser getCurrentUser() {
        String userId = store.currentUser();
        return userId == null ? null : getUser(userId);
    }

    /** Stores the user unconfirmed, with a confirmation code (UserPoolStore.confirmationCode). */
    public void signUpInBackground(String userId, String password, CognitoUserAttributes userAttributes,
                                   Map<String, String> validationData, SignUpHandler callback) {
        CognitoUser.WORKER.execute(() -> {
            String sub;
            try {
                sub = store.signUp(userId, password,
                        userAttributes == null ? null : userAttributes.getAttributes());
            } catch (Exception e) {
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(getUser(userId), new SignUpResult(false, sub));
        });
    }
}
