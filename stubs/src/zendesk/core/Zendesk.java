// Stand-in for Zendesk Support's zendesk.core.Zendesk (not served): keeps the settings and the identity; no service is reached.
package zendesk.core;

import android.content.Context;

public enum Zendesk {
    INSTANCE;

    private Context context;
    private String zendeskUrl;
    private String applicationId;
    private String oauthClientId;
    private AnonymousIdentity identity;

    public void init(Context context, String zendeskUrl, String applicationId, String oauthClientId) {
        this.context = context.getApplicationContext();
        this.zendeskUrl = zendeskUrl;
        this.applicationId = applicationId;
        this.oauthClientId = oauthClientId;
    }

    /** The identity shown to support; set again before each opening of the request list. */
    public void setIdentity(AnonymousIdentity identity) {
        this.identity = identity;
    }
}
