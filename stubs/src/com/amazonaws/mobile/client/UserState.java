// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobile.client;

/**
 * The sign-in states the mobile client reports.
 */
public enum UserState {
    SIGNED_IN,
    SIGNED_OUT
}
