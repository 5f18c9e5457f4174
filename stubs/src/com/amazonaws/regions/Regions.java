// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.regions;

/**
 * The region names the app passes.
 */
public enum Regions {
    US_EAST_2
}
