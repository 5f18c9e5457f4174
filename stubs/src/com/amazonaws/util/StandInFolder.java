// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.util;

import android.content.Context;
import java.io.File;

/**
 * The folder on this machine that holds the user pool (userpool.json) and the stored objects
 * (s3/<bucket>/<key>).
 */
public final class StandInFolder {
    /** System property naming the folder; without it the folder is "aws" in the app's files dir. */
    public static final String PROPERTY = "aws.standin.dir";

    private StandInFolder() {
    }

    public static File root(Context context) {
        String dir = System.getProperty(PROPERTY);
        File root = dir != null && !dir.isEmpty() ? new File(dir) : new File(context.getFilesDir(), "aws");
        root.mkdirs();
        return root;
    }
}
