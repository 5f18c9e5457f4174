// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.cognitoidentityprovider;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.UpdateAttributesHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoAccessToken;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.tokens.CognitoIdToken;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

/**
 * One user of the user pool on this machine. The "InBackground" calls run on a worker thread and
 * call their handler there; the others run on the caller's thread.
 */
public class CognitoUser {
    static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "user-pool");
        thread.setDaemon(true);
        return thread;
    });

    private final UserPoolStore store;
    private final String userId;
    private final String clientId;

    CognitoUser(UserPoolStore store, String userId, String clientId) {
        this.store = store;
        this.userId = userId;
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    /** Drops this user's session, so the next getSession asks for the password. */
    public void signOut() {
        store.signOut(userId);
    }

    /**
     * Hands over the unexpired session of the signed-in user; otherwise asks the handler for the password
     * through getAuthenticationDetails and checks it when the continuation continues.
     */
    public void getSessionInBackground(AuthenticationHandler handler) {
        WORKER.execute(() -> {
            JSONObject session = store.validSession(userId);
            if (session != null) {
                handler.onSuccess(session(session), null);
                return;
            }
            handler.getAuthenticationDetails(new AuthenticationContinuation(details -> WORKER.execute(() -> {
                try {
                    String name = details == null || details.getUserId() == null ? userId : details.getUserId();
                    JSONObject opened = store.signIn(name, details == null ? null : details.getPassword(), clientId);
                    handler.onSuccess(session(opened), null);
                } catch (Exception e) {
                    handler.onFailure(e);
                }
            })), userId);
        });
    }

    /** Confirms the sign-up with the code the pool issued (readable through UserPoolStore.confirmationCode). */
    public void confirmSignUp(String confirmationCode, boolean forcedAliasCreation, GenericHandler handler) {
        try {
            store.confirmSignUp(userId, confirmationCode);
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        handler.onSuccess();
    }

    public void resendConfirmationCodeInBackground(VerificationHandler handler) {
        WORKER.execute(() -> {
            String destination;
            try {
                destination = store.resendConfirmationCode(userId);
            } catch (Exception e) {
                handler.onFailure(e);
                return;
            }
            handler.onSuccess(new CognitoUserCodeDeliveryDetails(destination));
        });
    }

    /**
     * Issues a reset code and hands over the continuation; its continueTask checks the code, sets the new
     * password and ends with onSuccess.
     */
    public void forgotPasswordInBackground(ForgotPasswordHandler handler) {
        WORKER.execute(() -> {
            try {
                store.forgotPassword(userId);
            } catch (Exception e) {
                handler.onFailure(e);
                return;
            }
            handler.getResetCode(new ForgotPasswordContinuation((code, password) -> WORKER.execute(() -> {
                try {
                    store.confirmForgotPassword(userId, code, password);
                } catch (Exception e) {
                    handler.onFailure(e);
                    return;
                }
                handler.onSuccess();
            })));
        });
    }

    public void getDetails(GetDetailsHandler handler) {
        CognitoUserAttributes attributes = new CognitoUserAttributes();
        try {
            for (Map.Entry<String, String> entry : store.attributes(userId).entrySet()) {
                attributes.addAttribute(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        handler.onSuccess(new CognitoUserDetails(attributes));
    }

    /** Needs this user's session. No attribute here asks for a verification code, so the list is empty. */
    public void updateAttributesInBackground(CognitoUserAttributes attributes, UpdateAttributesHandler handler) {
        WORKER.execute(() -> {
            try {
                store.updateAttributes(userId, attributes.getAttributes());
            } catch (Exception e) {
                handler.onFailure(e);
                return;
            }
            handler.onSuccess(new ArrayList<>());
        });
    }

    /** Needs this user's session and the old password. */
    public void changePasswordInBackground(String oldUserPassword, String newUserPassword, GenericHandler handler) {
        WORKER.execute(() -> {
            try {
                store.changePassword(userId, oldUserPassword, newUserPassword);
            } catch (Exception e) {
                handler.onFailure(e);
                return;
            }
            handler.onSuccess();
        });
    }

    /** Needs this user's session; removes the user from the pool. */
    public void deleteUser(GenericHandler handler) {
        try {
            store.deleteUser(userId);
        } catch (Exception e) {
            handler.onFailure(e);
            return;
        }
        handler.onSuccess();
    }

    private static CognitoUserSession session(JSONObject session) {
        return new CognitoUserSession(new CognitoIdToken(session.optString("id")),
                new CognitoAccessToken(session.optString("access")));
    }
}
