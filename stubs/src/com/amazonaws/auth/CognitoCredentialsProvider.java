// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.auth;

import com.amazonaws.regions.Regions;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The identity pool's credentials provider, holding the logins linked to the identity.
 */
public class CognitoCredentialsProvider {
    private final File folder;
    private Map<String, String> logins = new HashMap<>();

    protected CognitoCredentialsProvider(String identityPoolId, Regions region, File folder) {
        this.folder = folder;
    }

    public Map<String, String> getLogins() {
        return logins;
    }

    public void setLogins(Map<String, String> logins) {
        this.logins = logins == null ? new HashMap<>() : new HashMap<>(logins);
    }

    /** The stand-in's folder on this machine, read by the S3 client built on this provider. */
    public File standInFolder() {
        return folder;
    }
}
