// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.services.s3;

import android.net.Uri;
import java.util.List;

/**
 * Reads the object key from an object URL, the stand-in's file:// URLs (.../s3/<bucket>/<key>) and
 * the S3 https forms.
 */
public class AmazonS3URI {
    private final String key;

    public AmazonS3URI(String url) {
        Uri uri = Uri.parse(url);
        List<String> segments = uri.getPathSegments();
        String host = uri.getHost() == null ? "" : uri.getHost();
        int keyStart;
        if ("file".equals(uri.getScheme())) {
            // .../s3/<bucket>/<key>
            keyStart = segments.lastIndexOf("s3") + 2;
        } else if (host.contains(".s3.") || host.contains(".s3-")) {
            // https://<bucket>.s3.<region>.amazonaws.com/<key>
            keyStart = 0;
        } else {
            // https://s3.<region>.amazonaws.com/<bucket>/<key>
            keyStart = 1;
        }
        if (keyStart < 0 || keyStart == 1 && "file".equals(uri.getScheme()) || segments.size() <= keyStart) {
            throw new IllegalArgumentException("Not an object URL: " + url);
        }
        this.key = String.join("/", segments.subList(keyStart, segments.size()));
    }

    public String getKey() {
        return key;
    }
}
