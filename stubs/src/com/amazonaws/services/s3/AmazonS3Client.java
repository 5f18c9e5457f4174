// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.regions.Region;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * S3 objects are files in <stand-in folder>/s3/<bucket>/<key> on this machine, and an object's URL
 * is its file:// URL.
 */
public class AmazonS3Client {
    private final File folder;

    public AmazonS3Client(CognitoCredentialsProvider credentialsProvider, Region region) {
        this.folder = new File(credentialsProvider.standInFolder(), "s3");
    }

    public void deleteObject(String bucketName, String key) {
        File file = objectFile(bucketName, key);
        if (file.exists() && !file.delete()) {
            throw new IllegalStateException("Could not delete " + bucketName + "/" + key);
        }
    }

    public URL getUrl(String bucketName, String key) {
        try {
            return objectFile(bucketName, key).toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The file that holds the object; read by the transfer utility built on this client. */
    public File objectFile(String bucketName, String key) {
        return new File(new File(folder, bucketName), key);
    }
}
