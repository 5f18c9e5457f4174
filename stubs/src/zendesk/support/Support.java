// Stand-in for Zendesk Support's zendesk.support.Support (not served): remembers the Zendesk it was set up with; no service is reached.
package zendesk.support;

import zendesk.core.Zendesk;

public enum Support {
    INSTANCE;

    private Zendesk zendesk;

    public void init(Zendesk zendesk) {
        this.zendesk = zendesk;
    }
}
