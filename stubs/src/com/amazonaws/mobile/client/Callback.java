// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobile.client;

/**
 * The result callback of the mobile client.
 */
public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
