// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

/**
 * Follows one transfer and tells its listener of each change on the main looper.
 */
public class TransferObserver {
    private final int id;
    private final Handler main = new Handler(Looper.getMainLooper());
    // Read and written on the main looper only.
    private TransferListener listener;
    private TransferState state = TransferState.WAITING;
    private Exception error;

    TransferObserver(int id) {
        this.id = id;
    }

    /**
     * A listener set after the transfer ended is told its end (the error and FAILED, or COMPLETED) at
     * once, so a fast transfer is not missed.
     */
    public void setTransferListener(TransferListener transferListener) {
        main.post(() -> {
            listener = transferListener;
            if (listener == null) {
                return;
            }
            if (state == TransferState.FAILED) {
                listener.onError(id, error);
            }
            if (state != TransferState.WAITING) {
                listener.onStateChanged(id, state);
            }
        });
    }

    void progress(long bytesCurrent, long bytesTotal) {
        main.post(() -> {
            if (listener != null) {
                listener.onProgressChanged(id, bytesCurrent, bytesTotal);
            }
        });
    }

    void changeState(TransferState newState, Exception failure) {
        main.post(() -> {
            state = newState;
            error = failure;
            if (listener == null) {
                return;
            }
            if (failure != null) {
                listener.onError(id, failure);
            }
            listener.onStateChanged(id, newState);
        });
    }
}
