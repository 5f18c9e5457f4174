// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobile.client;

import android.content.Context;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.UserPoolStore;
import com.amazonaws.util.IOUtils;
import org.json.JSONObject;

/**
 * Reads the app's awsconfiguration and reports whether the user pool on this machine has a
 * signed-in user.
 */
public final class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();
    private volatile AWSConfiguration configuration;

    private AWSMobileClient() {
    }

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Callback<UserStateDetails> callback) {
        try {
            int id = context.getResources().getIdentifier("awsconfiguration", "raw", context.getPackageName());
            if (id == 0) {
                throw new IllegalStateException("res/raw/awsconfiguration.json is missing");
            }
            configuration = new AWSConfiguration(
                    new JSONObject(IOUtils.toString(context.getResources().openRawResource(id))));
            boolean signedIn = UserPoolStore.of(context).currentUser() != null;
            callback.onResult(new UserStateDetails(signedIn ? UserState.SIGNED_IN : UserState.SIGNED_OUT));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public AWSConfiguration getConfiguration() {
        return configuration;
    }
}
