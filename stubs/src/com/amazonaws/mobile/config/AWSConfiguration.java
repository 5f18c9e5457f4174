// Stand-in for the AWS Mobile SDK (Cognito user pool / S3), not the service.
package com.amazonaws.mobile.config;

import org.json.JSONObject;

/**
 * The app's awsconfiguration (res/raw/awsconfiguration.json), read by section under the
 * configuration name "Default".
 */
public class AWSConfiguration {
    private final JSONObject json;

    public AWSConfiguration(JSONObject json) {
        this.json = json;
    }

    /** The "Default" entry of the named section, or null when the file has none. */
    public JSONObject optJsonObject(String key) {
        JSONObject section = json.optJSONObject(key);
        return section == null ? null : section.optJSONObject("Default");
    }
}
