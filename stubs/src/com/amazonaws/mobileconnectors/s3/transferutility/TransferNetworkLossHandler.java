// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

/**
 * Transfers here are copies between folders on this machine, so no connection can be lost; the
 * handler is one shared instance.
 */
public final class TransferNetworkLossHandler {
    private static TransferNetworkLossHandler instance;

    private TransferNetworkLossHandler() {
    }

    public static synchronized TransferNetworkLossHandler getInstance(Context context) {
        if (instance == null) {
            instance = new TransferNetworkLossHandler();
        }
        return instance;
    }
}
