// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.auth;

import android.content.Context;
import com.amazonaws.regions.Regions;
import com.amazonaws.util.StandInFolder;

/**
 * The caching credentials provider the storage code builds from the app's context.
 */
public class CognitoCachingCredentialsProvider extends CognitoCredentialsProvider {
    public CognitoCachingCredentialsProvider(Context context, String identityPoolId, Regions region) {
        super(identityPoolId, region, StandInFolder.root(context));
    }
}
