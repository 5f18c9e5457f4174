// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.s3.AmazonS3Client;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

/**
 * Uploads and downloads are copies between the given file and the S3 client's object folder on
 * this machine, run on a worker thread.
 */
public class TransferUtility {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "transfer");
        thread.setDaemon(true);
        return thread;
    });

    private final AmazonS3Client s3;
    private final String defaultBucket;

    private TransferUtility(AmazonS3Client s3, String defaultBucket) {
        this.s3 = s3;
        this.defaultBucket = defaultBucket;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Uploads to the default bucket of the configuration. */
    public TransferObserver upload(String key, File file) {
        if (defaultBucket == null) {
            throw new IllegalArgumentException("TransferUtility has not been configured with a default bucket");
        }
        return transfer(file, s3.objectFile(defaultBucket, key));
    }

    public TransferObserver download(String bucket, String key, File file) {
        return transfer(s3.objectFile(bucket, key), file);
    }

    private TransferObserver transfer(File from, File to) {
        TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        // Transfers live only in memory and run on daemon threads, so one that is cut off when the
        // process ends is lost. The library instead records each transfer in a local database and
        // can resume it.
        WORKER.execute(() -> {
            if (!from.isFile()) {
                observer.changeState(TransferState.FAILED, new FileNotFoundException("No such object: " + from));
                return;
            }
            observer.changeState(TransferState.IN_PROGRESS, null);
            long total = from.length();
            long done = 0;
            File parent = to.getAbsoluteFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    observer.progress(done, total);
                }
            } catch (Exception e) {
                to.delete();
                observer.changeState(TransferState.FAILED, e);
                return;
            }
            observer.changeState(TransferState.COMPLETED, null);
        });
        return observer;
    }

    public static class Builder {
        private Context context;
        private AWSConfiguration configuration;
        private AmazonS3Client s3;

        public Builder context(Context context) {
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder awsConfiguration(AWSConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder s3Client(AmazonS3Client s3) {
            this.s3 = s3;
            return this;
        }

        public TransferUtility build() {
            if (context == null) {
                throw new IllegalArgumentException("Context is required, please set context");
            }
            if (s3 == null) {
                throw new IllegalArgumentException("AmazonS3 client is required, please set S3 client");
            }
            JSONObject section = configuration == null ? null : configuration.optJsonObject("S3TransferUtility");
            String bucket = section == null ? null : section.optString("Bucket", null);
            return new TransferUtility(s3, bucket);
        }
    }
}
